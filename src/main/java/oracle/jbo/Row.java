/*
 * Contract of one row: its key, structure and values, plus validation, locking, removal, refresh,
 * and XML reading and writing.
 */
package oracle.jbo;

import com.sun.java.util.collections.HashMap;

import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A row of attribute values with its key and structure.
 */
public interface Row extends AttributeList
{
  Key getKey();

  void validate();

  void lock();

  void remove();

  void removeFromCollection();

  void removeAndRetain();

  void refresh(int refreshMode);

  boolean isAttributeUpdateable(int index);

  void setNewRowState(byte newState);

  StructureDef getStructureDef();

  /**
   * The criteria map is the com.sun.java.util.collections HashMap type, not java.util.HashMap, so
   * callers must pass that class.
   */
  Node writeXML(long options, HashMap criteria);

  Node writeXML(long options, HashMap criteria, XSLStylesheet xsl);

  Node writeXML(int verb, long options);

  Node writeXML(int verb, long options, XSLStylesheet xsl);

  void readXML(Element row, int state);

  void readXML(Element row, int state, XSLStylesheet xsl);
}
