/**
  * Returns true if the table name (in ASCII) comes first.
  * If the names are the same, returns true.
  */
public class TableIconNameComparison implements SortComparison {

    /**
     * Uses String.compareTo, so the order is case-sensitive by character code. Equal names return
     * true, and both names must be non-null.
     */
    public boolean isLessOrEqual(Object x, Object y) {
        String strX = ((TableIcon)x).getName();
        String strY = ((TableIcon)y).getName();
        int compareResult = strX.compareTo(strY);
        if (compareResult < 0)
            return(true);
        else if (compareResult > 0)
            return(false);
        else {
            return(true);
        }
    }
}
