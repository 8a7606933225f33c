import java.awt.Graphics;
import java.awt.Insets;

/**
 * Two borders in one: the inside border is painted within the outside
 * border's insets.
 */
public class CompoundBorder extends Border {
	private Border outside;
	private Border inside;

	public CompoundBorder(Border outside, Border inside) {
		super(new Insets(0, 0, 0, 0));
		this.outside = outside;
		this.inside = inside;
	}

	/**
	 * Worked out when asked, since the outside border's insets may change later.
	 */
	public Insets getInsets() {
		Insets o = outside.getInsets();
		Insets i = inside.getInsets();
		return new Insets(o.top+i.top, o.left+i.left, o.bottom+i.bottom, o.right+i.right);
	}

	public void paintBorder(Graphics g, int x, int y, int w, int h) {
		outside.paintBorder(g, x, y, w, h);
		Insets o = outside.getInsets();
		inside.paintBorder(g, x+o.left, y+o.top, w-o.left-o.right, h-o.top-o.bottom);
	}
}
