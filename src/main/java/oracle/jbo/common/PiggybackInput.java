/*
 * Deserializes the bytes the server appended after a response into an array of entries. It reads
 * exactly one object through a PiggybackInputStream built with a null module, so classes resolve
 * the default ObjectInputStream way.
 */
package oracle.jbo.common;

import java.io.ByteArrayInputStream;

import oracle.jbo.JboException;

/**
 * Reads the entries that the server wrote after a response.
 */
public class PiggybackInput
{
  private byte[] mBytes;

  public PiggybackInput(byte[] bytes)
  {
    mBytes = bytes;
  }

  public Object[] getPiggybackEntries()
  {
    try
    {
      return (Object[]) new PiggybackInputStream(null, new ByteArrayInputStream(mBytes)).readObject();
    }
    catch (Exception e)
    {
      // Any failure is rethrown wrapped in a JboException, including a ClassCastException when the
      // stored object is not an Object[].
      throw new JboException(e);
    }
  }
}
