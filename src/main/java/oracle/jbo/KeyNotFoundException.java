/*
 * Error for a key not found; the key text is the message's only parameter.
 */
package oracle.jbo;

public class KeyNotFoundException extends JboException
{
  static final long serialVersionUID = -6273755646282283632L;

  public KeyNotFoundException(String key) {
    super(CSMessageBundle.class, "27017", new Object[] { key });
  }
}
