/*
 * Supplies the environment table from which homes read their settings.
 */
package oracle.jbo;

import java.util.Hashtable;

import javax.naming.NamingException;

/**
 * The naming context a home is made with.
 */
public interface JboContext
{
  Hashtable getEnvironment() throws NamingException;
}
