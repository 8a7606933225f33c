/*
 * Panel with a BorderLayout whose optional Border both sizes and decorates it. While a border is
 * set, its insets replace the panel's own for layout, and it is painted over the whole panel area
 * after the children.
 */
import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public
class BorderablePanel
    extends Panel
{
    private Border border;

    public
    BorderablePanel()
    {
	super(new BorderLayout());
    }

    public
    void
    setBorder(Border border)
    {
	this.border = border;
    }

    public
    Border
    getBorder()
    {
	return border;
    }

    public
    Insets
    getInsets()
    {
	return (border == null) ? super.getInsets() : border.getInsets();
    }


    public
    void
    paint(Graphics g)
    {
	super.paint(g);
	
	if (border != null)
	{
	    border.paintBorder(g, 0, 0, getSize().width, getSize().height);
	}
    }
}
