/*
 * CORBA user exception carrying a failure as a byte array given at construction; getStreamData
 * hands back that same array. Being a UserException, it is checked, so callers must declare or
 * catch it.
 */
package oracle.jbo.common.remote.corba;

import org.omg.CORBA.UserException;

/**
 * A failure of a CORBA module; its stream data holds the server's exception as a piggyback entry.
 */
public class RemoteJboException extends UserException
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
