import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * A TitlePanelLayout is the layout used by the TitlePanel which centers
 * the components vertically. The first component is the LogoPanel, and
 * is not centered horizontally. The second component is the title label,
 * and is centered vertically and horizontally.
 */
class TitlePanelLayout implements LayoutManager
{
   public void addLayoutComponent (String name, Component comp)
   {
   }

   /**
    * Requires at least two components: 0 is the logo, 1 is the title.
    */
   public void layoutContainer (Container parent)
   {
      Dimension parentSize = parent.getSize ();
      int mid_x = parentSize.width/2;
      int mid_y = parentSize.height/2;
      Rectangle r0, r1;
      int x0, x1, y0, y1, w0, w1, h0, h1;

      Component [] comps = parent.getComponents ();
      Dimension dim0 = comps [0].getPreferredSize ();
      Dimension dim1 = comps [1].getPreferredSize ();

      x0 = 0;
      // Centered vertically. With a panel 40 high and a logo 20 high, y is 10.
      y0 = mid_y - dim0.height/2;
      w0 = dim0.width;
      h0 = dim0.height;
      r0 = new Rectangle (x0, y0, w0, h0);
      comps [0].setBounds (r0);

      x1 = mid_x - dim1.width/2;
      // The title is centered but never overlaps the logo. With a width of 200, a logo 60 wide and
      // a title 120 wide, 40 is raised to 60.
      if (x1 < dim0.width)
         x1 = dim0.width;
      y1 = mid_y - dim1.height/2;
      w1 = dim1.width;
      h1 = dim1.height;
      r1 = new Rectangle (x1, y1, w1, h1);
      comps [1].setBounds (r1);
   }

   public Dimension minimumLayoutSize (Container parent)
   {
      return preferredLayoutSize (parent);
   }

   public Dimension preferredLayoutSize (Container parent)
   {
      Dimension ret = new Dimension ();

      Component [] comps = parent.getComponents ();
      Dimension dim0 = comps [0].getPreferredSize ();
      Dimension dim1 = comps [1].getPreferredSize ();

      // The height is the taller of the two components and the width is their sum, with no gaps.
      if (ret.height < dim0.height)
         ret.height = dim0.height;
      if (ret.height < dim1.height)
         ret.height = dim1.height;

      ret.width += dim0.width + dim1.width;

      return ret;
   }

   public void removeLayoutComponent (Component comp)
   {
   }
}
