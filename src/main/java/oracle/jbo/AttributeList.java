/*
 * Attribute values reached by position or by name; getAttributeIndexOf maps a name to its
 * position.
 */
package oracle.jbo;

/**
 * A list of attribute values, reached by index or by name.
 */
public interface AttributeList
{
  int getAttributeCount();

  Object getAttribute(int index);

  Object getAttribute(String name);

  void setAttribute(int index, Object value);

  void setAttribute(String name, Object value);

  int getAttributeIndexOf(String name);

  String[] getAttributeNames();

  Object[] getAttributeValues();
}
