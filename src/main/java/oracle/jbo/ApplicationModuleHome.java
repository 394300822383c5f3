/*
 * Factory contract whose only operation creates an application module.
 */
package oracle.jbo;

/**
 * Creates application modules.
 */
public interface ApplicationModuleHome
{
  ApplicationModule create() throws ApplicationModuleCreateException;
}
