/*
 * Starts a TestServer as a daemon and checks that OKweb2.initialize answers "ERR PASSWORD" to a
 * wrong password.
 */
import junit.framework.TestCase;

public class TestServerLoginTest extends TestCase
{
    public void testWrongPasswordIsRefused() throws Exception {
	TestServer server = new TestServer();
	server.setDaemon(true);
	server.start();
	assertEquals("ERR PASSWORD", OKweb2.initialize("127.0.0.1", TestServer.port, "tester", "wrong"));
    }
}
