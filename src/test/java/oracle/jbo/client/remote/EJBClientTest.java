/*
 * Builds client modules from EJB homes found through JNDI and checks the path a message takes.
 * bindHomes fills one shared in-memory namespace for the class. StandardApplicationModuleHome or
 * ApplicationModuleProxy.create then turns a home into an ApplicationModuleImpl, whose messages
 * reach a ServerApplicationModule through the home's bean. The shared env names pkg.EmpModule, so
 * each server root is named pkg.EmpModule_ followed by a running count.
 */
package oracle.jbo.client.remote;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.InitialContext;

import oracle.jbo.ApplicationModuleCreateException;
import oracle.jbo.JboContext;
import oracle.jbo.JboException;
import oracle.jbo.client.ejb.StandardApplicationModuleHome;
import oracle.jbo.client.remote.ejb.ApplicationModuleProxy;
import oracle.jbo.server.ejb.ApplicationModuleLocalHome;
import oracle.jbo.server.ejb.ApplicationModuleRemoteHome;
import oracle.jbo.server.remote.ServerApplicationModule;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Modules created through EJB homes of the container stand-in, found in an in-memory JNDI.
 */
public class EJBClientTest
{
  static Hashtable env = new Hashtable();

  @BeforeClass
  public static void bindHomes() throws Exception
  {
    // Both properties are process-wide, so every InitialContext opened later, including the one
    // the home code opens, sees the bindings made here.
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
    System.setProperty("org.osjava.sj.jndi.shared", "true");
    InitialContext ic = new InitialContext();
    ic.createSubcontext("java:comp").createSubcontext("env").createSubcontext("ejb");
    // Both is bound twice: as a local home under comp env and as a remote home under the plain
    // name. Remote exists only under the plain name, and the lookup-order test depends on this
    // layout.
    ic.bind("java:comp/env/ejb/Both", new ApplicationModuleLocalHome());
    ic.bind("Both", new ApplicationModuleRemoteHome());
    ic.bind("Remote", new ApplicationModuleRemoteHome());
    // Without this entry the server's create throws NoDefException, which proxyCreateFailures
    // provokes with an empty table.
    env.put(ServerApplicationModule.DEF_NAME, "pkg.EmpModule");
  }

  static Object beanHome(Hashtable env, String name) throws Exception
  {
    // var keeps the anonymous type, so bean(), which reaches getBeanHome, can be called without a
    // named subclass.
    var home = new StandardApplicationModuleHome(ctx(env), name) { Object bean() { return getBeanHome(); } };
    return home.bean();
  }

  static JboContext ctx(final Hashtable env)
  {
    return new JboContext() { public Hashtable getEnvironment() { return env; } };
  }

  static void checkModule(ApplicationModuleImpl am)
  {
    // find sees only root modules, which register themselves by full name, so this works for the
    // created module but not for a nested one.
    ServerApplicationModule server = ServerApplicationModule.find(am.getFullName());
    assertTrue(am.getFullName().startsWith("pkg.EmpModule_"));
    ApplicationModuleImpl nested = (ApplicationModuleImpl) am.createApplicationModule("Dept", "pkg.DeptModule");
    // The root keeps every nested module by full name, e.g. pkg.EmpModule_0.Dept. The four values
    // match RemoteModuleTest.defs, so reading Name back through the client proves that nested
    // messages reach the right server module.
    server.findModule(nested.getFullName()).addRow(3, RemoteModuleTest.defs, new Object[] { new Integer(10), "Sales", null, null });
    assertEquals("Sales", new TransPostEntityRow(nested, 3).getAttribute("Name"));
  }

  @Test
  public void homesCreateModulesThroughLocalAndRemoteBeans() throws Exception
  {
    checkModule((ApplicationModuleImpl) new StandardApplicationModuleHome(ctx(env), "Both").create());
    checkModule((ApplicationModuleImpl) new StandardApplicationModuleHome(ctx(env), "Remote").create());
  }

  @Test
  public void beanHomeIsLookedUpInCompEnvFirst() throws Exception
  {
    assertTrue(beanHome(env, "Both") instanceof ApplicationModuleLocalHome);
    assertTrue(beanHome(env, "Remote") instanceof ApplicationModuleRemoteHome);
    Hashtable platformOnly = new Hashtable(env);
    // With UseDefaultContext false, the comp env binding is expected to be skipped, so Both yields
    // the remote home bound under the plain name.
    platformOnly.put("UseDefaultContext", "false");
    assertTrue(beanHome(platformOnly, "Both") instanceof ApplicationModuleRemoteHome);
  }

  /**
   * Its create returns a String, which cannot serve as a LocalApplicationModule;
   * proxyCreateFailures expects JBO-29001 naming both types.
   */
  public static class WrongHome implements EJBLocalHome
  {
    public Object create(Hashtable env) { return "not a module"; }
    public void remove(Object key) { }
  }

  public static class RecordingHome extends ApplicationModuleRemoteHome
  {
    Hashtable received;
    public Bean create(Hashtable env) throws oracle.jbo.common.remote.ejb.RemoteJboException
    {
      received = env;
      return super.create(env);
    }
  }

  /**
   * Returns null on success, and marks failures reported as ApplicationModuleCreateException with
   * create so they can be told from other JboExceptions.
   */
  static String createFailure(Object home, Hashtable env)
  {
    try
    {
      if (home instanceof EJBLocalHome)
        ApplicationModuleProxy.create((EJBLocalHome) home, env);
      else
        ApplicationModuleProxy.create((javax.ejb.EJBHome) home, env);
      return null;
    }
    catch (ApplicationModuleCreateException e)
    {
      return "create " + e.getMessage();
    }
    catch (JboException e)
    {
      return e.getMessage();
    }
  }

  @Test
  public void proxyCreateFailures()
  {
    assertEquals("create JBO-29000: The application module could not be created.", createFailure(null, env));
    String wrong = createFailure(new WrongHome(), env);
    assertTrue(wrong, wrong.startsWith("create JBO-29001") && wrong.contains("oracle.jbo.common.ejb.LocalApplicationModule") && wrong.contains("java.lang.String"));
    // The server's NoDefException comes back through the bean and is expected as it is, JBO-25002,
    // not as a creation failure.
    assertTrue(createFailure(new ApplicationModuleRemoteHome(), new Hashtable()).startsWith("JBO-25002"));
    Hashtable badDef = new Hashtable();
    badDef.put(ServerApplicationModule.DEF_NAME, new Integer(1));
    // The Integer breaks the String cast in ServerApplicationModule.create, and that
    // ClassCastException is expected as a creation failure carrying its own message.
    assertTrue(createFailure(new ApplicationModuleLocalHome(), badDef).matches("create class java.lang.Integer cannot be cast.*"));
  }

  @Test
  public void serverFailureDuringMessageReachesCaller()
  {
    ApplicationModuleImpl am = (ApplicationModuleImpl) ApplicationModuleProxy.create(new ApplicationModuleLocalHome(), env);
    try
    {
      // Handle 42 was never added, so the server returns the row fault as a piggyback, the bean
      // throws RemoteJboException, and the caller must get JBO-25003.
      new TransPostEntityRow(am, 42).getAttributeCount();
      fail();
    }
    catch (JboException e)
    {
      assertTrue(e.getMessage().startsWith("JBO-25003"));
    }
  }

  @Test
  public void serverReceivesCleanedCopyOfEnvironment()
  {
    Hashtable callerEnv = new Hashtable(env);
    callerEnv.put(Context.SECURITY_CREDENTIALS, "secret");
    RecordingHome home = new RecordingHome();
    ApplicationModuleProxy.create(home, callerEnv);
    assertEquals("Ejb", home.received.get("DeployPlatform"));
    assertFalse(home.received.containsKey(Context.SECURITY_CREDENTIALS));
    assertFalse(home.received.containsKey(Context.APPLET));
    // The caller's table must be left as it was, still holding the credentials; the anonymous
    // subclass compares by entries like any Hashtable.
    assertEquals(new Hashtable(env) {{ put(Context.SECURITY_CREDENTIALS, "secret"); }}, callerEnv);

    // Credentials are expected to be dropped when authentication is none or unset, and passed on
    // only when it is simple.
    callerEnv.put(Context.SECURITY_AUTHENTICATION, "none");
    ApplicationModuleProxy.create(home, callerEnv);
    assertFalse(home.received.containsKey(Context.SECURITY_CREDENTIALS));
    callerEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
    ApplicationModuleProxy.create(home, callerEnv);
    assertEquals("secret", home.received.get(Context.SECURITY_CREDENTIALS));
  }
}
