/*
 * Narrows CORBA references to RemoteApplicationModuleHome by type check, and binds to a home
 * through the ORB's own bind call using a POA name and an object id.
 */
package oracle.jbo.common.remote.corba;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

/**
 * Narrows CORBA objects to module homes, and binds to a home by its POA name and object id.
 */
public class RemoteApplicationModuleHomeHelper
{
  public static RemoteApplicationModuleHome narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null || obj instanceof RemoteApplicationModuleHome)
      return (RemoteApplicationModuleHome) obj;
    throw new BAD_PARAM(obj.toString());
  }

  public static RemoteApplicationModuleHome bind(ORB orb, String poaName, byte[] id)
  {
    // Host and bind options are passed as null, leaving their choice to the ORB.
    return bind(orb, poaName, id, null, null);
  }

  public static RemoteApplicationModuleHome bind(ORB orb, String poaName, byte[] id, String host, BindOptions options)
  {
    // The ORB must be a com.inprise.vbroker.orb.ORB, or the cast throws ClassCastException.
    // JboVBrokerEnv.init creates that class by setting the ORB class property.
    return narrow(((com.inprise.vbroker.orb.ORB) orb).bind(poaName, id, host, options));
  }
}
