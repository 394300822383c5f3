/*
 * Home for a module bean reached by JNDI. The bean name is looked up in a fresh InitialContext
 * built from the JboContext's environment, and the proxy is created from the bean's EJBHome with
 * that same environment.
 */
package oracle.jbo.client.ejb;

import javax.ejb.EJBHome;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ApplicationModuleCreateException;
import oracle.jbo.JboContext;
import oracle.jbo.client.remote.ejb.ApplicationModuleProxy;

/**
 * The home of a module bean in a container reached through the standard InitialContext.
 */
public class StandardApplicationModuleHome extends ApplicationModuleHomeImpl
{
  public StandardApplicationModuleHome(JboContext jboCtx, String beanJndiName) throws NamingException
  {
    super(jboCtx, beanJndiName);
  }

  /**
   * Looks the bean name up in the initial context made with the home's environment.
   */
  protected Object lookupUsingPlatformContext() throws NamingException
  {
    return new InitialContext(getEnvironment()).lookup(getBeanJndiName());
  }

  protected ApplicationModule createRemoteEJBApplicationModuleProxy() throws ApplicationModuleCreateException
  {
    try
    {
      // getBeanHome's result must be an EJBHome, or the cast throws ClassCastException.
      return ApplicationModuleProxy.create((EJBHome) getBeanHome(), getEnvironment());
    }
    catch (NamingException e)
    {
      // Wrapped by the Throwable constructor, so getMessage returns the naming failure's own
      // message.
      throw new ApplicationModuleCreateException(e);
    }
  }
}
