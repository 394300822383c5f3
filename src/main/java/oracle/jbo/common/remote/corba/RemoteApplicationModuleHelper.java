/*
 * Narrows a CORBA reference by a plain type check: null passes through, a matching object is cast,
 * and anything else raises BAD_PARAM.
 */
package oracle.jbo.common.remote.corba;

import org.omg.CORBA.BAD_PARAM;

/**
 * Narrows CORBA objects to application modules.
 */
public class RemoteApplicationModuleHelper
{
  public static RemoteApplicationModule narrow(org.omg.CORBA.Object obj)
  {
    if (obj == null || obj instanceof RemoteApplicationModule)
      return (RemoteApplicationModule) obj;
    throw new BAD_PARAM(obj.toString());
  }
}
