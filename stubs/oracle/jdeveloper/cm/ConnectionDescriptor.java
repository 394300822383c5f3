// Stand-in for the IDE's stored connection (not served by any registry): its kind, host, port and
// SID or service name.
package oracle.jdeveloper.cm;

public class ConnectionDescriptor
{
  public static final String JDBC = "JDBC";
  public static final String IIOP = "IIOP";

  private String mKind;
  private String mHost;
  private int mPort;
  private String mSid;

  public ConnectionDescriptor(String kind, String host, int port, String sid)
  {
    mKind = kind;
    mHost = host;
    mPort = port;
    mSid = sid;
  }

  public String getKind() { return mKind; }

  public String getHost() { return mHost; }

  public int getPort() { return mPort; }

  public String getSid() { return mSid; }
}
