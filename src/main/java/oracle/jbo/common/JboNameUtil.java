/*
 * Name helpers; flattenName turns a.b.c into a_b_c and throws on null.
 */
package oracle.jbo.common;

/**
 * Helpers for the names of objects.
 */
public class JboNameUtil
{
  /**
   * @return the dotted name made into one token, its dots turned into underscores
   */
  public static String flattenName(String name)
  {
    return name.replace('.', '_');
  }
}
