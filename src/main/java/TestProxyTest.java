/*
 * Runs a TestProxy on its own thread, starts the standalone client, then keeps the caller waiting
 * three seconds. TestProxy.run calls modifyDictionary to fill the proxy's dictionary with window
 * settings, table and player views, and a chat key.
 */
import java.applet.Applet;
import java.io.IOException;

/**
 * Starts a test proxy and the standalone client, then waits a few seconds.
 */

public class TestProxyTest extends Applet implements SharedDictionaryListener
{
    public void init()
    { 
	try {
	    this.main2();
	} catch(IOException ioe) {
	    ioe.printStackTrace();
	    // Any IOException while starting the proxy ends the whole process with status -1.
	    System.exit(-1);
	}
    }

    public static void main(String[] argv) throws IOException
    {
	new TestProxyTest().main2();
    }

    public void main2() throws IOException
    {
	// The constructor binds the server socket and sets the static TestProxy.port before the thread
	// starts, so the port is known as soon as this returns.
	TestProxy testProxy = new TestProxy();
	testProxy.start();

	OKwebStandalone.main(null);
	try{ Thread.sleep(3000); } catch(InterruptedException e){}
    }


    static void modifyDictionary(SharedDictionary dict)
    {
	// Each key is created after its parent key and before any value is set beneath it.
	try {
	    System.out.println("adding to proxy's dictionary");
	    dict.create("usersettings");

	    dict.create("usersettings|winmain");
	    dict.setInt("usersettings|winmain|x", 10);
	    dict.setInt("usersettings|winmain|y", 10);
	    dict.setInt("usersettings|winmain|width", 750);
	    dict.setInt("usersettings|winmain|height", 550);
	    dict.setInt("usersettings|winmain|stdinfowidth", 300);
	    dict.setInt("usersettings|winmain|stdmainheight", 350);
	    dict.setBoolean("usersettings|winmain|collapsed", false);
	    
	    dict.create("usersettings|tablesview");
	    dict.create("usersettings|tablesview|open");
	    dict.set("usersettings|tablesview|open|name", "Open Tables");
	    dict.create("usersettings|tablesview|all");
	    dict.set("usersettings|tablesview|all|name", "All Tables");
	    
	    dict.create("usersettings|playersview");
	    dict.create("usersettings|playersview|friends");
	    dict.set("usersettings|playersview|friends|name", "Friends");
	    dict.create("usersettings|playersview|players");
	    dict.set("usersettings|playersview|players|name", "Players");

	    dict.create("chat");
	} catch(IllegalAccessException iae) {
	    iae.printStackTrace();
	}	    
    }

    public void dictionaryUpdate(SharedDictionaryEvent e)
    {
	// Prints each event it receives.
	System.out.println("E:"+e);
    }
}
