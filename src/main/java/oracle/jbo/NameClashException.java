/*
 * Error raised when a name collides, built from CSMessageBundle code 25001 with the object type
 * name and the clashing name as its two parameters.
 */
package oracle.jbo;

/**
 * The exception thrown where there is a name collision with an object 
 *    being added to a collection or being renamed.
 */

public class NameClashException extends JboException
{
  static final long serialVersionUID = -182297507192533368L;

  /**
   *  The exception thrown where there is a name collision with an object 
   *  being added to a collection or being renamed.
   *  @param objType The string name of the type of the object
   *  @param name The name of the attribute which has a name clash.
   */
  public NameClashException(String objType, String name)
  {
    super(CSMessageBundle.class, "25001", new Object[] { objType, name });
  }

  /**
   * The exception thrown where there is a name collision with an object 
   *    being added to a collection or being renamed.
   * Generates an error message in the user's language.
   * @param typeId The ID number of the type of the object
   * @param name The name for which the name clash occurred.
   */
  public NameClashException(int typeId, String name)
  {
    // The message starts with no parameters and gets them once getTypeNameFromId has turned the
    // type id into a name, ending with the same two-parameter list as the String constructor.
    super(CSMessageBundle.class, "25001", null);
    String typeName = getTypeNameFromId(typeId);
    setErrorParameters(new Object[] { typeName, name });
  }
}
