/*
 * Abstract base for structure definitions that keep their name and attribute definitions in
 * fields. Subclasses fill attributes (by name) and attributeList (in order) and supply new
 * attribute helpers through the abstract factory method.
 */
package oracle.jbo.common;

import java.util.Hashtable;

import oracle.jbo.AttributeDef;
import oracle.jbo.StructureDef;

/**
 * A structure definition held in fields: its attributes by name and in order.
 */
public abstract class StructureDefHelper implements StructureDef
{
  protected Hashtable attributes;
  protected AttributeDefHelper[] attributeList;
  private String mName;

  protected void setName(String name)
  {
    mName = name;
  }

  public String getName()
  {
    return mName;
  }

  public AttributeDef[] getAttributeDefs()
  {
    // Returns the stored array itself, so callers share the same AttributeDefHelper objects. It is
    // null until a subclass sets it.
    return attributeList;
  }

  protected abstract AttributeDefHelper getNewAttributeDefHelper();
}
