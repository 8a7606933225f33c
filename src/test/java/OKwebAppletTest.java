/*
 * Runs OKwebApplet.init with parameters from a proxied AppletStub that point at a port nothing
 * listens on. It checks that the applet then holds a single Label whose text starts with the
 * connection error.
 */
import java.applet.AppletStub;
import java.awt.Label;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Hashtable;
import junit.framework.TestCase;

/**
 * OKwebApplet's start, given a proxy port that nothing listens on.
 */
public class OKwebAppletTest extends TestCase
{
    public void testFailedLoginIsShown() throws Exception {
	// Binding port 0 picks a free port; closing the socket right after leaves nothing listening
	// there.
	ServerSocket closed = new ServerSocket(0);
	final Hashtable params = new Hashtable();
	params.put("user", "tester");
	params.put("password", "secret");
	params.put("proxy", "127.0.0.1");
	params.put("port", "" + closed.getLocalPort());
	closed.close();
	OKwebApplet applet = new OKwebApplet();
	applet.setStub((AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(),
	    new Class[] { AppletStub.class }, new InvocationHandler() {
		public Object invoke(Object proxy, Method m, Object[] args) {
		    // Only getParameter is answered, from the table; every other stub call returns null.
		    return m.getName().equals("getParameter") ? params.get(args[0]) : null;
		}
	    }));
	applet.init();
	assertEquals(1, applet.getComponentCount());
	assertTrue(((Label)applet.getComponent(0)).getText().startsWith("ERR ERROR Unable to establish connection"));
    }
}
