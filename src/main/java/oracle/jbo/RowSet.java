/*
 * Links a row set to its view object, its module and its properties.
 */
package oracle.jbo;

import java.util.Hashtable;

/**
 * A set of rows of a view object.
 */
public interface RowSet
{
  ApplicationModule getApplicationModule();

  Hashtable getProperties();

  ViewObject getViewObject();
}
