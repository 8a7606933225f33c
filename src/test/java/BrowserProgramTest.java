/*
 * Checks Browser three ways: a program given by path receives the URL as its first argument, an
 * applet context alone shows the document once, and closing the error dialog from a failing
 * program leaves no displayable frame. open runs showDocument on a daemon thread so each test can
 * wait for it with a timeout.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Vector;
import junit.framework.TestCase;

public class BrowserProgramTest extends TestCase
{
    public void testBrowserProgramReceivesUrl() throws Exception {
	File out = File.createTempFile("browser", ".out");
	File script = File.createTempFile("browser", ".sh");
	FileWriter w = new FileWriter(script);
	// The script writes its first argument to the out file, so the line read back is exactly what
	// Browser passed.
	w.write("#!/bin/sh\necho \"$1\" > " + out.getPath() + "\n");
	w.close();
	script.setExecutable(true);
	new Browser(script.getPath()).showDocument(new URL("http://a.example/motd?user=x"));
	BufferedReader r = new BufferedReader(new FileReader(out));
	assertEquals("http://a.example/motd?user=x", r.readLine());
	r.close();
	out.delete();
	script.delete();
    }

    static Thread open(final Browser browser) {
	Thread t = new Thread() {
	    public void run() {
		try { browser.showDocument(new URL("http://a.example/motd")); } catch (Exception e) { e.printStackTrace(); }
	    }
	};
	// A daemon thread cannot keep the JVM alive if showDocument never returns.
	t.setDaemon(true);
	t.start();
	return t;
    }

    public void testAppletContextAloneShowsDocument() throws Exception {
	final Vector shown = new Vector();
	// The proxy records each showDocument argument, answers getApplets with one Applet, and
	// returns null for every other call.
	AppletContext context = (AppletContext)Proxy.newProxyInstance(getClass().getClassLoader(),
	    new Class[] { AppletContext.class }, new InvocationHandler() {
		public Object invoke(Object proxy, Method m, Object[] args) {
		    if (m.getName().equals("showDocument"))
			shown.addElement(args[0]);
		    Vector applets = new Vector();
		    applets.addElement(new Applet());
		    return m.getName().equals("getApplets") ? applets.elements() : null;
		}
	    });
	Thread t = open(new Browser(context));
	t.join(5000);
	assertEquals(1, shown.size());
	// The thread must also have ended within the 5 s join.
	assertFalse("opened again after the applet context", t.isAlive());
    }

    public void testClosedErrorDialogReleasesItsFrame() throws Exception {
	// /bin/false exits at once with a failure status; the loop then looks for the Dialog that is
	// showing.
	Thread t = open(new Browser("/bin/false"));
	Dialog dialog = null;
	for (int i = 0; i < 50 && dialog == null; i++) {
	    Thread.sleep(100);
	    Window[] w = Window.getWindows();
	    for (int j = 0; j < w.length; j++)
		if (w[j] instanceof Dialog && w[j].isShowing())
		    dialog = (Dialog)w[j];
	}
	// Closes the dialog the way a window manager would, by a WINDOW_CLOSING event rather than by
	// dispose.
	dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
	t.join(5000);
	// Every frame in the JVM is checked, so the dialog's owner is among them.
	Frame[] frames = Frame.getFrames();
	for (int i = 0; i < frames.length; i++)
	    assertFalse("owner frame left open", frames[i].isDisplayable());
    }
}
