/*
 * Reports the library choices of this build; isUsing32IDE always answers false.
 */
package oracle.jbo;

/**
 * Tells which libraries this build runs with.
 */
public class Version
{
  /**
   * The 3.2 IDE libraries are not part of this build.
   */
  public static boolean isUsing32IDE()
  {
    return false;
  }
}
