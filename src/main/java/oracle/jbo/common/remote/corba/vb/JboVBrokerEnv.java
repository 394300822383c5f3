/*
 * Keeps one ORB in a static field for the whole VM. init must run before theORB is read, and each
 * call replaces theORB with a newly initialised ORB.
 */
package oracle.jbo.common.remote.corba.vb;

import java.applet.Applet;
import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * The ORB that the CORBA clients and servers of this VM share.
 */
public class JboVBrokerEnv
{
  public static ORB theORB;

  public static void init(Applet applet)
  {
    init(applet, new Properties());
  }

  /**
   * Starts the ORB with the given properties, as the applet's where there is one.
   */
  public static void init(Applet applet, Properties props)
  {
    // The ORB class property is written into the caller's props, overwriting any value there, so
    // the ORB created is the class that RemoteApplicationModuleHomeHelper.bind casts to.
    props.put("org.omg.CORBA.ORBClass", "com.inprise.vbroker.orb.ORB");
    theORB = (applet != null) ? ORB.init(applet, props) : ORB.init((String[]) null, props);
  }

  /**
   * @return the name of the persistent POA that serves the given server's home
   */
  public static String getPersistentPOAName(String serverName)
  {
    // For example, server name Srv gives POA name SrvPOA.
    return serverName + "POA";
  }
}
