/*
 * Exposes which attribute definitions make up a view object's key.
 */
package oracle.jbo;

/**
 * A view object, the query a row set comes from.
 */
public interface ViewObject
{
  AttributeDef[] getKeyAttributeDefs();
}
