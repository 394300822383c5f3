/*
 * Event whose accessors query the source RowSetIterator on every call, so they report the range as
 * it is when read, not as it was when the event was made.
 */
package oracle.jbo;

/**
 * A RangeEvent informs interested objects that the RowIterator
 * has had an range change.
 * Examples might be the range is now scrolled to another window
 * with a different number of rows in the window or the number
 * of rows in the window has changed because of a new query.
 */

public class RangeEvent extends JboEvent
{
  static final long serialVersionUID = -444897423311230286L;

  public RangeEvent(RowSetIterator iterator)
  {
    super(iterator);
  }

  public int getRangeStart() {
    return ((RowSetIterator)this.source).getRangeStart();
  }

  public int getRowCountInRange() {
    return ((RowSetIterator)this.source).getRowCountInRange();
  }

  public Row[] getAllRowsInRange() {
    return ((RowSetIterator)this.source).getAllRowsInRange();
  }

  /**
   * A separate overload that takes a prefix; it does not replace toString().
   */
  public String toString(String prefix)
  {
    return prefix + ": " + ((RowSetIterator)this.getSource()).getName() + " start=" + getRangeStart() + " count=" + getRowCountInRange();
  }
}
