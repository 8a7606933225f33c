/*
 * Runs an interactive console for a shared dictionary that is kept in step across one socket
 * connection. main parses arguments into static fields, then either dials a server, retrying while
 * it is refused, or listens for a single client. It wraps the socket in a ProtocolManager, waits
 * up to ten seconds for a login response line, and builds the clock sync, notification and
 * dictionary objects on that protocol. After the protocol's read thread is started, a loop
 * prompts, reads a line from standard input and dispatches it through doCommand until the protocol
 * reports it is closed. Every handler uses the static protocol, dictionary and subscriptions
 * fields, so main must build them before any command runs.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DictionaryDemo {

    /**
     * Prints a line to standard output; s prints without a newline so a prefix and the rest of a
     * message can share one line.
     */
    public static void o(String s)
    {
        System.out.println(s);
    }

    public static void s(String s)
    {
        System.out.print(s);
    }


    public static void intro()
    {
        o("DictionaryDemo -- demonstrates the operation of the shared dictionary.");
        o("");
    }


    public static void usage()
    {
        o("Usage:");
        o("  DictionaryDemo [-s port] [-c server-ip server-port login password]");
        o("");
        o("Can be started in either client mode or server mode.  If started");
        o("in server mode, waits for a client connection.  If started in");
        o("client mode, attempts to connect to a specified server.  In either");
        o("case, when the connection is established, the Shared Dictionary");
        o("protocol is initiated.  Both the client and the server then read");
        o("commands from the command line and perform the specified commands.");
        o("");
    }


    public static void help()
    {
        o("debug (protocol|shmem|both|none)");
        o("set <key> <value>");
        o("create <key>");
        o("delete <key>");
        o("getkeys <key>");
        o("get <key>");
        o("show <key> -- verbose form of get");
        o("enumerate [<key>]");
        o("subscribe <key> <id> -- <id> is displayed on update notifications");
        o("unsubscribe <key> <id>");
        o("showsubs -- Prints the subscription tables");
        o("showdels -- Prints the contents of the delete queue");
        o("clocks -- Displays clock synchronization info");
        o("help -- This help text");
        o("exit -- Terminate the program.");
        o("");
        o("Enter a command:");
    }

    /**
     * Static objects used by the command handlers; they stay null until main builds them after the
     * connection is up.
     */
    static ClockSyncManager clocksync;
    static NotificationManager notifier;

    static VerboseDictionary dictionary;
    static ProtocolManager protocol;

    /**
     * Socket for the single peer, set by either establishConnection or waitForConnection;
     * parseArguments lets at most one of the two mode flags become true.
     */
    static Socket socket;
    static boolean serverMode = false;
    static boolean clientMode = false;
    static String serverName;
    static int serverPort;
    static int port;
    static String login;
    static String password;


    /**
     * Fills the mode and connection fields from the command line. Any error, including a
     * non-numeric port from Integer.parseInt, is caught, printed with the usage text, and ends the
     * process with status 1. Trace for "-c host 9000 me pw": i=0 matches -c, i becomes 1, the
     * check 1 >= 4 fails, serverName=host, serverPort=9000, login=me, password=pw at i=4, and the
     * loop's i++ then ends the loop at 5.
     */
    public static void parseArguments(String args[])
    {
        try {

            for (int i = 0; i < args.length; i++) {

                if (args[i].equals("-c")) {

                    if (serverMode) {
                        throw new IllegalArgumentException
                            ("Cannot have both -c and -s parameter");
                    }

                    // Steps past the flag so i points at the first value; the loop's own i++ later
                    // moves past the last value read.
                    i++;
                    if (i >= (args.length -1)) {
                        throw new IllegalArgumentException
                            ("-c parameter must be followed by server and port");
                    }
                    clientMode = true;
                    serverName = args[i++];
                    serverPort = Integer.parseInt(args[i++]);
		    login = args[i++];
		    password = args[i];

                } else if (args[i].equals("-s")) {

                    if (clientMode) {
                        throw new IllegalArgumentException
                            ("Cannot have both -c and -s parameter");
                    }

                    i++;
                    if (i >= args.length) {
                        throw new IllegalArgumentException
                            ("-s parameter must be followed by port");
                    }
                    serverMode = true;
                    // The server's listening port goes into serverPort, the same field client mode
                    // uses for its target, and waitForConnection binds to it.
                    serverPort = Integer.parseInt(args[i]);

                } else {

                    throw new IllegalArgumentException
                        ("Unrecognized command line parameter: " + args[i]);

                }

            }

            // Giving neither flag, including an empty argument list, is also rejected.
            if ((! clientMode) && (! serverMode)) {
                throw new IllegalArgumentException
                    ("Must specify either -c or -s");
            }


        } catch (Exception e) {
            o("Exception: " + e);
            o("");
            usage();
            System.exit(1);
        }
    }


    /**
     * Tries to connect to serverName:serverPort once a second while the connection is refused, so
     * the client can be started before the server. Any other IOException, such as an unknown host,
     * prints the error and exits with status 1, so the method returns only with socket set.
     */
    public static void establishConnection()
    {
        while (true) {
            try {
                System.out.println("Connecting to " + serverName + ":" + serverPort);
                socket = new Socket(serverName, serverPort);
                break;
            } catch(ConnectException ce) {
                System.out.println("Waiting for Server...");
                try {
                    // An interrupted sleep just makes the next attempt come sooner.
                    Thread.sleep(1000);
                } catch (InterruptedException e) { }

            } catch (IOException e) {
                o("");
                o("Error in establishing connection with server at address " +
                                   serverName + ":" + serverPort);
                o("" + e);
                System.exit(1);
            }
        }
    }


    /**
     * Accepts one client on serverPort, then closes the listening socket so no further clients can
     * connect; failure to bind or accept exits with status 1.
     */
    public static void waitForConnection()
    {
        try {

            ServerSocket listenSocket = new ServerSocket(serverPort);
            o("Waiting for connection on port " + serverPort);
            socket = listenSocket.accept();
            listenSocket.close();

        } catch (IOException e) {
            o("");
            o("Error in accepting connection from client on port " + serverPort);
            o("" + e);
            System.exit(1);
        }

        o("");
    }


    /**
     * Polls System.in every 100 ms instead of blocking, so that while the user is idle the process
     * can notice the protocol has closed and exit with status 1. Once input is available it reads
     * bytes up to a newline or end of stream, casting each byte to a char, and returns them
     * without the newline; a carriage return before the newline is kept.
     */
    public static String readLine()
    {
        StringBuffer buf = new StringBuffer();

        try {
            while (true) {
                if (System.in.available() > 0) {
                    break;
                } else {
                    Thread.sleep(100);
                    if (protocol.isClosed()) {
                        System.exit(1);
                    }
                }
            }

            int ch = System.in.read();
            while ( (ch != -1) && (ch != '\n')) {
                buf.append((char)ch);
                ch = System.in.read();
            }

        }  catch (Exception e) {
            o("An error occurred reading from System.in");
            o("" + e);
            System.exit(1);
        }

        return buf.toString();
    }

    /**
     * Maps each subscription id typed by the user to its listener, so unsubscribe can hand the
     * same listener object back to the dictionary; ids must be unique across all keys.
     */
    static Hashtable subscriptions = new Hashtable();

    /**
     * Sets the protocol and dictionary debug switches together; each mode sets both, so for
     * example "shmem" also turns protocol debugging off.
     */
    public static void doDebug(String debugMode)
    {
        if (debugMode.equals("protocol")) {
            protocol.setDebugMode(true);
            dictionary.debug = false;
        } else if (debugMode.equals("shmem")) {
            protocol.setDebugMode(false);
            dictionary.debug = true;
        } else if (debugMode.equals("both")) {
            protocol.setDebugMode(true);
            dictionary.debug = true;
        } else if (debugMode.equals("none")) {
            protocol.setDebugMode(false);
            dictionary.debug = false;
        } else {
            o("USAGE: debug (protocol|shmem|both|none)");
        }
    }


    /**
     * Listener that prints each dictionary event, optionally tagged with a subscription id, and
     * also acts as a latch: an OP_DONE event sets isdone and wakes any thread in waitUntilDone.
     * Both methods synchronize on the listener, so the flag and the wait share one monitor.
     */
    public static class enumerator implements SharedDictionaryListener {

        private static final String op_names[] = { "create",
                                                   "set",
                                                   "delete",
                                                   "done" };
        /**
         * Never cleared, so after the first DONE, waitUntilDone returns at once for this instance.
         */
        private boolean isdone = false;
        private String prefix = null;

        public enumerator() {
        }

        public enumerator(String p) {
            prefix = p;
        }

        public synchronized void dictionaryUpdate(SharedDictionaryEvent e)
        {
            if (prefix != null) {
                s("" + prefix + ": ");
            }
            s("<" + e.subscriber + "> ");
            switch(e.op) {
            case SharedDictionaryEvent.OP_CREATE:
                o("CREATE " + e.key);
                break;
            case SharedDictionaryEvent.OP_SET:
                o("SET    " + e.key +
                                   " -> " + e.value);
                break;
            case SharedDictionaryEvent.OP_DELETE:
                o("DELETE " + e.key);
                break;
            case SharedDictionaryEvent.OP_DONE:
                o("DONE ");
                isdone = true;
                notifyAll();
                break;
            default:
                // An op outside the four known ones is thrown back to whatever delivered the
                // event.
                throw new IllegalStateException(
                    "ERROR IN ENUMERATE -- ILLEGAL OP " + e.op);
            }
        }

        public synchronized void waitUntilDone()
        {
            try {
                // Looping on the flag covers wakeups without DONE, and skips waiting entirely if
                // DONE arrived before this call.
                while (isdone==false) {
                    wait();
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait without DONE having arrived.
                o("Ignoring interrupted exception: " + e);
            }
        }
    }

    /**
     * Starts an enumeration with a fresh listener and blocks the command loop until that listener
     * sees DONE, so the next prompt follows the printed events; if enumerate throws, the wait is
     * skipped.
     */
    public static void doEnumerate(String key)
    {
        enumerator e = new enumerator();
        o("Enumerating <" + key + ">");
        try {
            dictionary.enumerate(key,e);

            e.waitUntilDone();

        } catch (Exception ex) {
            o("Exception in trying to enumerate: " + ex);
        }

    }


    /**
     * Registers a listener whose output is prefixed with id. The id is checked against all
     * existing subscriptions, not just those on key, and a duplicate is refused without calling
     * the dictionary.
     */
    public static void doSubscribe(String key, String id)
    {
        if (subscriptions.get(id) != null) {
            o("Error -- There is already a subscription for id " + id);
            return;
        }
        enumerator e = new enumerator(id);
        subscriptions.put(id, e);
        dictionary.subscribe(key, e);
    }


    /**
     * Finds the listener by id alone and passes the given key through to the dictionary; the id
     * leaves the table only after the dictionary call returns.
     */
    public static void doUnsubscribe(String key, String id)
    {
        enumerator e = (enumerator)subscriptions.get(id);

        if (e == null) {
            o("No subscription for " +id);
            return;
        }

        dictionary.unsubscribe(key, e);
        subscriptions.remove(id);
    }




    /**
     * Splits the line on whitespace, takes the first token as the command and dispatches it. A
     * missing argument makes nextToken throw NoSuchElementException, which is swallowed, so a
     * short or blank line just returns to the prompt. Any other exception is printed with its
     * stack trace instead of ending the loop.
     */
    public static void doCommand(String command)
    {
        StringTokenizer stk = new StringTokenizer(command);
        String key;

        try {

            String op = stk.nextToken();
            if (op.equals("debug")) {
                String debugMode = stk.nextToken();
                doDebug(debugMode);

            } else if (op.equals("set")) {

                // Rejoins every token after the key with single spaces, so "set k b   c" stores "b
                // c"; with no value tokens the empty string is stored, not null.
                key = stk.nextToken();
                String value = null;
                while (stk.hasMoreElements()) {
                    if (value == null) {
                        value = stk.nextToken();
                    } else {
                        value = value + " " + stk.nextToken();
                    }
                }
                if (value == null) {
                    value = "";
                }
                dictionary.set(key,value);

            } else if (op.equals("create")) {

                key = stk.nextToken();
                dictionary.create(key);

            } else if (op.equals("delete")) {

                key = stk.nextToken();
                dictionary.delete(key);

            } else if (op.equals("getkeys")) {
                key = stk.nextToken();
                String[] keys = dictionary.getKeys(key);
                for (int i = 0; i < keys.length; i++) {
                    o("[" + i + "] " + keys[i]);
                }
                // An empty result prints "(empty)" instead of no lines.
                if (keys.length == 0) o("(empty)");

            } else if (op.equals("get")) {

                key = stk.nextToken();
                o(key + " -> "  + dictionary.get(key));

            } else if (op.equals("show")) {

                key = stk.nextToken();
                dictionary.show(key);

            } else if (op.equals("enumerate")) {
                // With no argument the empty key is enumerated.
                key = "";
                if (stk.hasMoreElements()) {
                    key = stk.nextToken();
                }
                doEnumerate(key);
            } else if (op.equals("subscribe")) {
                key = stk.nextToken();
                String id = stk.nextToken();
                doSubscribe(key, id);
            } else if (op.equals("unsubscribe")) {
                key = stk.nextToken();
                String id = stk.nextToken();
                doUnsubscribe(key, id);
            } else if (op.equals("showsubs")) {
                dictionary.showSubscriptions();
            } else if (op.equals("showdels")) {
                dictionary.showDeleteQueue();
            } else if (op.equals("clocks")) {
                clocksync.DumpReadings();
            } else if (op.equals("help")) {
                help();
            } else if (op.equals("exit")) {
                // Ends the process at once with status 0.
                System.exit(0);
            } else {
                o("Invalid command: " + command);
            }
        } catch (NoSuchElementException nse) {
            // Ignore
		} catch (Exception e) {
            o("Error processing command: " +  command);
            o("" + e);
            e.printStackTrace(System.out);
        }

    }

	/**
	 * Reads one newline-terminated line from the socket within timeout seconds; for example 10
	 * becomes 10000 ms, allowing 100 idle polls of 100 ms. Time only counts down while no byte is
	 * waiting, so bytes that keep arriving without a newline keep it reading. Each byte becomes
	 * one char, the newline is not included, and a timeout returns the empty string.
	 */
	public static String getLoginResponse(int timeout) throws IOException{
		String msg = "";
		InputStream in = socket.getInputStream();
		timeout *= 1000;
		while (timeout > 0){
			in.available();
			if (in.available() > 0){
				char c = (char)in.read();
				if (c == '\n') return msg;
				msg += c;
			}
			else{
				try{
					Thread.sleep(100);
				}catch(InterruptedException i){}
				timeout -= 100;
			}
		}
		return "";
	}

    public static void main(String args[]) 
    {
        parseArguments(args);

        intro();

        if (clientMode) {
            establishConnection();
			// In client mode the client writes first, sending the version tag, login and password
			// as one line.
			try{
				PrintStream out = new PrintStream(socket.getOutputStream());
				out.println("DD.VERSION " + login + " " + password); 
			}catch(IOException io) {System.exit(1);}
        } else {
            waitForConnection();
        }

        protocol = new ProtocolManager(new TimestampManager(), socket);

		try{
			// The login response is read straight from the socket before the protocol's read
			// thread is started near the end of setup. A timeout or an empty line ends the program
			// with status 1, while an IOException is only printed and setup continues.
			String msg = getLoginResponse(10);
			if (msg == ""){
				System.out.println("***Failed to receive login response***");
				System.exit(1);
			}else System.out.println("Login response: " + msg);
		} catch (IOException e){System.out.println("IOException from getLoginResponse");}

        clocksync = new ClockSyncManager(protocol);
		notifier = new NotificationManager(protocol);

        dictionary = new VerboseDictionary(protocol,notifier);

        // Also prints the first "Enter a command" text ahead of the loop's prompt.
        help();

        protocol.startReadThread();

        while (true) {
			String command;

			System.out.print("% ");
			System.out.flush();

			command = readLine();

			doCommand(command);

			// Checked after each command, so a close noticed then ends the loop and main returns.
			if (protocol.isClosed()) break;
		}
        
    }

}
