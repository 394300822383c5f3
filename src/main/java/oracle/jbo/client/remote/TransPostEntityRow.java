/*
 * Stands in for an entity row during transaction post-processing while holding only its handle.
 * Each attribute read, write, count, index lookup, refresh or structure request becomes a
 * transPostGetAttr, transPostSetAttr or transPostRefresh call on the owning application module,
 * carrying an operation code and the handle. Validation, locking, removal and new-state changes do
 * nothing, and every XML read or write throws InvalidOperException. The structure definition is
 * fetched on first use and cached in mStruct.
 */
package oracle.jbo.client.remote;

import com.sun.java.util.collections.HashMap;

import oracle.jbo.AttributeDef;
import oracle.jbo.CSMessageBundle;
import oracle.jbo.InvalidOperException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.StructureDef;
import oracle.jbo.common.AttributeDefValue;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Auxiliary Row-implementation used only for sending callback method calls in transaction post-processing.
 */
public class TransPostEntityRow implements Row
{
    ApplicationModuleImpl mAM;
    int mEntityRowHandle;
    StructureDef mStruct;
    
    TransPostEntityRow(ApplicationModuleImpl am, int entRowHandle)
    {
        mAM = am;
        mEntityRowHandle = entRowHandle;
    }
    
    /**
     * Returns the Key for this row.
     * @return the Key for this Row
     */
    public Key getKey()
    {
        // The key holds only the handle, not the entity's own key attributes.
        return new Key(new Object[] {new Integer(mEntityRowHandle)});
    }

    /**
     * Does nothing in transaction post-processing.
     */
    public void validate()
    {
    }
  
    /**
     * Does nothing in transaction post-processing.
     */
    public void lock()
    {
    }
  
    /** 
      * Does nothing in transaction post-processing.
      */
    public void remove()
    {
    }
  
    /** 
      * Does nothing in transaction post-processing.
      */
    public void removeFromCollection()
    {
    }
    
    public void removeAndRetain()
    {
    }
    
    public void refresh(int refreshMode)
    {
        int op=-1;

        // Only modes 0, 1 and 10 map to codes 14, 15 and 16; any other mode sends -1 to the
        // module.
        switch (refreshMode)
        {
          case 0:
              op = 14;
              break;
          case 1:
              op = 15;
              break;
          case 10:
              op = 16;
              break;
        }

        mAM.transPostRefresh(op, mEntityRowHandle);
    }
        
    /**
     * True for every index, with no call to the module.
     */
    public boolean isAttributeUpdateable(int index)
    {
        // For now no settings are performed, so let's just allow direct setting
        return true;
    }
    
    public void setNewRowState(byte newState)
    {
    }
    
    public StructureDef getStructureDef()
    {
        if( mStruct==null ) 
        {
            // Fetched once with code 20 and index -1, then built with a null name and id -1; later
            // calls reuse mStruct.
            AttributeDefValue[] attrDefs = (AttributeDefValue[]) mAM.transPostGetAttr(20, mEntityRowHandle, -1, "");
            mStruct = new StructureDefImpl( null,  mAM, -1, attrDefs);
        }
        return mStruct;
    }

    // Attribute access is performed in the transaction post-processing context.
    public Object getAttribute(int index)
    {
        // Reads by index pass an empty name; reads by name below pass index -1.
        return mAM.transPostGetAttr(101, mEntityRowHandle, index, "");
    }
    
    public Object getAttribute(String attributeName)
    {
        return mAM.transPostGetAttr(102, mEntityRowHandle, -1, attributeName);
    }
        
    public void setAttribute(int index, Object value)
    {
        // Writes use code 111 by index and 122 by name, with the same placeholder rule as reads.
        mAM.transPostSetAttr(111, mEntityRowHandle, index, "", value);
    }
    
    public void setAttribute(String attributeName, Object value)
    {
        mAM.transPostSetAttr(122, mEntityRowHandle, -1, attributeName, value);
    }
    
    public int getAttributeCount() {
        // The module returns an Integer for code 131; 132 below gives the position of a name.
        return ((Integer) mAM.transPostGetAttr(131, mEntityRowHandle, -1, "")).intValue();
    }
    
    public int getAttributeIndexOf(String attrName) {
        return ((Integer) mAM.transPostGetAttr(132, mEntityRowHandle, -1, attrName)).intValue();
    }
    
    public String[] getAttributeNames() {
        // The length comes from the count call, the names from the cached definitions, which fill
        // the array in order.
        String[] res = new String[getAttributeCount()];
        AttributeDef[] attrDefs = getStructureDef().getAttributeDefs();
        for (int i = 0; i < attrDefs.length; i++) res[i] = attrDefs[i].getName();
        return res;
    }
    
    public Object[] getAttributeValues() {
        // One remote call per attribute plus one for the count: four attributes take five calls.
        Object[] res = new Object[getAttributeCount()];
        for (int i = 0; i < res.length; i++) res[i] = getAttribute(i);
        return res;
    }
  
    // Several methods of Row are not supported for transaction post-processing:
    
    public Node writeXML(long options, HashMap criteria)
    {
     // Every XML method throws InvalidOperException with message 25221 naming the method.
     throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] {"TransPostEntityRow.writeXML"});
    }

    public Node writeXML(long options, HashMap criteria, XSLStylesheet xsl)
    {
     throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] {"TransPostEntityRow.writeXML"});
    }
    
    public Node writeXML(int verb, long options)
    {
     throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] {"TransPostEntityRow.writeXML"});
    }

    /**
     * Both readXML variants throw the same way, naming TransPostEntityRow.readXML.
     */
    public void readXML(Element row, int state)
    {
     throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] {"TransPostEntityRow.readXML"});
    }

    public org.w3c.dom.Node writeXML(int verb, long options, XSLStylesheet xsl)
    {
     throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] { "TransPostEntityRow.writeXML" });
    }

    public void readXML(org.w3c.dom.Element row, int state, XSLStylesheet xsl)
    {
     throw new InvalidOperException(CSMessageBundle.class, "25221", new Object[] { "TransPostEntityRow.readXML" });
    }
}
