import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.ImageObserver;
import java.util.Observer;

/**
 * A TextFlowPanel lays out words in multiple lines based on the available 
 * container width. Each word is a separate Component.
 *
 */ 
public class TextFlowPanel extends Panel
{
   ///////////////////
   // member fields //
   ///////////////////
   private Image image;
   /**
    * imageHeight and imageWidth stay -1 until the toolkit reports them. At -1 the image never
    * raises the preferred height or widens the row limit.
    */
   private int imageHeight = -1;
   private int imageWidth = -1;
   /**
    * imageSizeKnown gates both drawing and sizing; imageIsLoaded becomes true once drawImage or
    * imageUpdate reports all pixels present.
    */
   private boolean imageSizeKnown = false;
   private boolean imageIsLoaded = false;
   private FlowLayout layout;
   /**
    * A value of 0 or less means the width is taken from the parent, this panel's own width or the
    * single row width.
    */
   private int maxWidth = -1;
   private Dimension prefSize = null;
   /**
    * prefSize is cached and must be cleared whenever children, maxWidth or the image size change.
    */
   private boolean prefSizeValid = false;


   /////////////////////
   // constructors    //
   /////////////////////
   public TextFlowPanel ()
   {
      layout = new FlowLayout ();
      this.setLayout (layout);
      setBackground (Stylesheet.getBackground (Stylesheet.TEXT_NORMAL));
   }

   public TextFlowPanel (int align)
   {
      layout = new FlowLayout (align);
      this.setLayout (layout);
      setBackground (Stylesheet.getBackground (Stylesheet.TEXT_NORMAL));
   }

   public TextFlowPanel (int align, int hgap, int vgap)
   {
      layout = new FlowLayout (align, hgap, vgap);
      this.setLayout (layout);
      setBackground (Stylesheet.getBackground (Stylesheet.TEXT_NORMAL));
   }


   /**
    * Clears the whole panel first. The image is drawn at the origin only after its size is known,
    * and drawImage's result records whether every pixel was drawn.
    */
   private void drawBackground (Graphics g)
   {
      Dimension d = getSize ();
      g.clearRect (0, 0, d.width, d.height);

      if (image != null && imageSizeKnown)
         imageIsLoaded = g.drawImage (image, 0, 0, this);
   }

   public synchronized void paint (Graphics g)
   {
      drawBackground (g);
      super.paint (g);
   }

   public synchronized void update (Graphics g)
   {
      drawBackground (g);
      super.update (g);
   }

   /**
    * Passing this as observer routes later size and load notifications to imageUpdate. getHeight
    * and getWidth return -1 while loading, and imageUpdate then finishes the sizing; a size known
    * at once is laid out and drawn here. An exception is printed and not rethrown.
    */
   public synchronized void setImage (String iname)
   {
      try
      {
         image = getToolkit ().getImage (iname);
         imageSizeKnown = imageIsLoaded = false;
         imageHeight = image.getHeight (this);
         imageWidth = image.getWidth (this);

         if (imageHeight > 0 && imageWidth > 0)
            imageSizeKnown = true;
         invalidate ();
         validate ();
         repaint ();
      }
      catch (Exception e)
      {
         e.printStackTrace ();
      }
   }

   /**
    * Widest minimum width among the children; 0 when the panel is empty.
    */
   public int getMinimumWidth ()
   {
      int mw = 0;
      Component [] all;
      Dimension d;

      all = getComponents ();
      for (int i = 0; i < all.length; i++)
      {
         d = all[i].getMinimumSize ();
         if (mw < d.width)
         {
            mw = d.width;
         }
      }
      return mw;
   }

   // gets the largest minimum height of all components in this
   // TextFlowPanel.
   public int getMinimumHeight ()
   {
      int mh = 0;
      Component [] all;
      Dimension d;

      all = getComponents ();
      for (int i = 0; i < all.length; i++)
      {
         d = all[i].getMinimumSize ();
         if (mh < d.height)
         {
            mh = d.height;
         }
      }
      return mh;
   }


   ///////////////////////////////////////////////////////////////////////////
   // getPreferredHeight
   //
   // As this is a variable-height container, the preferred height is simply
   // the height needed to accomodate all components (text labels) with no
   // overlapping on any axis.
   //
   ///////////////////////////////////////////////////////////////////////////
   public int getPreferredHeight (int maxWidth)
   {
      // Simulates FlowLayout wrapping. With maxWidth 100, Hgap 5, Vgap 5 and three 40x10 words:
      // row one ends at cw 90, the third word wraps because 130 >= 95, and the result is 15 + 15 =
      // 30.
      int Hgap = layout.getHgap ();
      int Vgap = layout.getVgap ();
      int ph = 0;
      int rh = 0;
      int cw = 0;

      Component [] all = getComponents ();
      for (int i = 0; i < all.length; i++)
      {
         Dimension d = all[i].getPreferredSize ();
         if ((cw + d.width) >= (maxWidth - Hgap))
         {
            ph += rh + Vgap;
            cw = Hgap;
            rh = 0;
         }
         cw += d.width + Hgap;
         if (rh < d.height)
         {
            rh = d.height;
         }
      }

      // An empty panel has a preferred height of 0.
      if (cw > 0)
      {
         ph += rh + Vgap;
      }
      return ph;
   }


   ////////////////////////////////////////////////////////////////////////
   // getSingleRowWidth
   //
   // Computes the single row width required to place all components
   // next to each other at their preferred size and no wrapping to
   // multiple rows.
   ////////////////////////////////////////////////////////////////////////
   public int getSingleRowWidth ()
   {
      // One leading Hgap plus Hgap before each component. With Hgap 5 and widths 40 and 30 this
      // gives 5 + 45 + 35 = 85.
      int Hgap = layout.getHgap ();
      int w = Hgap;
      Component [] all = getComponents ();
      for (int i = 0; i < all.length; i++)
      {
         Dimension d = all[i].getPreferredSize ();
         w += (Hgap + d.width);
      }
      return w;
   }


   ////////////////////////////////////////////////////////////////////////
   // getMaximumWidth
   //
   // Gets the maximum width, a hard constraint to prevent the TextFlowPanel
   // from attempting to expand beyond a certain value in one row. A width
   // of 0 or negative means the width is taken from the parent instead.
   ////////////////////////////////////////////////////////////////////////
   public int getMaximumWidth ()
   {
      return maxWidth;
   }


   ////////////////////////////////////////////////////////////////////////
   // setMaximumWidth
   //
   // Sets the maximum width. See getMaximumWidth.
   ////////////////////////////////////////////////////////////////////////
   public void setMaximumWidth (int maxWidth)
   {
      this.maxWidth = maxWidth;
      prefSizeValid = false;
      invalidate ();
   }

   /**
    * Order matters. A known image width raises the limit first, so a positive image width also
    * replaces a non-positive maxWidth, and the parent's width is then not used.
    */
   private Dimension getWidthConstrainedPreferredSize (int maxWidth)
   {
      int pHeight;

      // the maximum width is hard, but the image can override it
      if ((image != null) && imageSizeKnown && (maxWidth < imageWidth))
         maxWidth = imageWidth;

      if (maxWidth <= 0)
      {
         Component p = getParent ();
         if (p != null)
         {
            // The parent's width can still be 0 if the parent has not been laid out yet.
            maxWidth = p.getSize ().width;
         }
         else
         {
            Dimension s = getSize ();
            if (s.width > 0)
               maxWidth = s.width;
            else
               maxWidth = getSingleRowWidth ();
         }
      }

      pHeight = getPreferredHeight (maxWidth);
      // the panel is at least as tall as the background image
      if (pHeight < imageHeight)
         pHeight = imageHeight;

      // The width returned is the row limit itself, not the width of the widest row.
      return new Dimension (maxWidth, pHeight);
   }

   /////////////////////////////////////////////////////////////////////////
   // getPreferredSize
   //
   // Returns the preferred size of this Container. The preferred height
   // is dependent on the width, so the maximum width attribute must be set
   // before calling this. If maxWidth <= 0 (default), then the parent's
   // width, this panel's own width or the single row width is used.
   /////////////////////////////////////////////////////////////////////////
   public Dimension getPreferredSize ()
   {
      // Each call returns the same cached Dimension object, so a caller that modifies it changes
      // the cache.
      if (! prefSizeValid)
      {
         prefSize = getWidthConstrainedPreferredSize (maxWidth);
         prefSizeValid = true;
      }

      return prefSize;
   }

   ///////////////////////////////////////////////////////////////////////
   // add
   //      * (String text)
   //      * (String text, Color foreGround, Color backGround, Font font)
   //      * (HyperLink link)
   ///////////////////////////////////////////////////////////////////////
   public void add (String text)
   {
      // use defaults
      add (text, Stylesheet.getForeground (Stylesheet.TEXT_NORMAL), Stylesheet.getBackground (Stylesheet.TEXT_NORMAL), Stylesheet.getFont (Stylesheet.TEXT_NORMAL));
   }

   public void addBold (String text)
   {
      add (text, Stylesheet.getForeground (Stylesheet.TEXT_BOLD), Stylesheet.getBackground (Stylesheet.TEXT_BOLD), Stylesheet.getFont (Stylesheet.TEXT_BOLD));
   }

   public void addHeader (String text)
   {
      add (new HeaderLabel (text));
   }

   public void addHyperLink (String text, Observer obs)
   {
      add (new HyperLink (text, obs));
   }


   /////////////////////////////////////////////////////////////////////////
   // add (String text, Color foreGround, Color backGround, Font font)
   //
   // Adds the words in String to this component as a Label. The words 
   // are separated automatically, but all the words will share the same 
   // attributes. Words are Labels, so method should be used with restraint.
   /////////////////////////////////////////////////////////////////////////
   public synchronized void add (String text, Color foreGround, Color backGround, Font font)
   {
      // break 'text' into words and add each as a label to let the FlowLayout
      // do all the wordwrapping

      StringWords sw = new StringWords (text);
      // Each word becomes its own SimpleLabel so the FlowLayout can wrap between words.
      String [] words = sw.GetWords ();

      for (int i = 0; i < words.length; i++)
      {
         SimpleLabel sl = new SimpleLabel (words [i]);
         sl.setForeground (foreGround);
         sl.setBackground (backGround);
         sl.setFont (font);
         add (sl);
      }
   }

   /////////////////////////////////////////////////////////////////////////
   // add (HyperLink link)
   //
   // Adds a HyperLink to the TextFlowPanel
   /////////////////////////////////////////////////////////////////////////
   public synchronized void add (HyperLink link)
   {
      // Every label of the link gets the default style and is added separately, so a link can wrap
      // across rows.
      HyperLabel [] labels = link.getLabels ();
      for (int i = 0; i < labels.length; i++)
      {
         labels [i].setForeground (Stylesheet.getForeground (Stylesheet.TEXT_NORMAL));
         labels [i].setBackground (Stylesheet.getBackground (Stylesheet.TEXT_NORMAL));
         labels [i].setFont (Stylesheet.getFont (Stylesheet.TEXT_NORMAL));
         add (labels [i]);
      }
   }


   //////////////////////////////////////////////////////////////////////////
   // validate
   //
   // If the preferred size is stale and the parent is invalid, the parent
   // is validated instead so that it lays out this panel at its new size.
   //////////////////////////////////////////////////////////////////////////
   public synchronized void validate ()
   {
      // While the parent is also invalid, the parent is validated instead, so it lays out this
      // panel using the freshly computed height.
      Component c = getParent ();
      // let the TextFlowPanel determine its own preferred height first
      if (! prefSizeValid && (c != null) && (! c.isValid ()))
      {
         // cache the prefSize
         getPreferredSize ();
         // have our parents validate us again based on the new size of the
         // preferred height of this TextFlowPanel.
         c.validate ();
      }
      else
      {
         super.validate ();
      }
   }


   //////////////////////////////////////////////////////////////////////////
   // invalidate
   //
   // Invalidates the component so that it recalculates the Container's
   // size within the layoutcontainer method.
   //////////////////////////////////////////////////////////////////////////
   public void invalidate ()
   {
      // whenever the container is invalidated, we must recompute
      // the preferred size. This is true so long as this container's
      // size changes when any component's size changes. 
      prefSizeValid = false;
      // Clearing the cache here means any child change that invalidates this panel forces a new
      // height calculation.
      super.invalidate ();
   }

   /////////////////////////////////////////////////////////////////////////////
   // imageUpdate
   //
   // As the text flow panel operates as a sort of skeleton around any number
   // of components, we trigger a relayout only when the size of the image
   // has been first gathered. And we must determine this ourselves.
   ///////////////////////////////////////////////////////////////////////////////
   public synchronized boolean imageUpdate (Image img, int infoflags, int x, int y, int width, int height)
   {
      // first check to see if our image is initialized
      if (imageSizeKnown && imageIsLoaded)
         return false;

      // get the height of the image
      if ((infoflags & ImageObserver.HEIGHT) != 0)
         imageHeight = height;


      if ((infoflags & ImageObserver.WIDTH) != 0)
         imageWidth = width;

      // The relayout happens only once, when both dimensions first become positive.
      if (! imageSizeKnown && imageHeight > 0 && imageWidth > 0)
      {
         imageSizeKnown = true;
         // invalidate the panel and cache it's prefSize.
         prefSizeValid = false;
         // Both calls are needed: invalidate clears the cache, and validate lets the parent resize
         // this panel to the image.
         invalidate ();
         validate ();
      }

      if ((infoflags & ImageObserver.ALLBITS) != 0)
      {
         // Repaints only on the first ALLBITS notification.
         if (! imageIsLoaded)
            repaint ();
         imageIsLoaded = true;
      }

      // Returning false stops further notifications once the size is known and all pixels have
      // arrived.
      if (imageSizeKnown && imageIsLoaded)
         return false;
      else
         return true;
   }
} // class TextFlowPanel
