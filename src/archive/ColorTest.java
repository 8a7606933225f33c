import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;

/**
 * A canvas painting a row of colour swatches; the raw class file of the `class` archive
 * (see pom.xml) that OKwebApplet and OKwebStandalone load after login.
 */
public class ColorTest extends Canvas {
	private static final Color[] COLORS = { Color.red, Color.green, Color.blue, Color.yellow };

	public void paint(Graphics g) {
		int w = getSize().width / COLORS.length;
		for (int i = 0; i < COLORS.length; i++) {
			g.setColor(COLORS[i]);
			g.fillRect(i * w, 0, w, getSize().height);
		}
	}
}
