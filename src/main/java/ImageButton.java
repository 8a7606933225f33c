/*
 * Draws one of four images by mouse and enable state and fires an ActionEvent on a click.
 * processMouseEvent keeps the inside and pressed flags, getButtonState turns them and isEnabled
 * into a state, and paint picks that state's image and border, with the armed border only while
 * pressed inside. The over and armed images take the unarmed image when they are still null. The
 * disabled image is built from the unarmed one on first need. The preferred size is the unarmed
 * image plus the unarmed border's insets, and the button is laid out again once that image's size
 * arrives.
 */
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;

/**
 * A button drawn from images: one for each of its states unarmed, over
 * (mouse inside), armed (pressed) and disabled. It is a heavyweight Canvas,
 * since some containers never paint lightweight children.
 */
public class ImageButton extends Canvas {
	public static final int UNARMED = 0;
	public static final int OVER = 1;
	public static final int ARMED = 2;
	public static final int DISABLED = 3;

	private Image unarmedImage = null;
	private Image overImage = null;
	private Image armedImage = null;
	private Image disabledImage = null;
	private ImageButtonBorder unarmedBorder = new DefaultImageButtonBorder(false);
	private ImageButtonBorder armedBorder = new DefaultImageButtonBorder(true);
	private boolean inside = false;
	private boolean pressed = false;
	private ActionListener actionListener = null;

	public ImageButton() {
		// With these masks enabled, mouse events reach processMouseEvent even when no listener is
		// registered.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	public ImageButton(Image image) {
		this();
		setUnarmedImage(image);
	}

	public void setUnarmedImage(Image image) {
		unarmedImage = image;
		// Clearing the disabled image makes getDisabledImage rebuild it from the new unarmed image
		// on the next disabled paint.
		disabledImage = null;
		// These defaults apply only while the slot is still null, so an over or armed image set
		// earlier is kept.
		if (overImage == null)
			overImage = image;
		if (armedImage == null)
			armedImage = image;
		repaint();
	}

	public void setOverImage(Image image) {
		overImage = image;
		repaint();
	}

	public void setArmedImage(Image image) {
		armedImage = image;
		repaint();
	}

	public Image getArmedImage() {
		return armedImage;
	}

	/**
	 * The order of the checks matters: disabled beats everything else, and ARMED needs both flags;
	 * pressing and then dragging out gives pressed true and inside false, which is UNARMED.
	 */
	public int getButtonState() {
		if (!isEnabled())
			return DISABLED;
		if (inside && pressed)
			return ARMED;
		if (inside)
			return OVER;
		return UNARMED;
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		repaint();
	}

	public synchronized void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public Dimension getPreferredSize() {
		Insets in = unarmedBorder.getInsets();
		int w = 0, h = 0;
		if (unarmedImage != null) {
			// Image.getWidth and getHeight return -1 while the size is unknown, so each is clamped
			// to 0 and the size is the insets alone until imageUpdate reports it.
			w = Math.max(unarmedImage.getWidth(this), 0);
			h = Math.max(unarmedImage.getHeight(this), 0);
		}
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	/**
	 * Once the unarmed image's size is known, the button is laid out again.
	 */
	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
		if (img == unarmedImage && (flags & (WIDTH | HEIGHT)) != 0 && getParent() != null) {
			invalidate();
			getParent().validate();
		}
		return super.imageUpdate(img, flags, x, y, w, h);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Calls paint without the default clear of the component, since paint fills the background
	 * itself.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		int state = getButtonState();
		Image image;
		if (state == ARMED)
			image = armedImage;
		else if (state == OVER)
			image = overImage;
		else if (state == DISABLED)
			image = getDisabledImage();
		else
			image = unarmedImage;
		ImageButtonBorder border = (state == ARMED) ? armedBorder : unarmedBorder;
		Dimension d = getSize();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		Insets in = border.getInsets();
		if (image != null)
			g.drawImage(image, in.left, in.top, this);
		// The border is painted last over the full area so the image, drawn at the border's
		// insets, cannot cover the frame.
		border.paint(g, getBackground(), 0, 0, d.width, d.height);
	}

	private Image getDisabledImage() {
		if (disabledImage == null && unarmedImage != null)
			disabledImage = createImage(new FilteredImageSource(unarmedImage.getSource(),
					new DisableImageFilter()));
		return disabledImage;
	}

	protected void processMouseEvent(MouseEvent e) {
		switch (e.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			pressed = true;
			break;
		case MouseEvent.MOUSE_RELEASED:
			// Decided before pressed is cleared, so a release outside the button, or while it is
			// disabled, fires nothing; the action command is the component's name.
			boolean fire = pressed && inside && isEnabled();
			pressed = false;
			repaint();
			if (fire && actionListener != null)
				actionListener.actionPerformed(new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, getName()));
			break;
		case MouseEvent.MOUSE_ENTERED:
			inside = true;
			break;
		case MouseEvent.MOUSE_EXITED:
			inside = false;
			break;
		}
		repaint();
		super.processMouseEvent(e);
	}
}
