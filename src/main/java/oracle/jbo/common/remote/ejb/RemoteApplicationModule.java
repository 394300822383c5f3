/*
 * Remote bean interface that exchanges a ServiceMessage for a response. It fails with
 * ServiceException, or with RemoteException for RMI transport errors.
 */
package oracle.jbo.common.remote.ejb;

import java.rmi.RemoteException;

import oracle.svcmsg.ServiceException;
import oracle.svcmsg.ServiceMessage;

/**
 * An application module bean reached through a remote home.
 */
public interface RemoteApplicationModule
{
  ServiceMessage doMessage(ServiceMessage msg) throws ServiceException, RemoteException;
}
