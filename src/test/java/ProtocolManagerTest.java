/*
 * Checks three things about ProtocolManager: how it writes outgoing messages as text lines,
 * whether its read thread parses and delivers them, and how it handles a bad line. The send test
 * builds each manager over an empty input stream and a StringWriter, then compares the written
 * lines. Each read test first builds the clock-sync stub, a NotificationManager and the dictionary
 * stub on the manager, registers an AppNotification listener, and only then calls startReadThread.
 * The test thread then polls the listener's result.
 */
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;
import junit.framework.TestCase;

public class ProtocolManagerTest extends TestCase
{
    public void testSendLines() {
	StringWriter sw = new StringWriter();
	ProtocolManager pm = new ProtocolManager(new TimestampManagerStub(),
	    new BufferedInputStream(new ByteArrayInputStream(new byte[0])), new PrintWriter(sw));
	pm.sendSet(new Timestamp(5, 7), "chat|1", "hello there");
	pm.sendCreate(new Timestamp(5, 7), "chat");
	pm.sendSubscribe("tablelist");
	pm.sendNotify("PR", new String[] {"bob", "1"});
	String[] lines = sw.toString().split("\n");
	assertEquals(4, lines.length);
	// Sequence numbers rise by ten per message. "#11" is the character count of "hello there", so
	// a value that contains a space is carried as one field.
	assertEquals("10 ST 5 7 chat|1 #11 hello there", lines[0]);
	assertEquals("20 CT 5 7 chat", lines[1]);
	assertEquals("30 SU tablelist", lines[2]);
	// Here "#3" matches the length of "bob".
	assertEquals("40 NO PR #3 bob 1", lines[3]);
    }

    /**
     * The anonymous listener sets these fields on the read thread, and the test thread polls them.
     */
    String who;
    boolean accepted;

    public void testNotifyArgumentsReadBackApart() throws Exception {
	StringWriter sw = new StringWriter();
	ProtocolManager sender = new ProtocolManager(new TimestampManagerStub(),
	    new BufferedInputStream(new ByteArrayInputStream(new byte[0])), new PrintWriter(sw));
	// With a null NotificationManager, this AppNotification only writes the PR notification into
	// sw. That text then becomes the whole input of the second manager.
	new AppNotification(sender, null).PartnerResponse("bob", true);
	ProtocolManager pm = new ProtocolManager(new TimestampManagerStub(),
	    new BufferedInputStream(new ByteArrayInputStream(sw.toString().getBytes())),
	    new PrintWriter(new StringWriter()));
	// These three objects are kept only for what their constructors do with pm. Their references
	// are dropped.
	new ClockSyncManagerStub(pm);
	NotificationManager nm = new NotificationManager(pm);
	new SharedDictionaryStub(pm, nm);
	new AppNotification(pm, nm).addAppPartnerResponseListener(new AppPartnerResponseListener() {
	    public synchronized void partnerResponse(String w, boolean a) { accepted = a; who = w; }
	});
	pm.startReadThread();
	// Waits at most 50 × 100 ms, about 5 s, and stops early once the listener has set who.
	for (int i = 0; i < 50 && who == null; i++)
	    Thread.sleep(100);
	assertEquals("bob", who);
	assertTrue(accepted);
    }

    public void testMalformedLineIsReportedAndNextLineApplied() throws Exception {
	// The first line has the unknown command XX. The second is a JO notification whose single
	// argument, "table 1", is 7 characters long.
	String input = "10 XX garbage\n20 NO JO #7 table 1\n";
	StringWriter sw = new StringWriter();
	ProtocolManager pm = new ProtocolManager(new TimestampManagerStub(),
	    new BufferedInputStream(new ByteArrayInputStream(input.getBytes())), new PrintWriter(sw));
	new ClockSyncManagerStub(pm);
	NotificationManager nm = new NotificationManager(pm);
	new SharedDictionaryStub(pm, nm);
	final Vector joined = new Vector();
	new AppNotification(pm, nm).addAppJoinListener(new AppJoinListener() {
	    public void join(String table) { joined.addElement(table); }
	});
	pm.startReadThread();
	for (int i = 0; i < 50 && joined.isEmpty(); i++)
	    Thread.sleep(100);
	// The null branch means a timeout fails this assertion instead of throwing from elementAt on
	// an empty Vector.
	assertEquals("table 1", joined.isEmpty() ? null : joined.elementAt(0));
	String report = sw.toString();
	// Nothing was sent, so the error report is the first text in sw. Passing report as the message
	// shows the actual output if the check fails.
	assertTrue(report, report.startsWith("ERROR Protocol syntax error at line"));
	assertTrue(report, report.indexOf("ENDERROR") > 0);
    }
}
