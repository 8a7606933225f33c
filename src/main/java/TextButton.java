import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/** 
 * Implementation of the TextButton: an image button whose images are
 * generated from a text label.
 */

public class TextButton extends ImageButton
{
    private String label;
    /**
     * haveImage becomes true only after both images exist. It stays false if the font is null or
     * createImage returns null, so addNotify and getPreferredSize retry.
     */
    private boolean haveImage;

    public TextButton()
    {
	this.label = "";
	this.haveImage = false;
    }

    public TextButton(String label)
    {
	this();
	this.setLabel(label);
    }

    /**
     * Accessor for label field.
     */

    public String getLabel()
    {
	return this.label;
    }

    /**
     * Method called to specify the button's new label.
     */

    synchronized public void setLabel(String label)
    {
	this.label = label;
	this.initImage();
    }

    /**
     * Now the button is ready to draw itself. Create images for
     * the different button states.
     */

    public void addNotify() {
	// The peer is created first, so createImage inside initImage can return an image.
	super.addNotify();
	if(!this.haveImage)
	    this.initImage();
    }

    /**
     * We need to generate the label. So figure out the text
     * size and make the button big enough for it.
     */

    public Dimension getPreferredSize()
    {
	if(!this.haveImage)
	    this.initImage();
	return super.getPreferredSize();
    }

    /**
     * If we change the font, make sure we generate new images.
     */

    public void setFont(Font f)
    {
	super.setFont(f);
	this.initImage();
    }

    /**
     * Helper method to do the work of generating new images.
     */

    public void initImage()
    {
	Image imageUnarmed, imageArmed;
	Graphics g;

	Font font = this.getFont();

	if(font == null)
	    return;

	FontMetrics fm = this.getFontMetrics(font);
	int textWidth = fm.stringWidth(this.label);
	// The width of 'M' serves as the text height. Label width 40 with 'M' width 10 gives a 46×15
	// image, with text at x=3, y=12.
	int textHeight = fm.charWidth('M');
	int imageWidth = textWidth + 6;
	int imageHeight = textHeight * 3/2;

	// Draw the unarmed image here
	imageUnarmed = this.createImage(imageWidth, imageHeight);

	// createImage returns null before the component can draw, so this leaves haveImage false.
	if(imageUnarmed == null)
		return; /* We can't do it if we don't have an image */

	g = imageUnarmed.getGraphics();

	g.setColor(this.getBackground());
	g.fillRect(0, 0, imageWidth, imageHeight);
	g.setColor(Color.black);
	g.drawString(this.label, 
		     (imageWidth - textWidth) / 2, 
		     (imageHeight + textHeight) / 2);
	this.setUnarmedImage(imageUnarmed);

	g.dispose();

	// Draw the over image
	imageArmed = this.createImage(imageWidth, imageHeight);
	g = imageArmed.getGraphics();

	// The armed image is the same image as the over image, drawn on a brighter background.
	g.setColor(ImageButtonBorder.brighter(this.getBackground()));
	g.fillRect(0, 0, imageWidth, imageHeight);
	g.setColor(Color.black);
	g.drawString(this.label, 
		     (imageWidth - textWidth) / 2,
		     (imageHeight + textHeight) / 2);
	this.setOverImage(imageArmed);

	this.setArmedImage(imageArmed);

	g.dispose();

	this.haveImage = true;
    }
} // End of TextButton
