import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A simple label.
 * Displays a single line of text at the top left corner
 * of a canvas, as a Canvas-based substitute for the AWT Label.
 */
public class SimpleLabel extends Canvas
{
    /** Label text. */
    protected String labelText;
    /**
     * When true, fontHeight, fontAscent, labelWidth and prefSize match the current text and font.
     * setText and setFont clear it, and the next paint or size query measures again.
     */
    protected boolean metricsAreValid = false;
    protected int fontHeight, labelWidth, fontAscent;

    /**
     * Preferred size.
     * Keeps track of preferred width and height of the canvas,
     * so that the canvas can adjust its layout when the label
     * text is changed.
     * @see getMetrics(),getPreferredSize()
     */
    protected Dimension prefSize = new Dimension(1,1);

    /**
     * Constructor.
     * Initializes label text; size measurements are taken
     * later, when the label is painted or sized.
     */
    public SimpleLabel(String label) {
        labelText = label;
    }

    public String getText() {
        return labelText;
    }

    public synchronized void setText(String text) {
        labelText = text;
        metricsAreValid = false;
        // Marks the layout stale so the container asks for the new preferred size.
        invalidate();
    }

    /**
     * Gets the measurements of the label string
     * to establish the size of the canvas.
     */
    private synchronized void getMetrics() {
        if(metricsAreValid)
            return;

        Font f = getFont();
        // If no font is available yet, measuring is skipped and retried on the next call. prefSize
        // keeps its last value, 1x1 at first.
        if(f==null) return;

        FontMetrics fm = getFontMetrics(f);
        if(fm==null) return;

        fontHeight = fm.getHeight();
        fontAscent = fm.getAscent();
        // Adds one pixel of width. Text measuring 40 pixels gives a preferred width of 41.
        labelWidth = fm.stringWidth(labelText)+1;
        prefSize = new Dimension(labelWidth, fontHeight);

	metricsAreValid = true;
    }

    /**
     * Paints the label at 0,0.
     * @see java.awt.Component#paint 
     */
    public synchronized void paint(Graphics g) {
        getMetrics();
        // Using the ascent as the baseline puts the top of the text at y=0. Before the first
        // measurement fontAscent is 0.
        g.drawString(labelText, 0, fontAscent);
    }

    /**
     * Returns the preferred "live" size of the canvas.
     * @return The preferred size
     * @see java.awt.Component#getPreferredSize
     */
    public synchronized Dimension getPreferredSize() {
        getMetrics();
        return prefSize;
    }

    /**
     * Minimum equals preferred, so layouts do not shrink the label below its text.
     */
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Sets a new font on the canvas.
     * @see java.awt.Component#setFont
     */
    public synchronized void setFont(Font f) {
        metricsAreValid = false;
        super.setFont(f);
        invalidate();
    }

    public synchronized String toString() {
        return "SimpleLabel(\""+labelText+"\")";
    }
}
