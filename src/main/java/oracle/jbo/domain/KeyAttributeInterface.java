/*
 * Contract for key values that turn themselves into bytes and restore themselves from them.
 */
package oracle.jbo.domain;

/**
 * A key attribute value that turns itself into bytes and back.
 */
public interface KeyAttributeInterface
{
  byte[] getBytes();

  void setBytes(byte[] bytes);
}
