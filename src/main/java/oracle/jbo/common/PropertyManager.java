/*
 * Copies applet parameters for a fixed set of environment keys into a caller's Hashtable, so
 * settings given as applet tags land in the same table the rest of the environment uses.
 */
package oracle.jbo.common;

import java.applet.Applet;
import java.util.Hashtable;

/**
 * Loads the framework's settings from other sources into an environment table.
 */
public class PropertyManager
{
  /**
   * The keys looked up, one applet parameter each.
   */
  static final String[] keys =
  { JboEnvUtil.DEPLOY_PLATFORM, JboEnvUtil.HOST_NAME, JboEnvUtil.APPLICATION_PATH,
    JboEnvUtil.CONNECTION_MODE, JboEnvUtil.USE_DEFAULT_CONTEXT };

  /**
   * Copies the applet's parameters for the known keys into the environment. A null applet does
   * nothing.
   */
  public static void loadFromAppletTags(Hashtable env, Applet applet)
  {
    if (applet == null)
      return;
    for (int i = 0; i < keys.length; i++)
    {
      String value = applet.getParameter(keys[i]);
      // A key the applet gives no parameter for is skipped, so any entry env already holds for it
      // stays as it was.
      if (value != null)
        env.put(keys[i], value);
    }
  }
}
