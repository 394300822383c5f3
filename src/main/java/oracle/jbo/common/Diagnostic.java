/*
 * Prints messages only while the property holds; it is read again on every call, and
 * Boolean.getBoolean accepts "true" in any letter case.
 */
package oracle.jbo.common;

/**
 * Diagnostic output, turned on by the system property jbo.diagnostic=true.
 */
public class Diagnostic
{
  public static boolean isOn()
  {
    return Boolean.getBoolean("jbo.diagnostic");
  }

  public static void println(String message)
  {
    if (isOn())
      System.out.println(message);
  }
}
