/*
 * Static helpers over a row set's attribute definitions: whether an attribute should be shown,
 * which label to show for it, and which row a key string selects. The methods share no state and
 * each can be called on its own.
 */
package oracle.jbo.client;

import oracle.jbo.AttributeDef;
import oracle.jbo.Key;
import oracle.jbo.LocaleContext;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

/**
 * Some general purpose utility methods.
 */
public final class JboUtil {

  /**
   * Checks if the specified Attribute Def is in display mode or not.
   */
  public static boolean isAttributeDisplayable(AttributeDef def,
                                               LocaleContext ctx) {
    // A missing hint (null) falls through to the kind check; any hint other than "Display" hides
    // the attribute at once.
    String hints = def.getUIHelper().getHint(ctx, "DISPLAYHINT");
    if (hints != null && !"Display".equals(hints)) {
      return false;
    }
    // attribute kinds that are never displayed
    switch (def.getAttributeKind()) {
      case 2:
      case 6:
        return false;
    }
    return true;
  }

  public static String getAttributeLabel(RowSet rowSet, AttributeDef attrDef) {
    LocaleContext locale = rowSet.getApplicationModule().getSession().getLocaleContext();
    String attrName;
    // Label order: the UI label for the session locale, then a row set property keyed by the
    // upper-cased name plus "_LABEL" (e.g. "Ename" looks up "ENAME_LABEL"), then the raw attribute
    // name.
    if (attrDef.getUIHelper().getLabel(locale)!=null) {
      attrName = attrDef.getUIHelper().getLabel(locale);
    } else {
      String labelkey = attrDef.getName() + "_LABEL";
      labelkey = labelkey.toUpperCase();
      String lbl = (String)rowSet.getProperties().get(labelkey);
      if (lbl != null)    attrName = lbl;
      else                attrName = attrDef.getName();
    }
    return attrName;
  }

  public static Row getRowFromKey(RowSetIterator iter, String keyVal) {
    Key key;
    try {
      // Parses the string against the view object's key attributes; any failure prints the trace
      // and returns null, the same result as a miss.
      key = new oracle.jbo.Key(keyVal, iter.getRowSet().getViewObject().getKeyAttributeDefs());
    } catch(Exception e) {
      e.printStackTrace();
      return null;
    }
    // Asks for at most one match; an empty result also yields null.
    Row[] rows = iter.findByKey(key, 1);
    if (rows.length > 0) {
      return rows[0];
    }
    return null;
  }
}
