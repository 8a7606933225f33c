import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Superclass for any icon on the TableDemo applet.
 * 
 * Will draw a label and graphic for (and be responsible for) any type of component that
 * is either a logical or physical object on the Table during game play. 
 * Examples include tiles, teams, seating positions, empty labeled location,
 * or the table itself.
 * 
 * Note: all icons are activated on mouse_pressed events 
 *
 **/

public abstract class SelectableIcon extends Canvas implements Selectable, MouseListener {

	/** Everybody needs to keep track of whether they are in a selected state or not */
	protected boolean selected;
	
	/** currently just used to register change selected events */
	protected Vector actionListeners;

	/** Backbuffer image */
 	private Image imageBuff;
	
	/** space required below this icon's graphic for this icon's label */
	private static final int SPACE_FOR_LABEL = 28;
	
	/** used to draw rectangle behind text */
	private static final int HIGHLIGHT_BUFFER = 2;	
	
	private static final Color LABEL_HIGHLIGHT = new Color(47,114,48);		// a kind of forest green
	
	/**
	 * The icon listens to its own mouse events and turns them into ActionEvents for registered
	 * listeners.
	 */
	public SelectableIcon() {
		actionListeners = new Vector();
		selected = false;
		imageBuff = null;	
		
		// clients want to be actionlisteners, so will need this anyway
		addMouseListener(this);
	}


	/** interface Selectable routine */
	public boolean isSelected() {
		return selected;
	}


	/** interface Selectable routine 
	 * Update gui as well.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
		repaint();
	}
	
	
	/**	
	 * Subclasses should return the size of their graphic (not including label)
	 */	
	protected abstract Dimension getGraphicDimension();


	/* (non-Javadoc)
	 * override Component routines
	 */
	public Dimension getPreferredSize() {
		// size needs to accomodate label below graphic
		Dimension graphicDim = getGraphicDimension();
		return new Dimension(graphicDim.width+4, graphicDim.height + SelectableIcon.SPACE_FOR_LABEL);
	}
	

	public Dimension getMinimumSize() {
		// for now...
		return getPreferredSize();
	}


	/**
	 * Paint directly, skipping the default background clear.
	 */
	public void update(Graphics g)  {
		// paint() fills the whole area from the back buffer, so clearing the component first would
		// only add flicker.
		paint(g);
	}	
		
	
	/**
	 * This method draws the component to a backbuffer
	 * first filling in it's background color, then 
	 * draws the graphic and label. Finally, blits
	 * the backbuffer to the applet
	 *
	 */
	public void paint(Graphics gOrig)  {
		// The buffer is created at the size current on the first paint, and made again when the
		// size changes. An icon not laid out yet has no size, and no buffer can be made for it.
		if (getSize().width == 0 || getSize().height == 0)
			return;
		if (imageBuff == null || imageBuff.getWidth(this) != getSize().width
		    || imageBuff.getHeight(this) != getSize().height) {
			imageBuff = createImage(getSize().width, getSize().height);
		}
			
		// ensure off screen buffer is available befor drawing
		Graphics g = imageBuff.getGraphics();

		// Order matters: background first, then the graphic, then the label and frame on top of
		// it.
		g = paintBackground(g);
		g = paintUpper(g);
		g = paintLower(g);
		
		// Copying to the screen only after all drawing means a partly drawn frame is never shown.
		gOrig.drawImage(imageBuff, 0, 0, this);
		
		// Only the buffer's Graphics is disposed; gOrig belongs to the caller.
		g.dispose();
	}
	

	/**
	 * Subclasses should override this to draw their graphic.
	 * Note the semantics of this routine are dependent upon the 
	 * subclass's cannonical size.
	 */
	protected abstract Graphics paintUpper(Graphics g);
	

	/**
	 * 	Creates the label for this icon
	 * add to the graphics context
	 */
	protected Graphics paintLower(Graphics g)  {
		// assumes we want the label to start right after the upper graphic
		int midLine = this.getGraphicDimension().height + SPACE_FOR_LABEL/2;
		// The label is centred in the band below the graphic. For a graphic 50 high, midLine is
		// 64.
		int baseline = TestUtil.getBaseline(this, midLine);
		// highlightX, highlightY are the upper left coordinates for the label background highlight 
		// centered in X, midline is between where we have and SPACE_FOR_LABEL of pixels left
		int midpoint = this.getGraphicDimension().width / 2;
		// The label is centred on the graphic's width, not on the component's, which is 4 pixels
		// wider.
		int labelX = midpoint - TestUtil.getTextWidth(this, this.getName()) / 2;
		int highlightX = labelX - HIGHLIGHT_BUFFER;
		// The highlight box extends HIGHLIGHT_BUFFER pixels beyond the text on every side.
		int highlightY = midLine - TestUtil.getTextHeight(this)/2 - SelectableIcon.HIGHLIGHT_BUFFER;
		int highlightLength = TestUtil.getTextWidth(this, this.getName()) + 2*SelectableIcon.HIGHLIGHT_BUFFER;
		int highlightHeight = TestUtil.getTextHeight(this) + 2*SelectableIcon.HIGHLIGHT_BUFFER;
		
		if (this.isSelected()) {
			g.setColor(LABEL_HIGHLIGHT);
			g.fillRect(highlightX, highlightY, highlightLength, highlightHeight);
			g.setColor(Color.white);
			g.drawString(this.getName(), labelX, baseline);	
			g.setColor(LABEL_HIGHLIGHT);
			// Two nested one-pixel rectangles form a two-pixel frame. The unselected branch draws
			// them in the background colour, so a frame left in the reused buffer is erased.
			g.drawRect(0, 0, getBounds().width-1, getBounds().height-1);
			g.drawRect(1, 1, getBounds().width-3, getBounds().height-3);
		}
		else {
			g.setColor(this.getBackground());
			g.fillRect(highlightX, highlightY, highlightLength, highlightHeight);
			g.setColor(Color.black);
			g.drawString(this.getName(), labelX, baseline);
			g.setColor(this.getBackground());
			g.drawRect(0, 0, getBounds().width-1, getBounds().height-1);
			g.drawRect(1, 1, getBounds().width-3, getBounds().height-3);
		}
		
		return g;
	}
	
	
	private Graphics paintBackground(Graphics g)  {
		// draw white if selected, otherwise background color
		if (this.selected) {
			g.setColor(Color.white);
		}
		else {
			g.setColor(getBackground());
		}
			
		g.fillRect(0, 0, this.getSize().width, this.getSize().height);
		return g;
	}	


	//--------------------------------------------------------------------------
	// Event Responders 
	//
	// listen for mouse events, then let all registered listeners know
	// ActionEvents were created.
	//--------------------------------------------------------------------------

	public void mousePressed(MouseEvent mouseEvent) {
		ActionEvent event;
		// A double click delivers two presses, so listeners receive ICON_SELECTED before
		// ICON_DBL_CLICK. A third press counts 3 and is reported as ICON_SELECTED. Selection state
		// is not changed here.
		if (mouseEvent.getClickCount() == 2) {
			event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ICON_DBL_CLICK"); 
		}
		else {
			event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ICON_SELECTED"); 
		}
		this.processActionEvent(event);
	}

	public void mouseEntered(MouseEvent e) {};
	public void mouseExited(MouseEvent e) {};
	public void mouseClicked(MouseEvent e) {};
	public void mouseReleased(MouseEvent e) {};



	//--------------------------------------------------------------------------
	// gui event notification code
	//--------------------------------------------------------------------------


	/** Register a target action event listener */
	public synchronized void addActionListener(ActionListener l) {
		actionListeners.addElement(l);
	}


	/** Remove a registered action event listener */
	public synchronized void removeActionListener(ActionListener l) {
		actionListeners.removeElement(l);
	}


	/** 
		Deliver event notification 
	*/
	protected void processActionEvent(ActionEvent event) {
		Vector clonedList;
		synchronized (this) {
			// The list is copied under the lock so listeners can add or remove listeners during
			// delivery without affecting this pass. Delivery runs outside the lock so registration
			// is not blocked by a listener's work.
			clonedList = (Vector) actionListeners.clone();
		}
		Enumeration enumeration = clonedList.elements();
		// deliver event to the registered listeners
		while (enumeration.hasMoreElements()) {
			ActionListener aListener = (ActionListener) enumeration.nextElement();
			aListener.actionPerformed(event);
		}
	}	
	

	/**	Every component is required to produce a param string */
	public abstract String paramString();
}
