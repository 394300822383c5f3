/*
 * Serializable holder for one service message request: an operation code, an id, a name and
 * optional values. All four are fixed at construction and read back unchanged through the getters.
 */
package oracle.jbo.common;

import java.io.Serializable;

/**
 * One request of a service message: the operation, the handle it acts on, a name, and its values.
 */
public class SvcMsgRequestParams implements Serializable
{
  static final long serialVersionUID = 1L;

  private int mOperation;
  private int mId;
  private String mName;
  private Object[] mValues;

  public SvcMsgRequestParams(int operation, int id, String name)
  {
    // The short form leaves the values null, so callers of getValues must allow for null.
    this(operation, id, name, null);
  }

  public SvcMsgRequestParams(int operation, int id, String name, Object[] values)
  {
    mOperation = operation;
    mId = id;
    mName = name;
    mValues = values;
  }

  public int getOperation()
  {
    return mOperation;
  }

  public int getId()
  {
    return mId;
  }

  public String getName()
  {
    return mName;
  }

  public Object[] getValues()
  {
    // The array is returned as stored, so a change to its elements changes this request.
    return mValues;
  }
}
