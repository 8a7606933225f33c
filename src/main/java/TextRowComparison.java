/**
 * Orders two TextRow objects by the text in the column fixed at construction, using
 * String.compareTo; equal text counts as less-or-equal, so only a strictly greater left cell
 * returns false.
 */
public class TextRowComparison
   implements SortComparison
{
   private int sortColumn;

   public TextRowComparison(int sortColumn)
   {
      this.sortColumn = sortColumn;
   }

   public boolean isLessOrEqual(Object x, Object y)
   {
      // get the string to compare
      String strX = ((TextRow)x).getCell(sortColumn);
      String strY = ((TextRow)y).getCell(sortColumn);

      // compare
      int compareResult = strX.compareTo(strY);

      if (compareResult < 0)
      {
         return true;
      }
      if (compareResult > 0)
      {
         return false;
      }
      return true;
   }
}
