// Stand-in for the third-party browser launcher library that Browser calls.
// It hands the URL to java.awt.Desktop where the desktop can browse, and
// otherwise throws IOException, so Browser shows its "no browser" dialog.
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public class BrowserLauncher {
	public static void openURL(String url) throws IOException {
		if (!Desktop.isDesktopSupported()
				|| !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			throw new IOException("no web browser can be started here");
		try {
			Desktop.getDesktop().browse(new URI(url));
		}
		catch (java.net.URISyntaxException e) {
			throw new IOException(e.getMessage());
		}
	}
}
