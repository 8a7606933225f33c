import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

// A class which tests whether the dictionary can handle
// messages received over a socket.
// The way in which this class works is to create a socket pair
// then tell the dictionary to use one side of the socket as
// the connection to the dictionary server. 
// The test then writes messages to the other side of the socket
// and checks to make sure the dictionary processes those messages
// correctly.

public class DictionaryRecvTest {
	// The managers and the dictionary under test
	static ProtocolManager protocol;
	static ClockSyncManager clock;
	static NotificationManager notifier;

	static SharedDictionary dictionary;
	// The socket pair; the test writes to the second socket
	static Socket[] pSockets;
	/**
	 * Both streams belong to pSockets[1], the test's end; pSockets[0] is handed to the
	 * ProtocolManager in main.
	 */
	static InputStream in = null;
	static OutputStream out = null;

	/**
	 * o prints a full line, while s prints without a newline so a prefix can share the line.
	 */
	public static void o(String m) { System.out.println(m); }
	public static void s(String m) { System.out.print(m); }

    /**
     * Prints each event it receives and signals completion on op 3 (done); any op outside 0 to 3
     * throws.
     */
    public static class enumerator implements SharedDictionaryListener {
        private static final String[] op_names = {
            "create", "set", "delete", "done"
        };

        private boolean isdone = false;

        public synchronized void dictionaryUpdate(SharedDictionaryEvent e) {
            DictionaryRecvTest.s("<"+e.subscriber+"> ");
            switch (e.op) {
            case SharedDictionaryEvent.OP_CREATE: // create
                DictionaryRecvTest.o("C "+e.key);
                break;
            case SharedDictionaryEvent.OP_SET: // set
                DictionaryRecvTest.o("S "+e.key+" -> "+e.value);
                break;
            case SharedDictionaryEvent.OP_DELETE: // delete
                DictionaryRecvTest.o("D "+e.key);
                break;
            case SharedDictionaryEvent.OP_DONE: // done
                DictionaryRecvTest.o("-- ");
                // isdone is set and notifyAll called under the lock that waitUntilDone holds, so
                // the wakeup cannot be missed.
                isdone = true;
                notifyAll();
                break;
            default:
                throw new IllegalStateException("ERROR IN ENUMERATE -- ILLEGAL OP "+e.op);
            }
        }
         
        // Wait until enumeration is complete
        public synchronized void waitUntilDone() {
            try {
                // The loop guards against spurious wakeups. An interrupt ends the wait early,
                // before done arrives.
                while (!isdone)
                    wait();
            } catch (InterruptedException e) {
                DictionaryRecvTest.o("Ignoring interrupted exception: "+e);
            }
        }    
    }
    
	// This function performs an enumeration on the dictionary.
	// The entries reported by the enumeration are printed to stdout.
	// The prefix of the dictionary to enumerate is key.
	// (e.g. pass in "" to enumerate the entire dictionary,
	//  or pass in "alpha" to enumerate everything in the dictionary
	//  starting with "alpha". )
	public static void enumerate(String key) {
        enumerator e = new enumerator();

        DictionaryRecvTest.o("Enumerating <"+key+">");
        try {
            dictionary.enumerate(key, e);
            // Blocks until done so enumeration output never interleaves with the next step. If
            // enumerate throws, the wait is skipped.
            e.waitUntilDone();
        } catch (Exception ex) {
            DictionaryRecvTest.o("Exception in trying to enumerate: "+ex);
        }
    }

	// enumerate the full contents of the dictionary
	public static void enumerateAll() {
		enumerate("");
	}


	// This thread reads everything that comes in over the socket
	// and echoes it to stdout.
	private static class ReaderThread extends Thread {
		private InputStream in;
		
		public ReaderThread(Socket s) throws IOException {
			in = s.getInputStream();
		}
		
		// Constantly try to read characters from the socket
		public void run() {
			try {
				// read returns -1 at end of stream, which happens once the peer closes.
				int ch = in.read();
				while (ch != -1) {
					System.out.write(ch);
					// Flushing at each newline shows whole lines promptly.
					if (ch == '\n')
						System.out.flush();
					ch = in.read();
				}
			} catch (Exception e) {
				DictionaryRecvTest.o("Exception in reading from inputstream: "+e);
				e.printStackTrace(System.out);
			}
		}
	}
	
	
	// This function writes a single message line to the socket
	// and then sleeps briefly so that it can be processed.
	public static void w(String msg) {
		try {
			for (int i=0; i<msg.length(); i++)
				out.write(msg.charAt(i));
			out.write('\n');
			out.flush();
			// No reply is awaited. The pause gives the protocol read thread time to apply the
			// message before the next enumeration.
			Thread.sleep(250);
		} catch (Exception e) {
			System.out.println("Exception caught in write: "+e);
			e.printStackTrace(System.out);
		}
	}

	/**
	 * The wire forms are "ST * key value", "CT * key", "DE * key" and "SU key", one per line.
	 */
	public static void testOnSet(String key, String value) {
		o("Setting "+key+" -> "+value);
		w("ST * "+key+" "+value);
	}
	
	public static void testOnCreate(String key) {
		o("Creating "+key);
		w("CT * "+key);
	}
	
	public static void testOnDelete(String key) {
		o("Deleting "+key);
		w("DE * "+key);
	}

	public static void testOnSubscribe(String key) {
		o("Subscribing "+key);
		w("SU "+key);
	}
	
	public static void main(String[] args) {
        try {
            pSockets = SocketPair.create();
            in = pSockets[1].getInputStream();
            out = pSockets[1].getOutputStream();
            protocol = new ProtocolManager(new TimestampManagerStub(), pSockets[0]);
            clock = new ClockSyncManagerStub(protocol);
            notifier = new NotificationManager(protocol);
            dictionary = new SharedDictionary(protocol, notifier);

            o("");
            o("First, we will add a few keys to the dictionary so that");
            o("the message-processing code will have something to work with.");
            o("");
            // These local calls build the starting state before the read thread runs, so no socket
            // traffic is involved yet.
            dictionary.set("alpha", "a0");
            dictionary.create("beta");
            dictionary.set("beta|baker", "b0");
            dictionary.set("beta|bell", "b1");
            dictionary.set("beta|bicycle", "b2");
            dictionary.set("beta|book", "b3");
            dictionary.create("gamma");

            o("Here is the initial configuration of the dictionary:");
            o("");
            enumerateAll();

            // From here on, lines written to pSockets[1] are read and applied through pSockets[0].
            protocol.startReadThread();
            new ReaderThread(pSockets[1]).start();

            // Cases cover a new key, an overwrite, setting a created node, recreating existing and
            // new keys, deleting present and absent keys, and subscribing to present and absent
            // keys.
            testOnSet("delta", "dog");
            enumerateAll();
            testOnSet("beta|book", "b3b");
            enumerateAll();
            testOnSet("gamma", "g3");
            enumerateAll();
            testOnCreate("echo");
            enumerateAll();
            testOnCreate("beta|bus");
            enumerateAll();
            testOnCreate("beta|bell");
            enumerateAll();
            testOnDelete("gamma");
            enumerateAll();
            testOnDelete("epsilon");
            enumerateAll();
            testOnDelete("beta|bell");
            enumerateAll();
            testOnDelete("beta|box");
            enumerateAll();
            testOnSubscribe("alpha");
            testOnSubscribe("beta");
            testOnSubscribe("theta");

            enumerateAll();

            // Closing the test end gives the protocol's reader end of stream.
            pSockets[1].close();
        } catch (Exception e) {
            System.out.println("Caught exception in main: "+e);
            e.printStackTrace();
        }
        // This sits outside the try, so it also runs after a caught exception.
        notifier.dispose();
	}
}
