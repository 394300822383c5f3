/*
 * Read-only view of an attribute definition: name, Java type, kind and hints.
 */
package oracle.jbo;

/**
 * The definition of one attribute.
 */
public interface AttributeDef
{
  String getName();

  Class getJavaType();

  int getAttributeKind();

  AttributeHints getUIHelper();
}
