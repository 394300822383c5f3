package oracle.jbo;

/**
 * This class is thrown when a request is made that requires a database connection
 * but none has been granted or is currently active.
 */

public class NotConnectedException extends JboException
{
  static Class csMessageBundleClass;
  
  static final long serialVersionUID = -3064513809813312113L;

  static Class classForName(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }  }

  /**
   * This class is thrown when a request is made that requires a database connection
   * but none has been granted or is currently active.  Generates an error message in the user's language.
   */
  public NotConnectedException()
  {
    super(csMessageBundleClass == null ? csMessageBundleClass = classForName("oracle.jbo.CSMessageBundle") : csMessageBundleClass, "25200", null);
  }
}
