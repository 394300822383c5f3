/*
 * Adapts a CORBA remote application module to the client request handler: each service message
 * goes to the narrowed remote object, and a RemoteJboException is unpacked from its piggyback
 * stream into the JBO exception it carries. createInstance fetches the module info from the
 * server, builds the client ApplicationModuleImpl and wraps both with the remote reference.
 * setHome must be called next, because createProxyApplicationModule resolves proxy modules by IOR
 * through that home. riRemove releases the remote reference.
 */
package oracle.jbo.client.remote.corba;

import oracle.jbo.ApplicationModuleCreateException;
import oracle.jbo.JboException;
import oracle.jbo.client.remote.AbstractAppModuleRequestHandler;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.common.PiggybackInput;
import oracle.jbo.common.SvcMsgResponseException;
import oracle.jbo.common.remote.corba.RemoteApplicationModule;
import oracle.jbo.common.remote.corba.RemoteApplicationModuleHelper;
import oracle.jbo.common.remote.corba.RemoteJboException;
import oracle.svcmsg.ResponseValues;
import oracle.svcmsg.ServiceMessage;

public class CORBAApplicationModuleImpl 
       extends AbstractAppModuleRequestHandler {

  /**
   * Narrowed remote reference; riRemove sets it to null to mark the server side as released.
   */
  private RemoteApplicationModule mRemoteAm;
  /**
   * Home that turns a proxy IOR into a remote reference; it is null until setHome runs, so
   * createProxyApplicationModule needs setHome first.
   */
  private CORBAApplicationModuleHomeImpl mHome;
  
  CORBAApplicationModuleImpl(ApplicationModuleImpl applicationModuleImpl, ResponseValues amInfo, RemoteApplicationModule remoteAm) {
    super(applicationModuleImpl, amInfo);
    // A CORBA reference must be narrowed through its generated helper before typed calls can be
    // made on it.
    mRemoteAm = RemoteApplicationModuleHelper.narrow(remoteAm);
  } 
  

  protected void setHome(CORBAApplicationModuleHomeImpl home) {
    mHome = home;
  }

  public Object riInvokeExportedMethod(Object applicationModule, String methodName, String[] paramTypes, Object[] paramArgs) {
    throw new UnsupportedOperationException("Not implemented yet");
  }

  public boolean isMarshalledLocally() {
    return false;
  }

  public boolean isLocal() {
    return false;
  }

  /**
   * A server-side RemoteJboException goes to processRemoteJboException, which either throws or
   * passes the detail to processJboException; null comes back only if that handler returns
   * normally.
   */
  public ServiceMessage doMessage(ServiceMessage sMsg) {
    try {
      return mRemoteAm.doMessage(sMsg);
    } catch (RemoteJboException ex) {
      processRemoteJboException(ex);
      return null;
    }
  }

  public void riRemove() {
    if(mRemoteAm != null) {
      // The outer check skips locking once released, and the check is repeated under the lock so
      // concurrent callers send riRemove at most once; the reference is cleared even when the
      // module already reports itself removed.
      synchronized(this) {
        if (mRemoteAm != null && !isRemoved()) {
          mRemoteAm.riRemove();
        }
        mRemoteAm = null;
      }
    }
  }

  /**
   * The first piggyback entry is cast to SvcMsgResponseException and its detail is the server-side
   * exception; a JboException detail goes to processJboException, and any other detail is wrapped
   * in a new JboException.
   */
  public void processRemoteJboException(RemoteJboException ex) throws JboException {
    PiggybackInput pInput = new PiggybackInput(ex.getStreamData());
    Exception detail = (Exception) ((SvcMsgResponseException) pInput.getPiggybackEntries()[0]).getDetail();
    if (detail instanceof JboException)
      processJboException((JboException) detail);
    else
      throw new JboException(detail);
  }

  /**
   * The module info is fetched from the server before anything is built, so a failing remote call
   * reaches the caller as RemoteJboException and no adapter exists.
   */
  static CORBAApplicationModuleImpl createInstance(RemoteApplicationModule ra)
         throws RemoteJboException {
    ResponseValues amInfo = ra.riGetApplicationModuleInfo();
    ApplicationModuleImpl amImpl = ApplicationModuleImpl.createInstance(amInfo);
    return new CORBAApplicationModuleImpl(amImpl, amInfo, ra);
  }

  protected ResponseValues getAMFullRef(ResponseValues amInfo) {
    return amInfo;
  }

  /**
   * For operation code 4322 nothing is built and null is returned; otherwise the last object value
   * is read as an IOR string and resolved through the home, and an adapter sharing the same home
   * is built around it. The client ApplicationModuleImpl is returned, not the adapter, and any
   * failure, such as a bad cast, becomes ApplicationModuleCreateException.
   */
  protected ApplicationModuleImpl createProxyApplicationModule(ResponseValues proxyAmInfo) {
    if (proxyAmInfo.getOperation() == 4322) {
      // Nothing to create for this operation
      return null;
    } else {
      try {
        Object[] objs = proxyAmInfo.getObjectValues();
        // The last value holds the IOR of the proxy application module
        String ior         = (String) objs[objs.length - 1];

        RemoteApplicationModule proxyRemoteAm = mHome.getObjectFromIOR(ior);
        ApplicationModuleImpl proxyAmImpl = ApplicationModuleImpl.createInstance(proxyAmInfo);
        CORBAApplicationModuleImpl proxyAmProxy = new CORBAApplicationModuleImpl(proxyAmImpl, proxyAmInfo, proxyRemoteAm);
        proxyAmProxy.setHome(mHome);
        return proxyAmImpl;
      } catch (Exception ex) {
        throw new ApplicationModuleCreateException(ex);
      }
    }
  }  
}
