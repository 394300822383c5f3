// Stand-in for the application-module server over CORBA: its home, started in this VM, is published
// in the name service under the server's name and under its persistent POA name; the home makes
// ServerApplicationModules, each served as a CORBA object.
package oracle.jbo.server.remote.corba.vb;

import java.util.Hashtable;

import oracle.jbo.common.JboServiceMessage;
import oracle.jbo.common.remote.SessionInfo;
import oracle.jbo.common.remote.corba.RemoteApplicationModule;
import oracle.jbo.common.remote.corba.RemoteApplicationModuleHome;
import oracle.jbo.common.remote.corba.RemoteJboException;
import oracle.jbo.common.remote.corba.vb.JboVBrokerEnv;
import oracle.jbo.server.remote.ServerApplicationModule;
import oracle.svcmsg.ResponseValues;
import oracle.svcmsg.ServiceMessage;

import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

public class Server
{
  static Hashtable sHomes = new Hashtable();

  /**
   * Starts the server of the given name on first use, and gives its home.
   */
  public static synchronized RemoteApplicationModuleHome getColocatedHome(String serverName) throws Exception
  {
    Home home = (Home) sHomes.get(serverName);
    if (home == null)
    {
      if (JboVBrokerEnv.theORB == null)
        JboVBrokerEnv.init(null);
      home = new Home();
      NamingContextExt names = NamingContextExtHelper.narrow(JboVBrokerEnv.theORB.resolve_initial_references("NameService"));
      names.bind(names.to_name(serverName), home);
      ((com.inprise.vbroker.orb.ORB) JboVBrokerEnv.theORB).register("/" + JboVBrokerEnv.getPersistentPOAName(serverName), serverName.getBytes(), home);
      sHomes.put(serverName, home);
    }
    return home;
  }

  static class Home extends ObjectImpl implements RemoteApplicationModuleHome
  {
    public String[] _ids()
    {
      return new String[] { "IDL:RemoteApplicationModuleHome:1.0" };
    }

    public RemoteApplicationModule create(SessionInfo sessionInfo) throws RemoteJboException
    {
      try
      {
        ServerApplicationModule am = ServerApplicationModule.create(sessionInfo.getContextEnvironment());
        am.setPublished(true);
        return new Module(am);
      }
      catch (Exception e)
      {
        throw new RemoteJboException(ServerApplicationModule.failure(e).getPiggyback());
      }
    }
  }

  /**
   * A server module, served as a CORBA object.
   */
  public static class Module extends ObjectImpl implements RemoteApplicationModule
  {
    private ServerApplicationModule mAM;

    public Module(ServerApplicationModule am)
    {
      mAM = am;
    }

    public String[] _ids()
    {
      return new String[] { "IDL:RemoteApplicationModule:1.0" };
    }

    public ServiceMessage doMessage(ServiceMessage msg) throws RemoteJboException
    {
      JboServiceMessage res = (JboServiceMessage) mAM.doMessage(msg);
      if (res.getPiggyback() != null)
        throw new RemoteJboException(res.getPiggyback());
      return res;
    }

    public void riRemove()
    {
      mAM.remove();
    }

    public ResponseValues riGetApplicationModuleInfo()
    {
      return mAM.getReference();
    }
  }
}
