import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A border of plain lines, each as wide as its inset, in one colour.
 */
public class LineBorder extends Border {
	private Color color;

	public LineBorder(Insets insets, Color color) {
		super(insets);
		this.color = color;
	}

	public void paintBorder(Graphics g, int x, int y, int w, int h) {
		g.setColor(color);
		g.fillRect(x, y, w, getTop());
		g.fillRect(x, y+h-getBottom(), w, getBottom());
		g.fillRect(x, y, getLeft(), h);
		g.fillRect(x+w-getRight(), y, getRight(), h);
	}
}
