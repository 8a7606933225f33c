import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Tooltip is a very small component that manages itself as a floating panel that
 * appears above (or below) the same component that is associated with it.
 * <br><br>
 * The panel is purely informative -- the user cannot tell from pressing a mouse
 * button whether he is simply clicking on the parent component or clicking on the
 * Tooltip.  It automatically removes itself when the mouse is pressed on or leaves
 * the same component.
 * <br><br>
 * To programmatically deactivate a Tooltip, call removeActive().
 * If you want to get rid of your Tooltip permanently (e.g., you're deleting a
 * ComboBox that has a Tooltip attached to it permanently), call destroy().
 * Failing to do this will leave dangling pointers in the floating Panel!
 * Once shown, the Tooltip becomes inactive again after a while.
 */

public class Tooltip extends Canvas implements Runnable, MouseListener, MouseMotionListener, UFO {

    /**
     * Text is always centered vertically in the Tooltip and (normally) horizontally
     * centered as well.
     */

    private String text;

    /**
     * component is the component that the Tooltip is associated with.
     * <br><br>
     * It shouldn't get somehow redefined between its constructor and its destroyer.
     */

    private Component component;

    /* Thread stuff */

    private Thread thread = null;
    /**
     * Holds the time of the last mouse move while waiting to show, and the time of showing while
     * shown; 0 marks a reset timer.
     */
    private long timestamp = 0;

    /**
     * floatingPanel is the (virtually invisible) panel at index 0 of the enclosing
     * Window or Applet that holds the Tooltip (and any other Tooltips that want
     * to be active).
     */

    private Panel   floatingPanel = null;

    /**
     * Constructs a Tooltip with the specified text.
     * <br><br>
     * This code registers itself as a MouseListener and stuff
     * for the underlying component and may hold lock references until destroy() is called.
     */

    public Tooltip(Component c, String t) {
	component = c;
	text = t;
	setBackground(new Color(0xffffcc));
	component.addMouseListener(this);
	component.addMouseMotionListener(this);
    }

    /**
     * The float at index 0 of the floating panel is the one currently shown; null when nothing is
     * shown or no panel has been found yet.
     */
    private UFO activeFloat() {
	if ( floatingPanel!=null 
	     && floatingPanel.getComponentCount()>0 )
	    return (UFO)floatingPanel.getComponent(0);
	else
	    return null;
    }

    /**
     * Completely destroys the Tooltip, nullifying all references to other components.
     * <br><br>
     * The object will still exist if some other object has a pointer to it, but its
     * functioning will be destroyed (other than the fact that it can still report it
     * isActive()).
     */

    public void destroy() {
	// Only hides the float if it is this one, so destroying a hidden Tooltip leaves another
	// Tooltip's float up.
	if ( activeFloat()==this )
	    removeActive();
	// Clearing thread makes run() leave its loop within one 100 ms sleep.
	thread = null;
	component.removeMouseListener(this);
	component.removeMouseMotionListener(this);
	component = null;
    }

    /**
     * Resets the text of the Tooltip.
     * <br><br>
     * Does not trigger repaint.
     */

    public void setText(String t) {
	text = t;
    }

    /**
     * Activates this Tooltip over the underlying component.
     * <br><br>
     * The Tooltip must not already be active.  If another Tooltip is active, it will
     * be completely deactivated.
     * <br><br>
     * This might result in a lock reference to the parent; it is not deleted until
     * the Tooltip is deactivated by one of the removeXXX() methods.
     * <br><br>
     * @see #removeActive
     * @see #deactivate
     * @see #destroy
     */

    public void activate() {
	if ( text!=null && text.length()>0 ) {	// empty Tooltips are not activated
	    // Adds up locations until a Window or Applet is reached, giving the component's position
	    // in that container; e.g. (10,5) inside a panel at (20,30) becomes (30,35).
	    Component c = component.getParent();
	    Point     compLoc = component.getLocation();
	    while ( c!=null
		    && !(c instanceof Window)
		    && !(c instanceof Applet) ) {
		Point p = c.getLocation();
		compLoc.x += p.x;
		compLoc.y += p.y;
		c = c.getParent();
	    }
	    // With no Window or Applet ancestor nothing is shown and no thread is started here.
	    if ( c!=null ) {
		// Requires the first child of the Window or Applet to be a Panel.
		floatingPanel = (Panel)((Container)c).getComponent(0);
		// Clears the panel first so this Tooltip becomes its only child, at index 0 where
		// activeFloat() looks.
		removeActive();

		// A null layout keeps the setLocation() and setSize() calls below from being overridden.
		floatingPanel.setLayout(null);
		floatingPanel.add(this);

		Dimension ps = getPreferredSize();
		Dimension cs = c.getSize();
		Insets ci = ((Container)c).getInsets();
		int x = compLoc.x;
		int y = compLoc.y - ps.height;
		// e.g. container width 300, right inset 0, tooltip width 80 and x 250 gives x 220. If the
		// tooltip is wider than the container, the left-edge check wins.
		if ( x+ps.width > cs.width-ci.right )		// Don't run off right edge
		    x = cs.width - ci.right - ps.width;
		if ( x < ci.left )				// Don't run off left edge
		    x = ci.left;
		// The placement below the component is not clamped to the bottom edge.
		if ( y < ci.top )	// No room at top, place below component
		    y = compLoc.y + component.getSize().height;

		floatingPanel.setLocation(x,y);
		floatingPanel.setSize(ps);
		setLocation(0,0);
		setSize(ps);
		floatingPanel.setVisible(true);

		// Restarts the timer, so run() counts the 20 seconds from this point.
		timestamp = System.currentTimeMillis();
		if ( thread==null ) {
		    thread = new Thread(this);
		    thread.start();
		}
	    }
	}
    }

    /**
     * If any Tooltip is active, it is deactivated.
     */

    public void removeActive() {
	if ( activeFloat()!=null ) {
	    timestamp = 0;
	    activeFloat().deactivate();
	}
    }

    /**
     * Deletes the current Tooltip from the floating panel, provided it is active.
     * <br><br>
     * This deletes any lock references introduced by activate().
     */

    public void deactivate() {
	// Stops this Tooltip's thread even when another float is the one shown.
	thread = null;
	if ( activeFloat()==this ) {
	    timestamp = 0;
	    floatingPanel.setVisible(false);
	    floatingPanel.removeAll();
	}
    }

    /**
     * Indicates if the current Tooltip is active.
     */

    public boolean isActive() {
	if ( activeFloat()==this )
	    return true;
	else
	    return false;
    }

    /**
     * Each Tooltip gets its own thread.  It shows the Tooltip after the mouse has
     * rested for a second and removes it again after twenty seconds.
     */

    public void run() {
	while ( thread==Thread.currentThread() ) {
	    if ( activeFloat()==this ) {
		// Hides the Tooltip 20 seconds after activate() set the timestamp.
		if ( System.currentTimeMillis()>timestamp+20*1000 ) {
		    removeActive();
		    return;
		}
		repaint();
	    }
	    else {
		// Shows once more than a second has passed since the last mouse move.
		if ( System.currentTimeMillis()>timestamp+1*1000 )
		    activate();
	    }
	    try { Thread.sleep(100); }
	    catch ( InterruptedException e ) { System.out.println(e); }
	}
    }

    /**
     * Determines the ideal size for the Tooltip based on the size of its text.
     */

    public Dimension getPreferredSize() {
	// Width is the text plus one 'M' of padding; height is 5/3 of an 'M', e.g. an 'M' 9 wide gives
	// height 15.
	FontMetrics fm = getFontMetrics(getFont());
	return new Dimension
	     ( fm.stringWidth(text) + fm.charWidth('M'),
	       fm.charWidth('M')*5/3 );
    }

    /**
     * This is routine is overridden to eliminate flickering.
     */

    public void update(Graphics g) {
	// Skips the background clear, since paint() covers every pixel.
	paint(g);
    }

    /**
     * Does a redraw of the text.
     */

    public void paint(Graphics gWin) {
	Dimension dim = getSize();
	// Draws into an offscreen image and copies it in one step.
	Image image = createImage(dim.width, dim.height);
	Graphics g = image.getGraphics();

	g.setColor(getBackground());
	g.fillRect(0,0,getSize().width,getSize().height);
	g.setColor(getForeground());
	g.drawRect(0,0,getSize().width-1,getSize().height-1);
	FontMetrics fm = getFontMetrics(getFont());
	g.setFont(getFont());
	// The width of 'M' stands in for the text height; e.g. height 15 and 9 gives a baseline at 12.
	int textHeight = fm.charWidth('M');
	int textWidth = fm.stringWidth(text);
	g.drawString(text,(getSize().width-textWidth)/2,(getSize().height+textHeight)/2);

	gWin.drawImage(image,0,0,this);
	g.dispose();
    }

    /* Listener stuff */

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
	removeActive();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
	// With nothing shown, cancels the pending show so the Tooltip does not pop up after the
	// pointer has left.
	if ( activeFloat()==null ) {	// Interferes with activate() from mouseMoved()
	    timestamp = 0;
	    thread = null;
	}
	removeActive();
    }

    public void mouseDragged(MouseEvent e) {
	mouseMoved(e);
    }

    public void mouseMoved(MouseEvent e) {
	// When no Tooltip is shown, every move restarts the one-second wait. When another Tooltip is
	// shown, this one takes over at once. Moves over this Tooltip's own component while it is
	// shown do not extend the 20 seconds.
	if ( !(activeFloat() instanceof Tooltip) ) {
	    timestamp = System.currentTimeMillis();
	    if ( thread==null ) {
		thread = new Thread(this);
		thread.start();
	    }
	}
	else if ( activeFloat()!=this )
	    activate();
    }

    public void mouseReleased(MouseEvent e) {
    }

}
