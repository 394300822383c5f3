/*
 * Serializable envelope that collects requests and responses in two Vectors, in the order they are
 * added. The getters return the live Vectors, so changes made through them alter the message.
 */
package oracle.svcmsg;

import java.io.Serializable;
import java.util.Vector;

/**
 * A message between a client and a service: its requests, and the service's responses.
 */
public class ServiceMessage implements Serializable
{
  static final long serialVersionUID = 1L;

  protected Vector mRequests = new Vector();
  protected Vector mResponses = new Vector();

  public void addRequest(Object request)
  {
    mRequests.addElement(request);
  }

  public Vector getRequests()
  {
    return mRequests;
  }

  public void addResponse(Object response)
  {
    mResponses.addElement(response);
  }

  public Vector getResponses()
  {
    return mResponses;
  }
}
