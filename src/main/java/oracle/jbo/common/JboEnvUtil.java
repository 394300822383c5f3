/*
 * Typed readers over a home's environment table; each takes the value under its key and casts it,
 * so a value of the wrong type fails with ClassCastException.
 */
package oracle.jbo.common;

import java.applet.Applet;
import java.util.Hashtable;

import javax.naming.Context;

/**
 * Reads the framework's settings from an environment table.
 */
public class JboEnvUtil
{
  public static final String DEPLOY_PLATFORM = "DeployPlatform";
  public static final String HOST_NAME = "HostName";
  public static final String APPLICATION_PATH = "ApplicationPath";
  public static final String CONNECTION_MODE = "ConnectionMode";
  public static final String USE_DEFAULT_CONTEXT = "UseDefaultContext";

  /** The connection mode in the same VM; 2 is through the name service, 4 by direct bind. */
  public static final int CONNECTION_MODE_COLOCATED = 1;

  public static String getDeployPlatform(Hashtable env)
  {
    return (String) env.get(DEPLOY_PLATFORM);
  }

  public static String getHostName(Hashtable env)
  {
    return (String) env.get(HOST_NAME);
  }

  public static Applet getApplet(Hashtable env)
  {
    // Keyed by the standard JNDI Context.APPLET name rather than by one of the keys above.
    return (Applet) env.get(Context.APPLET);
  }

  public static String getApplicationPath(Hashtable env)
  {
    return (String) env.get(APPLICATION_PATH);
  }

  /**
   * @return the connection mode, colocated when none is set
   */
  public static int getConnectionMode(Hashtable env)
  {
    Object mode = env.get(CONNECTION_MODE);
    // toString lets either a String or an Integer be given: "4" or 4 yields 4, a missing entry
    // yields 1, and "x" throws NumberFormatException.
    return mode != null ? Integer.parseInt(mode.toString()) : CONNECTION_MODE_COLOCATED;
  }

  /**
   * @return whether java:comp/env is looked up first; true unless set to "false"
   */
  public static boolean useDefaultContext(Hashtable env)
  {
    // Only the String "false" turns it off; "FALSE" or Boolean.FALSE still give true.
    return !"false".equals(env.get(USE_DEFAULT_CONTEXT));
  }
}
