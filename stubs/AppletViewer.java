// Stand-in for the browser's applet host (the Java plug-in or the JDK's appletviewer, both gone
// from Java 11 on), which ran OKwebApplet and the project's applet test programs.
// Usage: AppletViewer <AppletClass> [name=value ...]. The pairs are the applet's parameters;
// width and height size the applet (400x300 when absent) and codebase (a URL) is its document
// and code base. It shows the applet in a Frame, calls init() then start(), and on closing the
// Frame calls stop() and destroy() and ends.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AppletViewer implements AppletStub, AppletContext {
	private Frame frame;
	private Applet applet;
	private Hashtable params = new Hashtable();
	private URL base;
	private boolean active = false;

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: AppletViewer <AppletClass> [name=value ...]");
			System.exit(2);
		}
		new AppletViewer(args).run();
	}

	public AppletViewer(String[] args) throws Exception {
		frame = new Frame(args[0]);
		// Parameter names are case-insensitive, as in an applet tag.
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq < 0)
				throw new IllegalArgumentException("not a name=value pair: " + args[i]);
			params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
		}
		if (params.get("codebase") != null)
			base = new URL((String)params.get("codebase"));
		applet = (Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(this);
	}

	private void run() {
		frame.add(applet);
		frame.addNotify();
		sizeTo(Integer.parseInt(getParameter("width", "400")),
		       Integer.parseInt(getParameter("height", "300")));
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				active = false;
				applet.stop();
				applet.destroy();
				frame.dispose();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		applet.init();
		frame.validate();
		active = true;
		applet.start();
	}

	private String getParameter(String name, String absent) {
		String value = getParameter(name);
		return value == null ? absent : value;
	}

	// Sizes the Frame so that the applet inside it is width x height.
	private void sizeTo(int width, int height) {
		Insets in = frame.getInsets();
		frame.setSize(width + in.left + in.right, height + in.top + in.bottom);
	}

	// AppletStub

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return (String)params.get(name.toLowerCase());
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		sizeTo(width, height);
		frame.validate();
	}

	// AppletContext: only getImage is reached; the rest do nothing.

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration getApplets() {
		return null;
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator getStreamKeys() {
		return null;
	}
}
