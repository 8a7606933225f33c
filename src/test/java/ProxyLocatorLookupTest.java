import junit.framework.TestCase;

/**
 * ProxyLocator against the proxy map stand-in on its port, as ProxyLocatorThread runs a lookup.
 * The build passes stubs/hosts as the JVM's hosts file, so the proxy map names reach 127.0.0.1.
 */
public class ProxyLocatorLookupTest extends TestCase
{
    ProxyMapServer server;

    protected void setUp() throws Exception {
	server = new ProxyMapServer(7795, "127.0.0.1", "stubs/proxymap.txt");
	server.start();
    }

    protected void tearDown() throws Exception {
	server.close();
    }

    public void testAnswer() {
	ProxyLocator locator = new ProxyLocator("monkey", "OKweb2.0");
	locator.start();
	locator.waitForCompletion();
	assertTrue(locator.succeeded());
	assertEquals("localhost", locator.getProxy());
	assertEquals(7796, locator.getPort());
	assertNull(locator.getError());
    }

    public void testUnknownUserError() {
	ProxyLocator locator = new ProxyLocator("bar", "OKweb2.0");
	locator.start();
	locator.waitForCompletion();
	assertTrue(locator.succeeded());
	assertEquals("unknown user bar\n", locator.getError());
	assertNull(locator.getProxy());
    }
}
