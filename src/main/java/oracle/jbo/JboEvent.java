/*
 * Base event type of the framework, carrying only its source object.
 */
package oracle.jbo;

import java.util.EventObject;

/**
 * The base of the framework's events.
 */
public class JboEvent extends EventObject
{
  public JboEvent(Object source)
  {
    super(source);
  }
}
