/*
 * Supplies the drop-down list for a ComboBox. activate places the list under its owner, and
 * deactivate hides it again. On Mac OS the list is shown in its own Dialog. Elsewhere it is laid
 * into a shared floating panel, which is the first child of the enclosing Window or Applet. Before
 * showing itself, activate deactivates any UFO already occupying that panel. On the Dialog path,
 * item events that arrive in the first 200 ms after showing are dropped.
 */
import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class ComboBoxList extends java.awt.List implements UFO {
    private ComboBox       owner           = null;
    private Panel          floatingPanel   = null;
    /**
     * True when os.name starts with "Mac OS"; selects the Dialog path in every method.
     */
    private boolean        floatingFails   = false;

    private Dialog         dialog          = null;
    /**
     * Time before which processItemEvent drops item events; 0 lets all through.
     */
    private long           showTime        = 0;
    public ComboBoxList( int rows, ComboBox owner ) {
        super(rows);
        this.owner = owner;
        floatingFails = ( System.getProperty("os.name","").startsWith("Mac OS") );
    }
    public void destroy() {
        owner = null;
    }
    public void activate() {
        ensureOK();
        removeActive();

        Component c = owner.getParent();
        Point compLoc = owner.getLocation();
        // Adds each ancestor's location until a Window or Applet, so owner at (10,5) inside a
        // panel at (100,40) yields (110,45).
        while ( c != null &&
                !(c instanceof Window) &&
                !(c instanceof Applet))
        {
            Point p = c.getLocation();
            compLoc.x += p.x;
            compLoc.y += p.y;
            c = c.getParent();
        }
        Dimension szOwner = owner.getSize();

        if ( floatingFails ) {
            // The Dialog's parent is the top-level Frame if there is one, otherwise a new Frame.
            Frame frame = ( c instanceof Frame ) ? (Frame)c : new java.awt.Frame();
            dialog = new java.awt.Dialog( frame );
            dialog.add( this, "Center" );

            dialog.addWindowListener( new WindowAdapter() {
                public void windowClosing( WindowEvent e ) {
                    ComboBoxList.this.deactivate();
                }
            });

            // A Dialog is placed in screen coordinates, so the position is recomputed on screen.
            compLoc = owner.getLocationOnScreen();
            dialog.pack();

            Dimension psList = dialog.getSize();
            psList.width = szOwner.width;

            dialog.setLocation( compLoc.x, compLoc.y + szOwner.height );
            dialog.setSize( psList );
            dialog.show();

            // processItemEvent ignores item events until 200 ms after the Dialog appears.
            showTime = System.currentTimeMillis() + 200;
            
            return;
        }

        // A null layout lets the explicit location and size below take effect.
        floatingPanel.setLayout( null );
        floatingPanel.add( this );

        Dimension psList = this.getPreferredSize();
        Dimension szMain = c.getSize();
        int x = compLoc.x;
        int y = compLoc.y + szOwner.height;
        // Flips the list above the owner when it would overflow. With the owner at y=300, height
        // 20, a list of 150 and a container of 400, 470>400, so y=150.
        if ( y + psList.height > szMain.height )
            y = compLoc.y - psList.height;

        psList.width = szOwner.width;

        floatingPanel.setLocation( x, y );
        floatingPanel.setSize( psList );

        setLocation( 0, 0 );
        setSize( psList );

        floatingPanel.setVisible( true );
        this.requestFocus();
    }

    public void deactivate() {

        if ( floatingFails ) {
            if ( dialog != null ) {
                dialog.remove( this );
                dialog.dispose();
                dialog = null;
            }
            return;
        }

        ensureOK();
        // Hides the panel only when this list is its occupant, leaving another UFO in place.
        if ( activeFloat() == this ) {
            floatingPanel.setVisible( false );
            floatingPanel.removeAll();
        }
    }

    /**
     * Finds the floating panel lazily from the top-level container's first child, and must run
     * before floatingPanel is used.
     */
    private void ensureOK() {
        if ( floatingPanel == null ) {
            Component c = owner;
            while ( !(c instanceof Window) &&
                !(c instanceof Applet))
            {
                c = c.getParent();
            }

            // Assumes that the first component of the top-level container
            // is a Panel.
            floatingPanel = (Panel)((Container)c).getComponent(0);
        }
    }

    public boolean isActive() {
        if ( floatingFails ) {
            if ( dialog != null )
                return true;
            else
                return false;
        }

        ensureOK();

        if ( activeFloat() == this )
            return true;
        return false;
    }

    /**
     * Treats the panel's first component as the active UFO; null when the panel is empty.
     */
    private UFO activeFloat() {
        if ( floatingPanel.getComponentCount() > 0 ) {
            return (UFO)floatingPanel.getComponent(0);
        }
        return null;
    }

    private void removeActive() {
        if ( floatingFails ) {
            deactivate();
            return;
        }

        if ( activeFloat() != null )
            activeFloat().deactivate();
    }

    protected void processItemEvent ( ItemEvent e ) {
        // Passes the event on only after showTime, then resets it to 0 so later events pass at
        // once.
        if ( System.currentTimeMillis() > showTime ) {
            super.processItemEvent( e );
            showTime = 0;
        }
    }
}
