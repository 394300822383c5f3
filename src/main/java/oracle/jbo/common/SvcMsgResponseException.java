/*
 * Wraps a server-side Throwable as the cause of a checked exception. getDetail returns that same
 * cause.
 */
package oracle.jbo.common;

/**
 * Holds a failure of the server, to be sent back to the client.
 */
public class SvcMsgResponseException extends Exception
{
  static final long serialVersionUID = 1L;

  public SvcMsgResponseException(Throwable detail)
  {
    super(detail);
  }

  public Throwable getDetail()
  {
    return getCause();
  }
}
