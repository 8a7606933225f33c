/*
 * Writes one raw protocol line into the far end of a socket pair and checks that AppNotification
 * passes the name it carries to a partner-request listener.
 */
import java.io.OutputStream;
import java.net.Socket;
import junit.framework.TestCase;

/**
 * AppNotification over a SocketPair, joined to its ProtocolManager and
 * NotificationManager as AppNotificationTest joins them.
 */
public class AppNotificationRoundTripTest extends TestCase
{
    /**
     * Set by the listener on the read thread and polled by the test thread.
     */
    String partner;

    public void testPartnerRequestReachesListener() throws Exception {
	Socket[] s = SocketPair.create();
	ProtocolManager pm = new ProtocolManager(new TimestampManagerStub(), s[0]);
	new ClockSyncManagerStub(pm);
	NotificationManager nm = new NotificationManager(pm);
	new SharedDictionaryStub(pm, nm);
	AppNotification ap = new AppNotification(pm, nm);
	ap.addAppPartnerRequestListener(new AppPartnerRequestListener() {
	    public synchronized void partnerRequest(String who) { partner = who; }
	});
	// The listener is in place before reading starts, so the line cannot be handled without it.
	pm.startReadThread();

	OutputStream out = s[1].getOutputStream();
	out.write("100 NO PQ south\n".getBytes());
	out.flush();
	// Polls for up to 50 × 100 ms = 5 s.
	for (int i = 0; i < 50 && partner == null; i++)
	    Thread.sleep(100);
	assertEquals("south", partner);
    }
}
