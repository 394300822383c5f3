package oracle.jbo;

/**
 * PersistenceException is thrown when exception occurs on a persistence access.
 */

public class PersistenceException extends JboException
{
  static Class csMessageBundleClass;
  
  static final long serialVersionUID = 1976243070299347617L;

  static Class classForName(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }  }

  /**
   * PersistenceException is thrown when exception occurs on a persistence access.
   * Generates an error message in the user's language.
   */
  public PersistenceException(String errorCode, Object[] params)
  {
    super(csMessageBundleClass == null ? csMessageBundleClass = classForName("oracle.jbo.CSMessageBundle") : csMessageBundleClass, errorCode, params);
  }

  /**
   * Creates the exception with the given message bundle, error code and parameters.
   */
  public PersistenceException(Class resBundleClass, String errorCode, Object[] params) {
    super(resBundleClass, errorCode, params);
  }
}
