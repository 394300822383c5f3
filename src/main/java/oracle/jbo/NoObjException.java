/*
 * Error for a streamed object that is missing when expected, with the object type and name as the
 * parameters of message 25003.
 */
package oracle.jbo;

/**
 * This class is thrown for Streaming when an stream object is missing when expected.
 */
public class NoObjException extends JboException
{
  static final long serialVersionUID = 1224251743062669174L;

  /**
   * This class is thrown for Streaming when an stream object is missing when expected.  Generates an error message in the user's language.
   * @param objType The string name of the type of the object
   * @param objName The name of the associated definition
   */
  public NoObjException(String objType, String objName)
  {
    super(CSMessageBundle.class, "25003", new Object[] { objType, objName });
  }

  /**
   * This class is thrown for Streaming when an stream object is missing when expected.  Generates an error message in the user's language.
   * @param id The ID number of the type of the object
   * @param objName The name of the associated definition
   */
  public NoObjException(int id, String objName)
  {
    // Parameters are set after the super call, once the type id has been turned into a name.
    super(CSMessageBundle.class, "25003", null);
    String typeName = getTypeNameFromId(id);
    setErrorParameters(new Object[] { typeName, objName });
  }

  /**
   * This class is thrown for Streaming when an stream object is missing when expected.
   */
  public NoObjException(Class resBundleClass, String errorCode, Object[] params)
  {
    // Lets the caller choose the message bundle, code and parameters instead of the fixed 25003
    // message.
    super(resBundleClass, errorCode, params);
  }
}
