/*
 * Base error for persistence access, whose messages come from CSMessageBundle unless the caller
 * supplies another bundle.
 */
package oracle.jbo;

/**
 * PersistenceException is thrown when exception occurs on a persistence access.
 */

public class PersistenceException extends JboException
{
  static final long serialVersionUID = 1976243070299347617L;

  /**
   * PersistenceException is thrown when exception occurs on a persistence access.
   * Generates an error message in the user's language.
   */
  public PersistenceException(String errorCode, Object[] params)
  {
    super(CSMessageBundle.class, errorCode, params);
  }

  /**
   * Creates the exception with the given message bundle, error code and parameters.
   */
  public PersistenceException(Class resBundleClass, String errorCode, Object[] params) {
    // NoXMLFileException goes through this constructor even when it uses CSMessageBundle.
    super(resBundleClass, errorCode, params);
  }
}
