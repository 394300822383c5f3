/*
 * Error for a request that needs a database connection when none is active; it always carries
 * message 25200 with no parameters.
 */
package oracle.jbo;

/**
 * This class is thrown when a request is made that requires a database connection
 * but none has been granted or is currently active.
 */

public class NotConnectedException extends JboException
{
  static final long serialVersionUID = -3064513809813312113L;

  /**
   * This class is thrown when a request is made that requires a database connection
   * but none has been granted or is currently active.  Generates an error message in the user's language.
   */
  public NotConnectedException()
  {
    super(CSMessageBundle.class, "25200", null);
  }
}
