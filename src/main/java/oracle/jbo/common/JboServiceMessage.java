/*
 * Service message whose request and response vectors travel as one serialized byte array, with
 * optional piggyback entries in a second array and the target module's name beside them. marshal
 * must run before the message is sent and unmarshal after it arrives; in between, the inherited
 * vectors are empty. Piggyback bytes are never decoded here; callers read them with
 * PiggybackInput.
 */
package oracle.jbo.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.svcmsg.ServiceMessage;

/**
 * The framework's service message. Its requests and responses cross as bytes, so the client and
 * the server never share their objects.
 */
public class JboServiceMessage extends ServiceMessage
{
  static final long serialVersionUID = 1L;

  /** The module's reference: full name, definition name, release level, bound, IOR. */
  public static final int OP_GET_AM_INFO = 258;
  /** Creates a nested module: the name and the definition name. */
  public static final int OP_CREATE_AM = 260;
  /** Removes the module the message is for. */
  public static final int OP_REMOVE_AM = 261;
  /** Rebuilds the nested modules: pairs of full name and definition name. */
  public static final int OP_SYNC_AM = 262;
  /** The operation of a module reference. */
  public static final int AM_REF = 4328;

  private byte[] mData;
  private byte[] mPiggyback;
  private String mAMName;
  /**
   * Set by a client's syncMarshaller; marshal leaves it as it is.
   */
  private SvcMsgRequestParams mSyncROTReq;

  /**
   * Turns the requests and responses into bytes.
   * @param amFullName the module the message is for; null for the root module
   * @param piggybackEntries entries sent after the responses, or null
   */
  public void marshal(String amFullName, Object[] piggybackEntries)
  {
    mAMName = amFullName;
    // The pair is serialized as a single Object[] so that unmarshal can restore both vectors with
    // one readObject.
    mData = toBytes(new Object[] { mRequests, mResponses });
    mPiggyback = piggybackEntries != null ? toBytes(piggybackEntries) : null;
    // Fresh vectors leave the message holding only bytes until unmarshal.
    mRequests = new Vector();
    mResponses = new Vector();
  }

  /**
   * Reads the requests and responses back, with the classes of the given module.
   */
  public void unmarshal(ApplicationModule am)
  {
    try
    {
      // The module-aware stream resolves classes for that module; any failure, including a null
      // mData or a wrong element type, surfaces as a JboException.
      Object[] lists = (Object[]) new PiggybackInputStream(am, new ByteArrayInputStream(mData)).readObject();
      mRequests = (Vector) lists[0];
      mResponses = (Vector) lists[1];
    }
    catch (Exception e)
    {
      throw new JboException(e);
    }
  }

  static byte[] toBytes(Object value)
  {
    try
    {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
      // Every object reachable from the value must be serializable; otherwise
      // NotSerializableException, an IOException, becomes a JboException.
      objectStream.writeObject(value);
      objectStream.close();
      return byteStream.toByteArray();
    }
    catch (IOException e)
    {
      throw new JboException(e);
    }
  }

  public String getApplicationModuleName()
  {
    return mAMName;
  }

  public byte[] getPiggyback()
  {
    return mPiggyback;
  }

  public SvcMsgRequestParams getSyncROTReq()
  {
    return mSyncROTReq;
  }

  public void setSyncROTReq(SvcMsgRequestParams syncReq)
  {
    mSyncROTReq = syncReq;
  }
}
