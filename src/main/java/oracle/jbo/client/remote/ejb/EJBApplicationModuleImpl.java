/*
 * Request handler for a bean-backed module. Every module of a tree, root or nested, forwards its
 * messages to one shared RootApplicationModuleImpl, and each message carries its module's full
 * name.
 */
package oracle.jbo.client.remote.ejb;

import oracle.jbo.client.remote.AbstractAppModuleRequestHandler;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.svcmsg.ResponseValues;
import oracle.svcmsg.ServiceMessage;

/**
 * Carries a module's messages to its bean, through the root that holds the bean.
 */
public class EJBApplicationModuleImpl extends AbstractAppModuleRequestHandler
{
  private RootApplicationModuleImpl mRoot;

  EJBApplicationModuleImpl(ApplicationModuleImpl am, ResponseValues amInfo)
  {
    super(am, amInfo);
  }

  void setRoot(RootApplicationModuleImpl root)
  {
    mRoot = root;
  }

  public boolean isMarshalledLocally()
  {
    return false;
  }

  public boolean isLocal()
  {
    return false;
  }

  protected ResponseValues getAMFullRef(ResponseValues amRef)
  {
    // For a bean, the create answer is already the full module reference.
    return amRef;
  }

  /**
   * A nested module's messages go to the same bean as this module's.
   */
  protected ApplicationModuleImpl createProxyApplicationModule(ResponseValues amRef)
  {
    ApplicationModuleImpl am = ApplicationModuleImpl.createInstance(amRef);
    new EJBApplicationModuleImpl(am, amRef).setRoot(mRoot);
    return am;
  }

  public ServiceMessage doMessage(ServiceMessage msg)
  {
    return mRoot.doMessage(msg);
  }

  public void riRemove()
  {
    // Dropping the root means any later doMessage through this handler fails with
    // NullPointerException.
    mRoot = null;
  }
}
