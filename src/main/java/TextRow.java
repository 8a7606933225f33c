import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A row of simple text cells in a multi column list
 */
public class TextRow
   extends Canvas
   implements Selectable, MouseListener
{
   protected   boolean             selected;
   /**
    * TextRowHeader replaces this Vector in its constructor.
    */
   protected   Vector              actionListeners = new Vector();
   ///////////////////
   //member fields
   ///////////////////
   private         Vector             cells;
   protected   Vector             columnInfoVector;


   private int colorLocation;

   protected TextRow()
   {
      selected = false;
      this.addMouseListener(this);
   }

   /**
    * The component name is the first cell, cast to String, or "" when there are no cells.
    */
   public TextRow(Vector cells)
   {
      // call constructor
      this();

      this.cells = cells;

      colorLocation = -1;

      if ((cells != null) && (cells.size() >= 1)) 
      {
         super.setName((String) cells.elementAt(0));
      } 
      else
      {
         super.setName("");
      }
   }

   /**
    * Sets the column information vectors
    */ 
   public void setColumnInfoVector(Vector vector)
   {
      columnInfoVector = vector;
   }

   /**
    * gets if the row is selected
    */ 
   public boolean isSelected()
   {
      return selected;
   }

   /**
    * sets if the row is selected
    */ 
   public void setSelected(boolean selected)
   {
      this.selected  = selected;
      repaint();
   }

   /**
    * sets the contents of a column to newData
    */ 
   public void setCell(int column, String newData)
   {
      // Vector.setElementAt throws if column is not below the current cell count.
      cells.setElementAt(newData,column);
   }

   /**
    * gets the contents of a column
    */ 
   public String getCell(int column)
   {
      // A column past the end reads as "", so short rows can still be sorted; a negative column
      // throws.
      if (column >= cells.size())
      {
         return "";
      }
      return (String)cells.elementAt(column);
   }

   /**
    * gets the ernumeration of the cells
    */ 
   public Enumeration getCells()
   {
      return cells.elements();
   }

   /**
    * sets the cells for this row.
    */ 
   public void setCells(Vector cells)
   {
      // Stores the caller's Vector itself, so later changes the caller makes show in this row.
      this.cells = cells;
   }

   /**
    * @return the preferred size for the Row.
    */
   public Dimension getPreferredSize()
   {
      // The width is the current width, so the layout does not derive width from the text. The
      // height is one text line.
      int fontHeight = TestUtil.getTextHeight(this);
      int width = getSize().width;
      return(new Dimension(width, fontHeight));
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
   * draws a row.
   */
   public synchronized void paint(Graphics gOrig)
   {
      // Draws into an off-screen image the size of the row and then copies it, so the row appears
      // in one step. A row not laid out yet has no size, and no image can be made for it; nor
      // can one for a row without a peer, which is not drawn either.
      if (this.getSize().width == 0 || this.getSize().height == 0) return;
      Image imageBuff = this.createImage(this.getSize().width, this.getSize().height);
      if (imageBuff == null) return;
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
    * draws background */
   private synchronized Graphics paintBackground(Graphics g)
   {
      // draw this component with offscreen buffer
      // draw background and border
      if (selected)
      {
         g.setColor(MultiColumnTextList.SELECTED_TEXT_ROW);
      }
      else
      {
         g.setColor(this.getBackground());
      }
      g.fillRect(0,0,getSize().width,getSize().height);
      return g;
   }


   /**
    * draws row text
    */ 
   private synchronized Graphics paintText(Graphics g)
   {
      int textHeight = TestUtil.getTextHeight(this);
      int baseline = TestUtil.getBaseline(this,textHeight/2);
      // get this once because it is constant
      int charWidth = TestUtil.getTextWidth(this,"M");
      // colLocation == where we are drawing every column
      int colLocation = 0;        
      int l = columnInfoVector.size();        
      for (int i = 0; i < l; i++)
      {
         ColumnInfo colInfo = (ColumnInfo)columnInfoVector.elementAt(i);
         int colWidth = colInfo.getWidth();
         // Columns without a cell still get their border and still advance colLocation.
         if (i < cells.size())
         {
            String text = (String)cells.elementAt(i);                
            if (text == null)
            {
               System.out.println("SAM: text is null.  i is: "+i);
            }
            if (text.equals(""))
            {
               System.out.println("SAM: text is empty.  i is: "+i);
            }

            int textStartPoint = colLocation;
            int textWidth = TestUtil.getTextWidth(this,text);

            // 0 is centered, 2 is right justified, anything else is left justified
            switch (colInfo.getJustification())
            {
               case ColumnInfo.CENTER:
                // Column 100 wide and text 40 wide start 30 from the column's left edge.
                textStartPoint += colWidth/2 - textWidth/2;
                break;                  
               case ColumnInfo.RIGHT:
                // Column 100 wide, text 40 wide and an "M" width of 8 start at 52.
                textStartPoint += colWidth - textWidth - charWidth;
                break;
               default:
                textStartPoint += charWidth;
            }
            if (!selected)
            {
               g.setColor(Color.black);
            }
            else
            {
               g.setColor(Color.white);
            }
            // this is roughly centered vertically in Canvas
            g.drawString(text, textStartPoint, baseline);
         } // done drawing the string

         // put in the broder if not the last
         if (i < (l-1))
         {
            // The border is drawn at the right edge of every column except the last.
            int rightBorder = colWidth +colLocation;
            g.setColor(MultiColumnTextList.LOBBY_LIST_ROW_ALT_FROZEN);
            g.drawLine(rightBorder, 0 , rightBorder, textHeight - 1);
         }
         colLocation += colWidth;
      }
      return g;
   }


   public void mousePressed(MouseEvent mouseEvent)
   {
      ActionEvent event;

      // A double click first delivers a press with count 1, so listeners see ROW_SELECTED before
      // ROW_DBL_CLICK.
      if (mouseEvent.getClickCount() == 2)
      {
         event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ROW_DBL_CLICK");
      }
      else
      {
         event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED");
      }

      this.processActionEvent(event);
   }

   public void mouseEntered(MouseEvent e)
   {
   }

   public void mouseExited(MouseEvent e)
   {
   }

   public void mouseClicked(MouseEvent e)
   {
   }

   public void mouseReleased(MouseEvent e)
   {
   }

   public synchronized void addActionListener(ActionListener l)
   {
      actionListeners.addElement(l);
   }

   public synchronized void removeActionListener(ActionListener l)
   {
      actionListeners.removeElement(l);
   }

   protected void processActionEvent(ActionEvent event)
   {
      Vector clonedList;

      synchronized (this)
      {
         // Listeners are copied under the lock and called outside it, so a listener can add or
         // remove listeners without affecting the current dispatch.
         clonedList = (Vector)actionListeners.clone();
      }

      Enumeration enumeration = clonedList.elements();

      while (enumeration.hasMoreElements())
      {
         ActionListener aListener = (ActionListener)enumeration.nextElement();
         aListener.actionPerformed(event);
      }
   }

   public String paramString()
   {
      // Cells are appended without separators.
      String returnString = "cells=[";

      int l = cells.size();        
      for (int i = 0 ; i < l; i++)
      {
         returnString += (String)cells.elementAt(i);
      }
      return returnString;
   }        
}
