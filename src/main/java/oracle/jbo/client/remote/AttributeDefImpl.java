/*
 * Client-side attribute definition built from values the server sends, tied to its module and an
 * id; the values land in the fields that AttributeDefHelper reads.
 */
package oracle.jbo.client.remote;

import oracle.jbo.common.AttributeDefHelper;

/**
 * The definition of an attribute of a row in the server.
 */
public class AttributeDefImpl extends AttributeDefHelper
{
  private ApplicationModuleImpl mAM;
  private int mId;

  AttributeDefImpl(ApplicationModuleImpl am, int id)
  {
    mAM = am;
    mId = id;
  }

  /**
   * @throws ClassNotFoundException when the Java type cannot be loaded
   */
  AttributeDefImpl(ApplicationModuleImpl am, int id, String name, String colName,
                   String colNameForQuery, int index, String javaTypeName, int sqlType,
                   int attributeKind, boolean queriable, boolean fromReference,
                   int updateableFlag, boolean primaryKey, boolean mandatory, int precision,
                   int scale, String elemTypeName) throws ClassNotFoundException
  {
    this(am, id);
    mName = name;
    mColumnName = colName;
    mColumnNameForQuery = colNameForQuery;
    mIndex = index;
    // Class.forName resolves the name with this class's defining loader; if that fails, the
    // constructor throws and no definition is created.
    mJavaType = Class.forName(javaTypeName);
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

  /**
   * The only getter here for the updateable flag, which AttributeDefHelper stores but does not
   * expose.
   */
  public int getUpdateableFlag()
  {
    return mUpdateableFlag;
  }
}
