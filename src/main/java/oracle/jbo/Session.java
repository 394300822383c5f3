/*
 * Gives a module session's locale context for hints and messages.
 */
package oracle.jbo;

/**
 * The session of an application module.
 */
public interface Session
{
  LocaleContext getLocaleContext();
}
