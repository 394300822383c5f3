/*
 * Local interface through which a bean-hosted module takes a ServiceMessage and returns one, or
 * throws ServiceException.
 */
package oracle.jbo.common.ejb;

import oracle.svcmsg.ServiceException;
import oracle.svcmsg.ServiceMessage;

/**
 * An application module bean reached through a local home.
 */
public interface LocalApplicationModule
{
  ServiceMessage doMessage(ServiceMessage msg) throws ServiceException;
}
