// Stand-in for the old JDK's sun.io.ByteToCharConverter, which later JDKs dropped; it decodes
// through java.nio.charset.
package sun.io;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class ByteToCharConverter
{
  private Charset mCharset;

  ByteToCharConverter(Charset charset)
  {
    mCharset = charset;
  }

  public static ByteToCharConverter getConverter(String encoding) throws UnsupportedEncodingException
  {
    try
    {
      return new ByteToCharConverter(Charset.forName(encoding));
    }
    catch (IllegalArgumentException e)
    {
      throw new UnsupportedEncodingException(encoding);
    }
  }

  public String getCharacterEncoding()
  {
    return mCharset.name();
  }

  public char[] convertAll(byte[] input)
  {
    // Malformed bytes become replacement characters here, whereas the JDK converter raised
    // MalformedInputException.
    return mCharset.decode(ByteBuffer.wrap(input)).toString().toCharArray();
  }
}
