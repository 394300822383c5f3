/*
 * Error for missing metadata, carrying the object type and the definition name. Every constructor
 * passes the name through adjustDefNameForNull, so the message never shows a null or zero-length
 * name.
 */
package oracle.jbo;

/**
 * Thrown when the Framework cannot find metadata for the given type/ObjName pair.
 */
public class NoDefException extends JboException
{
  static final long serialVersionUID = -2663186489649242190L;

  /**
   * Thrown when the Framework cannot find metadata for the given type/ObjName pair.
   * Generates an error message in the user's language.
   * @param objType The string name of the type of the object
   * @param defName The name of the associated definition.  If defName is null or
   *  of NULL length, then the error message will show null as the  defName.
   */
  public NoDefException(String objType, String defName)
  {
    super(CSMessageBundle.class, "25002", new Object[] { objType, adjustDefNameForNull(defName) });
  }

  /**
   * Thrown when the Framework cannot find metadata for the given type/ObjName pair.
   * Generates an error message in the user's language.
   * @param typeId The ID number of the type of the object
   * @param defName The name of the associated definition.  If defName is null or
   *  of NULL length, then the error message will show null as the  defName.
   */
  public NoDefException(int typeId, String defName)
  {
    super(CSMessageBundle.class, "25002", null);
    String typeName = getTypeNameFromId(typeId);
    setErrorParameters(new Object[] { typeName, adjustDefNameForNull(defName) });
  }

  /**
   * Thrown when the Framework cannot find metadata for the given type/ObjName pair. Generates an error message in the user's language.
   * @param typeId The ID number of the type of the object
   * @param defName The name of the associated definition.  If defName is null or of NULL length, 
   *                then the error message will show null as the  defName.
   * @param suppliedDefName The name of the definition supplied (may be another definition type if polymorphism used)
   */
  public NoDefException(int typeId, String defName, String suppliedDefName)
  {
    // A non-null suppliedDefName switches to message 25058 with a third parameter; otherwise this
    // matches the two-parameter 25002 form of the other constructors. The code is chosen inside
    // the super call because that call must come first.
    super(CSMessageBundle.class, suppliedDefName != null ? "25058" : "25002", null);
    String typeName = getTypeNameFromId(typeId);
    setErrorParameters(suppliedDefName != null ? new Object[] { 
      typeName, adjustDefNameForNull(defName), suppliedDefName } : new Object[] { typeName, adjustDefNameForNull(defName) });
  }

  /**
   * Null and zero-length names both become the text <null>; for example,
   * adjustDefNameForNull(null) returns "<null>".
   */
  static String adjustDefNameForNull(String defName) {
    if ((defName == null) || (defName.length() == 0)) {
      return "<null>";
    }
    return defName;
  }
}
