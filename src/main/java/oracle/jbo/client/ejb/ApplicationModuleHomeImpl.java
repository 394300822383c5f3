package oracle.jbo.client.ejb;

import java.util.Hashtable;

import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ApplicationModuleCreateException;
import oracle.jbo.ApplicationModuleHome;
import oracle.jbo.JboContext;
import oracle.jbo.client.remote.ejb.ApplicationModuleProxy;
import oracle.jbo.common.Diagnostic;
import oracle.jbo.common.JboEnvUtil;
import oracle.jbo.common.JboHome;

public abstract class ApplicationModuleHomeImpl extends JboHome implements ApplicationModuleHome  {

  // JNDI name relative to java:comp/env/ejb
  private String mBeanJndiName;
  // home object for the bean
  private Object mBeanHome;

  protected abstract ApplicationModule createRemoteEJBApplicationModuleProxy()
    throws ApplicationModuleCreateException;

  /** returns a home object looked up from the platform root namingContext */
  protected abstract Object lookupUsingPlatformContext() throws NamingException;

  public ApplicationModuleHomeImpl(JboContext jboCtx, String beanJndiName) 
    throws NamingException {
    
    // The home is looked up inside this constructor, and lookupUsingPlatformContext is abstract. A
    // subclass override therefore runs before that subclass's own field initializers.
    super(jboCtx);
    mBeanJndiName = beanJndiName;

    // Only NameNotFoundException from the java:comp/env lookup falls back to the platform context.
    // Any other NamingException, and any failure from the platform lookup, propagates out of the
    // constructor.
    if (JboEnvUtil.useDefaultContext(getEnvironment())) {
      try {
        // try the java:comp/env location first
        mBeanHome = lookupUsingDefaultContext();
      } catch (NameNotFoundException e) {
        // then try at the default initial: context location
        mBeanHome = lookupUsingPlatformContext();
      }      
    }
    else {
      // look up at the platform context
      mBeanHome = lookupUsingPlatformContext();
    }
  }


  public final ApplicationModule create() throws ApplicationModuleCreateException  {
    // Any home that is not an EJBLocalHome, including a null lookup result, is treated as remote.
    if (mBeanHome instanceof EJBLocalHome) {
      // bean home is a local home
      return createLocalEJBApplicationModuleProxy();
    }
    // bean home is a remote home
    return createRemoteEJBApplicationModuleProxy();
  }


  /**
   * look up the session target using the default initial context, anchoring on
   * java:comp/env
   */
  protected Object lookupUsingDefaultContext() throws NamingException {
    Context ic = new InitialContext();
    // For a bean name "MyAM", this gives "java:comp/env/ejb/MyAM".
    String jndiName = "java:comp/env/ejb/" + mBeanJndiName;
    if (Diagnostic.isOn()) Diagnostic.println("Looking up home at " + jndiName);

    return ic.lookup(jndiName);
  }

  /** returns the look up home object for the application module bean */
  protected Object getBeanHome() {
    return mBeanHome;
  }

  /** returns the JNDI name of the bean */
  protected String getBeanJndiName() {
    return mBeanJndiName;
  }

  protected ApplicationModule createLocalEJBApplicationModuleProxy()
    throws ApplicationModuleCreateException {

    // This cast holds only because create checks the home's type first. Calling this method
    // directly with a remote home throws ClassCastException.
    EJBLocalHome beanHome = (EJBLocalHome) mBeanHome;

    Hashtable env = null;
    try {
      env = getEnvironment();
    }
    catch (NamingException e) {
      // ignored; the proxy is then created without an environment
    }
    return ApplicationModuleProxy.create(beanHome, env);
  }

}
