/*
 * Serializable carrier for the environment table a client sends when asking the server for a
 * module. The table is kept by reference, not copied.
 */
package oracle.jbo.common.remote;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * What a client tells the server when it asks for an application module.
 */
public class SessionInfo implements Serializable
{
  static final long serialVersionUID = 1L;

  private Hashtable mContextEnvironment;

  public void setContextEnvironment(Hashtable env)
  {
    mContextEnvironment = env;
  }

  public Hashtable getContextEnvironment()
  {
    return mContextEnvironment;
  }
}
