/*
 * Connects to a dictionary server and stacks protocol, clock, notification and shared-dictionary
 * managers on the socket, then announces itself, creates and sets client keys and subscribes to
 * two keys. It polls until an "EX" notification arrives or the connection closes, then sends its
 * own "EX", redirects standard output to a log file and enumerates the dictionary into it. main
 * retries the connection each second while the server refuses it.
 */
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.Socket;

/*
  Test client that exercises the SharedDictionary and the associated
  manager components and their accessors and methods.
 */
public class DictionaryClient 
{
    // Make STDOUT print easier
    public static void o( String m )
    {
	System.out.println( m );
    }

    public static void s( String m )
    {
	System.out.print( m );
    }

    // Components
    static ProtocolManager     protocol;
    static ClockSyncManager    clock;
    static NotificationManager notifier;
    static SharedDictionary    dictionary;
    
    /**
     * volatile because WaitExit sets it from whichever thread delivers notifications while the
     * constructor's loop reads it.
     */
    volatile boolean timeToExit = false;

    public class WaitExit implements NotificationListener 
    {
	public void notificationReceived( NotificationEvent e )
	{
	    timeToExit = true;
	}
    }

    public static class enumerator implements SharedDictionaryListener
    {
	private static final String[] op_names   = {
	    "create",
	    "set",
	    "delete",
	    "done" 
	};
	/**
	 * Guarded by this object's monitor: OP_DONE sets it and notifyAll wakes waitUntilDone.
	 */
	private boolean isdone = false;
	
	public synchronized void dictionaryUpdate( SharedDictionaryEvent e )
	{
	    s( "<" + e.subscriber + "> " );
	    // Each event prints one line prefixed by its subscriber; an unknown op throws and no done
	    // flag is set.
	    switch ( e.op ) {
	    case SharedDictionaryEvent.OP_CREATE:	// create
		o( "C " + e.key );
		break;
	    case SharedDictionaryEvent.OP_SET:	// set
		o( "S " + e.key + " -> " + e.value );
		break;
	    case SharedDictionaryEvent.OP_DELETE:	// delete
		o( "D " + e.key );
		break;
	    case SharedDictionaryEvent.OP_DONE:	// done
		o( "-- ");
		isdone = true;
		notifyAll();
		break;
	    default:
		throw new IllegalStateException( "ERROR IN ENUMERATE -- ILLEGAL OP " + e.op );
	    }
	}

	public synchronized void waitUntilDone()
	{
	    try  {
		// The loop re-checks after each wakeup; an interrupt ends the wait early with isdone still
		// false.
		while ( !isdone ) {
		    wait( );
		}
	    } catch ( InterruptedException e ) {
		o( "Ignoring interrupted exception: " + e );
	    }
	}
    }

    public static void enumerate( String key )
    {
	enumerator e = new enumerator();
	o( "Enumerating <" + key + ">" );
	try {
	    dictionary.enumerate( key, e );
	    // Blocks until the listener sees OP_DONE; any exception is printed, not propagated.
	    e.waitUntilDone();
	} catch ( Exception ex ) {
	    o( "Exception in trying to enumerate: " + ex );
	}
    }

    public static void enumerateAll()
    {
	enumerate( "" );
    }

    DictionaryClient( Socket socket )
	throws Exception
    {
	//
	// Create the Objects
	//
	protocol   = new ProtocolManager( new TimestampManagerStub(), socket );
	clock      = new ClockSyncManager( protocol );
	notifier   = new NotificationManager( protocol );
	dictionary = new SharedDictionary( protocol, notifier );

	//
	// Wire them all to wake up on the EX notification for now...
	//
 	WaitExit garcon = new WaitExit();
 	notifier.register( "EX", garcon );
	
	//
	// Announce ourselves to the server
	//
	protocol.sendNotify( "test", new String[0] );

	dictionary.create( "client" );
	dictionary.create( "client.version" );
	dictionary.set( "client.version", "1.2.3" );

	dictionary.subscribe( "tableList",          null );
	dictionary.subscribe( "chat",               null );

	// Read loop
	protocol.startReadThread();

	//
	// Need to wait for something to happen...
	//
	while ( !timeToExit && !protocol.isClosed() ) {
	    // Polls once a second; the loop also ends when the protocol reports it is closed.
	    Thread.sleep( 1000 );
	}

	// Unregistered before sending "EX" so the client does not react to its own notification.
	notifier.unregister( "EX", garcon );

	// Done!
	protocol.sendNotify( "EX", new String[0] );

	// Send output to a file
	FileOutputStream output = new FileOutputStream( "test-DictionaryClient.log" );
	PrintStream pw = new PrintStream( output );
	
	// From here all output, including enumerateAll's listing and main's later messages, goes to
	// the log file.
	System.setOut( pw );

 	enumerateAll();
    }

    public static void main(String[] args)
    {
	String host = "localhost";
	int    port =  4431;
	String msg  =  "";

	try {
	    if ( args.length > 0 ) {
		host = args[0];
	    }
	    if ( args.length > 1 ) {
		// A non-numeric port leaves the default port and skips reading the message argument, while
		// a host already read is kept.
		port = Integer.parseInt( args[1] );
	    }
	    if ( args.length > 2 ) {
		msg  = args[2];
	    }
	} catch ( NumberFormatException e ) {
	}

	System.out.println( "...Dictionary Client on " + host + ":" + port );

	
	// The constructor returns only after the session and enumeration end; ConnectException retries
	// forever, any other exception exits with -1.
	do {
	    try {
		Socket socket = new Socket( host, port );
		
		new DictionaryClient( socket );
		break;
	    } 
	    catch ( ConnectException e ) {
		System.out.println(e.getMessage());
		System.out.println("Waiting for Server...");
		try {
		    Thread.sleep(1000);
		} catch (InterruptedException ie) {
		}
	    }
	    catch ( Exception e ) {
		System.out.println("Caught exception in main: " + e);
		e.printStackTrace();
		System.exit(-1);
	    }
	} while (true);
	
	System.exit( 0 );
    }
}
