/*
 * Checks that a bare Mozilla/4.77 user agent counts as Netscape with browser version 4.77.
 */
import junit.framework.TestCase;

public class PlatformDetectVersionTest extends TestCase
{
    public void testMozillaOnlyAgentVersion() {
	PlatformDetect.recordUserAgent("Mozilla/4.77 [en] (Win95; U)");
	assertTrue(PlatformDetect.isNetscape());
	assertEquals("4.77", PlatformDetect.getBrowserVersion());
    }
}
