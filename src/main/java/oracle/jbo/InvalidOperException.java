/*
 * Unsupported-operation error; with code 25221 and parameters {"lock"} its message reads
 * "JBO-25221: The method lock is not supported here."
 */
package oracle.jbo;

/**
 * Thrown when an operation is not supported by the object it is called on.
 */
public class InvalidOperException extends JboException
{
  static final long serialVersionUID = 1L;

  public InvalidOperException(Class resBundleClass, String errorCode, Object[] params)
  {
    super(resBundleClass, errorCode, params);
  }
}
