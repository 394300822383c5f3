/*
 * Ties a client module to the transport that carries its messages: the constructor attaches the
 * handler to the module. Subclasses supply doMessage, how a nested module's reference is read from
 * a server answer, and how a client module with its own handler is built for it. Errors a server
 * returns reach processJboException, which rethrows them by default.
 */
package oracle.jbo.client.remote;

import java.util.Hashtable;

import oracle.jbo.JboException;
import oracle.jbo.common.AppModuleRequestHandler;
import oracle.svcmsg.ResponseValues;

/**
 * The base of the handlers that carry a client module's messages to its module in a server.
 */
public abstract class AbstractAppModuleRequestHandler implements AppModuleRequestHandler
{
  private ApplicationModuleImpl mAM;
  /** Set once the server has removed the module. */
  boolean mRemoved;

  /**
   * Registers this handler with the module, which then sends its messages through it.
   */
  public AbstractAppModuleRequestHandler(ApplicationModuleImpl am, ResponseValues amInfo)
  {
    mAM = am;
    // From here on the module's sendRequest and remove go through this handler; the subclass
    // constructor body has not yet run at this point.
    am.setRequestHandler(this);
  }

  public ApplicationModuleImpl getApplicationModule()
  {
    return mAM;
  }

  public boolean isRemoved()
  {
    return mRemoved;
  }

  public void processJboException(JboException ex) throws JboException
  {
    // Subclasses may override this to translate or absorb a server error; with this version
    // sendRequest never returns after a piggybacked failure.
    throw ex;
  }

  public void init(Hashtable env)
  {
    mAM.init(env);
  }

  public abstract boolean isMarshalledLocally();

  public abstract boolean isLocal();

  /**
   * @return the module reference that a server's answer holds
   */
  protected abstract ResponseValues getAMFullRef(ResponseValues amRef);

  /**
   * @return a client module, with its handler, for a module reference
   */
  protected abstract ApplicationModuleImpl createProxyApplicationModule(ResponseValues amRef);

  public abstract void riRemove();

  protected ApplicationModuleImpl createApplicationModule(String amDefName, String configName)
  {
    return null;
  }
}
