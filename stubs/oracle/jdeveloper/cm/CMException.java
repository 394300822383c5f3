// Stand-in for the IDE's connection-manager exception (not served by any registry).
package oracle.jdeveloper.cm;

public class CMException extends Exception
{
  public CMException(String message)
  {
    super(message);
  }
}
