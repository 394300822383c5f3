// Stand-in for an EJB container's remote home of module beans: create(Hashtable) gives a bean that
// passes each message to a ServerApplicationModule, and a failure comes back as a
// RemoteJboException.
package oracle.jbo.server.ejb;

import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import oracle.jbo.common.JboServiceMessage;
import oracle.jbo.common.remote.ejb.RemoteApplicationModule;
import oracle.jbo.common.remote.ejb.RemoteJboException;
import oracle.jbo.server.remote.ServerApplicationModule;
import oracle.svcmsg.ServiceMessage;

public class ApplicationModuleRemoteHome implements EJBHome
{
  public Bean create(Hashtable env) throws RemoteJboException
  {
    return new Bean(createModule(env));
  }

  static ServerApplicationModule createModule(Hashtable env) throws RemoteJboException
  {
    try
    {
      return ServerApplicationModule.create(env);
    }
    catch (Exception e)
    {
      throw new RemoteJboException(ServerApplicationModule.failure(e).getPiggyback());
    }
  }

  static ServiceMessage doMessage(ServerApplicationModule am, ServiceMessage msg) throws RemoteJboException
  {
    JboServiceMessage res = (JboServiceMessage) am.doMessage(msg);
    if (res.getPiggyback() != null)
      throw new RemoteJboException(res.getPiggyback());
    return res;
  }

  public static class Bean implements RemoteApplicationModule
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

  public EJBMetaData getEJBMetaData()
  {
    // A container's home returns the bean's metadata here and a home handle below; this one throws
    // for both.
    throw new UnsupportedOperationException();
  }

  public HomeHandle getHomeHandle()
  {
    throw new UnsupportedOperationException();
  }

  public void remove(Handle handle)
  {
    throw new UnsupportedOperationException();
  }

  public void remove(Object primaryKey)
  {
    throw new UnsupportedOperationException();
  }
}
