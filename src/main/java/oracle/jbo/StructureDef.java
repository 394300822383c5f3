/*
 * Describes a row's structure by its name and attribute definitions.
 */
package oracle.jbo;

/**
 * The structure of a row: its name and attribute definitions.
 */
public interface StructureDef
{
  String getName();

  AttributeDef[] getAttributeDefs();
}
