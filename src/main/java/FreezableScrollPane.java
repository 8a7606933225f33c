import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Freezes layout while the mouse moves over the panel. It unfreezes after SLEEP_MILLIS ms without
 * movement, or when the mouse leaves.
 */
public class FreezableScrollPane extends ScrollPane 
								 implements MouseListener, MouseMotionListener, Runnable {
	private static final int SLEEP_MILLIS = 5000;
	
	private FreezablePanel freezablePanel;
	private boolean freeze;
	private Thread timer;
	
	private Point previousStillPoint = new Point();
	
	public FreezableScrollPane(FreezablePanel newFreezablePanel) {
		freeze = false;
		previousStillPoint = new Point();
		freezablePanel = newFreezablePanel;
		add(freezablePanel);
		freezablePanel.addMouseListener(this);
		freezablePanel.addMouseMotionListener(this);
		timer = new Thread(this);
		timer.setDaemon(true);
		timer.start();
	}
	
	/**
	 * mouseMoved interrupts this sleep, which restarts the 5000 ms wait. The thread never ends; as a
	 * daemon it does not keep the program alive.
	 */
	public void run() {
		while(true) {
			try {
				Thread.sleep(SLEEP_MILLIS);
				if (freeze)
					setFreeze(false);
			}
			catch(InterruptedException e) {
				// do nothing until next timeout
			}
		}
	}
	
	/** 
	 * Freeze/unfreeze doLayout() and validate() on this ScrollPane.
	 */
	public synchronized void setFreeze(boolean freeze) {
		// don't do anything if want to set the same state
		if (this.freeze == freeze)
			return;

		// freeze/unfreeze the table
		this.freeze = freeze;
		freezablePanel.setFrozen(freeze);
	}
	
	public synchronized boolean isFrozen() { return freeze; }

	public void doLayout() {
		if (!freeze)
			super.doLayout();
	}

	public void validate() {
		if (!freeze)
			super.validate();
	}
	

	/** freeze the ScrollPane when the mouse enters at a new location */
	public synchronized void mouseEntered(MouseEvent e) {
		Point entrancePoint = getTranslatedPoint(e);
		// Re-entering where the mouse last rested does not freeze.
		if (!previousStillPoint.equals(entrancePoint))
			setFreeze(true);
	}
	
	/** unfreeze the ScrollPane once the mouse has left the viewport */
	public synchronized void mouseExited(MouseEvent e) {
		Dimension viewPort = getViewportSize();
		Rectangle freezablePanelBounds = new Rectangle(getScrollPosition(), viewPort);

		Point exitPoint = getTranslatedPoint(e);

		// An exit point inside the viewport means the mouse moved onto a child, so the pane stays
		// frozen.
		if (!freezablePanelBounds.contains(exitPoint)) {
			// mouse truly exited our freezablePanelBounds -- unfreeze the display
			if (!exitPoint.equals(previousStillPoint))
				// but only if exited from a new location
				setFreeze(false);
		}
	}
	
	public void mousePressed(MouseEvent e) { /* empty body */ }
	public void mouseClicked(MouseEvent e) { /* empty body */ }
	public void mouseReleased(MouseEvent e) { /* empty body */ }
	public void mouseDragged(MouseEvent e) { /* empty body */ }
	
	/** mouse has moved.  If it moved to a new point, freeze the scrollpane
	 * and restart the timer.
	 */
	public synchronized void mouseMoved(MouseEvent e) {
		Point currPoint = getTranslatedPoint(e);
		if (!currPoint.equals(previousStillPoint)) {
			if (!freeze)
				setFreeze(true);
			timer.interrupt();
		}
		previousStillPoint = currPoint;
	}

	/** 
	 * Get a MouseEvent's point, translated to be relative to the FreezablePanel.
	 */
	private synchronized Point getTranslatedPoint(MouseEvent e) {
		Point locationInComponent = e.getPoint();
		
		// Points from child components are shifted by the child's location. A child at (10, 20)
		// and point (3, 4) give (13, 24). Only one level is added.
		if (! (e.getComponent() instanceof FreezablePanel)) {
			locationInComponent = e.getComponent().getBounds().getLocation();
			locationInComponent.translate(e.getPoint().x, e.getPoint().y);
		}
		
		return locationInComponent;
	}
}
