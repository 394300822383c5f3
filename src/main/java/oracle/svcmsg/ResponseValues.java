/*
 * Serializable answer to one request, pairing an operation code with its result values. The values
 * are stored and returned by reference.
 */
package oracle.svcmsg;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The answer to one request: the operation and its values.
 */
public class ResponseValues implements Serializable
{
  static final long serialVersionUID = 1L;

  private int mOperation;
  private Object[] mValues;

  public ResponseValues(int operation, Object[] values)
  {
    mOperation = operation;
    mValues = values;
  }

  public int getOperation()
  {
    return mOperation;
  }

  public Object[] getObjectValues()
  {
    return mValues;
  }

  public String toString()
  {
    // Arrays.toString prints null for a null array, so operation 3 with no values shows as
    // ResponseValues[3 null].
    return "ResponseValues[" + mOperation + " " + Arrays.toString(mValues) + "]";
  }
}
