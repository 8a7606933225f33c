import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * A Label with tab views, i.e. faking a Tab Panel view.
 */

public class HeaderLabel extends Component {

	private String text;
	private int tabHeight;
	private int tabWidth;

	private static final int LEFT_MARGIN = 10;
	private static final int RIGHT_MARGIN = 10;
	private static final int TOP_MARGIN = 2;
	private static final int BOTTOM_MARGIN = 1;
	private static final int HIGHLIGHT_HEIGHT = 1;
	private static final int SHADOW_HEIGHT = 1;
	private static final int TAIL_HEIGHT = 3;
	private static final int SLOPE_WIDTH = RIGHT_MARGIN;

	
	public HeaderLabel(String text) {
		this.text = text;
		setFont(Stylesheet.HEADERLABEL_FONT);
	}


	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	
	/**
	 * This also sets tabWidth and tabHeight, which paint relies on; until it runs, the tab is
	 * drawn zero-sized. It needs a parent, whose width it takes.
	 */
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		Dimension dim = getParent().getSize();
		
		// For example, a 15-pixel font height gives 15 + 2 + 1 + 1 + 1 = 20.
		tabHeight = fm.getHeight();
		tabHeight += TOP_MARGIN;
		tabHeight += HIGHLIGHT_HEIGHT;
		tabHeight += BOTTOM_MARGIN;
		tabHeight += SHADOW_HEIGHT;
		dim.height = tabHeight;
		
		tabWidth = fm.stringWidth(text) + LEFT_MARGIN + RIGHT_MARGIN;

		return dim;
	}


	/**
	 * Skips the default background clear and paints directly.
	 */
	public void update(Graphics g) {
		paint(g);
	}


	public void paint(Graphics g) {
		super.paint(g);
		int x = 0;
		int y = 0;

		// entire tab is a background color
		g.setColor(Stylesheet.HEADERLABEL_BACKGROUND_COLOR);
		g.fillRect(x, y, tabWidth, tabHeight);
		
		// top highlighting for the title
		g.setColor(Stylesheet.HEADERLABEL_HIGHLIGHT_COLOR);
		g.fillRect(x, y, tabWidth, HIGHLIGHT_HEIGHT);
		
		// draw the title text in proper position
		g.setColor(Stylesheet.HEADERLABEL_TEXT_COLOR);
		g.drawString(text, LEFT_MARGIN, 
			g.getFontMetrics().getAscent() + HIGHLIGHT_HEIGHT + TOP_MARGIN);
		
		// build the slope to the right of the tab
		x = tabWidth;
		// With tabHeight 20, y is 15. The slope falls 15 rows across SLOPE_WIDTH. The strip to its
		// right has a highlight row, 3 tail rows and the shadow at row 19.
		y = tabHeight - HIGHLIGHT_HEIGHT - TAIL_HEIGHT - SHADOW_HEIGHT;
		Polygon poly = new Polygon();
		poly.addPoint(x, 0);
		poly.addPoint(x, y + SHADOW_HEIGHT + TAIL_HEIGHT);
		poly.addPoint(x + SLOPE_WIDTH, y + SHADOW_HEIGHT + TAIL_HEIGHT);
		poly.addPoint(x + SLOPE_WIDTH, y);

		// fill and draw the slope portion
		g.setColor(Stylesheet.HEADERLABEL_BACKGROUND_COLOR);
		g.fillPolygon(poly);
		g.setColor(Stylesheet.HEADERLABEL_HIGHLIGHT_COLOR);
		g.drawLine(x, 0, x + SLOPE_WIDTH, y);

		// draw top highlight after the slope
		x += SLOPE_WIDTH;
		g.setColor(Stylesheet.HEADERLABEL_HIGHLIGHT_COLOR);	
		g.fillRect(x, y, getSize().width - tabWidth, HIGHLIGHT_HEIGHT);

		// draw background according to this different offset
		y += HIGHLIGHT_HEIGHT;
		g.setColor(Stylesheet.HEADERLABEL_BACKGROUND_COLOR);	
		g.fillRect(x, y, getSize().width - tabWidth, TAIL_HEIGHT);

		// draw shadow at bottom
		y += TAIL_HEIGHT;
		g.setColor(Stylesheet.HEADERLABEL_SHADOW_COLOR);
		g.fillRect(0, y, getSize().width, SHADOW_HEIGHT);
	}

}
