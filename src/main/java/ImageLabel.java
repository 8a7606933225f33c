import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

/**
 * ImageLabel is similar to java.awt.Label except it displays an image
 * and a text string.  The text string is optional; if null, just the
 * image will be displayed.
 */
public class ImageLabel extends Component
{
// instance variables
    private Image image;
    private static final int spacer = 2; // number of pixels between image and text

    private String  text;
    private int     imageHeight;
    private int     imageWidth;
    private int     textHeight;
    private int     textWidth;
    private int     midline;

//----- constructors ---------------------------------------------------------
    public ImageLabel()
    {
        super();
    }

//----- constructor ----------------------------------------------------------
/**
 * Create an ImageLabel from an Image.
 */
    public ImageLabel(Image image)
    {
        this();

        this.image = image;
    }

//----- constructor ----------------------------------------------------------
/**
 * Create an ImageLabel from an Image and string.
 */
    public ImageLabel(Image image, String text)
    {
        this();

        this.image = image;
        this.text  = text;
    }

//----- methods ---------------------------------------------------------------
// the three size routines below all call getImageLabelSize()
    public Dimension getMaximumSize()
    {
        return getImageLabelSize();
    }

    public Dimension getMinimumSize()
    {
        return getImageLabelSize();
    }

    public Dimension getPreferredSize()
    {
        return getImageLabelSize();
    }

//----- getImageLabelSize() --------------------------------------------------
/**
 * Return the size of this ImageLabel.
 */
    private Dimension getImageLabelSize()
    {
        int height;
        int width;

        setSizes();

        height = (imageHeight > textHeight) ? imageHeight : textHeight;
        width  = imageWidth;

        if (text != null) width += spacer + textWidth;

        return new Dimension(width, height);
    }

//----- setFont() ------------------------------------------------------------
/**
 * Set the font for this ImageLabel.
 *
 * @param font Font to use for the text.
 */
    public void setFont(Font font)
    {
        super.setFont(font);

        setSizes();
    }

//----- setSizes() -----------------------------------------------------------
/**
 *  Set some member variables that get referenced a lot.
 */
    private void setSizes()
    {
        MediaTracker mt = new MediaTracker(this);
        mt.addImage(image, 0);
        try
        {
            mt.waitForID(0);
        }
        catch (InterruptedException e)
        {
            // ignore
        }

        imageHeight = (image == null) ? 0 : image.getHeight(this);
        imageWidth  = (image == null) ? 0 : image.getWidth(this);

        if (text != null)
        {
            FontMetrics fm = getFontMetrics(getFont());
            textWidth  = fm.stringWidth(text);
            textHeight = fm.getAscent() + fm.getDescent();
        }

        // Both image and text get shifted to center on this value in y.
        midline = (imageHeight > textHeight) ? imageHeight / 2 : textHeight / 2;
    }

//----- update() -------------------------------------------------------------
    public void update(Graphics g)
    {
        paint(g);
    }

//----- paint() --------------------------------------------------------------
    public void paint(Graphics g)
    {
        super.paint(g);

        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);

        g.setColor(getForeground());
        g.drawImage(image, 0, midline - imageHeight / 2, imageWidth, imageHeight, getBackground(), this);

        if (text != null)
        {
            int x;
            int y;

            g.setFont(getFont());
            x = imageWidth + spacer;
            y = midline - textHeight / 2 + g.getFontMetrics().getAscent();
            g.drawString(text, x, y);
        }
    }
}
