import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Tab bar drawn from seven images, with a CardLayout panel below it that shows the selected tab's
 * component. Tab names are the CardLayout keys, so they must be unique. Title i and child i of
 * componentsPanel must stay at the same index.
 */
class TabbedPane extends Panel implements Runnable, MouseListener, ItemSelectable {
    public Panel componentsPanel;
    private CardLayout componentsLayout;
    protected int          selectedTab = 0;
    protected int          tabBarHeight = 0;
    private   int          tabMarginLeft = 0;
    private   int          tabMarginRight = 0;
    private   boolean      buffering = true;
    private   Image        offscreen;
    private   Dimension    mySize = new Dimension();
    private   Vector       tabTitles = new Vector();
    private   Vector       tabIconsLeft = new Vector();
    private   Vector       tabIconsRight = new Vector();
    
    /** The ItemListeners registered with this TabbedPane. */
    private Vector listeners = new Vector();

    /**
     * Indexed by the TAB_* constants. Entry 0 also fills the bar background: its top-left pixel is
     * stretched across the whole bar.
     */
    private Image[] tabImages = null;
    static final int TAB_LEFT_SELECTED = 0;
    static final int TAB_LEFT_NORMAL   = 1;
    static final int TAB_RIGHT_SELECTED= 2;
    static final int TAB_RIGHT_NORMAL  = 3;
    static final int TAB_SELECTED_NORMAL = 4;
    static final int TAB_NORMAL_SELECTED = 5;
    static final int TAB_NORMAL_NORMAL = 6;

    /**
     * Full pixel width of each tab, stored by paint and read by mousePressed. It stays empty until
     * the first full paint, so clicks before that select nothing.
     */
    private int[] tabWidths = new int[0];
    /**
     * Non-null while a delayed repaint is pending. SurePaint starts a thread only when this is
     * null, and run clears it afterwards.
     */
    private Thread thread = null;

    /**
     * Blocks until every image has loaded, so that image sizes are known. images must have at
     * least one entry, and the bar height comes from entry 0.
     */
    public TabbedPane(Image[] images) throws InterruptedException {

        tabImages = images;

        MediaTracker tracker = new MediaTracker(this);
        for (int i = 0; i < tabImages.length; i++) {
            tracker.addImage(tabImages[i], i);
        }
        tracker.waitForAll();

        tabBarHeight = tabImages[0].getHeight(this);

        setFont(new Font("SansSerif", Font.BOLD, 11));
        // No layout manager: shapeUp places the icons and the component panel by hand.
        setLayout(null);
        add(componentsPanel = new Panel());
        componentsPanel.setLayout(componentsLayout = new CardLayout(0, 0));
        addMouseListener(this);
    }

    /** Add a new tabs. Name must be unique. */
    public synchronized void addTab(String name, Component comp) {
        tabTitles.addElement(name);
        // The name becomes the CardLayout key that setSelected uses to show this card.
        componentsPanel.add(comp, name);
        repaint();
    }

    /** Insert a new tabs. Name must be unique. */
    public synchronized void insertTab(String name, Component comp, int index) {
        tabTitles.insertElementAt(name, index);
        // Inserted at the same index in both places so titles and components stay aligned.
        componentsPanel.add(comp, name, index);
        // The shown card stays shown, so a tab inserted at or before it moves the selection up;
        // into an empty pane the new tab is the shown one.
        if (index <= selectedTab && tabTitles.size() > 1) {
            selectedTab++;
        }
        repaint();
    }
    /** Replace the component of the tabs at the specified index. */
    public synchronized void setTabComponent(int index, Component comp) {
        String name = (String)tabTitles.elementAt(index);
        // The new component is re-added under the old name at the same index. index must be valid,
        // or elementAt throws.
        componentsPanel.remove(index);
        componentsPanel.add(comp, name, index);
        repaint();
    }

    /** Rename the tab at the specified index. */
    public synchronized void setTabName(int index, String name) {
        tabTitles.setElementAt(name, index);
        repaint();
    }
    /** Replace the component of the tabs with the specified name. */
    public synchronized void setTabComponent(String name, Component comp) {
        // name must already be a tab. Otherwise indexOf gives -1, which remove does not accept.
        int index = tabTitles.indexOf(name);
        componentsPanel.remove(index);
        componentsPanel.add(comp, name, index);
        repaint();
    }

    /** Remove a particular tabs by index */
    public synchronized void removeTab(int index) {
        // Out-of-range indexes are ignored, including -1 from removeTab(String) with an unknown
        // name.
        if (index >= 0 && index < tabTitles.size()) {
            tabTitles.removeElementAt(index);
            componentsPanel.remove(index);
            // CardLayout shows the next card in place of a removed shown one, and the first card
            // after the last.
            if (index < selectedTab) {
                selectedTab--;
            } else if (selectedTab == tabTitles.size()) {
                selectedTab = 0;
            }
            repaint();
        }
    }

    /** Remove a particular tabs using the provided name. */
    public synchronized void removeTab(String name) {
        removeTab(tabTitles.indexOf(name));
    }

    /** Remove all tabs panels */
    public synchronized void removeAll() {
        componentsPanel.removeAll();
        tabTitles.removeAllElements();
        // The next tab added is the shown card.
        selectedTab = 0;
        repaint();
    }

    /**
     * Set a particular tab to be selected.
     * You can extend this class and override this method
     * if you need to subclass this class.
     */
    public void setSelected(int index) {
        // Reselecting the current tab, an out-of-range index, or -1 from an unknown name does
        // nothing.
        if (index != selectedTab && index >= 0 && index < tabTitles.size()) {
            selectedTab = index;
            componentsLayout.show(componentsPanel, (String)tabTitles.elementAt(index));
            // The bar is redrawn through the delayed SurePaint repaint rather than at once.
            SurePaint();
        }
    }

    /**
     * Set a particular tab to be selected using the tabs name.
     * You can extend this class and override this method
     * if you need to subclass this class.
     */
    public synchronized void setSelected(String name) {
        setSelected(tabTitles.indexOf(name));
    }

    /** Get the component of the tabs at the specified index. */
    public synchronized Component getTabComponent(int index) {
        if (index >= 0 && index < tabTitles.size()) {
            return componentsPanel.getComponent(index);
        }
        return null;
    }

    /** Get the component of the tabs using the provided name. */
    public synchronized Component getTabComponent(String name) {
        return getTabComponent(tabTitles.indexOf(name));
    }

    /** Get the index of the selected tab */
    public synchronized int getSelectedIndex() {
        return selectedTab;
    }

    /** Get the name of the selected tab */
    public synchronized String getSelectedName() {
        return (String)tabTitles.elementAt(selectedTab);
    }

    /** Get the name of the tab with the provided index. */
    public synchronized String getTabName(int index) {
        return (String)tabTitles.elementAt(index);
    }

    /** Get the number of tabs */
    public synchronized int getTabCount() {
        return tabTitles.size();
    }

    /** Get an array of all the tabs names */
    public synchronized String[] getTabNames() {
        String[] aData = new String[tabTitles.size()];
        tabTitles.copyInto(aData);
        return aData;
    }

    /**
     * Adds the specified icon to the left side of the TabbedPane
     */
    public synchronized void addLeftSideIcon(Component comp) {
        // layoutChanged makes the next paint rerun shapeUp, so the margins include this icon.
        tabIconsLeft.addElement(comp);
        add(comp);
        layoutChanged();
    }

    /**
     * Adds the specified icon to the right side of the TabbedPane
     */
    public synchronized void addRightSideIcon(Component comp) {
        tabIconsRight.addElement(comp);
        add(comp);
        layoutChanged();
    }

    /**
     * Removes the specified icon from the left side of the TabbedPane
     */
    public synchronized void removeLeftSideIcon(Component comp) {
        tabIconsLeft.removeElement(comp);
        remove(comp);
        layoutChanged();
    }

    /**
     * Removes the specified icon from the right side of the TabbedPane
     */
    public synchronized void removeRightSideIcon(Component comp) {
        tabIconsRight.removeElement(comp);
        remove(comp);
        layoutChanged();
    }

	/**
	 * A duplicate registration is ignored, so each listener is called once per event.
	 */
	public synchronized void addItemListener(ItemListener l) {
		if (!listeners.contains(l)) {
			listeners.addElement(l);
		}
	}

	public synchronized void removeItemListener(ItemListener l) {
		listeners.removeElement(l);
	}

	public Object[] getSelectedObjects() {
	    if (selectedTab >= 0 && selectedTab < tabTitles.size()) {
	        Object[] aTemp = new Object[1];
	        aTemp[0] = tabTitles.elementAt(selectedTab);
	        return aTemp;
	    }
		return null;
	}
	
	/**
	 * Item events are delivered straight to the listeners; all other events take the normal AWT
	 * path.
	 */
	protected void processEvent(AWTEvent e) {
		if (e instanceof ItemEvent) {
			processItemEvent((ItemEvent)e);
		} else {
			super.processEvent(e);
		}
	}
    
    protected void processItemEvent(ItemEvent e) {
        // Iterates over a copy, so a listener may add or remove listeners without disturbing this
        // loop.
        Vector copyOfListeners = (Vector)listeners.clone();
        Enumeration enumeration = copyOfListeners.elements();
        while (enumeration.hasMoreElements()) {
        	((ItemListener)enumeration.nextElement()).itemStateChanged(e);
        }
    }

    /**
     * Paints without clearing first. The bar image spans the full width over the icons, so each
     * icon is repainted after it.
     */
    public void update(Graphics g) {
        paint(g);
        for (int i = 0; i < tabIconsLeft.size(); i++) {
            ((Component)tabIconsLeft.elementAt(i)).repaint();
        }
        for (int i = 0; i < tabIconsRight.size(); i++) {
            ((Component)tabIconsRight.elementAt(i)).repaint();
        }
    }

    public void paint(Graphics gWin) {

        // With no tabs nothing is drawn and clicks select nothing; this also avoids dividing by
        // zero tabs below.
        if (tabTitles.size() == 0) {
            tabWidths = new int[0];
            return;
        }

        Dimension dim = getSize();
        // After a size change, or after layoutChanged zeroes the width, this pass only rebuilds
        // the buffer and the layout. The drawing happens in the delayed repaint.
        if (dim.width != mySize.width || dim.height != mySize.height) {
            if (buffering) {
                offscreen = createImage(dim.width, tabBarHeight);
                // mySize is left unchanged here, so the next paint tries again.
                if (offscreen == null) {
                    // No offscreen image available yet, skip this paint.
                    return;
                }
            }
            mySize.width = dim.width;
            mySize.height = dim.height;
            shapeUp();
            SurePaint();
            return;
        }

        Graphics g = gWin;
        if (buffering) {
            g = offscreen.getGraphics();
        }

        // Fill in the background
        g.drawImage(tabImages[0], 0, 0, mySize.width, tabBarHeight, 0, 0, 1, 1, this);

        // Get the text stuff
        FontMetrics fm = getFontMetrics(getFont());
        g.setFont(getFont());
        g.setColor(getForeground());
        // The width of 'M' is used as the text height to centre titles vertically.
        int textHeight = fm.charWidth('M');

        // Now determine the size of each tab
        tabWidths = new int[tabTitles.size()];
        // Natural text widths first; the spare bar width is then shared out evenly.
        int sum = 0;
        for (int i = 0; i < tabTitles.size(); i++) {
            tabWidths[i] = fm.stringWidth((String)tabTitles.elementAt(i));
            sum += tabWidths[i];
        }

        // Add the offset for each tabs.
        int extraPerTab = (mySize.width - tabMarginLeft - tabMarginRight - sum) / tabTitles.size();

        // Now start to actually paint the components
        int ii;
        // Example: width 300, margins 20 and 10, text widths 30, 10 and 40 give extraPerTab
        // (300-30-80)/3 = 63 and tabs of 93, 73 and 103. The 1-pixel remainder stays unused.
        // Titles wider than the bar make extraPerTab negative.
        int x = tabMarginLeft;
        int xDrawn = x;
        // Left end cap, in its selected form when tab 0 is selected.
        ii = (selectedTab == 0)? TAB_LEFT_SELECTED : TAB_LEFT_NORMAL;
        g.drawImage(tabImages[ii], xDrawn, 0, this);
        // xDrawn is how far the images reach; x is the logical start of the current tab.
        xDrawn += tabImages[ii].getWidth(this);


        int iWidth;
        int xTo;
        for (int i = 0; i < tabTitles.size(); i++) {
            iWidth = tabWidths[i] + extraPerTab;

            // See what type of tabs it is
            if (i < tabTitles.size() - 1) {
                // A junction image between tab i and tab i+1, chosen by which side, if any, is
                // selected.
                if (i == selectedTab) {
                    ii = TAB_SELECTED_NORMAL;
                } else if ((i + 1) == selectedTab) {
                    ii = TAB_NORMAL_SELECTED;
                } else {
                    ii = TAB_NORMAL_NORMAL;
                }
                // The junction image is centred on the boundary between the two tabs.
                xTo = x + iWidth - tabImages[ii].getWidth(this) / 2;
            } else {
                ii = (i == selectedTab)? TAB_RIGHT_SELECTED : TAB_RIGHT_NORMAL;
                // The right cap of the last tab ends exactly at x + iWidth.
                xTo = x + iWidth - tabImages[ii].getWidth(this);
            }

            // The middle tabs that are scaled
            g.drawImage(tabImages[ii], xDrawn, 0, xTo, tabBarHeight,
                0, 0, 1, tabBarHeight, this);
            // The span before this was filled by stretching column 0 of the same image.
            xDrawn = xTo;
            // The ending bit of the tab
            g.drawImage(tabImages[ii], xDrawn, 0, this);
            xDrawn += tabImages[ii].getWidth(this);

            // Now add text
            g.drawString((String)tabTitles.elementAt(i),
                x + (iWidth - tabWidths[i]) / 2,
                (tabBarHeight + textHeight) / 2);
            // From here on tabWidths holds the full tab width that mousePressed hit-tests against.
            tabWidths[i] = iWidth;
            x += iWidth;
        }

        // Flip the bits
        if (buffering) {
            for (int  i = 0; i < 6; i++) {
                gWin.drawImage(offscreen, 0, 0, this);
            }
            // Only the offscreen Graphics is disposed; gWin belongs to the caller.
            g.dispose();
        }
    }

    /**
     * Clicks below the bar are left to the tab components. Boundary pixels match no tab because
     * the comparisons are strict. Listeners run synchronously: DESELECTED for the old tab, then
     * the switch, then SELECTED for the new one.
     */
    public void mousePressed(MouseEvent e) {
        if (e.getY() >= tabBarHeight) {
            return;
        }

        // Now do the work
        int x = tabMarginLeft;
        for (int i = 0; i < tabWidths.length; i++) {
            if (e.getX() > x && e.getX() < x + tabWidths[i]) {
                if (selectedTab != i) {
                    processEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                        tabTitles.elementAt(selectedTab),
                        ItemEvent.DESELECTED));
                    setSelected(i);
                    processEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                        tabTitles.elementAt(i),
                        ItemEvent.SELECTED));
                }
                return;
            }
            x += tabWidths[i];
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }
    
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * A zero width forces a size mismatch on the next paint, which then reruns shapeUp.
     */
    private void layoutChanged() {
        mySize.width = 0;
    }

    /**
     * Left icons are stacked rightward from x = 0. Right icons are stacked leftward from the right
     * edge, the first added outermost. Uses mySize, which paint sets before calling.
     */
    public void shapeUp() {

        tabMarginLeft = 0;
        Component c;
        Dimension ps;
        for (int i = 0; i < tabIconsLeft.size(); i++) {
            c = (Component)tabIconsLeft.elementAt(i);
            ps = c.getPreferredSize();
            c.setBounds(tabMarginLeft, 0, ps.width, ps.height);
            tabMarginLeft += ps.width;
        }

        tabMarginRight = 0;
        for (int i = 0; i < tabIconsRight.size(); i++) {
            c = (Component)tabIconsRight.elementAt(i);
            ps = c.getPreferredSize();
            tabMarginRight += ps.width;
            c.setBounds(mySize.width - tabMarginRight, 0, ps.width, ps.height);
        }

        // And the component panel
        componentsPanel.setBounds(0, tabBarHeight, mySize.width,
            mySize.height - tabBarHeight);
        componentsPanel.invalidate();
        componentsPanel.validate();
    }

    /**
     * Repaints after 100 ms. Calls made while that delay is pending share the same repaint.
     */
    public synchronized void SurePaint() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * An interrupt skips the repaint but still clears thread.
     */
    public void run() {
        try {
            Thread.sleep(100);
            repaint();
        } catch (InterruptedException e) {
        }
        synchronized (this) {
            thread = null;
        }
    }
}
