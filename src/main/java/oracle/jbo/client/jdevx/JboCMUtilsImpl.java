/*
 * Builds thin-driver JDBC and sess_iiop URLs from a descriptor's host, port and SID, after
 * checking the descriptor's kind.
 */
package oracle.jbo.client.jdevx;

import oracle.jbo.client.JboCMUtilsInt;
import oracle.jdeveloper.cm.CMException;
import oracle.jdeveloper.cm.ConnectionDescriptor;

/**
 * Builds URLs from the IDE's connection descriptors.
 */
public class JboCMUtilsImpl implements JboCMUtilsInt
{
  public String getJdbcUrl(ConnectionDescriptor cd) throws CMException
  {
    check(cd, ConnectionDescriptor.JDBC);
    // For host db, port 1521 and SID sales this gives jdbc:oracle:thin:@db:1521:sales.
    return "jdbc:oracle:thin:@" + cd.getHost() + ":" + cd.getPort() + ":" + cd.getSid();
  }

  public String getIiopUrl(ConnectionDescriptor cd) throws CMException
  {
    check(cd, ConnectionDescriptor.IIOP);
    return "sess_iiop://" + cd.getHost() + ":" + cd.getPort() + "/" + cd.getSid();
  }

  static void check(ConnectionDescriptor cd, String kind) throws CMException
  {
    // kind is the receiver of equals, so a descriptor whose kind is null fails the check instead
    // of throwing NullPointerException.
    if (!kind.equals(cd.getKind()))
      throw new CMException("A " + kind + " connection is needed, not " + cd.getKind());
  }
}
