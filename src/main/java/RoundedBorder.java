/*
 * Fills a border in the background colour, with rounded bottom corners, and draws a title in a top
 * band sized from the font.
 */
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Add title to basic rounded corner border.
 */
public class RoundedBorder extends Border {
	private String title;
	private int LEFT_MARGIN = 3;
	
	public RoundedBorder(Insets insets, String title) {
		super(insets);
		this.title = title;
	}
	
	public void setFont(Font font) {
		super.setFont(font);
		// Top inset becomes 1.4 times the font's line height, e.g. 20 pixels gives 28; other
		// insets stay.
		setInsets(new Insets((int) (getFontMetrics(font).getHeight() * 1.4), getLeft(), getBottom(), getRight()));
	}

	public void paintBorder(Graphics g, int x, int posY, int w, int h) {
		int top = getInsets().top;
		int bot = getInsets().bottom;
		int left = getInsets().left;
		int right = getInsets().right;

		g.setColor(getBackground());
		
		// Draw the different path segments
		g.fillRect(0, 0, w, top);
		g.fillArc(0, h-2*bot, 2*bot, 2*bot, 270, -90);
		g.fillArc(w-2*bot, h-2*bot, 2*bot, 2*bot, 270, 90);
		g.fillRect(bot, h-bot, w-2*bot, 2*bot);
		g.fillRect(0, 0, left, h-bot);
		g.fillRect(w-right, 0, right, h-bot);

		g.setFont(getFont());
		g.setColor(getForeground());

		// Half the band minus half the line height gives the text's top; adding the ascent gives
		// the baseline.
		int y = top/2 - g.getFontMetrics().getHeight()/2 + g.getFontMetrics().getAscent();
		g.drawString(title, left+LEFT_MARGIN, y);
	}
}
