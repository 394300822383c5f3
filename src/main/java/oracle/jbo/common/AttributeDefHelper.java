/*
 * Base attribute definition that keeps everything in fields filled by subclasses and serves as its
 * own hints object.
 */
package oracle.jbo.common;

import java.util.Hashtable;

import oracle.jbo.AttributeDef;
import oracle.jbo.AttributeHints;
import oracle.jbo.LocaleContext;

/**
 * An attribute definition held in fields; its hints are its own properties, none by default.
 */
public abstract class AttributeDefHelper implements AttributeDef, AttributeHints
{
  protected String mName;
  protected String mColumnName;
  protected String mColumnNameForQuery;
  protected int mIndex;
  protected Class mJavaType;
  protected int mSQLType;
  protected int mAttributeKind;
  protected boolean mQueriable;
  protected boolean mFromReference;
  protected int mUpdateableFlag;
  protected boolean mPrimaryKey;
  protected boolean mMandatory;
  protected int mPrecision;
  protected int mScale;
  protected String mElemTypeName;
  /**
   * Starts empty, so every hint and label is null until something puts a String under the hint's
   * name.
   */
  protected Hashtable mProperties = new Hashtable();

  public String getName()
  {
    return mName;
  }

  public Class getJavaType()
  {
    return mJavaType;
  }

  public int getAttributeKind()
  {
    return mAttributeKind;
  }

  public AttributeHints getUIHelper()
  {
    return this;
  }

  public String getLabel(LocaleContext locale)
  {
    return getHint(locale, "LABEL");
  }

  public String getHint(LocaleContext locale, String hintName)
  {
    // The locale is ignored, so there is one value per hint name; a null hint name makes Hashtable
    // throw NullPointerException.
    return (String) mProperties.get(hintName);
  }
}
