/*
 * Looks up an attribute's label and named user-interface hints for a locale.
 */
package oracle.jbo;

/**
 * The user-interface hints of an attribute.
 */
public interface AttributeHints
{
  String getLabel(LocaleContext locale);

  String getHint(LocaleContext locale, String hintName);
}
