/*
 * CORBA interface for a remote module. It exchanges ServiceMessages, reports module info and is
 * removed with riRemove, and its failures arrive as RemoteJboException.
 */
package oracle.jbo.common.remote.corba;

import oracle.svcmsg.ResponseValues;
import oracle.svcmsg.ServiceMessage;

/**
 * An application module reached over CORBA.
 */
public interface RemoteApplicationModule extends org.omg.CORBA.Object
{
  ServiceMessage doMessage(ServiceMessage msg) throws RemoteJboException;

  void riRemove();

  ResponseValues riGetApplicationModuleInfo() throws RemoteJboException;
}
