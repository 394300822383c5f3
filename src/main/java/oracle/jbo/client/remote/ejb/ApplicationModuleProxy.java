/*
 * Creates a client-side application module for a module deployed as an EJB, from either a remote
 * or a local home. doCreate copies and prepares the environment and finds the home's create method
 * by reflection, trying the Hashtable signature before the SessionInfo one. It invokes that method
 * and checks that the result matches the kind of home. createClientAdapter then asks the created
 * bean for its module info through a marshalled service message and wires an
 * EJBApplicationModuleImpl and a RootApplicationModuleImpl around it. Server-side failures are
 * unpacked from their piggyback data into JBO exceptions.
 */
package oracle.jbo.client.remote.ejb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.Context;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ApplicationModuleCreateException;
import oracle.jbo.CSMessageBundle;
import oracle.jbo.JboException;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.common.JboEnvUtil;
import oracle.jbo.common.JboServiceMessage;
import oracle.jbo.common.PiggybackInput;
import oracle.jbo.common.PropertyManager;
import oracle.jbo.common.SvcMsgRequestParams;
import oracle.jbo.common.SvcMsgResponseException;
import oracle.jbo.common.ejb.LocalApplicationModule;
import oracle.jbo.common.remote.SessionInfo;
import oracle.jbo.common.remote.ejb.RemoteApplicationModule;
import oracle.jbo.common.remote.ejb.RemoteJboException;
import oracle.svcmsg.ResponseValues;
import oracle.svcmsg.ServiceException;
import oracle.svcmsg.ServiceMessage;

/**
 * JBO's helper class for creating an application module deployed as an EJB.
 */
public class ApplicationModuleProxy {

    /**
     * No instances; only the static entry points are used.
     */
    private ApplicationModuleProxy() {
    }

    /**
     * Create an app module for a remote home.
     */
    public static ApplicationModule create(EJBHome home, Hashtable env) throws JboException {
        return doCreate(home, env);
    }

    /**
     * Create an app module for a local home.
     */
    public static ApplicationModule create(EJBLocalHome home, Hashtable env) throws JboException {
        return doCreate(home, env);
    }

    private static ApplicationModule doCreate(Object home, Hashtable env) throws JboException {
        // A null home fails at once, with no cause attached.
        if (home == null) throw new ApplicationModuleCreateException();

        // Cloning keeps the caller's table untouched by the removals and puts below; a null
        // environment becomes an empty table.
        if (env != null) env = (Hashtable) env.clone();
        else env = new Hashtable(3);

        // The applet is read from the environment before its entry is removed, so this call must
        // come first.
        PropertyManager.loadFromAppletTags(env, JboEnvUtil.getApplet(env));

        env.remove(Context.APPLET);
        // Without authentication the credentials are not passed on
        String securityAuth = (String) env.get("java.naming.security.authentication");
        // Credentials are kept only when an authentication mode other than "none" is named:
        // "simple" keeps them, while a missing entry or "none" drops them.
        if (securityAuth == null || securityAuth.equals("none"))
            env.remove(Context.SECURITY_CREDENTIALS);
        // Indication JBO that EJB platform is used
        env.put(JboEnvUtil.DEPLOY_PLATFORM, "Ejb");

        try {
            // Reflection is used because EJBHome and EJBLocalHome declare no create method; only
            // the concrete home class does.
            Class homeClass = home.getClass();
            boolean[] sessionInfo = new boolean[1];
            Method method = findCreateMethod(homeClass, sessionInfo);
            Object result = null;
            // findCreateMethod set the flag when only the SessionInfo signature exists, so the
            // environment is then wrapped in a SessionInfo instead of being passed directly.
            if (sessionInfo[0]) {
                SessionInfo sInfo = new SessionInfo();
                sInfo.setContextEnvironment(env);
                result = method.invoke(home, sInfo);
            } else result = method.invoke(home, env);

            // The created object must match the kind of home. A mismatch is reported with message
            // 29001, naming the expected class and the actual class.
            if (home instanceof EJBHome && !(result instanceof RemoteApplicationModule))
                throw new ApplicationModuleCreateException(CSMessageBundle.class, "29001",
                                                           new Object[]{
                                                               RemoteApplicationModule.class.
                                                                   getName(), result.getClass().getName()}, null);
            // A local home must likewise produce a LocalApplicationModule.
            if (home instanceof EJBLocalHome && !(result instanceof LocalApplicationModule))
                throw new ApplicationModuleCreateException(CSMessageBundle.class, "29001",
                                                           new Object[]{
                                                               LocalApplicationModule.class.
                                                                   getName(), result.getClass().getName()}, null);
            return createClientAdapter(result, env);
        } catch (IllegalAccessException e) {
            throw new ApplicationModuleCreateException(e);
        } catch (NoSuchMethodException e) {
            throw new ApplicationModuleCreateException(e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // RemoteJboException goes to processRemoteJboException, which always throws, so only
            // other causes reach the final wrap; a CreateException that has a cause is replaced by
            // that cause first.
            Throwable th = e.getTargetException();
            if (th instanceof RemoteJboException) processRemoteJboException((RemoteJboException) th);
            // A CreateException may wrap the actual cause
            else
            if (th instanceof CreateException && ((CreateException) th).getCause() != null) th =
                ((CreateException) th).getCause();
            throw new ApplicationModuleCreateException(th);
        }
    }

    /**
     * One OP_GET_AM_INFO request is marshalled and sent through invokeDoMessage, and the first
     * response is read as the module info; since processRemoteJboException always throws, a
     * ServiceException never lets execution continue with a null amInfo.
     */
    private static ApplicationModule createClientAdapter(Object remoteAm, Hashtable env)
        throws JboException {
        ResponseValues amInfo = null;
        try {
            SvcMsgRequestParams params =
                new SvcMsgRequestParams(JboServiceMessage.OP_GET_AM_INFO, -1, "getAppplicationModuleInfo");
            JboServiceMessage req = new JboServiceMessage();
            req.addRequest(params);
            req.marshal(null, null);
            JboServiceMessage res = (JboServiceMessage) invokeDoMessage(remoteAm, req);
            res.unmarshal(null);
            amInfo = (ResponseValues) res.getResponses().get(0);
        } catch (RemoteException ex) {
            throw new ApplicationModuleCreateException(ex);
        } catch (ServiceException ex) {
            processRemoteJboException(ex);
        }
        // When createInstance yields null, nothing is wired and null is returned.
        ApplicationModuleImpl amImpl = ApplicationModuleImpl.createInstance(amInfo);
        if (amImpl != null) {
            EJBApplicationModuleImpl adapter = new EJBApplicationModuleImpl(amImpl, amInfo);
            // The RootApplicationModuleImpl is not kept; it receives the adapter and the bean, so
            // any link between them is made in its constructor, and only then does init run.
            if (remoteAm instanceof RemoteApplicationModule) new RootApplicationModuleImpl(adapter,
                                                                                            (RemoteApplicationModule) remoteAm);
            else new RootApplicationModuleImpl(adapter, (LocalApplicationModule) remoteAm);
            adapter.init(env);
        }
        return amImpl;
    }

    /**
     * For RemoteJboException the detail is taken from the first piggyback entry; for any other
     * ServiceException it is the cause, or the exception itself when there is none. A JboException
     * detail is rethrown as it is, and anything else is wrapped; the method never returns
     * normally.
     */
    static void processRemoteJboException(ServiceException ex) throws JboException {
        Throwable detail = null;
        if (ex instanceof RemoteJboException) {
            PiggybackInput pInput = new PiggybackInput(((RemoteJboException) ex).getStreamData());
            detail = (Exception) ((SvcMsgResponseException) pInput.getPiggybackEntries()[0]).getDetail();
        } else {
            if (ex.getCause() != null) detail = ex.getCause();
            else detail = ex;
        }
        if (detail instanceof JboException) throw (JboException) detail;
        else throw new ApplicationModuleCreateException(detail);
    }

    /**
     * The one-element array serves as an out-parameter: it stays false for the Hashtable signature
     * and turns true for SessionInfo, and when neither exists the second lookup's
     * NoSuchMethodException propagates.
     */
    private static Method findCreateMethod(Class homeClass,
                                           boolean[] sessionInfo) throws SecurityException,
                                                                         NoSuchMethodException {
        try {
            sessionInfo[0] = false;
            return homeClass.getMethod("create", new Class[]{Hashtable.class});
        } catch (NoSuchMethodException e) {
            sessionInfo[0] = true;
            return homeClass.getMethod("create", new Class[]{SessionInfo.class});
        }
    }

    /**
     * Only the remote and local module interfaces can receive messages; any other object raises
     * IllegalArgumentException.
     */
    private static ServiceMessage invokeDoMessage(Object remoteAm, ServiceMessage sMsg) throws ServiceException,
                                                                                               RemoteException {
        if (remoteAm instanceof RemoteApplicationModule)
            return ((RemoteApplicationModule) remoteAm).doMessage(sMsg);
        else if (remoteAm instanceof LocalApplicationModule)
            return ((LocalApplicationModule) remoteAm).doMessage(sMsg);
        else throw new IllegalArgumentException();
    }
}
