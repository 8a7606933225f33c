import junit.framework.TestCase;

public class TestServerLoginTest extends TestCase
{
    private String login(String name, String password) throws Exception {
	TestServer server = new TestServer();
	server.setDaemon(true);
	server.start();
	return OKweb2.initialize("127.0.0.1", TestServer.port, name, password);
    }

    public void testUnknownUserIsRefused() throws Exception {
	assertEquals("ERR USER", login("nobody", "is_awesome"));
    }

    public void testWrongPasswordIsRefused() throws Exception {
	assertEquals("ERR PASSWORD", login("tester", "wrong"));
    }
}
