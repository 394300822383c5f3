/*
 * Turns an IDE connection descriptor into a JDBC or IIOP URL, throwing CMException when it cannot.
 */
package oracle.jbo.client;

import oracle.jdeveloper.cm.CMException;
import oracle.jdeveloper.cm.ConnectionDescriptor;

/**
 * The IDE dependent part of JboCMUtils.
 */
public interface JboCMUtilsInt
{
  String getJdbcUrl(ConnectionDescriptor cd) throws CMException;

  String getIiopUrl(ConnectionDescriptor cd) throws CMException;
}
