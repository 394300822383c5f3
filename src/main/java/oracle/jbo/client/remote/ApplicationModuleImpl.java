/*
 * Stands for one server-side module on the client; every operation becomes a single-request
 * service message that the attached request handler delivers. A handler must be attached with
 * setRequestHandler, which the handler's constructor does, before any request, since sendRequest
 * and remove call it directly. A root module and all modules nested under it share one
 * RootAppModuleHelper, which names new nested modules, records them for removal and lists them for
 * syncMarshaller. The module also serves as its own Session.
 */
package oracle.jbo.client.remote;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.LocaleContext;
import oracle.jbo.Session;
import oracle.jbo.common.JboServiceMessage;
import oracle.jbo.common.PiggybackInput;
import oracle.jbo.common.SvcMsgRequestParams;
import oracle.jbo.common.SvcMsgResponseException;
import oracle.svcmsg.ResponseValues;
import oracle.svcmsg.ServiceMessage;

/**
 * The client side of an application module in a server. Each call is a message that the module's
 * request handler carries to the server.
 */
public class ApplicationModuleImpl implements ApplicationModule, Session
{
  private String mFullName;
  private String mDefName;
  private int mReleaseLevel;
  private boolean mBoundToWorkingSet;
  private AbstractAppModuleRequestHandler mHandler;
  /** The root module's helper, shared by its nested modules. */
  private RootAppModuleHelper mRootHelper = new RootAppModuleHelper(null);

  /**
   * @param amRef the module reference: full name, definition name, release level, whether it is
   *        bound to a working set, and the IOR
   */
  ApplicationModuleImpl(ResponseValues amRef)
  {
    // values[4], the IOR, is not read here; a shorter array or values of other types fail with
    // ArrayIndexOutOfBoundsException or ClassCastException.
    Object[] values = amRef.getObjectValues();
    mFullName = (String) values[0];
    mDefName = (String) values[1];
    mReleaseLevel = ((Integer) values[2]).intValue();
    mBoundToWorkingSet = ((Boolean) values[3]).booleanValue();
  }

  /**
   * @return the client module for a module reference; null for none
   */
  public static ApplicationModuleImpl createInstance(ResponseValues amRef)
  {
    return amRef != null ? new ApplicationModuleImpl(amRef) : null;
  }

  void setRequestHandler(AbstractAppModuleRequestHandler handler)
  {
    mHandler = handler;
  }

  AbstractAppModuleRequestHandler getRequestHandler()
  {
    return mHandler;
  }

  void init(Hashtable env)
  {
    mRootHelper.setEnvironment(env);
  }

  public String getFullName()
  {
    return mFullName;
  }

  public int getReleaseLevel()
  {
    return mReleaseLevel;
  }

  public boolean isBoundToWorkingSet()
  {
    return mBoundToWorkingSet;
  }

  public Session getSession()
  {
    return this;
  }

  public LocaleContext getLocaleContext()
  {
    return new LocaleContext(Locale.getDefault());
  }

  /**
   * Sends one request to the module in the server.
   * @return the server's answer; a failure in the server is thrown as its exception
   */
  ResponseValues sendRequest(int operation, int id, String name, Object[] values)
  {
    JboServiceMessage msg = new JboServiceMessage();
    msg.addRequest(new SvcMsgRequestParams(operation, id, name, values));
    // Marshalling moves the requests into bytes and empties the vectors, so the message must be
    // complete before this call.
    msg.marshal(mFullName, null);
    JboServiceMessage res = (JboServiceMessage) mHandler.doMessage(msg);
    // The answer's responses arrive only as bytes, so it must be unmarshalled against this module
    // before getResponses is read.
    res.unmarshal(this);
    if (res.getPiggyback() != null)
    {
      // The first piggyback entry is taken to be the server's SvcMsgResponseException. Its detail,
      // wrapped in a JboException if it is not one, goes to the handler, whose base version throws
      // it, so the return below is skipped.
      Throwable detail = ((SvcMsgResponseException) new PiggybackInput(res.getPiggyback()).getPiggybackEntries()[0]).getDetail();
      mHandler.processJboException(detail instanceof JboException ? (JboException) detail : new JboException(detail));
    }
    return (ResponseValues) res.getResponses().get(0);
  }

  public ApplicationModule createApplicationModule(String name, String defName)
  {
    if (name == null)
      name = mRootHelper.makeInstanceName(defName);
    ResponseValues amRef = sendRequest(JboServiceMessage.OP_CREATE_AM, -1, name, new Object[] { defName });
    // The handler reads the nested module's reference from the answer and builds its client module
    // with a handler of the same kind.
    ApplicationModuleImpl am = mHandler.createProxyApplicationModule(mHandler.getAMFullRef(amRef));
    // Sharing the root's helper makes modules nested at any depth register with, and be named and
    // synced by, the same helper.
    am.mRootHelper = mRootHelper;
    mRootHelper.registerAM(am);
    return am;
  }

  /**
   * A nested module is removed in the server by a message; a root module by its handler.
   */
  public void remove()
  {
    // A non-null result from the shared helper's removeAM is what sends OP_REMOVE_AM and marks the
    // handler removed; riRemove runs either way, after the message.
    if (mRootHelper.removeAM(mFullName) != null)
    {
      sendRequest(JboServiceMessage.OP_REMOVE_AM, -1, null, null);
      mHandler.mRemoved = true;
    }
    mHandler.riRemove();
  }

  Object transPostGetAttr(int operation, int rowHandle, int index, String name)
  {
    // Sends the row handle as the request id and the boxed index as the only value, and returns
    // the first value of the answer.
    return sendRequest(operation, rowHandle, name, new Object[] { new Integer(index) }).getObjectValues()[0];
  }

  void transPostSetAttr(int operation, int rowHandle, int index, String name, Object value)
  {
    sendRequest(operation, rowHandle, name, new Object[] { new Integer(index), value });
  }

  void transPostRefresh(int operation, int rowHandle)
  {
    sendRequest(operation, rowHandle, null, null);
  }

  /**
   * The client holds no state that the server's activation changes; its nested modules are
   * rebuilt in the server through syncMarshaller.
   */
  void afterActivation(int level)
  {
  }

  /**
   * Puts into the message the request that rebuilds, in a freshly activated module, the nested
   * modules this client has: pairs of full name and definition name.
   */
  void syncMarshaller(ServiceMessage msg)
  {
    Vector values = new Vector();
    // Each nested module adds two entries, so two nested modules give [full1, def1, full2, def2];
    // since the helper is shared, a nested module sends the same list as its root.
    for (Enumeration e = mRootHelper.getAMs(); e.hasMoreElements();)
    {
      ApplicationModuleImpl am = (ApplicationModuleImpl) e.nextElement();
      values.addElement(am.mFullName);
      values.addElement(am.mDefName);
    }
    ((JboServiceMessage) msg).setSyncROTReq(new SvcMsgRequestParams(JboServiceMessage.OP_SYNC_AM, -1, mFullName, values.toArray()));
  }
}
