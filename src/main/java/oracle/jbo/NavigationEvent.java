/*
 * Event on an iterator that records the row moved from and the row moved to. The row indices are
 * not stored; they are asked of the source iterator each time they are read, so they reflect its
 * range at that moment.
 */
package oracle.jbo;

/**
 * This event represents both a change in the RowIterator's current
 * row, as well as a change in the current Row itself.  This
 * event is created when an cursor change occurs and their is a new
 * row as the 'current row'
 */

public class NavigationEvent extends JboEvent
{
  static final long serialVersionUID = -3897260159324375339L;

  /**
   * This event represents both a change in the RowIterator's current
   * row, as well as a change in the current Row itself.  This
   * event is created when an cursor change occurs and their is a new
   * row as the 'current row'
   */
  public NavigationEvent(NavigatableRowIterator iterator, Row srcRow, Row dstRow)
  {
    super(iterator);
    this.dstRow = dstRow;
    this.srcRow = srcRow;
  }

  public final Row getRow()
  {
    return this.dstRow;
  }

  public final int getRowIndex() {
    // Returns -1 only when there is no source. A JboException from getRangeIndexOf is passed on,
    // unlike getPreviousRowIndex, which turns it into -1.
    return getSource() != null ? ((NavigatableRowIterator)getSource()).getRangeIndexOf(this.dstRow) : -1;
  }

  public final Row getPreviousRow()
  {
    return this.srcRow;
  }

  public final int getPreviousRowIndex() {
    int i = -1;
    try
    {
      if (getSource() != null)
       i = ((NavigatableRowIterator)getSource()).getRangeIndexOf(this.srcRow);
    }
    catch (JboException e)
    {
    }
    return i;
  }

  public String toString()
  {
    // The iterator name appears only when the source is a RowSetIterator.
    if (getSource() instanceof RowSetIterator) {
      return "[NavigationEvent: " + ((RowSetIterator)getSource()).getName() + " From " + getPreviousRowIndex() + " to " + getRowIndex() + "]";
    }

    return "[NavigationEvent: From " + getPreviousRowIndex() + " to " + getRowIndex() + "]";
  }

  private Row dstRow;
  private Row srcRow;
}
