/*
 * Checks JboUtil's rules for whether an attribute is shown and which label it gets, its lookup of
 * a row from a key string, and JboCMUtils's parsing and building of connection URLs. Def is both
 * the attribute definition and its UI hints: its label is suffixed with the locale, and it returns
 * a display hint. fake builds a dynamic proxy that answers methods by name from a flat name-value
 * list, running a value that is an InvocationHandler instead of returning it, so each test wires
 * only the calls the code under test makes.
 */
package oracle.jbo.client;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Locale;

import oracle.jbo.*;
import oracle.jdeveloper.cm.CMException;
import oracle.jdeveloper.cm.ConnectionDescriptor;

import org.junit.Test;

public class ClientUtilTest
{
  static class Def implements AttributeDef, AttributeHints
  {
    String name, label, display;
    int kind;
    Def(String name, int kind, String label, String shown)
    {
      this.name = name; this.kind = kind; this.label = label; display = shown;
    }
    public String getName() { return name; }
    public Class getJavaType() { return Integer.class; }
    public int getAttributeKind() { return kind; }
    public AttributeHints getUIHelper() { return this; }
    /**
     * Appending the locale shows which LocaleContext the label was asked with, e.g. Salary/fr.
     */
    public String getLabel(LocaleContext locale) { return label == null ? null : label + "/" + locale.getLocale(); }
    public String getHint(LocaleContext locale, String hint) { return "DISPLAYHINT".equals(hint) ? display : null; }
  }

  /** Answers each named method with the value after the name. */
  static Object fake(Class type, final Object... answers)
  {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler()
    {
      public Object invoke(Object p, Method m, Object[] a) throws Throwable
      {
        // answers alternates name and value, so the loop steps by two; a method not listed throws,
        // exposing any call the test did not wire.
        for (int i = 0; i < answers.length; i += 2)
          if (answers[i].equals(m.getName()))
            return answers[i + 1] instanceof InvocationHandler
              ? ((InvocationHandler) answers[i + 1]).invoke(p, m, a) : answers[i + 1];
        throw new UnsupportedOperationException(m.getName());
      }
    });
  }

  @Test
  public void displayableUnlessHiddenOrOfHiddenKind()
  {
    LocaleContext ctx = new LocaleContext(Locale.FRENCH);
    // Only the hint value Hide hides the attribute, and a missing hint counts as displayable; kind
    // 2 hides even with Display, and kind 6 hides with no hint.
    assertTrue(JboUtil.isAttributeDisplayable(new Def("A", 0, null, "Display"), ctx));
    assertTrue(JboUtil.isAttributeDisplayable(new Def("A", 0, null, null), ctx));
    assertFalse(JboUtil.isAttributeDisplayable(new Def("A", 0, null, "Hide"), ctx));
    assertFalse(JboUtil.isAttributeDisplayable(new Def("A", 2, null, "Display"), ctx));
    assertFalse(JboUtil.isAttributeDisplayable(new Def("A", 6, null, null), ctx));
  }

  @Test
  public void labelFallsBackToPropertyThenName()
  {
    Hashtable props = new Hashtable();
    props.put("SAL_LABEL", "Pay");
    // The locale reaches the label through row set, application module and session, each a proxy
    // answering a single call.
    Session session = (Session) fake(Session.class, "getLocaleContext", new LocaleContext(Locale.FRENCH));
    RowSet rowSet = (RowSet) fake(RowSet.class, "getProperties", props,
      "getApplicationModule", fake(ApplicationModule.class, "getSession", session));
    // The label is chosen in order: the hints' label, then the row set property named after the
    // upper-cased attribute name plus _LABEL (SAL_LABEL for Sal), then the bare attribute name.
    assertEquals("Salary/fr", JboUtil.getAttributeLabel(rowSet, new Def("Sal", 0, "Salary", null)));
    assertEquals("Pay", JboUtil.getAttributeLabel(rowSet, new Def("Sal", 0, null, null)));
    assertEquals("Comm", JboUtil.getAttributeLabel(rowSet, new Def("Comm", 0, null, null)));
  }

  @Test
  public void rowFromKeyGivesFirstMatchOrNull()
  {
    final Row first = (Row) fake(Row.class), second = (Row) fake(Row.class);
    // The view object's key attribute defs let getRowFromKey read the key string back into typed
    // values.
    ViewObject vo = (ViewObject) fake(ViewObject.class,
      "getKeyAttributeDefs", new AttributeDef[] { new Def("Id", 0, null, null) });
    RowSetIterator iter = (RowSetIterator) fake(RowSetIterator.class,
      "getRowSet", fake(RowSet.class, "getViewObject", vo),
      "findByKey", new InvocationHandler()
      {
        public Object invoke(Object p, Method m, Object[] a)
        {
          // findByKey receives the Key rebuilt from the string; key 5 matches two rows, and
          // getRowFromKey must return the first.
          boolean hit = new Key(new Object[] { 5 }).equals(a[0]);
          return hit ? new Row[] { first, second } : new Row[0];
        }
      });
    assertSame(first, JboUtil.getRowFromKey(iter, new Key(new Object[] { 5 }).toStringFormat(false)));
    assertNull(JboUtil.getRowFromKey(iter, new Key(new Object[] { 6 }).toStringFormat(false)));
    // A string that does not parse as a key yields null rather than an exception.
    assertNull(JboUtil.getRowFromKey(iter, "zz"));
  }

  @Test
  public void hostAndPortFromUrls()
  {
    // The host sits between // and the next colon or slash, and the port is the number after the
    // host's colon, or -1 when there is none.
    assertEquals("myhost", JboCMUtils.getHostNameFromUrl("sess_iiop://myhost:2481/orcl"));
    assertEquals(2481, JboCMUtils.getPortFromUrl("sess_iiop://myhost:2481/orcl"));
    assertEquals(2481, JboCMUtils.getPortFromUrl("sess_iiop://myhost:2481/a/b"));
    assertEquals("h2", JboCMUtils.getHostNameFromUrl("ormis://h2/app"));
    assertEquals(-1, JboCMUtils.getPortFromUrl("ormis://h2/app"));
    // Without //, the whole string comes back as the host.
    assertEquals("x:1", JboCMUtils.getHostNameFromUrl("x:1"));
  }

  @Test
  public void urlsFromConnectionDescriptors() throws CMException
  {
    ConnectionDescriptor jdbc = new ConnectionDescriptor(ConnectionDescriptor.JDBC, "db", 1521, "orcl");
    ConnectionDescriptor iiop = new ConnectionDescriptor(ConnectionDescriptor.IIOP, "app", 2482, "orcl");
    assertEquals("jdbc:oracle:thin:@db:1521:orcl", JboCMUtils.getJdbcUrl(jdbc));
    // The IIOP URL is checked by parsing it back, not by its exact text.
    String url = JboCMUtils.getIiopUrl(iiop);
    assertEquals("app", JboCMUtils.getHostNameFromUrl(url));
    assertEquals(2482, JboCMUtils.getPortFromUrl(url));
    // Each builder accepts only its own descriptor type and throws CMException for the other.
    try { JboCMUtils.getJdbcUrl(iiop); fail(); } catch (CMException e) { }
    try { JboCMUtils.getIiopUrl(jdbc); fail(); } catch (CMException e) { }
  }
}
