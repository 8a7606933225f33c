/*
 * Builds an applet holding one TabbedPane. It loads seven tab images relative to the document
 * base, adds three card panels as tabs, adds two left labels and one right label, and registers
 * itself as the item listener. Pane clicks then reach itemStateChanged, which prints them.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

public class TabbedPaneTest extends Applet implements ItemListener {

    TabbedPane pane;
    /**
     * Indexed to match TabbedPane's TAB_* constants 0 to 6. Image 0 also sets the tab bar height,
     * and its top-left pixel is stretched to fill the bar background.
     */
    Image[] images = new Image[7];

    public void init() {

        try {
            images[0] = getImage(new URL(getDocumentBase(),
                "images/TabsES.gif"));
            images[1] = getImage(new URL(getDocumentBase(),
                "images/TabsEU.gif"));
            images[2] = getImage(new URL(getDocumentBase(),
                "images/TabsSE.gif"));
            images[3] = getImage(new URL(getDocumentBase(),
                "images/TabsUE.gif"));
            images[4] = getImage(new URL(getDocumentBase(),
                "images/TabsSU.gif"));
            images[5] = getImage(new URL(getDocumentBase(),
                "images/TabsUS.gif"));
            images[6] = getImage(new URL(getDocumentBase(),
                "images/TabsUU.gif"));
        } catch (MalformedURLException ex) {
            System.out.println(ex);
            // A malformed URL leaves the applet empty, because no pane is built.
            return;
        }

        setBackground(new Color(246,242,246));
        setLayout(new BorderLayout());

        try {
            // The constructor blocks in MediaTracker.waitForAll until all seven images load, so
            // init waits on them. An interrupt leaves the applet without a pane.
            pane = new TabbedPane(images);
            add("Center", pane);
        } catch (InterruptedException ex) {
            System.out.println(ex);
            return;
        }
        Panel panel1 = new Panel();
        panel1.add(new Label("This is panel 3.1        "));
        Panel panel2 = new Panel();
        panel2.add(new Label("This is panel 3.2        "));
        Panel panel3 = new Panel();
        panel3.add(new Label("This is panel 3.3        "));

        pane.addTab("One", panel1);
        pane.addTab("2", panel2);
        pane.addTab("Three", panel3);

        // shapeUp places the left labels side by side from x=0 and the right label against the
        // right edge. Their widths shrink the span the three tabs share.
        pane.addLeftSideIcon(new Label("a"));
        pane.addLeftSideIcon(new Label("b"));
        pane.addRightSideIcon(new Label("c"));
        
        pane.addItemListener(this);
    }
    
    public void itemStateChanged(ItemEvent e) {
        // Clicking a different tab prints two lines: DESELECTED with the old tab's name, then
        // SELECTED with the new one.
        System.out.println(e.paramString());
    }
}
