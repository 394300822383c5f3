/*
 * Iterates a row set's current range: its start, its rows, and lookup by key with a row limit.
 */
package oracle.jbo;

/**
 * An iterator over the rows of a row set.
 */
public interface RowSetIterator extends NavigatableRowIterator
{
  String getName();

  int getRangeStart();

  int getRowCountInRange();

  Row[] getAllRowsInRange();

  Row[] findByKey(Key key, int maxNumOfRows);

  RowSet getRowSet();
}
