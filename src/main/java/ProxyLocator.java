import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class ProxyLocator {
	/**
	 * Servers and ports are paired by index, so PROXY_MAP_PORTS needs at least as many entries as
	 * PROXY_MAP_SERVERS. Servers are tried in array order.
	 */
	private static final String[] PROXY_MAP_SERVERS	= {		"proxymap1.example",		"proxymap2.example"	};
	private static final int[] PROXY_MAP_PORTS			= {		7795,											7795			};
	
	private static final String THREAD_NAME			= "Proxy Locator Thread";

	private String username;
	private String clientVersion;
	
	private boolean started = false;
	private boolean finished = false;
	private boolean successful = false;
	private String proxy = null;
	private int port = 0;
	private String error = null;
	
	
	public ProxyLocator(String username, String clientVersion) {
		this.username = username;
		this.clientVersion = clientVersion;
	}

	
	/**
	 * Start the lookup. This method creates a Thread to do the lookup.
	 * The call to this method returns almost immediately; you must call
	 * waitForCompletion() to wait until the lookup has finished.
	 */
	public void start() {
		Runnable runnable = new ProxyRunnable(this);
		Thread thread = new Thread(runnable, THREAD_NAME);
		thread.start();
		started = true;
	}


	/**
	 * Return true if the proxy lookup has finished. Note that the proxy
	 * lookup may have finished successfully or unsuccessfully.
	 */
	public boolean finished() {
		return finished;
	}
	
	
	/**
	 * Wait for the proxy lookup to complete.
	 * 
	 * For example:
	 * 
	 *  ProxyLocator locator = new ProxyLocator(username, clientVersion);
	 *  locator.start();
	 *  locator.waitForCompletion();
	 *  if (locator.failed()) {
	 *      showError();
	 *  } else {
	 *      startTest(locator.getProxy(), locator.getPort());
	 *  }
	 */
	public synchronized void waitForCompletion() {
		// Without start() no thread will ever set finished or notify, so waiting here would block
		// forever.
		if (!started) {
			return;		
		}
		// The loop re-checks finished after each wake-up, and interrupts are swallowed, so this
		// returns only once the lookup has finished.
		while (!finished) {
			try {
				wait();
			}
			catch (InterruptedException ie) {
			}
		}
	}
	

	/**
	 * Return true if the lookup succeeded. A lookup also counts as
	 * successful when the ProxyMap reported an error; getError() then
	 * returns the description of that error.
	 */
	public boolean succeeded() {
		return successful;
	}
	
	
	/**
	 * Return true if the lookup has finished and was not successful.
	 * If the lookup was not successful but the ProxyMap did not report
	 * an error, then failed() will return true, but getError() will
	 * return null.
	 */
	public boolean failed() {
		if (finished() && !succeeded()) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
	/**
	 * Return null if the lookup failed, or the name of the proxy to be
	 * used if the lookup succeeded.
	 */
	public String getProxy() {
		// Note: Perhaps this should throw an exception if the lookup has
		// not finished or the lookup has failed.
		return proxy;
	}
	
	
	/**
	 * Return zero if the lookup failed, or the number of the port to be
	 * used if the lookup succeeded.
	 */
	public int getPort() {
		// Note: Perhaps this should throw an exception if the lookup has
		// not finished or the lookup has failed.
		return port;
	}
	
	
	/**
	 * Return the error message from the ProxyMap server, or null if
	 * the ProxyMap server reported no error.
	 */
	public String getError() {
		// Note: Perhaps this should throw an exception if the lookup has
		// not finished.
		return error;
	}
	
	
	/**
	 * Stops at the first server that returns true. successful holds the last result, so it is
	 * false only when every server failed.
	 */
	private void locateProxy() {
		boolean good = false;
		for (int i=0; i<PROXY_MAP_SERVERS.length && !good; i++) {
			good = locateProxy(PROXY_MAP_SERVERS[i], PROXY_MAP_PORTS[i]);
		}
		successful = good;
	}
	
	
	/**
	 * Sends one line "username clientVersion\n". Returns true for an "Error " reply or a parsed
	 * "proxy port" line, and false for a malformed reply or any thrown error. For example, "host
	 * 8080\n" sets proxy "host" and port 8080.
	 */
	private boolean locateProxy(String hostName, int hostPort) {
		Socket socket = null;
		try {
			// Retrieve address of  server
			InetAddress hostAddress = null;
			hostAddress = InetAddress.getByName(hostName);

			// Write the target username and client Version to server
			socket = new Socket(hostAddress, hostPort);
			OutputStream socketOut = socket.getOutputStream();
			// A null username or clientVersion throws here; the Throwable handler turns that into
			// false, so this server counts as failed.
			socketOut.write(username.getBytes());
			socketOut.write(" ".getBytes());
			socketOut.write(clientVersion.getBytes());
			socketOut.write("\n".getBytes());
			socketOut.flush();

			// Read from the server until the socket buffers are empty
			// or the socket is closed.
			InputStream socketIn = socket.getInputStream();
			StringBuffer responseBuffer = new StringBuffer();
			byte[] buffer = new byte[24];
			int bytesRead = 0;
			// read() blocks until data arrives and returns -1 at end of stream, so the reply is
			// only complete once the server closes its side.
			do {
				bytesRead = socketIn.read(buffer);
				if (bytesRead > 0) {
					String chunk = new String(buffer, 0, bytesRead);
					responseBuffer.append(chunk);
				}
			} while (bytesRead > 0);
			String response = responseBuffer.toString();			

			// Parse response. If the proxy map returned an error, set
			// variables appropriately and return true. Otherwise, parse
			// the response string to locate the proxy and port values.
			if (response.startsWith("Error ")) {
				// 6 is the length of "Error ". The rest of the reply, including any trailing
				// newline, becomes the message, and proxy and port keep their initial values.
				error = response.substring(6);
				return true;
			}
			else {
				int space_index = response.indexOf(" ");
				// No space, or a space at index 0 (empty proxy name), rejects the reply.
				if (space_index <= 0) {
					return false;
				}
				int newLine_index = response.indexOf("\n");
				// The newline must follow the space, because the port text lies between them. For
				// "h 80\n", the space is at 1, the newline at 4, and the port is "80".
				if (newLine_index <= space_index) {
					return false;
				}
				String proxyStr = response.substring(0, space_index);
				String portStr = response.substring(space_index+1, newLine_index);
				// A non-numeric port throws NumberFormatException, which is caught below, so the
				// next server is tried.
				Integer portInt = new Integer(portStr);
				proxy = proxyStr;
				port = portInt.intValue();
				return true;
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
		finally {
			try { if (socket != null) socket.close(); } catch (java.io.IOException e) { }
		}
	}
	
	
	/**
	 * A second call returns without repeating the lookup but still wakes any waiters.
	 */
	protected synchronized void run() {
		if (finished) {
			notifyAll();
			return;
		}
		locateProxy();
		// finished is set and waiters are notified while holding the monitor, so a thread in
		// waitForCompletion sees the result fields already written.
		finished = true;
		notifyAll();
	}
	
	
	/**
	 * Adapts the protected synchronized run() so it executes on the lookup thread.
	 */
	class ProxyRunnable implements Runnable {
		private ProxyLocator locator = null;
		
		public ProxyRunnable(ProxyLocator proxyLocator) {
			locator = proxyLocator;		
		}
		
		public void run() {
			locator.run();
		}
	}
	
}
