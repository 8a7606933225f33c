import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * The 3-D frame of an ImageButton: type 2 is lowered, type 3 raised. The
 * margins shift the image inside the frame.
 */
class ImageButtonBorder {
	private int thickness = 1;
	private int type = 3;
	private Insets margins = new Insets(0, 0, 0, 0);

	public ImageButtonBorder() {
	}

	public void setBorderThickness(int thickness) {
		this.thickness = thickness;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMargins(int top, int left, int bottom, int right) {
		margins = new Insets(top, left, bottom, right);
	}

	/**
	 * Halfway between the colour and white.
	 */
	public static Color brighter(Color c) {
		return new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2);
	}

	/**
	 * Frame thickness plus margins on each side.
	 */
	public Insets getInsets() {
		return new Insets(thickness + margins.top, thickness + margins.left,
				thickness + margins.bottom, thickness + margins.right);
	}

	public void paint(Graphics g, Color background, int x, int y, int w, int h) {
		Color light = brighter(background);
		Color dark = background.darker();
		Color topLeft = (type == 2) ? dark : light;
		Color bottomRight = (type == 2) ? light : dark;
		for (int i = 0; i < thickness; i++) {
			g.setColor(topLeft);
			g.drawLine(x+i, y+i, x+w-1-i, y+i);
			g.drawLine(x+i, y+i, x+i, y+h-1-i);
			g.setColor(bottomRight);
			g.drawLine(x+i, y+h-1-i, x+w-1-i, y+h-1-i);
			g.drawLine(x+w-1-i, y+i, x+w-1-i, y+h-1-i);
		}
	}
}
