/*
 * Drives a client ApplicationModuleImpl through PooledRequestHandler against a
 * ServerApplicationModule that a fake SessionCookie hands out. Each test gets a fresh root named
 * Pool with one row under handle 7, and a client module made from that root's reference. The
 * cookie records how the handler used it: how often, with what release mode, and whether piggyback
 * was set. This lets the tests check release and locality, nested-module sync after activation,
 * row access and refresh, structure definitions, and nested naming and removal.
 */
package oracle.jbo.client.remote;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Hashtable;

import oracle.jbo.JboException;
import oracle.jbo.common.AttributeDefValue;
import oracle.jbo.common.ampool.SessionCookie;
import oracle.jbo.domain.MutableDomainInterface;
import oracle.jbo.server.remote.ServerApplicationModule;

import org.junit.Before;
import org.junit.Test;

/**
 * A client module joined to the server stand-in through the pool's request handler.
 */
public class RemoteModuleTest
{
  /**
   * Its class name is the Java type of the Dom attribute, which makes that attribute the one
   * mutable-domain attribute the structure test expects.
   */
  public static class Dom implements MutableDomainInterface
  {
  }

  static class Cookie implements SessionCookie
  {
    Hashtable env = new Hashtable();
    ServerApplicationModule pooled;
    boolean activated;
    /**
     * Null until setIgnorePiggyback is called, so a test can tell never called from false; in the
     * same way, releaseMode stays -1 until a release.
     */
    Boolean ignorePiggyback;
    int releaseMode = -1;
    int uses;

    public Hashtable getEnvironment() { return env; }
    /**
     * Returns pooled whatever lock is asked for, so replacing pooled mimics the pool handing out
     * another module.
     */
    public Object useApplicationModule(boolean lock) { uses++; return pooled; }
    public boolean wasActivated() { return activated; }
    public void setIgnorePiggyback(boolean ignore) { ignorePiggyback = Boolean.valueOf(ignore); }
    public void releaseApplicationModule(int mode) { releaseMode = mode; }
  }

  /**
   * From these four definitions the structure test expects a dynamic attribute offset of 2, one
   * mutable-domain attribute and one attribute updatable while new.
   */
  static final AttributeDefValue[] defs =
  {
    new AttributeDefValue("Id", "ID", "", "java.lang.Integer", 4, 0, true, false, 0, true, true, 10, 0, null),
    new AttributeDefValue("Name", "NAME", "NAME", "java.lang.String", 12, 0, true, false, 1, false, false, 20, 0, null),
    new AttributeDefValue("Dom", "", null, Dom.class.getName(), 2002, 4, false, false, 0, false, false, 0, 0, null),
    new AttributeDefValue("Extra", null, null, "java.lang.String", 12, 4, false, false, 0, false, false, 0, 0, null),
  };

  Cookie cookie = new Cookie();
  ServerApplicationModule server;
  ApplicationModuleImpl am;

  @Before
  public void setUp()
  {
    server = new ServerApplicationModule("Pool", "pkg.PoolModule");
    // addRow keeps two copies of the values, current and stored, so a refresh that forgets changes
    // can bring Scott back.
    server.addRow(7, defs, new Object[] { new Integer(1), "Scott", null, "x" });
    cookie.pooled = server;
    am = PooledRequestHandler.createInstance(server.getReference(), cookie).getApplicationModule();
  }

  /**
   * Only a JboException is caught, so fail's AssertionError and any other exception still end the
   * test.
   */
  static void assertFails(String code, Runnable call)
  {
    try
    {
      call.run();
      fail("expected JBO-" + code);
    }
    catch (JboException e)
    {
      assertTrue(e.getMessage(), e.getMessage().startsWith("JBO-" + code));
    }
  }

  @Test
  public void pooledMessageReachesModuleAndReleasesIt()
  {
    // With release level 0 and no working set, each message is expected to end with release mode
    // 3, and piggyback left alone.
    assertEquals("Pool", am.getFullName());
    assertEquals("Scott", new TransPostEntityRow(am, 7).getAttribute(1));
    assertEquals(3, cookie.releaseMode);
    assertNull(cookie.ignorePiggyback);
    assertFalse(((PooledRequestHandler) am.getRequestHandler()).isLocal());

    // These settings are read into the reference when a handler is created, so they must precede
    // createInstance. With level 2, a working set and DeployPlatform COLO, the test expects
    // release mode 0, ignored piggyback and a local handler.
    server.setReleaseLevel(2);
    server.setBoundToWorkingSet(true);
    cookie.env.put("DeployPlatform", "COLO");
    PooledRequestHandler handler = PooledRequestHandler.createInstance(server.getReference(), cookie);
    new TransPostEntityRow(handler.getApplicationModule(), 7).getAttributeCount();
    assertEquals(0, cookie.releaseMode);
    assertEquals(Boolean.TRUE, cookie.ignorePiggyback);
    assertTrue(handler.isLocal());
    cookie.env.put("DeployPlatform", "LOCAL");
    assertTrue(PooledRequestHandler.createInstance(server.getReference(), cookie).isLocal());
  }

  @Test
  public void activatedModuleIsSyncedWithNestedModules()
  {
    ApplicationModuleImpl nested = (ApplicationModuleImpl) am.createApplicationModule("Emp", "pkg.EmpModule");
    // Taken before the swap, so exactly two further messages can be counted.
    int uses = cookie.uses;
    // The fresh root knows nothing of Pool.Emp, as if the pool had handed out another instance.
    cookie.pooled = new ServerApplicationModule("Pool", "pkg.PoolModule");
    // without the sync request the fresh module has no nested module and refuses the call
    assertFails("25003", new Runnable() { public void run() { nested.createApplicationModule("Lost", "pkg.X"); } });

    // With activation reported, the client must send its nested modules as name and definition
    // pairs. sync rebuilds Pool.Emp before the lookup, so creating Sub now succeeds.
    cookie.activated = true;
    ApplicationModuleImpl grand = (ApplicationModuleImpl) nested.createApplicationModule("Sub", "pkg.SubModule");
    assertEquals("Pool.Emp.Sub", grand.getFullName());
    assertNotNull(cookie.pooled.findModule("Pool.Emp"));
    // the nested module's messages went through the root's cookie
    assertEquals(uses + 2, cookie.uses);
  }

  @Test
  public void transPostRowReadsAndSetsThroughServer()
  {
    final TransPostEntityRow row = new TransPostEntityRow(am, 7);
    assertEquals(new Integer(1), row.getAttribute("Id"));
    assertEquals(4, row.getAttributeCount());
    assertEquals(1, row.getAttributeIndexOf("Name"));
    assertEquals(Arrays.asList("Id", "Name", "Dom", "Extra"), Arrays.asList(row.getAttributeNames()));
    row.setAttribute(1, "King");
    assertEquals("King", row.getAttribute(1));
    row.setAttribute("Name", "Ford");
    assertEquals(Arrays.asList(new Object[] { new Integer(1), "Ford", null, "x" }), Arrays.asList(row.getAttributeValues()));

    // Modes 1 and 10 are expected to keep the change to Ford, mode 0 to restore the stored Scott,
    // and mode 5 to be rejected with JBO-25221.
    row.refresh(1);
    row.refresh(10);
    assertEquals("Ford", row.getAttribute("Name"));
    row.refresh(0);
    assertEquals("Scott", row.getAttribute("Name"));
    assertFails("25221", new Runnable() { public void run() { row.refresh(5); } });

    // An unknown attribute name fails with a definition error, and an unknown handle with a
    // missing-object error.
    assertFails("25002", new Runnable() { public void run() { row.getAttribute("Nope"); } });
    assertFails("25003", new Runnable() { public void run() { new TransPostEntityRow(am, 99).getAttributeCount(); } });
  }

  @Test
  public void structureDefIsBuiltFromServerDefinitions()
  {
    StructureDefImpl def = (StructureDefImpl) new TransPostEntityRow(am, 7).getStructureDef();
    assertEquals(2, def.getDynamicAttributeOffset());
    assertEquals(1, def.getMutDomainAttrCount());
    assertEquals(1, def.getUpdWhileNewAttrCount());
    assertEquals(Integer.class, def.getAttributeDefs()[0].getJavaType());
    assertEquals("Dom", def.getAttributeDefs()[2].getName());

    // With only Id defined, the offset becomes 1.
    server.addRow(8, new AttributeDefValue[] { defs[0] }, new Object[] { null });
    assertEquals(1, ((StructureDefImpl) new TransPostEntityRow(am, 8).getStructureDef()).getDynamicAttributeOffset());
    // The type name is loaded as a class, so an unknown name must surface as a JboException caused
    // by ClassNotFoundException.
    server.addRow(9, new AttributeDefValue[] { new AttributeDefValue("Bad", null, null, "no.such.Type", 0, 0, false, false, 0, false, false, 0, 0, null) }, new Object[1]);
    try
    {
      new TransPostEntityRow(am, 9).getStructureDef();
      fail();
    }
    catch (JboException e)
    {
      assertTrue(e.getCause() instanceof ClassNotFoundException);
    }
  }

  @Test
  public void nestedModulesAreNamedAnsweredAndRemoved()
  {
    ApplicationModuleImpl emp = (ApplicationModuleImpl) am.createApplicationModule("Emp", "pkg.EmpModule");
    assertEquals("Pool.Emp", emp.getFullName());
    // With no name given, the client is expected to name the module after its definition, with
    // dots turned into underscores and a running index: pkg.DeptModule gives pkg_DeptModule|0,
    // then |1.
    assertEquals("Pool.pkg_DeptModule|0", ((ApplicationModuleImpl) am.createApplicationModule(null, "pkg.DeptModule")).getFullName());
    assertEquals("Pool.pkg_DeptModule|1", ((ApplicationModuleImpl) am.createApplicationModule(null, "pkg.DeptModule")).getFullName());

    server.findModule("Pool.Emp").addRow(1, defs, new Object[] { new Integer(5), "Emp", null, null });
    final TransPostEntityRow row = new TransPostEntityRow(emp, 1);
    assertEquals("Emp", row.getAttribute(1));
    // Rows belong to one module, so handle 1 exists in Pool.Emp but not in the root.
    assertFails("25003", new Runnable() { public void run() { new TransPostEntityRow(am, 1).getAttribute(1); } });

    // remove marks the module removed and drops it from the root's table, so findModule then
    // fails.
    emp.remove();
    assertTrue(emp.getRequestHandler().isRemoved());
    assertFails("25003", new Runnable() { public void run() { server.findModule("Pool.Emp"); } });
    // A row of a removed module is expected to be refused on the client with
    // IllegalStateException, not by a server error.
    try
    {
      row.getAttribute(1);
      fail();
    }
    catch (IllegalStateException e)
    {
    }
  }
}
