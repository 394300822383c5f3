/*
 * Handles service messages for an application module proxy by routing them through a pooled
 * session. The root handler, made by createInstance with a SessionCookie, checks a module out of
 * the pool for each message, hands the message to that module's own request handler and releases
 * it in a finally block. Child handlers, made for proxy modules, keep a parent reference instead
 * of a cookie and forward every message to the root, so all of them share one cookie. riRemove
 * detaches a child or clears the root's cookie.
 */
package oracle.jbo.client.remote;

import oracle.jbo.common.AppModuleRequestHandler;
import oracle.jbo.common.JboEnvUtil;
import oracle.jbo.common.JboServiceMessage;
import oracle.jbo.common.ampool.SessionCookie;
import oracle.jbo.common.ws.WSApplicationModuleMarshaller;
import oracle.svcmsg.ResponseValues;
import oracle.svcmsg.ServiceMessage;

public class PooledRequestHandler extends AbstractAppModuleRequestHandler {


    private SessionCookie mCookie;
    private boolean mLocal;
    
    private PooledRequestHandler mParent;  
  
    /**
     * mLocal becomes true only when the cookie environment's deploy platform is "COLO" or "LOCAL";
     * a null platform leaves it false. The cookie must be non-null here.
     */
    PooledRequestHandler(ApplicationModuleImpl am, ResponseValues rvals, 
                         SessionCookie cookie) {
        super(am, rvals);
        mCookie = cookie;
        String deployPlatform = JboEnvUtil.getDeployPlatform(cookie.getEnvironment());
        
        if (deployPlatform != null && 
            (deployPlatform.equals("COLO") || deployPlatform.equals("LOCAL"))) {
            mLocal  = true;
        }
    }

    /**
     * Children get no cookie; they copy the parent's mLocal flag and rely on it for doMessage.
     */
    PooledRequestHandler(ApplicationModuleImpl am, ResponseValues rvals, PooledRequestHandler parent) {
        super(am, rvals);
        mParent       = parent;
        mLocal        = parent.mLocal;
    }

    protected ApplicationModuleImpl findApplicationModule(String refId) {
        // should not be called
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isMarshalledLocally() {
        return false;
    }

    public boolean isLocal() {
        return mLocal;
    }

    @Override
    protected ResponseValues getAMFullRef(ResponseValues r) {
        // Operation 4339 wraps the reference as its first object value, which is unwrapped; AM_REF
        // passes through unchanged; any other operation throws IllegalArgumentException.
        if (r.getOperation() == 4339) {
            // remove rootRef
            r = (ResponseValues) r.getObjectValues()[0];
        } else if (r.getOperation() != JboServiceMessage.AM_REF) {
            throw new IllegalArgumentException(r.toString());
        }
        return r;
    }
    
    @Override
    protected ApplicationModuleImpl createProxyApplicationModule(ResponseValues r) {
        ApplicationModuleImpl am = ApplicationModuleImpl.createInstance(r);
        // The child takes this handler as parent, so its doMessage forwards to this one.
        new PooledRequestHandler(am, r, this);
        return am;
    }

    @Override
    protected ApplicationModuleImpl createApplicationModule(String amDefName, String configName) {
        // should not be called
        throw new UnsupportedOperationException();
    }

    public ServiceMessage doMessage(ServiceMessage msg) {

      if (mParent != null) {
        // child pooled request handler
        return mParent.doMessage(msg); 
      }

        // Reached on a root after riRemove, or on a child whose parent was cleared, since children
        // never hold a cookie.
        if (mCookie == null) {
            throw new IllegalStateException();
        }
        
        AppModuleRequestHandler handler = null;
        try {
            // Checks an application module out of the pool for this one message. If this call or
            // the next one throws, handler stays null and the finally block releases nothing.
            WSApplicationModuleMarshaller marshaller = ((WSApplicationModuleMarshaller)
                                               mCookie.useApplicationModule(true));
              handler = marshaller.getAppModuleRequestHandler();
            // After activation, a JboServiceMessage that carries no sync request first makes the
            // local proxy run afterActivation(2) and syncMarshaller, then the message is handled.
            if (mCookie.wasActivated()) {
              if (msg instanceof JboServiceMessage) {
                
                JboServiceMessage jmsg = (JboServiceMessage)msg;
                if (jmsg.getSyncROTReq() == null) {
                  getApplicationModule().afterActivation(2);
                  getApplicationModule().syncMarshaller(msg);
                }
              }
            }


            return handler.doMessage(msg);
        } finally {
            if (handler != null) {
              // A module bound to a working set makes the cookie ignore piggyback data before the
              // release.
              if (this.getApplicationModule().isBoundToWorkingSet()){
                mCookie.setIgnorePiggyback(true);
              }
            
              // Bit 2 of the release level picks the release mode: level 3 gives 3 & 2 = 2, so
              // mode 0; level 1 gives 0, so mode 3.
              if((this.getApplicationModule().getReleaseLevel() &
                2)>0)
                mCookie.releaseApplicationModule(0);
              else
                mCookie.releaseApplicationModule(3);
            }
        }
    }

    /**
     * A child only drops its parent; a root drops its cookie, so either one then fails its next
     * doMessage.
     */
    public void riRemove() {
        if (mParent != null) {
            mParent       = null;
            return;
        }

        mCookie = null;
    }

    public static PooledRequestHandler createInstance(ResponseValues rvals, 
                                                      SessionCookie cookie) {

        ApplicationModuleImpl am = ApplicationModuleImpl.createInstance(rvals);

        return new PooledRequestHandler(am, rvals, cookie);
    }

}
