/*
 * Abstract AWT component that stores Insets and leaves the drawing to subclasses through
 * paintBorder, which receives the rectangle to draw in. BorderablePanel reports these insets as
 * its own.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public 
abstract 
class Border
    extends java.awt.Component
{
    private Insets insets;
    public
    Border(Insets insets)
    {
	setInsets(insets);
    }

    public
    void
    setInsets(Insets insets)
    {
	this.insets = insets;
    }

    public
    Insets
    getInsets()
    {
	// Returns a copy, so callers can change it without touching the stored insets. setInsets, by
	// contrast, keeps the caller's object itself.
	return (Insets)(insets.clone());
    }

    public
    int
    getTop()
    {
	return insets.top;
    }

    public
    int
    getBottom()
    {
	return insets.bottom;
    }

    public
    int
    getLeft()
    {
	return insets.left;
    }

    public
    int
    getRight()
    {
	return insets.right;
    }
    
    public
    abstract
    void
    paintBorder(Graphics g, int x, int y, int w, int h);
}
