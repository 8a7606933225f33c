import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import junit.framework.TestCase;

/**
 * DictionaryRecvTest's path in short: lines written into one end of a SocketPair change the
 * SharedDictionary on the other end, and an SU line gets its replies.
 */
public class DictionaryRecvPathTest extends TestCase
{
    public void testLinesChangeDictionaryAndSubscribeIsAnswered() throws Exception {
	Socket[] s = SocketPair.create();
	ProtocolManager pm = new ProtocolManager(new TimestampManagerStub(), s[0]);
	new ClockSyncManagerStub(pm);
	NotificationManager nm = new NotificationManager(pm);
	SharedDictionary d = new SharedDictionary(pm, nm);
	d.create("beta");
	d.set("beta|baker", "b0");
	pm.startReadThread();

	OutputStream out = s[1].getOutputStream();
	out.write("ST * alpha a0\nST * beta|book b3\nSU beta\n".getBytes());
	out.flush();

	s[1].setSoTimeout(5000);
	BufferedReader in = new BufferedReader(new InputStreamReader(s[1].getInputStream()));
	assertTrue(in.readLine().matches("\\d+ CT \\d+ 0 beta"));
	assertTrue(in.readLine().matches("\\d+ CT \\d+ 0 beta"));
	assertTrue(in.readLine().matches("\\d+ ST \\d+ 0 beta\\|baker b0"));
	assertTrue(in.readLine().matches("\\d+ VA beta 1"));
	assertTrue(in.readLine().matches("\\d+ AC beta"));
	assertEquals("a0", d.get("alpha"));
	assertEquals("b3", d.get("beta|book"));
	s[1].close();
	nm.dispose();
    }
}
