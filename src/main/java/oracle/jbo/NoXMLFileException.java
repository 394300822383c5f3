package oracle.jbo;

/**
 * The NoXMLFileException is thrown when the XML file
 * cannot be read.
 */

public class NoXMLFileException extends PersistenceException
{
  static Class csMessageBundleClass;
  
  static final long serialVersionUID = 2412134521687873751L;

  static Class classForName(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }  }

  public NoXMLFileException(String errorCode, Object[] params)
  {
    super(csMessageBundleClass == null ? csMessageBundleClass = classForName("oracle.jbo.CSMessageBundle") : csMessageBundleClass, errorCode, params);
  }

  public NoXMLFileException(String fileName)
  {
    super(csMessageBundleClass == null ? csMessageBundleClass = classForName("oracle.jbo.CSMessageBundle") : csMessageBundleClass, "26001", new Object[] { fileName });
  }
}
