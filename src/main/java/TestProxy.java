import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on a free local port for a single client, answers its login line
 * with "OK" and then serves a verbose shared dictionary over the protocol
 * connection.
 */

public class TestProxy extends Thread
{  
    private ServerSocket server;
    public static int port;

    public SharedDictionary dict;

    public TestProxy() throws IOException
    {
	// Port 0 binds any free port. port is static, so the most recently built TestProxy wins.
	this.server = new ServerSocket(0);
	this.port = this.server.getLocalPort();
    }
    
    public void run()
    {
	try {
	    // Only one client is accepted; the server socket is closed when run ends.
	    Socket conn = this.server.accept();
	    InputStreamReader isr = 
		new InputStreamReader(conn.getInputStream());
	    BufferedReader br = new BufferedReader(isr);
	    // The login line is printed but not checked. "OK" is always sent back.
	    String login = br.readLine();
	    System.out.println("readline:" + login);
	    conn.getOutputStream().write( "OK\n".getBytes() );

	    TimestampManager tsm = new TimestampManager();
	    ProtocolManager pm = new ProtocolManager(tsm, conn);
	    new ClockSyncManager(pm);
	    NotificationManager nm = new NotificationManager(pm);
	    // dict is assigned on this thread and stays null until then.
	    this.dict = new VerboseDictionary(pm, nm);
	    ((VerboseDictionary)this.dict).debug = true;
	    TestProxyTest.modifyDictionary(this.dict);
	    // The client is told its login name, taken from "OKweb2.0.1 <name> <password>".
	    pm.sendCreate(pm.getTimestamp(), "self");
	    pm.sendSet(pm.getTimestamp(), "self|login", login.substring(login.indexOf(' ') + 1, login.lastIndexOf(' ')));

	    // The read thread starts last, after every manager and the dictionary are attached to pm.
	    pm.startReadThread();

	} catch(IOException e) {
	    e.printStackTrace();
	} finally {
	    try { this.server.close(); } catch (IOException e) {}
	}
    }

    /**
     * Starts one TestProxy and prints the port it listens on.
     */
    public static void main(String[] args) throws IOException
    {
	new TestProxy().start();
	System.out.println(port);
    }
}
