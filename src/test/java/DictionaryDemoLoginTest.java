import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import junit.framework.TestCase;

/**
 * DictionaryDemo reads the login line straight from its socket; the protocol lines sent
 * right behind it must stay there for the ProtocolManager.
 */
public class DictionaryDemoLoginTest extends TestCase
{
    public void testLoginLineLeavesFollowingLines() throws Exception {
	Socket[] s = SocketPair.create();
	OutputStream out = s[1].getOutputStream();
	out.write("30 CL 20\n40 NO test\n60 CT 50 0 client\n".getBytes());
	out.flush();

	DictionaryDemo.socket = s[0];
	assertEquals("30 CL 20", DictionaryDemo.getLoginResponse(5));
	s[0].setSoTimeout(5000);
	BufferedReader rest = new BufferedReader(new InputStreamReader(s[0].getInputStream()));
	assertEquals("40 NO test", rest.readLine());
	s[0].close();
	s[1].close();
    }
}
