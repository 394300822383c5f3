package oracle.jbo;

public class KeyNotFoundException extends JboException
{
  static Class csMessageBundleClass;
  static final long serialVersionUID = -6273755646282283632L;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } } 

  public KeyNotFoundException(String key) {
    super(csMessageBundleClass == null ? csMessageBundleClass = classForName("oracle.jbo.CSMessageBundle") : csMessageBundleClass, "27017", new Object[] { key });
  }
}
