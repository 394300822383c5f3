/*
 * Checked base exception for service failures, extended by the bean RemoteJboException.
 */
package oracle.svcmsg;

/**
 * A failure of a service.
 */
public class ServiceException extends Exception
{
  static final long serialVersionUID = 1L;
}
