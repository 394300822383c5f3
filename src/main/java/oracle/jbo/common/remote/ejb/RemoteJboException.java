/*
 * ServiceException subclass carrying the failure as a byte array given at construction, so it can
 * be thrown from a bean's doMessage; getStreamData returns that same array.
 */
package oracle.jbo.common.remote.ejb;

import oracle.svcmsg.ServiceException;

/**
 * A failure of a bean; its stream data holds the server's exception as a piggyback entry.
 */
public class RemoteJboException extends ServiceException
{
  static final long serialVersionUID = 1L;

  private byte[] mStreamData;

  public RemoteJboException(byte[] streamData)
  {
    mStreamData = streamData;
  }

  public byte[] getStreamData()
  {
    return mStreamData;
  }
}
