import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** 
 * Runs a local server process that answers client login requests, so
 * people can test without connecting to the central server.
 *
 * The login procedure only supports 2 users, which share one password.
 * After a successful login the server only replies "OK". There are no
 * special functions, we are just using it for login testing.
 */

public class TestServer extends Thread
{  
    private ServerSocket server;
    public static int port;

    private static final String OK = "OK";
    private static final String ERR_PROTOCOL = "ERR PROTOCOL";
    private static final String ERR_USER = "ERR USER";
    private static final String ERR_PASSWORD = "ERR PASSWORD";
    private static final String ERR_ERROR = "ERR ERROR";

    public TestServer() throws IOException
    {
	// Port 0 binds any free port. port is static and shared, so the last TestServer built sets it.
	this.server = new ServerSocket(0);
	this.port = this.server.getLocalPort();
    }

    public void run()
    {
	Socket conn = null;
	try {
	    this.setName("test server");
	    conn = this.server.accept();
	    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
	    InputStreamReader isr = 
		new InputStreamReader(conn.getInputStream());
	    BufferedReader br = new BufferedReader(isr);
	    String line;

	    // Serves a single connection line by line. Each line gets exactly one reply, and the
	    // connection stays open after "OK".
	    while(true) {
		line = br.readLine();
		// At end of stream readLine returns null. StringTokenizer then throws
		// NullPointerException, which ends the loop as "TestServer exiting".
		StringTokenizer st = new StringTokenizer(line);
		// A line has the form "OKweb2.0.1 user password". Any tokens after the password are ignored.
		if (!st.hasMoreTokens() || !st.nextToken().equals("OKweb2.0.1")) {
		    dos.writeBytes(ERR_PROTOCOL + '\n');
		    continue;
		}
		try {
		    String user = st.nextToken();
		    String pass = st.nextToken();
		    // Both accepted user names share the same password. An unknown user is reported before
		    // the password is checked.
		    if (user.equals("tester") || user.equals("testuser")) {
			if (!pass.equals("is_awesome")) {
			    dos.writeBytes(ERR_PASSWORD + '\n');
			    continue;
			}
		    } else {
			dos.writeBytes(ERR_USER + '\n');
			continue;
		    }

		} catch (NoSuchElementException e) {
		    dos.writeBytes(ERR_ERROR + " incorrect number of tokens" 
				   + '\n');
		    continue;
		}
		    dos.writeBytes(OK + '\n');
	    }
	    
	} catch(IOException ioe) {
	    ioe.printStackTrace();
	} catch(NullPointerException npe) {
	    System.out.println("TestServer exiting");
	} finally {
	    try { if (conn != null) conn.close(); this.server.close(); } catch (IOException e) {}
	}
    }
}
