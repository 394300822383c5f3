/*
 * Checks that framework exceptions format their messages from the message bundle, and that
 * navigation and range events get their answers by asking their iterator. Rows and the iterator
 * are dynamic proxies. Rows answer every call with null; the iterator answers a fixed set of
 * methods and throws for any other, so an event that asks for anything else fails the test.
 */
package oracle.jbo;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class ExceptionAndEventTest
{
  @Test
  public void messagesGiveCodeAndFilledBundleText()
  {
    // Each row holds an exception, its expected error code, then the strings that must appear in
    // its message. A null name is expected to print as <null>, and the three-argument
    // NoDefException expects 25058 when both names are given but 25002 otherwise.
    Object[][] table = {
      { new KeyNotFoundException("K1"), "27017", "K1" },
      { new NameClashException("View Object", "Dept"), "25001", "View Object", "Dept" },
      { new NameClashException(JboException.TYP_ATTRIBUTE, "Sal"), "25001", "Attribute", "Sal" },
      { new NoDefException("Entity", "EmpDef"), "25002", "Entity", "EmpDef" },
      { new NoDefException(JboException.TYP_DEFINITION, null), "25002", "Definition", "<null>" },
      { new NoDefException(JboException.TYP_VIEW_OBJECT, "A1", "B2"), "25058", "View Object", "A1", "B2" },
      { new NoDefException(JboException.TYP_APP_MODULE, "", null), "25002", "Application Module", "<null>" },
      { new NoObjException("Row", "R1"), "25003", "Row", "R1" },
      { new NoXMLFileException("a.xml"), "26001", "a.xml" },
      { new NotConnectedException(), "25200" },
      { new PersistenceException("26001", new Object[] { "p.xml" }), "26001", "p.xml" },
      { new InvalidOperException(CSMessageBundle.class, "25221", new Object[] { "m1" }), "25221", "m1" },
      { new ApplicationModuleCreateException(), "29000" },
    };
    for (int i = 0; i < table.length; i++)
    {
      String msg = ((JboException) table[i][0]).getMessage();
      // Messages must begin with JBO-, the code, a colon and a space, e.g. "JBO-27017: " for
      // KeyNotFoundException.
      assertTrue(msg, msg.startsWith("JBO-" + table[i][1] + ": "));
      // No brace may remain, which shows every placeholder in the bundle text was filled.
      assertTrue(msg, msg.indexOf('{') < 0);
      for (int j = 2; j < table[i].length; j++)
        assertTrue(msg, msg.contains((String) table[i][j]));
    }
    // Given a cause, ApplicationModuleCreateException takes the cause's message instead of the
    // bundle text.
    assertEquals("boom", new ApplicationModuleCreateException(new IllegalStateException("boom")).getMessage());
    // An unknown type id falls back to its number as text.
    assertEquals("99", JboException.getTypeNameFromId(99));
  }

  static Row row()
  {
    return (Row) Proxy.newProxyInstance(Row.class.getClassLoader(), new Class[] { Row.class },
      new InvocationHandler() { public Object invoke(Object p, Method m, Object[] a) { return null; } });
  }

  /**
   * Two distinct proxies, so the iterator's identity comparison below can tell them apart.
   */
  static final Row R0 = row(), R1 = row();

  static RowSetIterator iterator()
  {
    return (RowSetIterator) Proxy.newProxyInstance(RowSetIterator.class.getClassLoader(),
      new Class[] { RowSetIterator.class }, new InvocationHandler()
      {
        public Object invoke(Object p, Method m, Object[] a)
        {
          String name = m.getName();
          if (name.equals("getName")) return "Emps";
          if (name.equals("getRangeStart")) return 10;
          if (name.equals("getRowCountInRange")) return 2;
          if (name.equals("getAllRowsInRange")) return new Row[] { R0, R1 };
          // R0 sits at range index 0 and any other row at index 1.
          if (name.equals("getRangeIndexOf")) return a[0] == R0 ? 0 : 1;
          throw new UnsupportedOperationException(name);
        }
      });
  }

  @Test
  public void navigationEventAsksItsIterator()
  {
    // The second argument is the previous row and the third the new one, so the new index is 1
    // (R1) and the previous is 0 (R0).
    NavigationEvent event = new NavigationEvent(iterator(), R0, R1);
    assertSame(R1, event.getRow());
    assertEquals(1, event.getRowIndex());
    assertEquals(0, event.getPreviousRowIndex());
    // The proxy iterator's name, Emps, appears in the text; the plain iterator below gives no
    // name.
    assertEquals("[NavigationEvent: Emps From 0 to 1]", event.toString());

    // Only getRangeIndexOf is overridden, and it throws KeyNotFoundException for R0, to show that
    // a failed lookup becomes index -1 rather than an exception.
    NavigatableRowIterator plain = new NavigatableRowIterator()
    {
      public int getRangeIndexOf(Row row)
      {
        if (row == R0)
          throw new KeyNotFoundException("K");
        return 3;
      }
    };
    event = new NavigationEvent(plain, R0, R1);
    assertEquals(-1, event.getPreviousRowIndex());
    assertEquals("[NavigationEvent: From -1 to 3]", event.toString());
  }

  @Test
  public void rangeEventAsksItsIterator()
  {
    RangeEvent event = new RangeEvent(iterator());
    assertEquals(10, event.getRangeStart());
    assertEquals(2, event.getRowCountInRange());
    assertArrayEquals(new Row[] { R0, R1 }, event.getAllRowsInRange());
    // toString(label) starts with the label, then adds the iterator's name, the range start and
    // the row count.
    assertEquals("Scroll: Emps start=10 count=2", event.toString("Scroll"));
  }
}
