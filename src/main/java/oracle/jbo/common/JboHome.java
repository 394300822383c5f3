/*
 * Base for homes; it keeps the JboContext and asks it afresh for the environment on each
 * getEnvironment call, with no caching.
 */
package oracle.jbo.common;

import java.util.Hashtable;

import javax.naming.NamingException;

import oracle.jbo.JboContext;

/**
 * The base of the homes: holds the naming context the home is made with.
 */
public abstract class JboHome
{
  private JboContext mContext;

  public JboHome(JboContext ctx)
  {
    mContext = ctx;
  }

  public Hashtable getEnvironment() throws NamingException
  {
    return mContext.getEnvironment();
  }
}
