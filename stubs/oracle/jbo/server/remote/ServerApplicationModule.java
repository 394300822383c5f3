// Stand-in for the application-module server's module: it holds entity rows (handle to attribute
// definitions and values) and nested modules, and answers each message from them. A failure is
// sent back as a piggyback entry after the responses.
package oracle.jbo.server.remote;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.jbo.CSMessageBundle;
import oracle.jbo.InvalidOperException;
import oracle.jbo.JboException;
import oracle.jbo.NoDefException;
import oracle.jbo.NoObjException;
import oracle.jbo.common.AppModuleRequestHandler;
import oracle.jbo.common.AttributeDefValue;
import oracle.jbo.common.JboServiceMessage;
import oracle.jbo.common.SvcMsgRequestParams;
import oracle.jbo.common.SvcMsgResponseException;
import oracle.jbo.common.remote.corba.vb.JboVBrokerEnv;
import oracle.jbo.common.ws.WSApplicationModuleMarshaller;
import oracle.jbo.server.remote.corba.vb.Server;
import oracle.svcmsg.ResponseValues;
import oracle.svcmsg.ServiceMessage;

public class ServerApplicationModule implements AppModuleRequestHandler, WSApplicationModuleMarshaller
{
  /** The environment key of the definition a client's module is made from. */
  public static final String DEF_NAME = "ApplicationModuleDefName";

  static Hashtable sRoots = new Hashtable();
  static int sCount;

  private String mFullName;
  private String mDefName;
  private int mReleaseLevel;
  private boolean mBoundToWorkingSet;
  private boolean mPublished;
  private String mIOR;
  private boolean mRemoved;
  private ServerApplicationModule mRoot;
  /** At the root: every nested module, by full name. */
  private Hashtable mNested = new Hashtable();
  private Hashtable mRows = new Hashtable();

  public ServerApplicationModule(String fullName, String defName)
  {
    this(null, fullName, defName);
    sRoots.put(fullName, this);
  }

  ServerApplicationModule(ServerApplicationModule root, String fullName, String defName)
  {
    mRoot = (root != null) ? root : this;
    mFullName = fullName;
    mDefName = defName;
  }

  /**
   * Makes a root module for a client, from the definition its environment names.
   */
  public static synchronized ServerApplicationModule create(Hashtable env)
  {
    String defName = (String) env.get(DEF_NAME);
    if (defName == null)
      throw new NoDefException(JboException.TYP_APP_MODULE, null);
    return new ServerApplicationModule(defName + "_" + sCount++, defName);
  }

  public static ServerApplicationModule find(String fullName)
  {
    return (ServerApplicationModule) sRoots.get(fullName);
  }

  public ServerApplicationModule findModule(String fullName)
  {
    ServerApplicationModule am = (fullName == null || fullName.equals(mFullName)) ? this : (ServerApplicationModule) mNested.get(fullName);
    if (am == null || am.mRemoved)
      throw new NoObjException(JboException.TYP_APP_MODULE, fullName);
    return am;
  }

  public void setReleaseLevel(int releaseLevel)
  {
    mReleaseLevel = releaseLevel;
  }

  public void setBoundToWorkingSet(boolean bound)
  {
    mBoundToWorkingSet = bound;
  }

  /**
   * Its modules, and those nested in them, are then published as CORBA objects.
   */
  public void setPublished(boolean published)
  {
    mPublished = published;
  }

  public void addRow(int handle, AttributeDefValue[] attrDefs, Object[] values)
  {
    mRows.put(new Integer(handle), new Object[][] { attrDefs, values.clone(), values.clone() });
  }

  /**
   * @return full name, definition name, release level, bound to a working set, IOR
   */
  public synchronized ResponseValues getReference()
  {
    if (mIOR == null && mRoot.mPublished)
      mIOR = JboVBrokerEnv.theORB.object_to_string(new Server.Module(this));
    return new ResponseValues(JboServiceMessage.AM_REF, new Object[] { mFullName, mDefName,
      new Integer(mRoot.mReleaseLevel), Boolean.valueOf(mRoot.mBoundToWorkingSet), mIOR });
  }

  public ServiceMessage doMessage(ServiceMessage msg)
  {
    JboServiceMessage in = (JboServiceMessage) msg;
    JboServiceMessage out = new JboServiceMessage();
    try
    {
      in.unmarshal(null);
      if (in.getSyncROTReq() != null)
        sync(in.getSyncROTReq().getValues());
      ServerApplicationModule am = findModule(in.getApplicationModuleName());
      for (Enumeration e = in.getRequests().elements(); e.hasMoreElements();)
        out.addResponse(am.handle((SvcMsgRequestParams) e.nextElement()));
    }
    catch (Exception e)
    {
      return failure(e);
    }
    out.marshal(null, null);
    return out;
  }

  /**
   * @return a message whose piggyback holds the failure
   */
  public static JboServiceMessage failure(Exception e)
  {
    JboServiceMessage out = new JboServiceMessage();
    out.marshal(null, new Object[] { new SvcMsgResponseException(e) });
    return out;
  }

  public AppModuleRequestHandler getAppModuleRequestHandler()
  {
    return this;
  }

  ResponseValues handle(SvcMsgRequestParams req)
  {
    int op = req.getOperation();
    Object[] values = req.getValues();
    Object result = null;
    switch (op)
    {
      case JboServiceMessage.OP_GET_AM_INFO:
        return getReference();
      case JboServiceMessage.OP_CREATE_AM:
        return createApplicationModule(req.getName(), (String) values[0]).getReference();
      case JboServiceMessage.OP_REMOVE_AM:
        remove();
        break;
      case 20:
        result = row(req)[0];
        break;
      case 101:
        result = row(req)[1][((Integer) values[0]).intValue()];
        break;
      case 102:
        result = row(req)[1][indexOf(row(req), req.getName())];
        break;
      case 111:
        row(req)[1][((Integer) values[0]).intValue()] = values[1];
        break;
      case 122:
        row(req)[1][indexOf(row(req), req.getName())] = values[1];
        break;
      case 131:
        result = new Integer(row(req)[1].length);
        break;
      case 132:
        result = new Integer(indexOf(row(req), req.getName()));
        break;
      case 14:
        // refresh forgetting the changes: the stored values come back
        System.arraycopy(row(req)[2], 0, row(req)[1], 0, row(req)[1].length);
        break;
      case 15:
      case 16:
        // refresh keeping the changes: the stored values have not changed, so nothing is read
        row(req);
        break;
      default:
        throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] { "operation " + op });
    }
    return new ResponseValues(op, new Object[] { result });
  }

  /**
   * @return the row of the request's handle: its attribute definitions, values and stored values
   */
  Object[][] row(SvcMsgRequestParams req)
  {
    Object[][] row = (Object[][]) mRows.get(new Integer(req.getId()));
    if (row == null)
      throw new NoObjException(JboException.TYP_ENTITY_ROW, String.valueOf(req.getId()));
    return row;
  }

  static int indexOf(Object[][] row, String name)
  {
    for (int i = 0; i < row[0].length; i++)
      if (((AttributeDefValue) row[0][i]).getName().equals(name))
        return i;
    throw new NoDefException(JboException.TYP_ATTRIBUTE, name);
  }

  public ServerApplicationModule createApplicationModule(String name, String defName)
  {
    return mRoot.createNested(mFullName + "." + name, defName);
  }

  ServerApplicationModule createNested(String fullName, String defName)
  {
    ServerApplicationModule am = new ServerApplicationModule(this, fullName, defName);
    mNested.put(fullName, am);
    return am;
  }

  /**
   * Rebuilds the nested modules a client has: pairs of full name and definition name.
   */
  void sync(Object[] values)
  {
    for (int i = 0; i < values.length; i += 2)
      if (mNested.get(values[i]) == null)
        createNested((String) values[i], (String) values[i + 1]);
  }

  public void remove()
  {
    findModule(mFullName).mRemoved = true;
    if (mRoot == this)
      sRoots.remove(mFullName);
    else
      mRoot.mNested.remove(mFullName);
  }
}
