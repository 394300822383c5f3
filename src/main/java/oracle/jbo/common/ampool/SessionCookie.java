/*
 * Contract for a client session against a pool of application modules. It covers checking a module
 * out and releasing it, the session's environment, and whether piggyback data is ignored.
 */
package oracle.jbo.common.ampool;

import java.util.Hashtable;

/**
 * A client's session with a pool of application modules.
 */
public interface SessionCookie
{
  Hashtable getEnvironment();

  /**
   * Checks a module out of the pool for this session.
   */
  Object useApplicationModule(boolean lock);

  /**
   * @return whether the module last checked out was activated from another's state
   */
  boolean wasActivated();

  void setIgnorePiggyback(boolean ignore);

  void releaseApplicationModule(int releaseMode);
}
