/*
 * Wraps a java.util.Locale for the hint lookups that take a LocaleContext.
 */
package oracle.jbo;

import java.util.Locale;

/**
 * The locale in which hints and messages are given.
 */
public class LocaleContext
{
  private Locale mLocale;

  public LocaleContext(Locale locale)
  {
    mLocale = locale;
  }

  public Locale getLocale()
  {
    return mLocale;
  }
}
