package oracle.jbo.client.remote.corba;

import java.util.Hashtable;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ApplicationModuleCreateException;
import oracle.jbo.ApplicationModuleHome;
import oracle.jbo.JboContext;
import oracle.jbo.JboException;
import oracle.jbo.common.JboEnvUtil;
import oracle.jbo.common.JboHome;
import oracle.jbo.common.PiggybackInput;
import oracle.jbo.common.SvcMsgResponseException;
import oracle.jbo.common.remote.corba.RemoteApplicationModule;
import oracle.jbo.common.remote.corba.RemoteJboException;

/**
  This is the client implementation of a remote home for the application module.
  The client accesses the remote home from the naming service. If the client is
  access the application module running on the server, the AM home can be accessed
  directly from inside the VM.
*/
public abstract class CORBAApplicationModuleHomeImpl
       extends JboHome implements ApplicationModuleHome {

  public CORBAApplicationModuleHomeImpl(JboContext ctx) {
    super(ctx);
  }

  /**
   * The steps run in order: resolve the deploy platform, get the server-side module, wrap it in a
   * client adapter, initialise the adapter with the environment, and only then hand out its proxy.
   */
  public ApplicationModule create() throws ApplicationModuleCreateException {
    try {
      RemoteApplicationModule remoteAM;
      Hashtable             env = getEnvironment();

      JboEnvUtil.getDeployPlatform(env);
      remoteAM = createRemoteApplicationModule();
      CORBAApplicationModuleImpl remoteAMAdapter = createClientAdapter(remoteAM);
      remoteAMAdapter.init(env);
      return remoteAMAdapter.getApplicationModule();
    } catch (JboException jex) {
      // Rethrown unchanged so the generic Exception handler below does not wrap an already
      // meaningful JboException.
      throw jex;
    } catch (RemoteJboException ex) {
      // The server's failure travels as streamed data; the first piggyback entry is the response
      // exception, and its detail is the real cause.
      PiggybackInput pInput = new PiggybackInput(ex.getStreamData());
      Exception detail = (Exception) ((SvcMsgResponseException) pInput.getPiggybackEntries()[0]).getDetail();
      if (detail instanceof JboException)
        throw (JboException) detail;
      else
        throw new ApplicationModuleCreateException(detail);
    } catch (Exception ex) {
      throw new ApplicationModuleCreateException(ex);
    }
  }

  /**
   * @return a remote application module
   */
  protected abstract RemoteApplicationModule createRemoteApplicationModule() throws Exception;

  protected abstract RemoteApplicationModule getObjectFromIOR(String ior) throws Exception;    

  /**
   * The adapter keeps this home so it can later resolve proxy application modules from their IORs.
   */
  protected CORBAApplicationModuleImpl createClientAdapter(RemoteApplicationModule remoteAM) throws RemoteJboException {
    CORBAApplicationModuleImpl adapter = CORBAApplicationModuleImpl.createInstance(remoteAM);
    adapter.setHome(this);
    return adapter;
  }
}
