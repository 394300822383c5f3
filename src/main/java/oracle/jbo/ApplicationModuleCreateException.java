/*
 * Error for a module that could not be created; the no-argument form reports code 29000 with no
 * parameters, and the Throwable form shows the wrapped failure's message.
 */
package oracle.jbo;

/**
 * Thrown when an application module cannot be created.
 */
public class ApplicationModuleCreateException extends JboException
{
  static final long serialVersionUID = 1L;

  public ApplicationModuleCreateException()
  {
    super(CSMessageBundle.class, "29000", null);
  }

  public ApplicationModuleCreateException(Throwable detail)
  {
    super(detail);
  }

  public ApplicationModuleCreateException(Class resBundleClass, String errorCode, Object[] params, Exception detail)
  {
    super(resBundleClass, errorCode, params, detail);
  }
}
