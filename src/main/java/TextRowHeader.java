import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * Header row that draws column names and a sort arrow. A click sends SORT_REQUEST followed by the
 * column index.
 */
public class TextRowHeader
   extends TextRow
   implements MouseListener
{
   /**
    * Number of pixels to add to the last column - used for scroller
    */ 
   private int addToLastColumn;

   /**
    * column to put sorting graphic in
    */ 
   private ColumnInfo sortColumn;

   /**
    * order of sorting graphic
    */ 
   private boolean reverseSort;

   protected MultiColumnTextList parent;

   /**
    * Constructs a Row with the items in it
    */ 
   public TextRowHeader(Vector columnInfoVector)
   {
      // The implicit TextRow() call has already registered this as its own mouse listener.
      this.columnInfoVector = columnInfoVector;
      addToLastColumn = 0;

      // Replaces the Vector made by TextRow's field initializer.
      actionListeners = new Vector();
   }

   /**
    * get the columninfo element
    */ 
   public ColumnInfo getColumnData(int pos)
   {
      return((ColumnInfo)columnInfoVector.elementAt(pos));
   }

   /**
    * set the columninfo element
    */ 
   public void setColumnData(ColumnInfo columnData, int pos)
   {
      columnInfoVector.setElementAt(columnData, pos);
   }

   /**
    * Sets the number of pixels to add to the last column.
    */
   public void setAddToLastColumn(int addToLastColumn)
   {
      this.addToLastColumn = addToLastColumn;
   }

   /**
    * sets the reverse sort flag
    */
   public void setReverseSort(boolean reverseSort)
   {
      this.reverseSort = reverseSort;
   }

   /**
    * sets the sort column
    */ 
   public void setSortColumn(ColumnInfo sortColumn)
   {
      this.sortColumn = sortColumn;
   }

   /**
    * @return the height of the header.
    */
   public int getTextHeaderHeight()
   {
      // text + line on buttom
      return(18);
   }

   /**
    * @return the preferred size for the Row.
    */
   public Dimension getPreferredSize()
   {
      int height = getTextHeaderHeight();
      int width = getSize().width;
      return(new Dimension(width,height));
   }


   /**
    * @return the minimum size for the Row.
    */
   public Dimension getMinimumSize()
   {
      return(getPreferredSize());
   }

   /**
    * @return the maximum size for the Row.
    */ 
   public Dimension getMaximumSize()
   {
      return(getPreferredSize());
   }

   /**
    * overrides Container to fix flicker.
    */
   public void update(Graphics g)
   {
      // let paint take care of everything
      paint(g);
   }

   /**
   * draws this as the header.
   */
   public void paint(Graphics gOrig)
   {
      Image imageBuff = this.createImage(this.getSize().width, this.getSize().height);
      Graphics g = imageBuff.getGraphics();
      // set the buffer background to this;
      g = paintBackground(g);
      // render text in the buffer
      g = paintText(g);
      // draw the row to original Graphics
      gOrig.drawImage(imageBuff, 0, 0, this);
      g.dispose();
   }

   /**
    * draws the background
    */  
   private Graphics paintBackground(Graphics g)
   {
      // draw this component with offscreen buffer
      // draw background and border
      g.setColor(MultiColumnTextList.HEADER_COLOR);
      // The fill reaches addToLastColumn pixels past the row's own width.
      int width = this.getSize().width -  1 + addToLastColumn;
      g.fillRect(0,0,width,getSize().height);
      return g;
   }


   /**
    * draw the text
    */ 
   private Graphics paintText(Graphics g)
   {
      g.setColor(Color.black);
      int textHeight = TestUtil.getTextHeight(this);
      int baseline = TestUtil.getBaseline(this,textHeight/2);
      int charWidth = TestUtil.getTextWidth(this,"M");
      int colLocation = 0;
      int l = columnInfoVector.size();
      for (int i = 0; i < l; i++)
      {
         int colWidth = ((ColumnInfo)columnInfoVector.elementAt(i)).getWidth();

         // bold text
         Font font = g.getFont();
         // Bold is derived from the current font for each column.
         g.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));

         ColumnInfo columnInfo = (ColumnInfo)columnInfoVector.elementAt(i);
         g.drawString(columnInfo.getName(),colLocation + charWidth , baseline);
         colLocation += colWidth;

         // put in the broder if not the last                                             
         if (i < (l-1))
         {
            // colLocation has already advanced, so this is the column's right edge.
            int rightBorder = colLocation;
            g.drawLine(rightBorder, 0 , rightBorder, textHeight - 1);
         }

         // figure out if we have room for a sorting icon
         int widthNeeded = TestUtil.getTextWidth(this, columnInfo.getName() + "M  V ");

         boolean roomForArrow = (colWidth > widthNeeded);
         //draw the arrow
         if ((columnInfo == sortColumn) && (roomForArrow))
         {
            // With a right edge of 200, an "M" width of 8 and a "V" width of 7, the arrow starts
            // at 185.
            int sortGraphicLocation = (colLocation - charWidth) - TestUtil.getTextWidth(this, "V");

            if (reverseSort)
            {
               g.drawString("V", sortGraphicLocation, baseline);
            }
            else
            {
               g.drawString("^", sortGraphicLocation, baseline);
            }
         }                        
      }
      return g;
   }

   public synchronized void mousePressed(MouseEvent mouseEvent)
   {
      // reports a sort request for the column that was clicked
      ActionEvent event = null;

      Point clickLocation = mouseEvent.getPoint();

      int colLocation = 0;        
      int l = columnInfoVector.size();        
      for (int i = 0; i < l; i++)
      {
         int colWidth = ((ColumnInfo)columnInfoVector.elementAt(i)).getWidth();  
                  
         // Clicks to the right of the last column fire nothing.
         Rectangle cell = new Rectangle(colLocation, 0, colWidth, getSize().height);                                       

         if (cell.contains(clickLocation))
         {
            // The third column gives "SORT_REQUEST2", so listeners take the index from the command
            // suffix.
            event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "SORT_REQUEST" + i);                                                 
            break;
         }
         colLocation += colWidth;
      }
      if (event != null)
      {
         this.processActionEvent(event);
      }
   }

   public String paramString()
   {
      String returnString = "columnInfoVector=[";

      int l = columnInfoVector.size();        
      for (int i = 0 ; i < l; i++)
      {
         returnString += ((ColumnInfo)columnInfoVector.elementAt(i)).paramString();
      }
      return returnString;
   }        
}
