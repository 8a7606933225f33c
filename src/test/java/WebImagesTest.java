import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import junit.framework.TestCase;

/**
 * Images loaded over HTTP by the club's URLs, from the web server stand-in
 * serving stubs/www as the JVM's HTTP proxy, or read from its files, and the
 * widgets that show them.
 */
public class WebImagesTest extends TestCase
{
    static String port;

    protected void setUp() throws Exception {
	if (port == null) {
	    port = "" + WebServer.start(new String[] { "stubs/www" });
	    System.setProperty("http.proxyHost", "127.0.0.1");
	    System.setProperty("http.proxyPort", port);
	}
    }

    public void testPlayerWithoutPhotoShowsDefaultPhoto() throws Exception {
	PlayerIcon icon = new PlayerIcon("foobar2");
	BufferedImage shown = new BufferedImage(80, 90, BufferedImage.TYPE_INT_RGB);
	for (int i = 0; i < 50 && shown.getRGB(40, 40) == Color.black.getRGB(); i++) {
	    Graphics g = shown.getGraphics();
	    icon.paintUpper(g);
	    g.dispose();
	    Thread.sleep(100);
	}
	assertEquals(new Color(0xbb, 0xbb, 0xbb).getRGB(), shown.getRGB(40, 40));
    }

    public void testImageLabelWithoutImageHasASize() {
	assertEquals(new Dimension(0, 0), new ImageLabel().getPreferredSize());
    }

    public void testTextFlowPanelTakesTheSizeOfASecondImage() throws Exception {
	String images = "stubs/www/www.cardclub.example/okwebdev/images/";
	TextFlowPanel panel = new TextFlowPanel();
	panel.setImage(images + "collapse.gif");
	MediaTracker tracker = new MediaTracker(panel);
	tracker.addImage(Toolkit.getDefaultToolkit().getImage(images + "collapse.gif"), 0);
	tracker.waitForAll();
	// Drawn in full once, so the first image counts as loaded.
	panel.paint(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB).getGraphics());
	panel.setImage(images + "OKbridge-logo.gif");
	for (int i = 0; i < 50 && panel.getPreferredSize().height != 40; i++)
	    Thread.sleep(100);
	assertEquals(40, panel.getPreferredSize().height);
    }
}
