/*
 * Serializable marker object that Key counts as null in its null checks.
 */
package oracle.jbo.domain;

import java.io.Serializable;

/**
 * Stands for a null value where an object is needed.
 */
public class NullValue implements Serializable
{
  static final long serialVersionUID = 1L;
}
