/*
 * Runtime exception whose text is built only when getMessage runs, from a code, a bundle class and
 * parameters, or else from a wrapped cause. Because formatting is deferred, setErrorParameters
 * still changes the message after construction.
 */
package oracle.jbo;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The base of the framework's exceptions. Its message is the error code and the bundle's pattern
 * for the code, filled with the parameters.
 */
public class JboException extends RuntimeException
{
  static final long serialVersionUID = 1L;

  /** Object-type ids taken by the exceptions. */
  public static final int TYP_APP_MODULE = 0;
  public static final int TYP_VIEW_OBJECT = 1;
  public static final int TYP_ENTITY_ROW = 2;
  public static final int TYP_ATTRIBUTE = 3;
  public static final int TYP_DEFINITION = 4;

  /**
   * Indexed by the TYP_ ids, so their values and this order must stay in step.
   */
  static final String[] typeNames =
  { "Application Module", "View Object", "Entity Row", "Attribute", "Definition" };

  private Class mResourceClass;
  private String mErrorCode;
  private Object[] mErrorParams;

  public JboException(Class resourceClass, String errorCode, Object[] params)
  {
    mResourceClass = resourceClass;
    mErrorCode = errorCode;
    mErrorParams = params;
  }

  public JboException(Class resourceClass, String errorCode, Object[] params, Exception detail)
  {
    this(resourceClass, errorCode, params);
    if (detail != null)
      initCause(detail);
  }

  /**
   * Wraps another exception; the message is that of the wrapped one.
   */
  public JboException(Throwable detail)
  {
    super(detail);
  }

  public String getErrorCode()
  {
    return mErrorCode;
  }

  public void setErrorParameters(Object[] params)
  {
    mErrorParams = params;
  }

  public String getMessage()
  {
    // With no code and no cause either, the message is null.
    if (mErrorCode == null)
      return getCause() != null ? getCause().getMessage() : null;
    String pattern = ResourceBundle.getBundle(mResourceClass.getName()).getString(mErrorCode);
    // MessageFormat leaves a {n} with no matching parameter as it is: code 25001 with null
    // parameters gives "JBO-25001: The name {1} is already used by another object of type {0}."
    return "JBO-" + mErrorCode + ": " + MessageFormat.format(pattern, mErrorParams);
  }

  /**
   * @return the readable name of an object-type id, or the id itself when it is unknown
   */
  public static String getTypeNameFromId(int typeId)
  {
    // For example, 3 gives "Attribute" and 9 gives "9".
    if (typeId >= 0 && typeId < typeNames.length)
      return typeNames[typeId];
    return String.valueOf(typeId);
  }
}
