/*
 * Locates a remote application module home through the VisiBroker ORB during construction, then
 * creates remote modules from it. initRemoteHome picks one of three lookup routes by connection
 * mode: a reflective call into a server class for the colocated case, a NameService lookup in mode
 * 2, or a direct bind by persistent POA name in mode 4. Each lookup failure comes out as a
 * NamingException with its root cause set. createRemoteApplicationModule sends that home a
 * SessionInfo carrying the environment, with the applet and credentials entries removed.
 * getObjectFromIOR turns a stringified reference into a remote module through the same ORB.
 */
package oracle.jbo.client.remote.corba.vb;

import com.inprise.vbroker.CORBA.BindOptions;

import java.applet.Applet;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.jbo.ApplicationModuleCreateException;
import oracle.jbo.JboContext;
import oracle.jbo.client.remote.corba.CORBAApplicationModuleHomeImpl;
import oracle.jbo.common.JboEnvUtil;
import oracle.jbo.common.PropertyManager;
import oracle.jbo.common.remote.SessionInfo;
import oracle.jbo.common.remote.corba.RemoteApplicationModule;
import oracle.jbo.common.remote.corba.RemoteApplicationModuleHelper;
import oracle.jbo.common.remote.corba.RemoteApplicationModuleHome;
import oracle.jbo.common.remote.corba.RemoteApplicationModuleHomeHelper;
import oracle.jbo.common.remote.corba.vb.JboVBrokerEnv;

import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

/**
  This is the client implementation of a remote home for the application module.
  The client accesses the remote home from the naming service. If the client is
  access the application module running on the server, the AM home can be accessed
  directly from inside the VM.
*/
public class VBrokerApplicationModuleHome
       extends CORBAApplicationModuleHomeImpl {

  /**
   * Used as the colocated-home key, as the name resolved in the NameService, and as the object id
   * bytes for bind.
   */
  private String mServerName;
  /**
   * Null until initRemoteHome succeeds; any connection mode outside the three handled cases leaves
   * it null.
   */
  private RemoteApplicationModuleHome mRemoteHome;

  public VBrokerApplicationModuleHome(JboContext ctx, String serverName)
         throws NamingException {
    super(ctx);
    mServerName = serverName;
    // The home is resolved eagerly, so a lookup failure reaches the caller as NamingException from
    // the constructor.
    initRemoteHome();
  }

  /**
   * @return a remote application module
   */
  protected RemoteApplicationModule createRemoteApplicationModule() throws Exception {
    SessionInfo sessionInfo = new SessionInfo();
    // A home that was never resolved makes every create attempt fail with
    // ApplicationModuleCreateException.
    if (mRemoteHome == null) throw new ApplicationModuleCreateException();
    try {
      // Applet tag properties are merged into the environment, and then the applet and credentials
      // entries are removed before it is attached, so the password is not sent to the server; a
      // NamingException here is ignored and the session is sent without an environment.
      Hashtable env = getEnvironment();
      Applet applet = JboEnvUtil.getApplet(env);
      PropertyManager.loadFromAppletTags(env, applet);
      env.remove(Context.APPLET);
      // Remove any sensitive information like password
      env.remove(Context.SECURITY_CREDENTIALS);
      sessionInfo.setContextEnvironment(env);
    } catch (NamingException en) {
      // ignore

    }
    return mRemoteHome.create(sessionInfo);
  }

  private void initRemoteHome()
         throws NamingException {
    // Guard so an already resolved home is not looked up again.
    if (mRemoteHome == null) {
      try {
        Hashtable env = getEnvironment();
        String host = JboEnvUtil.getHostName(env);
        Applet applet = JboEnvUtil.getApplet(env);
        String nsRef = JboEnvUtil.getApplicationPath(env);
        int  connMode = JboEnvUtil.getConnectionMode(env);

        switch (connMode) {
        // Loading the server class by name avoids a compile-time dependency on it; the static
        // method is invoked with a null target, and an exception thrown inside it arrives as
        // InvocationTargetException, whose target becomes the root cause.
        case JboEnvUtil.CONNECTION_MODE_COLOCATED: {
          // If running in same VM go directly to the remote implementation.
          Class servClass  = Class.forName("oracle.jbo.server.remote.corba.vb.Server");
          Method method = servClass.getMethod("getColocatedHome",
                                              new Class[] { String.class });
          mRemoteHome = (RemoteApplicationModuleHome)
                         method.invoke(null, new Object [] { mServerName });
          break;
        }
        case  2: {
          // SVCnameroot is set only for a non-empty application path; the ORB is then initialised,
          // and the resolved NameService is narrowed, so a null context is turned into a
          // NamingException before the server name is resolved.
          Properties props = new Properties();
          if (nsRef != null && nsRef.length() > 0)
            props.put("SVCnameroot", nsRef);

          JboVBrokerEnv.init(applet, props);
          NamingContextExt  extCtx  =
            NamingContextExtHelper.narrow(
              JboVBrokerEnv.theORB.resolve_initial_references("NameService"));
          if (extCtx == null) 
            throw new NamingException("Unable to find NameService");
          mRemoteHome =
            RemoteApplicationModuleHomeHelper.narrow(extCtx.resolve(extCtx.to_name(mServerName)));
          break;
        }
        case  4:
          String persistentPOAName;
          JboVBrokerEnv.init(applet);
          // The bind name is the server's persistent POA name with a leading slash, so a POA name
          // X is bound as "/X"; the overload taking a host and BindOptions is used only when a
          // non-empty host is configured, and the object id uses the platform default charset.
          persistentPOAName = "/" + JboVBrokerEnv.getPersistentPOAName(mServerName);
          if (host != null && host.length() > 0)
            mRemoteHome =
              RemoteApplicationModuleHomeHelper.bind(JboVBrokerEnv.theORB,
                                                     persistentPOAName,
                                                     mServerName.getBytes(),
                                                     host,
                                                     new BindOptions());
          else
            mRemoteHome =
              RemoteApplicationModuleHomeHelper.bind(JboVBrokerEnv.theORB,
                                                     persistentPOAName,
                                                     mServerName.getBytes());
        }
      } catch (NamingException ex) {
        // NamingException passes through unchanged, so only other exceptions are wrapped.
        throw ex;
      } catch (InvocationTargetException ex) {
        createNamingException(ex.getTargetException());
      } catch (Exception ex) {
        createNamingException(ex);
      }
    }
  }

  /**
   * Always throws; callers use it as a statement inside their catch blocks.
   */
  private void createNamingException(Throwable nestedException) throws NamingException {
    NamingException nEx = new NamingException();
    nEx.setRootCause(nestedException);
    throw nEx;
  }

  /**
   * Relies on the ORB held in JboVBrokerEnv.theORB.
   */
  protected RemoteApplicationModule getObjectFromIOR(String ior) throws Exception {
    return RemoteApplicationModuleHelper.narrow(JboVBrokerEnv.theORB.string_to_object(ior));
  }    
}
