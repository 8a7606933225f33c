import java.awt.Image;
import java.awt.Panel;
import java.awt.image.BufferedImage;
import junit.framework.TestCase;

/**
 * The selected tab of a TabbedPane, as TabbedPaneTest builds one, against the card its panel
 * shows while tabs are inserted and removed.
 */
public class TabbedPaneSelectionTest extends TestCase
{
    static String shown(TabbedPane pane) {
	for (int i = 0; i < pane.componentsPanel.getComponentCount(); i++)
	    if (pane.componentsPanel.getComponent(i).isVisible())
		return pane.getTabName(i);
	return null;
    }

    public void testSelectionFollowsTheShownCard() throws Exception {
	Image[] images = new Image[7];
	for (int i = 0; i < images.length; i++)
	    images[i] = new BufferedImage(4, 20, BufferedImage.TYPE_INT_RGB);
	TabbedPane pane = new TabbedPane(images);
	pane.addTab("One", new Panel());
	pane.addTab("2", new Panel());
	pane.addTab("Three", new Panel());
	pane.setSelected(2);

	pane.insertTab("Zero", new Panel(), 0);
	assertEquals(shown(pane), pane.getSelectedName());

	// the selected tab is the last one
	pane.removeTab(3);
	assertEquals(shown(pane), pane.getSelectedName());

	pane.setSelected(1);
	pane.removeAll();
	pane.addTab("Four", new Panel());
	assertEquals(shown(pane), pane.getSelectedName());
    }
}
