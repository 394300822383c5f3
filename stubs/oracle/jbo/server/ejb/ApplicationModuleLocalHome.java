// Stand-in for an EJB container's local home of module beans: create(SessionInfo) gives a bean
// that passes each message to a ServerApplicationModule, and a failure comes back as a
// RemoteJboException.
package oracle.jbo.server.ejb;

import javax.ejb.EJBLocalHome;

import oracle.jbo.common.ejb.LocalApplicationModule;
import oracle.jbo.common.remote.SessionInfo;
import oracle.jbo.common.remote.ejb.RemoteJboException;
import oracle.jbo.server.remote.ServerApplicationModule;
import oracle.svcmsg.ServiceMessage;

public class ApplicationModuleLocalHome implements EJBLocalHome
{
  public Bean create(SessionInfo info) throws RemoteJboException
  {
    return new Bean(ApplicationModuleRemoteHome.createModule(info.getContextEnvironment()));
  }

  public static class Bean implements LocalApplicationModule
  {
    private ServerApplicationModule mAM;

    Bean(ServerApplicationModule am)
    {
      mAM = am;
    }

    public ServiceMessage doMessage(ServiceMessage msg) throws RemoteJboException
    {
      return ApplicationModuleRemoteHome.doMessage(mAM, msg);
    }
  }

  public void remove(Object primaryKey)
  {
    throw new UnsupportedOperationException();
  }
}
