/*
 * Drives the standalone client from its login dialog into the lobby, then checks the lobby frame,
 * chat, the remembered login, LoginDialog's wait and a non-main InformationArea. lobby does the
 * start at most once, guarded by started. find and click walk the AWT tree, picking fields by
 * position and pressing buttons by label with a dispatched ActionEvent. Every test calls lobby
 * first except testClickBeforeWaitIsNotLost, which builds its own LoginDialog.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;
import junit.framework.TestCase;

/**
 * TestProxyTest's start (a TestProxy, then OKwebStandalone's login dialog and
 * OKweb2.initialize), answered once for the whole class, since OKweb2 builds
 * only one lobby per JVM. The web server stand-in serves the art; user.home
 * points at a temporary folder, so the remembered login is written there.
 */
public class LobbyTest extends TestCase
{
    /**
     * Set before any work, so later calls return even if the first start failed.
     */
    static boolean started;

    static synchronized void lobby() throws Exception {
	if (started)
	    return;
	started = true;
	// The temporary file is deleted and made again as a folder to get a fresh, unique directory.
	final File home = File.createTempFile("lobby", "");
	home.delete();
	home.mkdir();
	Runtime.getRuntime().addShutdownHook(new Thread() {
	    public void run() { delete(home); }
	});
	// Set before the client starts, so the remembered login is written to and read from the
	// temporary folder.
	System.setProperty("user.home", home.getPath());
	System.setProperty("http.proxyHost", "127.0.0.1");
	System.setProperty("http.proxyPort", "" + WebServer.start(new String[] { "stubs/www" }));
	// The start runs on its own thread so this one can find and fill in the login dialog.
	new Thread() {
	    public void run() {
		try { new TestProxyTest().main2(); } catch (Exception e) { e.printStackTrace(); }
	    }
	}.start();
	Container login = loginDialog();
	((TextField)find(login, TextField.class).elementAt(0)).setText("alice");
	((TextField)find(login, TextField.class).elementAt(1)).setText("secret");
	// Pressing OK carries on to OKweb2.initialize; the loop then waits up to 10 s for the program
	// frame to show.
	click(login, "OK");
	for (int i = 0; i < 100 && !(OKweb2.programFrame != null && OKweb2.programFrame.isShowing()); i++)
	    Thread.sleep(100);
    }

    static void delete(File f) {
	File[] files = f.listFiles();
	for (int i = 0; files != null && i < files.length; i++)
	    delete(files[i]);
	f.delete();
    }

    /**
     * Scans all windows for a showing LoginDialog for up to 10 s; fail throws, so the final return
     * null is never reached.
     */
    static Container loginDialog() throws InterruptedException {
	for (int i = 0; i < 100; i++) {
	    Window[] w = Window.getWindows();
	    for (int j = 0; j < w.length; j++)
		if (w[j] instanceof LoginDialog && w[j].isShowing())
		    return w[j];
	    Thread.sleep(100);
	}
	fail("no login dialog");
	return null;
    }

    /**
     * Depth first in component order, so elementAt(0) is the first match on screen, such as the
     * user field before the password field.
     */
    static Vector find(Container c, Class k) {
	Vector v = new Vector();
	for (int i = 0; i < c.getComponentCount(); i++) {
	    Component child = c.getComponent(i);
	    if (k.isInstance(child))
		v.addElement(child);
	    if (child instanceof Container)
		v.addAll(find((Container)child, k));
	}
	return v;
    }

    /**
     * Every button with a matching label gets an ActionEvent directly, without any mouse events.
     */
    static void click(Container c, String label) {
	Vector buttons = find(c, Button.class);
	for (int i = 0; i < buttons.size(); i++) {
	    Button b = (Button)buttons.elementAt(i);
	    if (b.getLabel().equals(label))
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
	}
    }

    public void testLobbyOpensAtStoredBounds() throws Exception {
	lobby();
	ProgramFrame f = OKweb2.programFrame;
	assertTrue("lobby not showing", f != null && f.isShowing());
	assertEquals(750, f.getWidth());
	assertEquals(550, f.getHeight());
	assertEquals("All Tables", f.mainArea.getViewName(MainArea.VIEW_TABLES1));
    }

    public void testChatMessageReachesList() throws Exception {
	lobby();
	ChatMessagesArea chat = OKweb2.programFrame.chatArea;
	// Waits up to 5 s for the chat hash to exist in the dictionary before typing.
	for (int i = 0; i < 50 && !OKweb2.dictionary.isHash("chat"); i++)
	    Thread.sleep(100);
	Vector boxes = find(chat, ComboBox.class);
	((ComboBox)boxes.elementAt(0)).setText("hello all");
	((ComboBox)boxes.elementAt(1)).setText("Lobby");
	// Enter is simulated by calling the area's keyPressed directly.
	chat.keyPressed(new KeyEvent(chat, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
	Vector lines = new Vector();
	// Polls up to 5 s for the first MessageLine to appear.
	for (int i = 0; i < 50 && lines.isEmpty(); i++) {
	    Thread.sleep(100);
	    lines = find(chat, MessageLine.class);
	}
	assertEquals(1, lines.size());
	assertEquals("alice@Lobby: hello all", ((MessageLine)lines.elementAt(0)).getText());
    }

    public void testSecondStartOffersRememberedLogin() throws Exception {
	lobby();
	Thread start = new Thread() {
	    public void run() {
		try { OKwebStandalone.main(null); } catch (Exception e) { e.printStackTrace(); }
	    }
	};
	start.start();
	Container login = loginDialog();
	Vector fields = find(login, TextField.class);
	// The fields were found before Cancel and still hold the values stored by the first login
	// under user.home.
	click(login, "Cancel");
	assertEquals("alice", ((TextField)fields.elementAt(0)).getText());
	assertEquals("secret", ((TextField)fields.elementAt(1)).getText());
	start.join(5000);
	// After Cancel, the dialog's owner frame must be disposed.
	assertFalse("login frame left open", ((Window)login).getOwner().isDisplayable());
    }

    public void testClickBeforeWaitIsNotLost() throws Exception {
	final LoginDialog ld = new LoginDialog(new Frame());
	// The private lock is reached by reflection so the test can hold it.
	Field lock = LoginDialog.class.getDeclaredField("lock");
	lock.setAccessible(true);
	Thread waiter = new Thread() {
	    public void run() { ld.waitForResponse(); }
	};
	waiter.setDaemon(true);
	// While the test holds the lock, waitForResponse stays BLOCKED at entry, so OK is clicked
	// before it can wait; the check is that the click is not lost.
	synchronized (lock.get(ld)) {
	    waiter.start();
	    for (int i = 0; i < 50 && waiter.getState() != Thread.State.BLOCKED; i++)
		Thread.sleep(100);
	    click(ld, "OK");
	}
	waiter.join(5000);
	assertFalse("OK pressed but still waiting", waiter.isAlive());
    }

    public void testNonMainInformationAreaShows() throws Exception {
	lobby();
	Frame f = new Frame();
	f.add(new InformationArea(false));
	// addNotify creates the peers; the test passes if building them throws nothing.
	f.addNotify();
	f.dispose();
    }
}
