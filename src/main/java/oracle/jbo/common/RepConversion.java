/*
 * Converts bytes to uppercase hex text, two digits per byte, and converts an array of hex digit
 * bytes back into the bytes they encode.
 */
package oracle.jbo.common;

/**
 * Turns bytes into a string of hex digits and back.
 */
public class RepConversion
{
  static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

  /**
   * @return two hex digits for each byte
   */
  public static String bArray2String(byte[] bytes)
  {
    StringBuffer buffer = new StringBuffer(bytes.length * 2);
    for (int i = 0; i < bytes.length; i++)
      buffer.append(hexDigits[(bytes[i] >> 4) & 0xF]).append(hexDigits[bytes[i] & 0xF]);
    return buffer.toString();
  }

  /**
   * @param nibbles the bytes of the hex digits, two for each byte
   * @return the bytes the digits stand for
   */
  public static byte[] nibbles2bArray(byte[] nibbles)
  {
    // The length is halved with integer division, so an odd count ignores the last nibble.
    byte[] bytes = new byte[nibbles.length / 2];
    for (int i = 0; i < bytes.length; i++)
      bytes[i] = (byte) ((Character.digit(nibbles[2 * i], 16) << 4) | Character.digit(nibbles[2 * i + 1], 16));
    return bytes;
  }
}
