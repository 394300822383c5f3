/*
 * Client-side structure definition for a remote application module, built from transferred
 * attribute values. The full constructor makes one AttributeDefImpl per value, registers it by
 * name and by position, and tallies mutable-domain attributes, attributes with updateable flag 1
 * and the first position of kind 4; package-private getters expose these tallies.
 * getNewAttributeDefHelper makes blank definitions tied to the same module and id.
 */
package oracle.jbo.client.remote;

import oracle.jbo.JboException;
import oracle.jbo.common.AttributeDefHelper;
import oracle.jbo.common.AttributeDefValue;
import oracle.jbo.domain.MutableDomainInterface;

public class StructureDefImpl extends oracle.jbo.common.StructureDefHelper
{
  private ApplicationModuleImpl mAM;
  private int mId;
  /**
   * Stays -1 only with the short constructor; the full one sets the first kind-4 position or the
   * attribute count.
   */
  private int mDynAttrOffset = -1;
  private int mMutDomainAttrCount = 0;
  private int mUpdWhileNewAttrCount = 0;

  /**
   * Sets no attributes; the counts stay zero and the offset stays -1.
   */
  StructureDefImpl(String name, ApplicationModuleImpl am, int id)
  {
    setName(name);

    mAM = am;
    mId = id;
  }

  public StructureDefImpl(String name, ApplicationModuleImpl am, int id,
                          AttributeDefValue[] attrDefValues)
  {
      setName(name);
      mAM = am;
      mId = id;

      // A null array counts as empty; the name table still gets capacity 1.
      int n = (attrDefValues != null) ? attrDefValues.length : 0 ;
      attributes = new java.util.Hashtable(n>0?n:1);
      attributeList = new AttributeDefHelper[n];

      for (int i = 0; i < n; i++) {
          try {
              AttributeDefValue attrDefValue = attrDefValues[i];
              String colName = attrDefValue.getColumnName();
              String colNameForQuery = attrDefValue.getColumnNameForQuery();
              // Empty column names become null, so they mean the same as no column.
              if (colName != null && colName.length() == 0) colName = null;
              if (colNameForQuery != null && colNameForQuery.length() == 0) 
                  colNameForQuery = null;

              // Position i becomes the attribute index, the same slot it takes in attributeList.
              AttributeDefImpl attrDef = new AttributeDefImpl(am, id, attrDefValue.getName(), 
                                          colName, colNameForQuery,
                                          i, attrDefValue.getJavaTypeName(), 
                                          attrDefValue.getSQLType(), attrDefValue.getAttributeKind(), 
                                          attrDefValue.isQueriable(), attrDefValue.isFromReference(),
                                          attrDefValue.getUpdateableFlag(),
                                          attrDefValue.isPrimaryKey(), attrDefValue.isMandatory(),
                                          attrDefValue.getPrecision(), attrDefValue.getScale(),
                                          attrDefValue.getElemTypeName());
              // With duplicate names the later definition replaces the earlier in the name table,
              // while both stay in the list.
              attributes.put(attrDef.getName(), attrDef);
              attributeList[i] = attrDef;
              if (MutableDomainInterface.class.isAssignableFrom(attrDef.getJavaType())){
                  mMutDomainAttrCount++;
              }
              if(attrDef.getUpdateableFlag() == 1){
                 mUpdWhileNewAttrCount++;
              }
              
              // remember the index of the first dynamic attribute
              if (attrDef.getAttributeKind() == 4) {
                  if (mDynAttrOffset<0)
                      mDynAttrOffset = i;
              }
          }
          catch (ClassNotFoundException cnfe) {
              // A Java type name that cannot be resolved aborts the whole construction.
              throw new JboException(cnfe);
          }
      }

      // With no kind-4 attribute the offset equals the count: five attributes, none kind 4, give
      // offset 5.
      if (mDynAttrOffset<0)
        mDynAttrOffset = n;
  }

  protected AttributeDefHelper getNewAttributeDefHelper()
  {
      return new AttributeDefImpl(mAM, mId);
  }

  int getDynamicAttributeOffset() {
      return mDynAttrOffset;
  }

  int getMutDomainAttrCount() {
      return mMutDomainAttrCount;
  }
  
  int getUpdWhileNewAttrCount() {
      return mUpdWhileNewAttrCount;
  }

  int getRemoteId() {
      return mId;
  }
}
