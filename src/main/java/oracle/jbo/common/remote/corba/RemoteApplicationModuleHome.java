package oracle.jbo.common.remote.corba;

import oracle.jbo.common.remote.SessionInfo;

/**
 * The home of application modules reached over CORBA.
 */
public interface RemoteApplicationModuleHome extends org.omg.CORBA.Object
{
  RemoteApplicationModule create(SessionInfo sessionInfo) throws RemoteJboException;
}
