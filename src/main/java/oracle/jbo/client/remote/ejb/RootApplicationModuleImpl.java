/*
 * Holds either a remote or a local module bean, set by the chosen constructor, and registers
 * itself as the root of the handler it is built with. doMessage sends each message to whichever
 * bean is held.
 */
package oracle.jbo.client.remote.ejb;

import java.rmi.RemoteException;

import oracle.jbo.JboException;
import oracle.jbo.common.ejb.LocalApplicationModule;
import oracle.jbo.common.remote.ejb.RemoteApplicationModule;
import oracle.svcmsg.ServiceException;
import oracle.svcmsg.ServiceMessage;

/**
 * Holds the bean of a root module and sends it the messages of the module and of its nested
 * modules.
 */
class RootApplicationModuleImpl
{
  private RemoteApplicationModule mRemoteAM;
  private LocalApplicationModule mLocalAM;

  RootApplicationModuleImpl(EJBApplicationModuleImpl handler, RemoteApplicationModule remoteAM)
  {
    mRemoteAM = remoteAM;
    handler.setRoot(this);
  }

  RootApplicationModuleImpl(EJBApplicationModuleImpl handler, LocalApplicationModule localAM)
  {
    mLocalAM = localAM;
    handler.setRoot(this);
  }

  /**
   * A failure of the bean is thrown as the server's exception.
   */
  ServiceMessage doMessage(ServiceMessage msg)
  {
    try
    {
      // The remote bean is used when set; after construction exactly one of the two is non-null.
      return mRemoteAM != null ? mRemoteAM.doMessage(msg) : mLocalAM.doMessage(msg);
    }
    catch (ServiceException e)
    {
      ApplicationModuleProxy.processRemoteJboException(e);
      return null;
    }
    catch (RemoteException e)
    {
      // Wrapped without a code, so the message is the RemoteException's own.
      throw new JboException(e);
    }
  }
}
