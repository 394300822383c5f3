/*
 * Message patterns of the client's error codes, which JboException.getMessage finds through
 * ResourceBundle.getBundle on this class's name.
 */
package oracle.jbo;

import java.util.ListResourceBundle;

/**
 * The messages of the client's error codes.
 */
public class CSMessageBundle extends ListResourceBundle
{
  /**
   * Keys are error codes and values are MessageFormat patterns whose {n} take the exception's
   * parameters; a code with no row here makes getMessage throw MissingResourceException.
   */
  static final Object[][] contents =
  {
    { "25001", "The name {1} is already used by another object of type {0}." },
    { "25002", "No definition named {1} of type {0} could be found." },
    { "25003", "No object named {1} of type {0} could be found." },
    { "25058", "No definition named {1} of type {0} could be found; {2} was supplied instead." },
    { "25200", "This operation needs a database connection, and none is open." },
    { "25221", "The method {0} is not supported here." },
    { "26001", "The XML file {0} could not be read." },
    { "27017", "No row was found for the key {0}." },
    { "29000", "The application module could not be created." },
    { "29001", "The home was expected to create a {0}, but it created a {1}." },
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
