/*
 * Client contract of an application module: its session, the modules nested under it, and its
 * removal.
 */
package oracle.jbo;

/**
 * An application module, the client's handle on a module in a server.
 */
public interface ApplicationModule
{
  Session getSession();

  /**
   * Creates a module nested in this one. A null name gets a name made from the definition name.
   */
  ApplicationModule createApplicationModule(String name, String defName);

  void remove();
}
