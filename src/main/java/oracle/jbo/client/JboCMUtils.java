package oracle.jbo.client;

import oracle.jbo.Version;
import oracle.jbo.common.Diagnostic;
import oracle.jdeveloper.cm.CMException;
import oracle.jdeveloper.cm.ConnectionDescriptor;

/**
 * Class to assist in processing ConnectionDescriptor.
 */
public final class JboCMUtils {

  /**
   * Tried in order and the first match wins. None of these prefixes starts another one, so the
   * order does not change the result.
   */
  protected static String [] urlProtocols =
  { "ormi://", "ormis://", "t3://", "sess_iiop://"};

  // names of the IDE dependent implementation classes
  static final String[] classNames =
  {"oracle.jbo.client.jdev.JboCMUtilsImpl",
   "oracle.jbo.client.jdevx.JboCMUtilsImpl"};

  private static JboCMUtilsInt impl;
  // static initializer block to load the right class
  static {
    String className = null;
    if (Version.isUsing32IDE())
    {
      className = classNames[0]; // use 3.2 libs
      Diagnostic.println("Loading 3.2 IDE classes");
    }
    else
    {
      className = classNames[1]; // use 5.0 libs
      Diagnostic.println("Loading 5.0 IDE classes");
    }
    try {
      // If the class is missing or cannot be instantiated, the failure is only logged and impl
      // stays null, so getJdbcUrl and getIiopUrl then throw NullPointerException.
      impl = (JboCMUtilsInt) Class.forName(className).getConstructor().newInstance();
    } catch (ClassNotFoundException e) {
      Diagnostic.println("Can't find IDE dependent class: " + className);
    } catch (Exception e) {
      Diagnostic.println("Can't instantiate IDE dependent class: " + className);
    }
  }

  /**
   * Obtain the JDBC URL for a JBO Db Driver.
   */
  public static String getJdbcUrl(ConnectionDescriptor cd)  
      throws CMException {

    return JboCMUtils.impl.getJdbcUrl(cd);
  }
  
  /**
   * Obtain the IIOP URL for a Iiop Enabled Connection descriptor.
   */
  public static String getIiopUrl(ConnectionDescriptor cd)  
      throws CMException {

    return JboCMUtils.impl.getIiopUrl(cd);
  }
  
  public static String getHostNameFromUrl(String url)
  {
    String hostName = url;
    for (int i=0; i<urlProtocols.length; i++)
    {
      String prefix = urlProtocols[i];
      if (url.startsWith(prefix))
      {
        // strip out the prefix
        String urlNoPrefix = url.substring(prefix.length());
        if (urlNoPrefix != null)
        {
          // strip out the port still on the url
          hostName = urlNoPrefix;
          int portMarker = hostName.indexOf(':');
          if (portMarker != -1)
            hostName = urlNoPrefix.substring(0, portMarker);

          int mark = hostName.indexOf("/");
          if (mark != -1)
             hostName = hostName.substring(0, mark);
          break;
        }
      }
    }

    return hostName;
  }

  public static int getPortFromUrl(String url)
  {
    int portNum = -1;
    String port = null;
    for (int i=0; i<urlProtocols.length; i++)
    {
      String prefix = urlProtocols[i];
      if (url.startsWith(prefix))
      {
        // strip out the prefix
        String urlNoPrefix = url.substring(prefix.length());
        if (urlNoPrefix != null && (urlNoPrefix.length() > 0))
        {
          // strip out the host name still on the url
          int port_marker = urlNoPrefix.indexOf(':');
          if (port_marker != -1)
            port = urlNoPrefix.substring(++port_marker);
        }

        // the port may come parsed up as portnum/url_name
        if (port != null)
        {
          // Cuts at the first '/', so "23791/a/b" keeps "23791".
          int mark = port.indexOf("/");
          if (mark != -1)
             port = port.substring(0, mark);
          
          try {
            portNum = Integer.parseInt(port);
          } catch (Exception nfe) {}         
        }
        
        break;
      }
    }

    return portNum;
  }
}
