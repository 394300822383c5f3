/*
 * Checks Key's equality and hashing, its null checks, its refusal of name-based attribute calls,
 * and its round trips through string and byte forms. Code is a key value that turns itself into
 * bytes, and Def is an attribute definition that reports only a Java type. The string form is read
 * back with a Def array, and the values come back as the types the defs report, so the defs decide
 * how many values return and of which classes.
 */
package oracle.jbo;

import static org.junit.Assert.*;

import java.io.InvalidClassException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import oracle.jbo.domain.KeyAttributeInterface;
import oracle.jbo.domain.NullValue;

import org.junit.Test;

public class KeyTest
{
  /** A key value that turns itself into bytes. */
  public static class Code implements KeyAttributeInterface, Serializable
  {
    /**
     * The text is what getBytes and setBytes carry; the public no-argument constructor lets a Code
     * exist before setBytes fills it.
     */
    String text;
    public Code() { }
    Code(String text) { this.text = text; }
    public byte[] getBytes() { return text.getBytes(); }
    public void setBytes(byte[] bytes) { text = new String(bytes); }
    /**
     * Equality by text lets assertArrayEquals compare a read-back Code with the original.
     */
    public boolean equals(Object o) { return o instanceof Code && ((Code) o).text.equals(text); }
  }

  static class Def implements AttributeDef
  {
    Class type;
    Def(Class type) { this.type = type; }
    public String getName() { return null; }
    public Class getJavaType() { return type; }
    public int getAttributeKind() { return 0; }
    public AttributeHints getUIHelper() { return null; }
  }

  @Test
  public void equalsHashCodeAndKeyValues()
  {
    Key key = new Key(new Object[] { "a", null, 1 });
    // The extra signature and row handle count toward neither equality nor hash code, so these two
    // keys match.
    Key same = new Key(new Object[] { "a", null, 1 }, 5L, 3);
    assertEquals(key, same);
    assertEquals(key.hashCode(), same.hashCode());
    assertFalse(key.equals(new Key(new Object[] { "a", null, 2 })));
    // A null value against a non-null one is unequal in both directions, and a key with fewer
    // values is unequal too.
    assertFalse(key.equals(new Key(new Object[] { "a", "b", 1 })));
    assertFalse(new Key(new Object[] { "a", "b", 1 }).equals(key));
    assertFalse(key.equals(new Key(new Object[] { "a", null })));
    assertFalse(key.equals("a"));
    assertFalse(key.equals(null));
    Object[] values = key.getKeyValues();
    assertArrayEquals(new Object[] { "a", null, 1 }, values);
    // Changing the returned array leaves the key's own values unchanged, so getKeyValues hands out
    // a copy.
    values[0] = "x";
    assertEquals("a", key.getKeyValues()[0]);
  }

  @Test
  public void nullChecksCountNullValueAsNull()
  {
    // A NullValue counts the same as Java null: isNull needs every value null, while isAnyNull
    // needs just one.
    Key allNull = new Key(new Object[] { null, new NullValue() });
    assertTrue(allNull.isNull());
    assertTrue(allNull.isAnyNull());
    Key someNull = new Key(new Object[] { new NullValue(), "a" });
    assertFalse(someNull.isNull());
    assertTrue(someNull.isAnyNull());
    Key noNull = new Key(new Object[] { "a" });
    assertFalse(noNull.isNull());
    assertFalse(noNull.isAnyNull());
  }

  @Test
  public void nameBasedMembersAreNotSupported()
  {
    Key key = new Key(new Object[] { "a" });
    // Each of the five name- or index-based calls must throw InvalidOperException with code 25221
    // naming a Key method; reaching fail means a call returned normally.
    for (int i = 0; i < 5; i++)
    {
      try
      {
        switch (i)
        {
          case 0: key.getAttribute("A"); break;
          case 1: key.setAttribute("A", "b"); break;
          case 2: key.setAttribute(0, "b"); break;
          case 3: key.getAttributeIndexOf("A"); break;
          default: key.getAttributeNames();
        }
        fail("call " + i);
      }
      catch (InvalidOperException e)
      {
        assertTrue(e.getMessage(), e.getMessage().startsWith("JBO-25221: The method Key."));
      }
    }
  }

  @Test
  public void stringFormReadsBackThroughAttributeDefs() throws Exception
  {
    // One value per supported type, ending in null. The key itself stores a NullValue in that last
    // slot, and reading back yields plain null.
    Object[] expected = { "abc", -12, 1L << 40, 1.5, -2.25f, (byte) 7,
      new Code("X1"), new BigDecimal("12.34"), null };
    AttributeDef[] defs = { new Def(String.class), new Def(Integer.class), new Def(Long.class),
      new Def(Double.class), new Def(Float.class), new Def(Byte.class), new Def(Code.class),
      new Def(BigDecimal.class), new Def(String.class) };
    Object[] values = expected.clone();
    values[8] = new NullValue();
    // Signature 99 and row handle 42 travel only in the string form made with true.
    Key key = new Key(values, 99L, 42);

    Key plain = new Key(key.toStringFormat(false), defs);
    assertArrayEquals(expected, plain.getKeyValues());
    assertNull(plain.getRowHandle());
    // Without row information, the read-back key has no row handle and a signature of 0.
    assertEquals(0L, plain.getSignature());

    Key withRow = new Key(key.toStringFormat(true), defs);
    assertArrayEquals(expected, withRow.getKeyValues());
    assertEquals(42, withRow.getRowHandle());
    assertEquals(99L, withRow.getSignature());

    // a row handle that is not an Integer is dropped; fewer defs keep fewer values
    Key other = new Key(new Key(values, 7L, "h").toStringFormat(true), new AttributeDef[] { defs[0] });
    assertArrayEquals(new Object[] { "abc" }, other.getKeyValues());
    assertNull(other.getRowHandle());
    assertEquals(7L, other.getSignature());
  }

  @Test
  public void serializedFormsKeepValuesAndRowInfo() throws Exception
  {
    Key key = new Key(new Object[] { "a", 1, new BigDecimal("2.5"), new Code("c"), null }, 77L, 5);
    // Both the byte array and the no-argument string form keep the row handle and signature, and
    // they are read back without any attribute definitions.
    Key[] copies = { new Key(key.toByteArray()), new Key(key.toStringFormat()) };
    for (int i = 0; i < copies.length; i++)
    {
      assertArrayEquals(key.getKeyValues(), copies[i].getKeyValues());
      assertEquals(5, copies[i].getRowHandle());
      assertEquals(77L, copies[i].getSignature());
    }
    // A key built with a null value array serializes and reads back with zero attributes.
    assertEquals(0, new Key(new Key(null, 1L, null).toByteArray()).getAttributeCount());
  }

  @Test
  public void readingBackRefusesClassesThatNoKeyHolds() throws Exception
  {
    // ArrayList is not a class a key may hold, so both read-back paths must reject it.
    Key key = new Key(new Object[] { "a", new ArrayList() });
    try
    {
      // The byte constructor throws InvalidClassException directly.
      new Key(key.toByteArray());
      fail();
    }
    catch (InvalidClassException e)
    {
    }
    try
    {
      new Key(key.toStringFormat(false), new AttributeDef[] { new Def(String.class), new Def(Object.class) });
      fail();
    }
    catch (JboException e)
    {
      // The string path wraps the same InvalidClassException in a JboException.
      assertTrue(e.getCause() instanceof InvalidClassException);
    }
  }
}
