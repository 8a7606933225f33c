import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import junit.framework.TestCase;

/**
 * Images loaded over HTTP by the club's URLs, from the web server stand-in
 * serving stubs/www as the JVM's HTTP proxy.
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
}
