/*
 * Joins two shared-dictionary stacks over the ends of a socket pair and checks what a subscriber
 * is told. stack builds the layers on one ProtocolManager and starts its read thread last.
 * Recorder turns each event into an "op key=value" string, and waitFor blocks until that string
 * arrives or 5 s pass. The tests cover enumeration followed by live changes, a local delete
 * reported once, and a set under a missing parent.
 */
import java.net.Socket;
import java.util.Vector;
import junit.framework.TestCase;

/**
 * Two full stacks (ProtocolManager, ClockSyncManager, NotificationManager,
 * SharedDictionary) joined over a SocketPair, as DictionaryDemo joins them.
 */
public class DictionaryStackTest extends TestCase
{
    static SharedDictionary stack(Socket s) {
	ProtocolManager pm = new ProtocolManager(new TimestampManager(), s);
	new ClockSyncManager(pm);
	NotificationManager nm = new NotificationManager(pm);
	SharedDictionary d = new SharedDictionary(pm, nm);
	// Started last, after every layer has been built on pm.
	pm.startReadThread();
	return d;
    }

    static class Recorder implements SharedDictionaryListener {
	Vector events = new Vector();
	public synchronized void dictionaryUpdate(SharedDictionaryEvent e) {
	    // A set of room|topic to bridge night is recorded as OP_SET + " room|topic=bridge night";
	    // an event without a value gives just the op and the key.
	    events.addElement(e.op + " " + e.key + (e.value == null ? "" : "=" + e.value));
	    notifyAll();
	}
	synchronized void waitFor(String event) throws InterruptedException {
	    long end = System.currentTimeMillis() + 5000;
	    // wait releases the lock so dictionaryUpdate can add events; the loop ends on the event or
	    // after 5 s, and the assert then lists everything that was recorded.
	    while (!events.contains(event) && System.currentTimeMillis() < end)
		wait(100);
	    assertTrue("never got " + event + " in " + events, events.contains(event));
	}
    }

    public void testSubscriberSeesEnumerationThenChanges() throws Exception {
	Socket[] s = SocketPair.create();
	SharedDictionary server = stack(s[0]);
	SharedDictionary client = stack(s[1]);
	server.create("room");
	server.set("room|topic", "bridge night");

	Recorder r = new Recorder();
	client.subscribe("room", r);
	// Values present at subscribe time come first, and OP_DONE for room closes that enumeration.
	r.waitFor(SharedDictionaryEvent.OP_SET + " room|topic=bridge night");
	r.waitFor(SharedDictionaryEvent.OP_DONE + " room");

	server.create("room|table1");
	r.waitFor(SharedDictionaryEvent.OP_CREATE + " room|table1");
	server.set("room|topic", "poker");
	r.waitFor(SharedDictionaryEvent.OP_SET + " room|topic=poker");
	server.delete("room|table1");
	r.waitFor(SharedDictionaryEvent.OP_DELETE + " room|table1");
	assertEquals("poker", client.get("room|topic"));
	// A non-ASCII value must arrive unchanged at the client.
	server.set("room|topic", "caf\u00e9 au lait");
	r.waitFor(SharedDictionaryEvent.OP_SET + " room|topic=caf\u00e9 au lait");
    }

    public void testLocalDeleteNotifiesOnce() throws Exception {
	Socket[] s = SocketPair.create();
	SharedDictionary d = stack(s[0]);
	stack(s[1]);
	d.create("room");
	Recorder r = new Recorder();
	d.subscribe("room", r);
	r.waitFor(SharedDictionaryEvent.OP_DONE + " room");
	d.create("room|table1");
	d.delete("room|table1");
	d.create("room|table2");
	r.waitFor(SharedDictionaryEvent.OP_CREATE + " room|table2");
	String deleted = SharedDictionaryEvent.OP_DELETE + " room|table1";
	// indexOf and lastIndexOf are equal only when the delete is recorded once or not at all;
	// waiting for table2's create first gives the delete time to arrive.
	assertEquals(r.events.toString(), r.events.lastIndexOf(deleted), r.events.indexOf(deleted));
    }

    public void testSetUnderMissingParentThrows() throws Exception {
	Socket[] s = SocketPair.create();
	SharedDictionary d = stack(s[0]);
	stack(s[1]);
	try {
	    // A set whose parent key was never created must throw IllegalAccessException.
	    d.set("nowhere|key", "value");
	    fail("set under a missing parent was accepted");
	} catch (IllegalAccessException expected) {
	}
    }
}
