/*
 * Creates application modules through the CORBA home against a server hosted in this VM, and
 * checks them across connection modes, creation failures, message failures and removal.
 * startServer sets up the colocated home for Srv, starts the shared ORB, and binds that home again
 * under apps/InApps in the naming service, so both a plain server name and one with an application
 * path resolve. checkModule adds a row on the server side and reads it through the client module,
 * for a top module and for one nested inside it.
 */
package oracle.jbo.client.remote;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.jbo.ApplicationModuleCreateException;
import oracle.jbo.JboException;
import oracle.jbo.client.remote.corba.CORBAApplicationModuleImpl;
import oracle.jbo.client.remote.corba.vb.VBrokerApplicationModuleHome;
import oracle.jbo.common.remote.corba.vb.JboVBrokerEnv;
import oracle.jbo.server.remote.ServerApplicationModule;
import oracle.jbo.server.remote.corba.vb.Server;

import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * Modules created through the CORBA home, on the server stand-in in this VM.
 */
public class CORBAClientTest
{
  @BeforeClass
  public static void startServer() throws Exception
  {
    Server.getColocatedHome("Srv");
    JboVBrokerEnv.init(null);
    NamingContextExt names = NamingContextExtHelper.narrow(JboVBrokerEnv.theORB.resolve_initial_references("NameService"));
    // The same Srv home is registered as InApps under apps, which the ApplicationPath case below
    // needs.
    names.bind(names.to_name("apps/InApps"), Server.getColocatedHome("Srv"));
  }

  static Hashtable env(Object mode)
  {
    Hashtable env = new Hashtable();
    env.put("ConnectionMode", mode);
    // DEF_NAME names the module definition; createFailures removes it, or replaces it with a
    // non-String, to make creation fail.
    env.put(ServerApplicationModule.DEF_NAME, "pkg.EmpModule");
    return env;
  }

  static ApplicationModuleImpl create(Hashtable env, String serverName) throws Exception
  {
    return (ApplicationModuleImpl) new VBrokerApplicationModuleHome(EJBClientTest.ctx(env), serverName).create();
  }

  static void checkModule(ApplicationModuleImpl am)
  {
    // The client's full name starts with the definition name plus an underscore, and the same full
    // name finds the module on the server.
    assertTrue(am.getFullName().startsWith("pkg.EmpModule_"));
    ServerApplicationModule server = ServerApplicationModule.find(am.getFullName());
    // Row 1 is added on the server side, so reading its attribute 1 through the client proves the
    // request path works end to end.
    server.addRow(1, RemoteModuleTest.defs, new Object[] { new Integer(1), "Root", null, null });
    assertEquals("Root", new TransPostEntityRow(am, 1).getAttribute(1));
    ApplicationModuleImpl nested = (ApplicationModuleImpl) am.createApplicationModule("Dept", "pkg.DeptModule");
    // A nested module also talks through a CORBA request handler, and its own full name finds it
    // on the server.
    assertTrue(nested.getRequestHandler() instanceof CORBAApplicationModuleImpl);
    server.findModule(nested.getFullName()).addRow(1, RemoteModuleTest.defs, new Object[] { new Integer(2), "Nested", null, null });
    assertEquals("Nested", new TransPostEntityRow(nested, 1).getAttribute(1));
  }

  @Test
  public void modulesInEachConnectionMode() throws Exception
  {
    // Modes 1 and 2 as strings, mode 2 with an application path, and mode 4 both as an Integer and
    // as a string with a host name all yield working modules.
    checkModule(create(env("1"), "Srv"));
    checkModule(create(env("2"), "Srv"));
    Hashtable inApps = env("2");
    inApps.put("ApplicationPath", "apps");
    checkModule(create(inApps, "InApps"));
    checkModule(create(env(new Integer(4)), "Srv"));
    Hashtable onHost = env("4");
    onHost.put("HostName", "localhost");
    checkModule(create(onHost, "Srv"));
  }

  @Test
  public void createFailures() throws Exception
  {
    try
    {
      // Mode 3 fails creation with code 29000.
      create(env("3"), "Srv");
      fail();
    }
    catch (ApplicationModuleCreateException e)
    {
      assertTrue(e.getMessage().startsWith("JBO-29000"));
    }
    try
    {
      // An unknown server already fails in the home's constructor, with the naming service's
      // NotFound as root cause.
      new VBrokerApplicationModuleHome(EJBClientTest.ctx(env("2")), "NoSuchServer");
      fail();
    }
    catch (NamingException e)
    {
      assertTrue(e.getRootCause() instanceof NotFound);
    }
    Hashtable noDef = env("1");
    noDef.remove(ServerApplicationModule.DEF_NAME);
    try
    {
      // A missing definition name surfaces as a JboException with code 25002, not as
      // ApplicationModuleCreateException.
      create(noDef, "Srv");
      fail();
    }
    catch (ApplicationModuleCreateException e)
    {
      fail();
    }
    catch (JboException e)
    {
      assertTrue(e.getMessage().startsWith("JBO-25002"));
    }
    noDef.put(ServerApplicationModule.DEF_NAME, new Integer(1));
    try
    {
      // A definition name that is not a String fails with a ClassCastException wrapped in
      // ApplicationModuleCreateException.
      create(noDef, "Srv");
      fail();
    }
    catch (ApplicationModuleCreateException e)
    {
      assertTrue(e.getCause() instanceof ClassCastException);
    }
  }

  @Test
  public void messageFailureAndRemoval() throws Exception
  {
    Hashtable env = env("1");
    env.put(Context.SECURITY_CREDENTIALS, "secret");
    ApplicationModuleImpl am = create(env, "Srv");
    // Creation removes the credentials entry from the caller's env table.
    assertFalse(env.containsKey(Context.SECURITY_CREDENTIALS));
    try
    {
      // Row 42 does not exist on the server, so the remote failure comes back to the client as
      // JBO-25003.
      new TransPostEntityRow(am, 42).getAttributeCount();
      fail();
    }
    catch (JboException e)
    {
      assertTrue(e.getMessage().startsWith("JBO-25003"));
    }
    ApplicationModuleImpl nested = (ApplicationModuleImpl) am.createApplicationModule("Dept", "pkg.DeptModule");
    nested.remove();
    am.remove();
    // After remove, the server no longer finds the module by its name.
    assertNull(ServerApplicationModule.find(am.getFullName()));
    // a second riRemove makes no remote call, which would fail for a removed module
    am.getRequestHandler().riRemove();
  }

  @Test
  public void riRemoveRemovesServerModule() throws Exception
  {
    ApplicationModuleImpl am = create(env("1"), "Srv");
    // riRemove alone, without remove, also deletes the server module.
    am.getRequestHandler().riRemove();
    assertNull(ServerApplicationModule.find(am.getFullName()));
  }
}
