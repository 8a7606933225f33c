/*
 * Makes one AWT component stand in for another. Each overridden method checks the protected comp
 * field. When comp is null it runs the inherited Component behaviour; otherwise it forwards the
 * same call, with the same arguments, to comp and returns comp's result. The test runs on every
 * call, so assigning or clearing comp switches all later calls at once. The one step beyond plain
 * forwarding is addNotify: a wrapper sitting in a container swaps comp into its own slot and
 * leaves the container. After that swap calls made on the wrapper still reach comp.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * A <code>ComponentWrapper</code> wraps a UI component.
 * Calls are forwarded to the wrapped component when one is set,
 * otherwise they fall back to the default <code>Component</code> behavior.
 */
public class ComponentWrapper extends Component {
	/**
	 * Receives every forwarded call; null means the wrapper acts as a plain Component. Nothing in
	 * this class assigns it, and it must be set before addNotify runs for the swap into the parent
	 * to happen.
	 */
	protected Component comp;

	/**
	 * Leaves comp null, so a new wrapper behaves like a bare Component until comp is assigned.
	 */
	public ComponentWrapper() {
	}

	/**
	 * setName is not overridden, so a name given to the wrapper is stored on the wrapper but not
	 * returned here while comp is set.
	 */
	public String getName() {
		if (comp == null)
			return super.getName();
		else
			return comp.getName();
	}

	/**
	 * Returns comp's parent. After the swap in addNotify that is the container that held the
	 * wrapper, while the wrapper's own parent is then null.
	 */
	public Container getParent() {
		if (comp == null)
			return super.getParent();
		else
			return comp.getParent();
	}

	public Toolkit getToolkit() {
		if (comp == null)
			return super.getToolkit();
		else
			return comp.getToolkit();
	}

	public boolean isValid() {
		if (comp == null)
			return super.isValid();
		else
			return comp.isValid();
	}

	public boolean isVisible() {
		if (comp == null)
			return super.isVisible();
		else
			return comp.isVisible();
	}

	/**
	 * Reports on comp alone, so a wrapper placed in a visible container still reads as not showing
	 * until comp itself is in the hierarchy and displayable.
	 */
	public boolean isShowing() {
		if (comp == null)
			return super.isShowing();
		else
			return comp.isShowing();
	}

	public boolean isEnabled() {
		if (comp == null)
			return super.isEnabled();
		else
			return comp.isEnabled();
	}

	/**
	 * setEnabled and the older enable, enable(boolean) and disable forms are each forwarded on
	 * their own. Whichever form a caller uses, comp's state changes and the wrapper's does not.
	 */
	public void setEnabled(boolean b) {
		if (comp == null)
			super.setEnabled(b);
		else
			comp.setEnabled(b);
	}

	public void enable() {
		if (comp == null)
			super.enable();
		else
			comp.enable();
	}

	public void enable(boolean b) {
		if (comp == null)
			super.enable(b);
		else
			comp.enable(b);
	}

	public void disable() {
		if (comp == null)
			super.disable();
		else
			comp.disable();
	}

	/**
	 * Likewise setVisible, show, show(boolean) and hide each reach comp directly, leaving the
	 * wrapper's own visibility untouched while comp is set.
	 */
	public void setVisible(boolean b) {
		if (comp == null)
			super.setVisible(b);
		else
			comp.setVisible(b);
	}

	public void show() {
		if (comp == null)
			super.show();
		else
			comp.show();
	}

	public void show(boolean b) {
		if (comp == null)
			super.show(b);
		else
			comp.show(b);
	}

	public void hide() {
		if (comp == null)
			super.hide();
		else
			comp.hide();
	}

	/**
	 * Colours and font are read from comp. setForeground, setBackground and setFont are not
	 * overridden, so values set on the wrapper are stored but not read back while comp is set.
	 */
	public Color getForeground() {
		if (comp == null)
			return super.getForeground();
		else
			return comp.getForeground();
	}

	public Color getBackground() {
		if (comp == null)
			return super.getBackground();
		else
			return comp.getBackground();
	}

	public Font getFont() {
		if (comp == null)
			return super.getFont();
		else
			return comp.getFont();
	}

	public Locale getLocale() {
		if (comp == null)
			return super.getLocale();
		else
			return comp.getLocale();
	}

	public ColorModel getColorModel() {
		if (comp == null)
			return super.getColorModel();
		else
			return comp.getColorModel();
	}

	/**
	 * Geometry is comp's, in the coordinate space of comp's parent; the older location() form is
	 * forwarded separately so both give the same point.
	 */
	public Point getLocation() {
		if (comp == null)
			return super.getLocation();
		else
			return comp.getLocation();
	}

	public Point getLocationOnScreen() {
		if (comp == null)
			return super.getLocationOnScreen();
		else
			return comp.getLocationOnScreen();
	}

	public Point location() {
		if (comp == null)
			return super.location();
		else
			return comp.location();
	}

	/**
	 * Moves comp, not the wrapper, whose own bounds stay where they were while comp is set.
	 */
	public void setLocation(int x, int y) {
		if (comp == null)
			super.setLocation(x, y);
		else
			comp.setLocation(x, y);
	}

	public void move(int x, int y) {
		if (comp == null)
			super.move(x, y);
		else
			comp.move(x, y);
	}

	public void setLocation(Point p) {
		if (comp == null)
			super.setLocation(p);
		else
			comp.setLocation(p);
	}

	public Dimension getSize() {
		if (comp == null)
			return super.getSize();
		else
			return comp.getSize();
	}

	public Dimension size() {
		if (comp == null)
			return super.size();
		else
			return comp.size();
	}

	public void setSize(int width, int height) {
		if (comp == null)
			super.setSize(width, height);
		else
			comp.setSize(width, height);
	}

	public void resize(int width, int height) {
		if (comp == null)
			super.resize(width, height);
		else
			comp.resize(width, height);
	}

	public void setSize(Dimension d) {
		if (comp == null)
			super.setSize(d);
		else
			comp.setSize(d);
	}

	public void resize(Dimension d) {
		if (comp == null)
			super.resize(d);
		else
			comp.resize(d);
	}

	public Rectangle getBounds() {
		if (comp == null)
			return super.getBounds();
		else
			return comp.getBounds();
	}

	public Rectangle bounds() {
		if (comp == null)
			return super.bounds();
		else
			return comp.bounds();
	}

	/**
	 * A layout manager resizing the wrapper while it is still a child therefore resizes comp,
	 * through either setBounds or the older reshape form.
	 */
	public void setBounds(int x, int y, int width, int height) {
		if (comp == null)
			super.setBounds(x, y, width, height);
		else
			comp.setBounds(x, y, width, height);
	}

	public void reshape(int x, int y, int width, int height) {
		if (comp == null)
			super.reshape(x, y, width, height);
		else
			comp.reshape(x, y, width, height);
	}

	public void setBounds(Rectangle r) {
		if (comp == null)
			super.setBounds(r);
		else
			comp.setBounds(r);
	}

	/**
	 * Layout managers asking the wrapper for its preferred, minimum or maximum size get comp's
	 * values, so before the swap the wrapper takes up the space comp wants.
	 */
	public Dimension getPreferredSize() {
		if (comp == null)
			return super.getPreferredSize();
		else
			return comp.getPreferredSize();
	}

	public Dimension preferredSize() {
		if (comp == null)
			return super.preferredSize();
		else
			return comp.preferredSize();
	}

	public Dimension getMinimumSize() {
		if (comp == null)
			return super.getMinimumSize();
		else
			return comp.getMinimumSize();
	}

	public Dimension minimumSize() {
		if (comp == null)
			return super.minimumSize();
		else
			return comp.minimumSize();
	}

	public Dimension getMaximumSize() {
		if (comp == null)
			return super.getMaximumSize();
		else
			return comp.getMaximumSize();
	}

	public float getAlignmentX() {
		if (comp == null)
			return super.getAlignmentX();
		else
			return comp.getAlignmentX();
	}

	public float getAlignmentY() {
		if (comp == null)
			return super.getAlignmentY();
		else
			return comp.getAlignmentY();
	}

	/**
	 * Layout and validation act on comp's tree; validate and invalidate change comp's validity
	 * flag, which isValid above reports.
	 */
	public void doLayout() {
		if (comp == null)
			super.doLayout();
		else
			comp.doLayout();
	}

	public void layout() {
		if (comp == null)
			super.layout();
		else
			comp.layout();
	}

	public void validate() {
		if (comp == null)
			super.validate();
		else
			comp.validate();
	}

	public void invalidate() {
		if (comp == null)
			super.invalidate();
		else
			comp.invalidate();
	}

	/**
	 * Drawing surface and font metrics come from comp, so text measured through the wrapper uses
	 * comp's context.
	 */
	public Graphics getGraphics() {
		if (comp == null)
			return super.getGraphics();
		else
			return comp.getGraphics();
	}

	public FontMetrics getFontMetrics(Font font) {
		if (comp == null)
			return super.getFontMetrics(font);
		else
			return comp.getFontMetrics(font);
	}

	public Cursor getCursor() {
		if (comp == null)
			return super.getCursor();
		else
			return comp.getCursor();
	}

	/**
	 * Paints comp into the caller's Graphics, keeping its origin and clip, so a container painting
	 * the wrapper draws comp in the wrapper's place.
	 */
	public void paint(Graphics g) {
		if (comp == null)
			super.paint(g);
		else
			comp.paint(g);
	}

	public void update(Graphics g) {
		if (comp == null)
			super.update(g);
		else
			comp.update(g);
	}

	public void paintAll(Graphics g) {
		if (comp == null)
			super.paintAll(g);
		else
			comp.paintAll(g);
	}

	/**
	 * Repaint requests, with or without a delay tm in milliseconds and a region, are queued for
	 * comp; region coordinates are in comp's own space.
	 */
	public void repaint() {
		if (comp == null)
			super.repaint();
		else
			comp.repaint();
	}

	public void repaint(long tm) {
		if (comp == null)
			super.repaint(tm);
		else
			comp.repaint(tm);
	}

	public void repaint(int x, int y, int width, int height) {
		if (comp == null)
			super.repaint(x, y, width, height);
		else
			comp.repaint(x, y, width, height);
	}

	public void repaint(long tm, int x, int y, int width, int height) {
		if (comp == null)
			super.repaint(tm, x, y, width, height);
		else
			comp.repaint(tm, x, y, width, height);
	}

	public void print(Graphics g) {
		if (comp == null)
			super.print(g);
		else
			comp.print(g);
	}

	public void printAll(Graphics g) {
		if (comp == null)
			super.printAll(g);
		else
			comp.printAll(g);
	}

	/**
	 * When the wrapper is the ImageObserver for a loading image, progress reports go to comp, and
	 * the returned flag is comp's answer on whether more updates are wanted.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y,
							   int width, int height) {
		if (comp == null)
			return super.imageUpdate(img, infoflags, x, y, width, height);
		else
			return comp.imageUpdate(img, infoflags, x, y, width, height);
	}

	/**
	 * Images are created, prepared and checked through comp, and the returned status values are
	 * comp's.
	 */
	public Image createImage(ImageProducer producer) {
		if (comp == null)
			return super.createImage(producer);
		else
			return comp.createImage(producer);
	}

	public Image createImage(int width, int height) {
		if (comp == null)
			return super.createImage(width, height);
		else
			return comp.createImage(width, height);
	}

	public boolean prepareImage(Image image, ImageObserver observer) {
		if (comp == null)
			return super.prepareImage(image, observer);
		else
			return comp.prepareImage(image, observer);
	}

	public boolean prepareImage(Image image, int width, int height,
											ImageObserver observer) {
		if (comp == null)
			return super.prepareImage(image, width, height, observer);
		else
			return comp.prepareImage(image, width, height, observer);
	}

	public int checkImage(Image image, ImageObserver observer) {
		if (comp == null)
			return super.checkImage(image, observer);
		else
			return comp.checkImage(image, observer);
	}

	public int checkImage(Image image, int width, int height,
							   ImageObserver observer) {
		if (comp == null)
			return super.checkImage(image, width, height, observer);
		else
			return comp.checkImage(image, width, height, observer);
	}

	/**
	 * Hit testing passes the point unchanged, so x and y must already be in comp's coordinates;
	 * inside and both getComponentAt forms follow the same rule.
	 */
	public boolean contains(int x, int y) {
		if (comp == null)
			return super.contains(x, y);
		else
			return comp.contains(x, y);
	}

	public boolean inside(int x, int y) {
		if (comp == null)
			return super.inside(x, y);
		else
			return comp.inside(x, y);
	}

	public boolean contains(Point p) {
		if (comp == null)
			return super.contains(p);
		else
			return comp.contains(p);
	}

	public Component getComponentAt(int x, int y) {
		if (comp == null)
			return super.getComponentAt(x, y);
		else
			return comp.getComponentAt(x, y);
	}

	public Component locate(int x, int y) {
		if (comp == null)
			return super.locate(x, y);
		else
			return comp.locate(x, y);
	}

	public Component getComponentAt(Point p) {
		if (comp == null)
			return super.getComponentAt(p);
		else
			return comp.getComponentAt(p);
	}

	/**
	 * Old-model Event objects go to comp, and the boolean from postEvent is comp's answer on
	 * whether it handled the event.
	 */
	public void deliverEvent(Event e) {
		if (comp == null)
			super.deliverEvent(e);
		else
			comp.deliverEvent(e);
	}

	public boolean postEvent(Event e) {
		if (comp == null)
			return super.postEvent(e);
		else
			return comp.postEvent(e);
	}

	/**
	 * Synchronized on the wrapper's monitor, not comp's. The listener is taken off comp's list, so
	 * the removal only has an effect if it was added to comp.
	 */
	public synchronized void removeComponentListener(ComponentListener l) {
		if (comp == null)
			super.removeComponentListener(l);
		else
			comp.removeComponentListener(l);
	}

	public synchronized void removeFocusListener(FocusListener l) {
		if (comp == null)
			super.removeFocusListener(l);
		else
			comp.removeFocusListener(l);
	}

	public synchronized void removeKeyListener(KeyListener l) {
		if (comp == null)
			super.removeKeyListener(l);
		else
			comp.removeKeyListener(l);
	}

	public synchronized void removeMouseListener(MouseListener l) {
		if (comp == null)
			super.removeMouseListener(l);
		else
			comp.removeMouseListener(l);
	}

	public synchronized void removeMouseMotionListener(MouseMotionListener l) {
		if (comp == null)
			super.removeMouseMotionListener(l);
		else
			comp.removeMouseMotionListener(l);
	}

	/**
	 * comp's handleEvent dispatches to comp's own mouseDown, keyDown and similar methods, so a
	 * subclass override of those here is not reached through this path.
	 */
	public boolean handleEvent(Event e) {
		if (comp == null)
			return super.handleEvent(e);
		else
			return comp.handleEvent(e);
	}

	/**
	 * Each handler returns comp's result, where true means the event was handled; x and y are
	 * passed on without translation.
	 */
	public boolean mouseDown(Event e, int x, int y) {
		if (comp == null)
			return super.mouseDown(e, x, y);
		else
			return comp.mouseDown(e, x, y);
	}

	public boolean mouseDrag(Event e, int x, int y) {
		if (comp == null)
			return super.mouseDrag(e, x, y);
		else
			return comp.mouseDrag(e, x, y);
	}

	public boolean mouseUp(Event e, int x, int y) {
		if (comp == null)
			return super.mouseUp(e, x, y);
		else
			return comp.mouseUp(e, x, y);
	}

	public boolean mouseMove(Event e, int x, int y) {
		if (comp == null)
			return super.mouseMove(e, x, y);
		else
			return comp.mouseMove(e, x, y);
	}

	public boolean mouseEnter(Event e, int x, int y) {
		if (comp == null)
			return super.mouseEnter(e, x, y);
		else
			return comp.mouseEnter(e, x, y);
	}

	public boolean mouseExit(Event e, int x, int y) {
		if (comp == null)
			return super.mouseExit(e, x, y);
		else
			return comp.mouseExit(e, x, y);
	}

	public boolean keyDown(Event e, int key) {
		if (comp == null)
			return super.keyDown(e, key);
		else
			return comp.keyDown(e, key);
	}

	public boolean keyUp(Event e, int key) {
		if (comp == null)
			return super.keyUp(e, key);
		else
			return comp.keyUp(e, key);
	}

	public boolean action(Event evt, Object what) {
		if (comp == null)
			return super.action(evt, what);
		else
			return comp.action(evt, what);
	}

	/**
	 * With comp set, the wrapper's own super.addNotify is never run, so only comp receives a peer.
	 * A comp that already has a parent is not moved and only gets its addNotify call.
	 */
	public void addNotify() {
		if (comp == null)
			super.addNotify();
		else {
			// put the wrapped component in this wrapper's place in the parent
			if (comp.getParent() == null) {
				// super.getParent() is needed because the overridden getParent() returns comp's
				// parent, which is still null here. comp goes in at the wrapper's index, just before
				// it, so a parent walking its children goes on with the wrapper's next sibling.
				int index = 0;
				// Linear search for the wrapper among its siblings; the wrapper must be a child of
				// that parent. Example: children [a, wrapper, b] stop the loop at index 1.
				while (super.getParent().getComponent(index) != this)
					index++;
				// Continuing the example, add(comp, 1) gives [a, comp, wrapper, b].
				super.getParent().add(comp, index);
				// Removing the wrapper last gives [a, comp, b]. Done before the add, it would
				// clear the wrapper's parent, and super.getParent() in the add would return null.
				super.getParent().remove(this);
			}
			comp.addNotify();
		}
	}

	/**
	 * Forwarded so that comp, which holds the peer after addNotify, releases it; nothing is moved
	 * back into the wrapper's old slot.
	 */
	public void removeNotify() {
		if (comp == null)
			super.removeNotify();
		else
			comp.removeNotify();
	}

	public boolean gotFocus(Event e, Object what) {
		if (comp == null)
			return super.gotFocus(e, what);
		else
			return comp.gotFocus(e, what);
	}

	public boolean lostFocus(Event e, Object what) {
		if (comp == null)
			return super.lostFocus(e, what);
		else
			return comp.lostFocus(e, what);
	}

	/**
	 * Focus checks and requests concern comp, so keyboard focus lands on comp and traversal
	 * continues from comp's position.
	 */
	public boolean isFocusTraversable() {
		if (comp == null)
			return super.isFocusTraversable();
		else
			return comp.isFocusTraversable();
	}

	public void requestFocus() {
		if (comp == null)
			super.requestFocus();
		else
			comp.requestFocus();
	}

	public void transferFocus() {
		if (comp == null)
			super.transferFocus();
		else
			comp.transferFocus();
	}

	public void nextFocus() {
		if (comp == null)
			super.nextFocus();
		else
			comp.nextFocus();
	}

	/**
	 * Removes a popup menu from comp's list, under the wrapper's monitor.
	 */
	public synchronized void remove(MenuComponent m) {
		if (comp == null)
			super.remove(m);
		else
			comp.remove(m);
	}

	/**
	 * Debug text describes comp, so dumps of a container show comp's class and state rather than
	 * the wrapper.
	 */
	public String toString() {
		if (comp == null)
			return super.toString();
		else
			return comp.toString();
	}

	public void list() {
		if (comp == null)
			super.list();
		else
			comp.list();
	}

	public void list(PrintStream out) {
		if (comp == null)
			super.list(out);
		else
			comp.list(out);
	}

	/**
	 * Every list form prints comp's tree, starting at the given indent.
	 */
	public void list(PrintStream out, int indent) {
		if (comp == null)
			super.list(out, indent);
		else
			comp.list(out, indent);
	}

	public void list(PrintWriter out) {
		if (comp == null)
			super.list(out);
		else
			comp.list(out);
	}

	public void list(PrintWriter out, int indent) {
		if (comp == null)
			super.list(out, indent);
		else
			comp.list(out, indent);
	}
}
