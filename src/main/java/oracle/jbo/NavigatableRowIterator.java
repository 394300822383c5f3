/*
 * Gives a row's position within the iterator's current range.
 */
package oracle.jbo;

/**
 * An iterator over rows whose range can be navigated.
 */
public interface NavigatableRowIterator
{
  int getRangeIndexOf(Row row);
}
