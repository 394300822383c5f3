/*
 * Immutable, serializable carrier of one attribute's description, sent from server to client;
 * every field is set once in the constructor and only read afterwards. It matches
 * AttributeDefImpl's parameters except the module, id and index, which whoever builds the client
 * definition adds.
 */
package oracle.jbo.common;

import java.io.Serializable;

/**
 * The description of one attribute, as the server sends it.
 */
public class AttributeDefValue implements Serializable
{
  /**
   * Fixed, so that serialization compatibility does not rest on a UID computed from the class's
   * shape.
   */
  static final long serialVersionUID = 1L;

  private String mName;
  private String mColumnName;
  private String mColumnNameForQuery;
  /**
   * The Java type travels as a class name rather than a Class, so the receiving side loads it
   * itself, as AttributeDefImpl does with Class.forName.
   */
  private String mJavaTypeName;
  private int mSQLType;
  private int mAttributeKind;
  private boolean mQueriable;
  private boolean mFromReference;
  /**
   * Kept as an int, unlike the boolean flags, and passed through to AttributeDefImpl unchanged.
   */
  private int mUpdateableFlag;
  private boolean mPrimaryKey;
  private boolean mMandatory;
  private int mPrecision;
  private int mScale;
  private String mElemTypeName;

  public AttributeDefValue(String name, String columnName, String columnNameForQuery,
                           String javaTypeName, int sqlType, int attributeKind,
                           boolean queriable, boolean fromReference, int updateableFlag,
                           boolean primaryKey, boolean mandatory, int precision, int scale,
                           String elemTypeName)
  {
    mName = name;
    mColumnName = columnName;
    mColumnNameForQuery = columnNameForQuery;
    mJavaTypeName = javaTypeName;
    mSQLType = sqlType;
    mAttributeKind = attributeKind;
    mQueriable = queriable;
    mFromReference = fromReference;
    mUpdateableFlag = updateableFlag;
    mPrimaryKey = primaryKey;
    mMandatory = mandatory;
    mPrecision = precision;
    mScale = scale;
    mElemTypeName = elemTypeName;
  }

  public String getName() { return mName; }

  public String getColumnName() { return mColumnName; }

  public String getColumnNameForQuery() { return mColumnNameForQuery; }

  public String getJavaTypeName() { return mJavaTypeName; }

  public int getSQLType() { return mSQLType; }

  public int getAttributeKind() { return mAttributeKind; }

  public boolean isQueriable() { return mQueriable; }

  public boolean isFromReference() { return mFromReference; }

  public int getUpdateableFlag() { return mUpdateableFlag; }

  public boolean isPrimaryKey() { return mPrimaryKey; }

  public boolean isMandatory() { return mMandatory; }

  public int getPrecision() { return mPrecision; }

  public int getScale() { return mScale; }

  public String getElemTypeName() { return mElemTypeName; }
}
