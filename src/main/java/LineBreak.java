import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

/**
 * A LineBreak ends the current line of a TextFlowPanel: it is as wide as
 * its parent, so the flow wraps after it.
 */
public class LineBreak extends Component {

	private int height;

	public LineBreak() {
		this(0);
	}

	public LineBreak(int height) {
		this.height = height;
	}

	public static LineBreak newParagraph() {
		return new LineBreak(Stylesheet.getParagraphBreakSize());
	}

	public static LineBreak newSection() {
		return new LineBreak(Stylesheet.getSectionBreakSize());
	}

	public Dimension getPreferredSize() {
		Container parent = getParent();
		int width = parent == null ? 0 : parent.getSize().width;
		// Before its first layout (as in pack) the parent has no width yet: take its row limit.
		if (width == 0 && parent instanceof TextFlowPanel)
			width = Math.max(0, ((TextFlowPanel) parent).getMaximumWidth());
		return new Dimension(width, height);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
}
