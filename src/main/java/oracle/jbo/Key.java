/*
 * Holds the ordered values that identify a row, with an optional row handle and signature, and
 * turns them into bytes or strings and back. There are two formats. One is a hand-built,
 * length-prefixed layout written by toByteArray(boolean), which parseBytes reads and
 * parseKeyValues then retypes from attribute definitions. The other is full Java serialization
 * through writeObject and readObject, used by toByteArray() and initializeFromBytes and read back
 * under csKeyFilter. Keys compare and hash by their values only, and the name-based and setter
 * methods of AttributeList always throw.
 */
package oracle.jbo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import oracle.jbo.common.PiggybackInputStream;
import oracle.jbo.common.RepConversion;
import oracle.jbo.domain.KeyAttributeInterface;
import oracle.jbo.domain.NullValue;

import sun.io.ByteToCharConverter;

public class Key implements Cloneable, Serializable, AttributeList
{
  static final long serialVersionUID = -8629267242352418307L;

  /** The classes that a key and its values may be read back as; any other is refused. */
  static final ObjectInputFilter csKeyClasses = ObjectInputFilter.Config.createFilter(
    "oracle.jbo.Key;oracle.jbo.domain.**;java.lang.*;java.math.*;java.util.Date;java.sql.*;!*");

  /** csKeyClasses, and any class that is a KeyAttributeInterface. */
  static final ObjectInputFilter csKeyFilter = info ->
    info.serialClass() != null && KeyAttributeInterface.class.isAssignableFrom(info.serialClass())
      ? ObjectInputFilter.Status.ALLOWED : csKeyClasses.checkInput(info);

  /**
   * Create a Key with the given key value object.  If the
   * object's signature and row handle should be set, use the other
   * Key constructor.
   * @param keyValueObjects - An array of values for the key defs.  Can be
   *               Strings, KeyAttributeInterfaces, or other Object types.
   */
  public Key(Object[] keyValueObjects)
  {
    // The array is kept as given, not copied, so later changes made by the caller show through
    // this key.
    this.mKeyValues = keyValueObjects;
  }

  /**
   * Internal method to convert a KeyValue object to a byte array 
   */

  byte[] convertToBytes(Object value) {
    // Nothing records which branch was taken, so parseKeyValues must be given the matching
    // attribute type to read these bytes back. A null result, from null, NullValue or a failed
    // write, is written by toByteArray(boolean) as length 0.
    if (value instanceof byte[])
      return (byte[])value;
    if (value instanceof KeyAttributeInterface)
      return ((KeyAttributeInterface)value).getBytes();
    if (value instanceof String)
      return ((String)value).getBytes();
    if (value instanceof NullValue)
      return null;
    if (value != null)
    {
      try
      {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);

        // Integer, Long, Double, Float and Byte are written as bare primitives inside an object
        // stream, not as objects. parseKeyValues reads them with the matching primitive read only
        // when the attribute's Java type is that wrapper.
        if (value instanceof Integer)
          objectStream.writeInt(((Integer)value).intValue());
        else if (value instanceof Long)
          objectStream.writeLong(((Long)value).longValue());
        else if (value instanceof Double)
          objectStream.writeDouble(((Double)value).doubleValue());
        else if (value instanceof Float)
          objectStream.writeFloat(((Float)value).floatValue());
        else if (value instanceof Byte)
          objectStream.writeByte(((Byte)value).byteValue());
        else {
          objectStream.writeObject(value);
        }
        // ObjectOutputStream buffers primitive data, so it must be flushed before toByteArray;
        // without the flush, those bytes could be missing from the array.
        objectStream.flush();
        objectStream.close();

        return byteStream.toByteArray();
      }
      catch (IOException e)
      {
      }
    }
    // Reached both for null input and when writing fails; the caller cannot tell these two cases
    // apart.
    return null;
  }

  /**
   * Create a Key with the given key value object.  If the
   * object's signature and row handle should be set, use the other
   * Key constructor.
   * @param keyValueObjects - An array of values for the key defs.  Can be
   *               Strings, KeyAttributeInterfaces, or other Object types.
   * @param signature - The object's version number
   * @param rowHandle - The object's row handle
   */
  public Key(Object[] keyValueObjects, long signature, Object rowHandle)
  {
    // The row handle and signature travel with the values but take no part in equals or hashCode.
    this(keyValueObjects);
    this.mSignature = signature;
    this.mRowHandle = rowHandle;
  }

  /**
   * Create a Key with the given byte values object string.
   * @param keyValuesObjectString - A string representation of a byte array
   * @param keyAttrDefs - An array of attribute descriptors from the associated object.
   */
  public Key(String keyValuesObjectString, AttributeDef[] keyAttrDefs)
    throws Exception
  {
    // Decodes the string with RepConversion.nibbles2bArray and leaves raw byte arrays in
    // mKeyValues, then retypes them. The two calls must run in this order because parseKeyValues
    // casts each stored value to byte[].
    parseBytes(RepConversion.nibbles2bArray(keyValuesObjectString.getBytes()));

    parseKeyValues(keyAttrDefs);
  }

  /**
   * @param includeRowInfo whether the row handle and signature are included
   * @return A String representation of a byte array that contains
   *         the key values for this key, or null if it cannot be built
   */
  public String toStringFormat(boolean includeRowInfo)
  {
    String result = null;
    try
    {
      // Any failure while building or encoding the bytes yields null rather than an exception.
      result = RepConversion.bArray2String(toByteArray(includeRowInfo));
    }
    catch (Exception e)
    {
    }
    return result;
  }

  public long getSignature()
  {
    return this.mSignature;
  }

  public Object getRowHandle()
  {
    return this.mRowHandle;
  }

  public boolean equals(Object other)
  {
    // Only values are compared, position by position from the last one down. The row handle and
    // signature are ignored, and a null value equals only another null.
    if ((other == null) || (!(other instanceof Key)))
      return false;
    Key otherKey = (Key)other;
    int i = otherKey.getAttributeCount();
    if (i != getAttributeCount())
      return false;
    while (--i >= 0)
    {
      Object thisValue = getAttribute(i);
      Object otherValue = otherKey.getAttribute(i);
      if (((thisValue == null) && (otherValue != null)) || ((thisValue != null) && (otherValue == null)) || ((thisValue != null) && (!thisValue.equals(otherValue))))
        return false;
    }
    return true;
  }

  /**
   * Test whether the given key values are all null.
   * If all the values are null or NullValue, return true.
   */
  public static boolean isNullKeyValues(Object[] keyValues) {
    // A null or empty array counts as all null.
    boolean allNull = true;

    if (keyValues != null) {
      for (int i = 0; i < keyValues.length; i++) {
        if ((keyValues[i] != null) && (!(keyValues[i] instanceof NullValue)))
        {
          allNull = false;
          break;
        }
      }
    }

    return allNull;
  }

  /**
   * Test whether this Key's values are all null.
   * If all the values are null, return true; else return false.
   */
  public boolean isNull() {
    return isNullKeyValues(this.mKeyValues);
  }

  /**
   * Test whether the given key values contain some null values.
   * If any value is null or NullValue, returns true.
   */
  public static boolean isAnyNullKeyValues(Object[] keyValues) {
    // A null or empty array has no null values, so the result is false, the opposite of
    // isNullKeyValues for the same input.
    if (keyValues != null) {
      for (int i = 0; i < keyValues.length; i++) {
        if ((keyValues[i] == null) || (keyValues[i] instanceof NullValue))
          return true;
      }
    }
    return false;
  }

  /**
   * Test whether this Key contains some null values.
   * If any value is null, return true; else return false.
   */
   public boolean isAnyNull() {
     return isAnyNullKeyValues(this.mKeyValues);
   }

  public int hashCode()
  {
    // -1 marks the hash as not yet computed; a key whose computed hash happens to be -1 is
    // recomputed on every call.
    if (this.mHashCode == -1)
    {
      // Each non-null value is XORed in with a left shift that cycles 0,1,2,3 and advances only on
      // non-null values. For two values that both hash to 1: 35 ^ (1<<0) = 34, then 34 ^ (1<<1) =
      // 32. Equal keys hold equal values at the same positions, so their hashes match, as equals
      // requires.
      int hash = 35;
      int index = 0;
      int shift = 0;
      while (index < getAttributeCount())
      {
        Object value = getAttribute(index);
        if (value != null)
        {
          hash ^= value.hashCode() << shift;
          shift++;
          if (shift == 4)
            shift = 0;
        }
        index++;
      }

      this.mHashCode = hash;
    }

    return this.mHashCode;
  }

  /**
   * @return a String representation of the key values.
   */
  private String valueString()
  {
    // Every value is followed by one space, so a key holding 1 and null prints as oracle.jbo.Key[1
    // null ], with a trailing space.
    StringBuffer buffer = new StringBuffer();
    int i = 0;
    while (i < getAttributeCount())
    {
      Object value = getAttribute(i);
      buffer.append(value == null ? "null" : value.toString()).append(' ');

      i++;
    }

    return buffer.toString();
  }

  public String toString()
  {
    return getClass().getName() + "[" + valueString() + "]";
  }

  /**
   * Reads the layout that toByteArray(boolean) writes: a short count, then for each value an int
   * length and that many bytes. A length of 0 or less leaves the slot null. Values stay raw byte
   * arrays until parseKeyValues runs.
   */
  void parseBytes(byte[] bytes) throws ClassNotFoundException, IOException {
    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
    DataInputStream dataStream = new DataInputStream(byteStream);

    short count = dataStream.readShort();
    this.mKeyValues = new Object[count];

    for (int i = 0; i < count; i++) {
      int length = dataStream.readInt();

      if (length > 0) {
        byte[] valueBytes = new byte[length];
        dataStream.read(valueBytes);

        this.mKeyValues[i] = valueBytes;
      }
    }
    // The row handle and signature are optional trailing data
    try {
      // If the data ends after the values, the read throws and the defaults stay: no row handle
      // and a signature of 0. A stored -1 also means no row handle.
      int rowHandle = dataStream.readInt();
      this.mRowHandle = (rowHandle != -1 ? new Integer(rowHandle) : null);
      this.mSignature = dataStream.readLong();
    }
    catch (Exception e) {
    }
  }

  /**
   * Returns a byte[] that contains the key values for this key.
   * 
   * @param includeRowInfo whether the row handle and signature are appended
   * @return A byte array that contains the key values for this key,
   *        or null if it cannot be written
   */
  public byte[] toByteArray(boolean includeRowInfo) {
    // Layout: a short count, then for each value an int length and its bytes, with length 0 for
    // values convertToBytes turns into null. When asked, an int row handle and a long signature
    // follow. One ASCII string "AB" gives 2 + 4 + 2 = 8 bytes, or 20 with row info.
    try {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      DataOutputStream dataStream = new DataOutputStream(byteStream);

      short count = (this.mKeyValues != null ? (short)this.mKeyValues.length : 0);
      dataStream.writeShort(count);

      for (short i = 0; i < count; i = (short)(i + 1)) {
        byte[] valueBytes = convertToBytes(this.mKeyValues[i]);

        if (valueBytes != null) {
          dataStream.writeInt(valueBytes.length);
          dataStream.write(valueBytes);
        }
        else {
          dataStream.writeInt(0);
        }
      }

      if (includeRowInfo) {
        // Only an Integer row handle can be stored; any other handle, or none, is written as -1
        // and reads back as null.
        if (this.mRowHandle instanceof Integer) {
          dataStream.writeInt(((Integer)this.mRowHandle).intValue());
        }
        else {
          dataStream.writeInt(-1);
        }

        dataStream.writeLong(this.mSignature);
      }

      dataStream.flush();
      dataStream.close();

      return byteStream.toByteArray();
    }
    catch (IOException e) {
    }
    return null;
  }

  void parseKeyValues(AttributeDef[] attrDefs)
  {
    // Expects mKeyValues to hold the byte arrays left by parseBytes. The result has one slot per
    // attribute definition. Stored values beyond the definition count are dropped, and extra
    // definitions get null. For example, 3 stored values and 2 definitions keep the first 2.
    if (this.mKeyValues != null) {
      Object[] values = new Object[attrDefs.length];
      int count = (this.mKeyValues.length <= attrDefs.length ? this.mKeyValues.length : attrDefs.length);

      for (int j = 0; j < count; j++) {
        Class javaType = attrDefs[j].getJavaType();
        byte[] valueBytes = (byte[])this.mKeyValues[j];

        values[j] = null;

        if (valueBytes == null)
          continue;
        // A KeyAttributeInterface type is built with its no-argument constructor and filled by
        // setBytes. If that fails, the slot stays null and the object stream is not tried.
        if (KeyAttributeInterface.class.isAssignableFrom(javaType))
        {
          try
          {
            values[j] = javaType.newInstance();
            ((KeyAttributeInterface)values[j]).setBytes(valueBytes);
          }
          catch (Exception e)
          {
            values[j] = null;
            continue;
          }
        }
        else if (String.class.isAssignableFrom(javaType)) {
          values[j] = new String(valueBytes);
        }
        // Only types other than String and KeyAttributeInterface reach this stream. The primitive
        // reads mirror the writes in convertToBytes, and anything else is read as a serialized
        // object under csKeyFilter. Any failure here is rethrown as a JboException.
        if (values[j] == null)
          try
          {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(valueBytes);
            ObjectInputStream objectStream = new PiggybackInputStream(null, byteStream);
            objectStream.setObjectInputFilter(csKeyFilter);

            if (Integer.class.isAssignableFrom(javaType)) {
              values[j] = new Integer(objectStream.readInt());
            }
            else if (Long.class.isAssignableFrom(javaType)) {
              values[j] = new Long(objectStream.readLong());
            }
            else if (Double.class.isAssignableFrom(javaType)) {
              values[j] = new Double(objectStream.readDouble());
            }
            else if (Float.class.isAssignableFrom(javaType)) {
              values[j] = new Float(objectStream.readFloat());
            }
            else if (Byte.class.isAssignableFrom(javaType)) {
              values[j] = new Byte(objectStream.readByte());
            }
            else {
              values[j] = objectStream.readObject();
            }
          }
          catch (Exception e)
          {
            throw new JboException(e);
          }
      }
      // The typed values replace the raw byte arrays.
      this.mKeyValues = values;
    }
  }

  public Object[] getKeyValues()
  {
    // Returns a new array holding the same value objects, or an empty array when there are no
    // values.
    Object[] values = new Object[getAttributeCount()];
    for (int i = 0; i < getAttributeCount(); i++)
      values[i] = this.mKeyValues[i];

    return values;
  }

  /**
   * Get the number of attributes in the structure.
   * @return the number of attributes.
   */

  public int getAttributeCount()    
  { return (this.mKeyValues != null ? this.mKeyValues.length : 0); 
  }

  /**
   * Get the attribute value at attribute index, 0-based.
   *
   * @return attribute value object at index.
   */  
  public Object getAttribute(int index)
  { return this.mKeyValues[index]; 
  }

  /**
   * Not supported for a Key; always throws an InvalidOperException.
   */
  public Object getAttribute(String name)
  {
    // Every name-based lookup and every setter throws, so a key's values can be read only by
    // index.
    throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] { "Key.getAttribute" });
  }


  /** 
   * Not supported for a Key; always throws an InvalidOperException.
   * 
   * @param attrIndex the attribute postion in the attribute list
   * @param attrValue the new attribute value
   */
  public void setAttribute(int attrIndex, Object attrValue)
  {
    throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] { "Key.setAttribute" });
  }


  /** 
   * Not supported for a Key; always throws an InvalidOperException.
   * 
   * @param attrName the attribute name
   * @param attrValue the new attribute value
   */
  public void setAttribute(String attrName, Object attrValue)
  {
    throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] { "Key.setAttribute" });
  }

  /** 
   * Not supported for a Key; always throws an InvalidOperException.
   * 
   * @param attrName the attribute name
   */
  public int getAttributeIndexOf(String attrName) {
    throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] { "Key.getAttributeIndexOf" });
  }

  /**
   * Not supported for a Key; always throws an InvalidOperException.
   */
  public String[] getAttributeNames() {
    throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] { "Key.getAttributeNames" });
  }

  /**
   * Get the set of attribute values.
   * @return the object array of attribute values.
   */
  public Object[] getAttributeValues()
  {
    // Gives the same result as getKeyValues, built through getAttribute.
    Object[] values = new Object[getAttributeCount()];
    for (int i = 0; i < values.length; i++)
      values[i] = getAttribute(i);

    return values;
  }

  /**
   * Writes a custom form in this order: row handle, signature, a flag that is true when there are
   * no values, then the value count and each value. readObject must read in exactly this order.
   * Since no default fields are written, mHashCode is never stored.
   */
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.writeObject(this.mRowHandle);
    out.writeLong(this.mSignature);
    if (this.mKeyValues != null) {
      out.writeBoolean(false);

      out.writeInt(this.mKeyValues.length);
      for (int i = 0; i < this.mKeyValues.length; i++)
        out.writeObject(this.mKeyValues[i]);
    }
    else
    {
      out.writeBoolean(true);
    }
  }

  private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
  {
    // Deserialization does not run field initializers, so the cached hash is reset to -1 here.
    // Left at 0, it would be taken as an already computed hash.
    this.mHashCode = -1;
    this.mRowHandle = in.readObject();
    this.mSignature = in.readLong();
    boolean isNullValues = in.readBoolean();
    if (!isNullValues) {
      int count = in.readInt();
      this.mKeyValues = new Object[count];
      for (int j = 0; j < count; j++)
        this.mKeyValues[j] = in.readObject();
    }
    else {
      this.mKeyValues = null;
    }
  }

  public Key(String keyString)
    throws Exception
  {
    // The string is turned back into bytes with the 8859_1 encoding, one byte per character. It
    // must therefore come from toStringFormat(), which maps the serialized bytes to characters the
    // same way.
    initializeFromBytes(keyString.getBytes(ByteToCharConverter.getConverter("8859_1").getCharacterEncoding()));
  }

  public String toStringFormat()
  {
    String result = null;
    try {
      // Uses the Java-serialized form from toByteArray(), not the layout of toByteArray(boolean);
      // returns null on any failure.
      byte[] bytes = toByteArray();
      ByteToCharConverter converter = ByteToCharConverter.getConverter("8859_1");
      char[] chars = converter.convertAll(bytes);
      result = new String(chars);
    }
    catch (Exception e) {
    }
    return result;
  }

  public Key(byte[] bytes) throws ClassNotFoundException, IOException {
    initializeFromBytes(bytes);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);

      // This runs writeObject above, so the result is a full object stream that
      // initializeFromBytes can read back.
      objectStream.writeObject(this);
      objectStream.flush();
      objectStream.close();

      return byteStream.toByteArray();
    }
    catch (IOException e) {
    }
    return null;
  }

  void initializeFromBytes(byte[] bytes)
    throws ClassNotFoundException, IOException
  {
    ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
    // The stream is read through csKeyFilter, so any class outside its list fails the read; the
    // cast assumes the top object is a Key.
    PiggybackInputStream objectStream = new PiggybackInputStream(null, byteStream);
    objectStream.setObjectInputFilter(csKeyFilter);
    Key key = (Key)objectStream.readObject();

    // Fields are copied from the key just read into this one, and getKeyValues supplies a fresh
    // array.
    this.mKeyValues = key.getKeyValues();
    this.mRowHandle = key.getRowHandle();
    this.mSignature = key.getSignature();
  }

  /**
   * Holds typed key values, or raw byte arrays between parseBytes and parseKeyValues; null means
   * no values and counts as zero attributes.
   */
  private Object[] mKeyValues;
  private int mHashCode = -1;
  private Object mRowHandle;
  private long mSignature;
}
