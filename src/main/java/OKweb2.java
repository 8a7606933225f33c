/*
 * Connects the client: initialize opens a socket to the proxy, sends a login line when a name is
 * given, and waits for a one-line reply. Only an exact "OK" leads on to building the protocol,
 * clock sync, notification and dictionary managers in static fields, starting the read thread and
 * creating the program frame. Every outcome comes back as a string, "OK" or text starting with
 * "ERR", and destroy and exit both end the JVM.
 */
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

public class OKweb2 {

	public static boolean unitTest = false;
	public static SharedDictionary dictionary;
	public static AppNotification appNotification;
	public static ClockSyncManager clocksync;
	private static NotificationManager notifier;
	private static ProtocolManager protocol;
	private static Socket proxySocket;

	public static ProgramFrame programFrame = null;
	private static String[] initialSubscriptions = {"usersettings"};

	public static String initialize(String proxy, int port, String name,
			String password) {
		// KEYSEP joins dictionary key segments, e.g. "usersettings|winmain|x".
		final char KEYSEP = '|';
		// programFrame is assigned only as the last step of a successful call, so a failed attempt
		// leaves it null and can be retried.
		if (programFrame != null)
			return "ERR ERROR Client is already initialized!";
		String response;

		// initialize the connection with the proxy
		try {
			proxySocket = new Socket(proxy, port);
			response = "";
		} catch (IOException e) {
			return "ERR ERROR Unable to establish connection with server at address "
					+ proxy
					+ ':'
					+ port
					+ '\n'
					+ e;
		}

		// authenticate the user
		try {
			// With an empty name no login line is written, yet a reply is still awaited, so the
			// server must then send first.
			if (name.length() > 0) {
				// this just writes the login information
				String login = "OKweb2.0.1 " + name + ' ' + password + '\n';
				// The login line is the client tag, name and password separated by spaces and
				// ended by a newline, e.g. "OKweb2.0.1 u1 p1\n"; getBytes uses the platform
				// default charset.
				proxySocket.getOutputStream().write(login.getBytes());
			}
			response = getLoginResponse(proxySocket, 10 /* seconds */);
		} catch (java.io.IOException ex) {
			try { proxySocket.close(); } catch (IOException e) { }
			return "ERR ERROR " + ex.toString();
		}
		// Anything other than an exact "OK" closes the socket: an "ERR" reply is passed on
		// unchanged, other text is wrapped, and an empty reply (a timeout or a bare newline) is
		// reported as no reply.
		if (!response.equals("OK")) {
			try { proxySocket.close(); } catch (IOException e) { }
			if (response.startsWith("ERR"))
				return response;
			else if (response.length() > 0)
				return "ERR ERROR Unexpected authentication reply '" + response
						+ "'";
			else
				return "ERR ERROR Server did not reply to authentication request";
		}

		// create manager objects
		protocol = new ProtocolManager(new TimestampManager(), proxySocket);
		clocksync = new ClockSyncManager(protocol);
		notifier = new NotificationManager(protocol);
		appNotification = new AppNotification(protocol, notifier);

		// create the SharedDictionary
		dictionary = new VerboseDictionary(protocol, notifier);

		protocol.startReadThread();

		if (unitTest) {
			try {
				dictionary.create("usersettings");

				final String tmpUS = "usersettings" + KEYSEP;
				final String tmpUSWM = tmpUS + "winmain" + KEYSEP;
				final String tmpUSTV = tmpUS + "tablesview" + KEYSEP;
				final String tmpUSPV = tmpUS + "playersview" + KEYSEP;

				dictionary.create(tmpUS + "winmain");
				dictionary.setInt(tmpUSWM + "x", 10);
				dictionary.setInt(tmpUSWM + "y", 10);
				dictionary.setInt(tmpUSWM + "width", 750);
				dictionary.setInt(tmpUSWM + "height", 550);
				dictionary.setInt(tmpUSWM + "stdinfowidth", 300);
				dictionary.setInt(tmpUSWM + "stdmainheight", 350);
				dictionary.setBoolean(tmpUSWM + "collapsed", false);

				dictionary.create(tmpUS + "tablesview");
				dictionary.create(tmpUSTV + "open");
				dictionary.set(tmpUSTV + "open" + KEYSEP + "name",
						"Open Tables");
				dictionary.create(tmpUSTV + "all");
				dictionary.set(tmpUSTV + "all" + KEYSEP + "name", "All Tables");

				dictionary.create(tmpUS + "playersview");
				dictionary.create(tmpUSPV + "friends");
				dictionary
						.set(tmpUSPV + "friends" + KEYSEP + "name", "Friends");
				dictionary.create(tmpUSPV + "players");
				dictionary.set(tmpUSPV + "players" + KEYSEP + "name", "Players");

				// dummy login id...
				dictionary.create("self");
				dictionary.set("self" + KEYSEP + "login", "dummy");
				dictionary.set("self" + KEYSEP + "fullname", "Dummy Name");

			} catch (IllegalAccessException e) {
				return "ERR ERROR " + e.toString();
			}
		}

		// everything worked, so now create a client frame
		programFrame = ProgramFrame.create("CardClub");

		return "OK";
	}

	/**
	 * Reads one byte at a time while input is available, turning each byte into one char, until a
	 * newline, which is dropped from the result. When nothing is available it sleeps 100 ms and
	 * charges that to the budget, so only idle time counts: 10 seconds becomes 10000 ms, or 100
	 * empty polls. Running out returns "".
	 */
	public static String getLoginResponse(Socket socket, int timeout)
			throws IOException {
		timeout *= 1000;
		String msg = "";
		InputStream is = socket.getInputStream();
		while (timeout > 0) {
			if (is.available() > 0) {
				char c = (char) is.read();
				if (c == '\n')
					return msg;
				else
					msg += c;
			} else {
				try {
					Thread.currentThread().sleep(100);
				} catch (InterruptedException e) {
				}
				timeout -= 100;
			}
		}
		return "";
	}

	public static void destroy() {
		if (programFrame != null)
			programFrame.dispose();
		System.exit(0);
	}

	public static void exit() {
		System.out.println("EXIT notification received from proxy");
		System.exit(0);
	}

	/**
	 * Optional first and second arguments replace the default host and port; a non-numeric port
	 * throws NumberFormatException.
	 */
	public static void main(String[] args) throws java.net.MalformedURLException {
		ImageCache.setImageBase( new URL( "http://www.cardclub.example/okwebdev/images/" ));
		String proxy = "www.cardclub.example";
		int port = 3122;
		if (args.length > 0) {
			proxy = args[0];
			if (args.length > 1) {
				port = Integer.parseInt(args[1]);
			}
		}
		final String response = initialize(proxy, port, "", "");
		if (!response.equals("OK"))
			System.out.println(response);
	}
}
