/**
 * Keeps platform facts in static fields: a static initializer reads the Java vendor, Java and
 * class versions and OS version from system properties and classifies the lower-cased os.name by
 * substring as Windows, Mac or Unix, and recordUserAgent later turns a browser user agent into a
 * browser ID, flags and version string. The getters only return these fields, which each
 * recordUserAgent call overwrites. Every Windows name is reported as OS_WINDOWS_9X. Standalone
 * means the applet flag is false, as it is until recordUserAgent or setIsApplet sets it.
 */
public class PlatformDetect {
	public static final String BROWSER_IE = "IE";
	public static final String BROWSER_NETSCAPE = "Netscape";
	public static final String BROWSER_SAFARI = "Safari";
	public static final String BROWSER_OTHER = "Other";
	public static final String OS_WINDOWS_9X = "Win9x";
	public static final String OS_WINDOWS_NT = "WinNT";
	public static final String OS_WINDOWS_XP = "WinXP",
	                           OS_MACINTOSH = "MacOS",
	                           OS_UNIX = "Unix",
	                           OS_OTHER = "other";

	private static final String PROPERTY_JAVA_VENDOR = "java.vendor";
	private static final String PROPERTY_JAVA_VERSION = "java.version";
	private static final String PROPERTY_JAVA_CLASS_VERSION = "java.class.version";
	private static final String PROPERTY_OS_NAME = "os.name";
	private static final String PROPERTY_OS_VERSION = "os.version";

	// The os.name should contain one of these substrings
	private static final String OSNAME_WINDOWS = "windows";
	/**
	 * Windows is tested first, then Mac, then Unix, so a name matching several groups takes the
	 * first; e.g. "Mac OS X" lower-cases to "mac os x" and sets MacOS.
	 */
	private static final String OSNAME_MICROSOFT = "microsoft";
	private static final String OSNAME_MAC = "mac";
	private static final String OSNAME_APPLE = "apple";
	private static final String OSNAME_UNIX = "unix";
	private static final String OSNAME_LINUX = "linux";

	// The agent should contain these substrings for IE or Netscape
	// Note: Order is important
	private static final String BROWSERNAME_OPERA    = "opera";
	/**
	 * recordUserAgent tests opera, webtv and safari before Netscape and MSIE, so an agent
	 * containing "opera" is classed as Other even when it also contains "msie".
	 */
	private static final String BROWSERNAME_WEBTV    = "webtv";
	private static final String BROWSERNAME_SAFARI   = "safari";
	private static final String BROWSERNAME_NETSCAPE = "netscape";
	private static final String BROWSERNAME_MOZILLA  = "mozilla";
	/**
	 * An agent that starts with "mozilla" but also contains "compatible" or "spoofer" is not taken
	 * as Netscape and falls through to the MSIE test.
	 */
	private static final String BROWSERNAME_COMPATIBLE = "compatible";
	private static final String BROWSERNAME_SPOOFER = "spoofer";
	private static final String BROWSERNAME_MSIE     = "msie";

	private static final String SLASH = "/";
	private static final String SPACE = " ";
	private static final String SEMICOLON = ";";
	private static final String DEFAULT_BROWSER_VERSION = "0.0";

	private static boolean isAppletFlag = false;
	private static boolean isMacintosh = false;
	private static boolean isWindows = false;
	private static boolean isUnix = false;
	private static boolean isIE = false;
	private static boolean isNetscape = false;
	private static boolean isSafari = false;

	private static String javaVendor = null;
	private static String javaVersion = null;
	private static String javaClassVersion = null;
	private static String osVersion = null;
	private static String osId = OS_OTHER;
	private static String browserUserAgent = null;
	private static String browserId = BROWSER_OTHER;
	private static String browserVersion = DEFAULT_BROWSER_VERSION;

	// Find some values from system properties.
	static {
		javaVendor = System.getProperty( PROPERTY_JAVA_VENDOR );
		javaVersion = System.getProperty( PROPERTY_JAVA_VERSION );
		javaClassVersion = System.getProperty( PROPERTY_JAVA_CLASS_VERSION );
		osVersion = System.getProperty( PROPERTY_OS_VERSION );

		String osName = System.getProperty( PROPERTY_OS_NAME );
		osName = osName.toLowerCase();
		if( osName.indexOf( OSNAME_WINDOWS ) != -1 || osName.indexOf( OSNAME_MICROSOFT ) != -1 ) {
			isWindows = true;
			osId = OS_WINDOWS_9X;
		}
		else if( osName.indexOf( OSNAME_MAC ) != -1 || osName.indexOf( OSNAME_APPLE ) != -1 ) {
			isMacintosh = true;
			osId = OS_MACINTOSH;
		}
		else if( osName.indexOf( OSNAME_UNIX ) != -1 || osName.indexOf( OSNAME_LINUX ) != -1 ) {
			isUnix = true;
			osId = OS_UNIX;
		}
	}

	private PlatformDetect() { }

	/**
	 * Every call first resets the browser flags and version so nothing carries over from an
	 * earlier call; a null agent then gives Other with version "0.0".
	 */
	public static void recordUserAgent( String userAgent ) {
		browserUserAgent = userAgent;
		isAppletFlag = true;
		isIE = false;
		isNetscape = false;
		isSafari = false;
		browserVersion = DEFAULT_BROWSER_VERSION;

		if( userAgent == null ) {
			browserId = BROWSER_OTHER;
			return;
		}

		String agent = userAgent.toLowerCase();
		if( agent.indexOf( BROWSERNAME_OPERA ) != -1 ) {
			browserId = BROWSER_OTHER;
			// The version starts one character after "opera" and runs to the next space, e.g.
			// "opera/9.80 (x11)" gives "9.80".
			browserVersion = getBrowserVersion( agent, BROWSERNAME_OPERA, 1, SPACE );
		}
		else if( agent.indexOf( BROWSERNAME_WEBTV ) != -1 ) {
			browserId = BROWSER_OTHER;
			// Starts just after the first slash, e.g. "mozilla/3.0 webtv/2.6" gives "3.0".
			browserVersion = getBrowserVersion( agent, SLASH, 0, SPACE );
		}
		else if( agent.indexOf( BROWSERNAME_SAFARI ) != -1 ) {
			browserId = BROWSER_SAFARI;
			isSafari = true;
			browserVersion = getBrowserVersion( agent, BROWSERNAME_SAFARI, 1, SPACE );
		}
		else if( agent.indexOf( BROWSERNAME_COMPATIBLE ) == -1 &&
			agent.indexOf( BROWSERNAME_SPOOFER ) == -1 &&
			(agent.indexOf( BROWSERNAME_NETSCAPE ) != -1 ||
			agent.startsWith( BROWSERNAME_MOZILLA ))) {

			browserId = BROWSER_NETSCAPE;
			isNetscape = true;
			// With "netscape" present the version runs from one character past it to the next ";"
			// or the end, e.g. "... netscape6/6.2" gives "/6.2", trimmed below to "6.2"; without
			// it the search starts at index 0 and stops at a space, e.g. "mozilla/4.7 [en]" gives
			// "mozilla/4.7", trimmed to "4.7".
			browserVersion = getBrowserVersion( agent, BROWSERNAME_NETSCAPE, 1, agent.indexOf( BROWSERNAME_NETSCAPE ) != -1 ? SEMICOLON : SPACE );

			// drop everything up to and including the slash
			int slashIndex = browserVersion.indexOf( SLASH );
			if( slashIndex != -1 ) browserVersion = browserVersion.substring( slashIndex + 1 );
		}
		else if( agent.indexOf( BROWSERNAME_MSIE ) != -1 ) {
			browserId = BROWSER_IE;
			isIE = true;
			// E.g. "mozilla/4.0 (compatible; msie 6.0; windows nt 5.1)" skips "msie" and the space
			// and stops at ";", giving "6.0".
			browserVersion = getBrowserVersion( agent, BROWSERNAME_MSIE, 1, SEMICOLON );
		}
		else {	// unknown browser type in user agent: assume default
			browserId = BROWSER_OTHER;
			// E.g. "lynx/2.8.4 libwww-fm/2.14" gives "2.8.4"; with no slash the text up to the
			// first space is used.
			browserVersion = getBrowserVersion( agent, SLASH, 0, SPACE );
		}
	}

	/**
		Get the browser version number, based on the position in the user agent of the version numbers.

		@param startSubstring    Mark the start point in the substring by searching for this substring.
		@param offset    Skip this many characters from the start of the substring before continuing.
		@param endSubstring    Stop recording the version number when this substring is found.
	*/
	private static String getBrowserVersion( String userAgent, String startSubstring, int offset, String endSubstring ) {
		// A missing start substring means scanning starts at index 0, and a missing end substring
		// takes the rest of the text. If the start lands past the end, as for an agent ending in
		// "safari", substring throws and "0.0" is returned.
		String result = DEFAULT_BROWSER_VERSION;
		try {
			int startPos = userAgent.indexOf( startSubstring );
			int startIndex = 0;
			if( startPos != -1 ) {
				startIndex = startPos + startSubstring.length() + offset;
			}
			int endIndex = userAgent.indexOf( endSubstring, startIndex );
			if( endIndex != -1 ) {
				result = userAgent.substring( startIndex, endIndex );
			}
			else {
				result = userAgent.substring( startIndex );
			}
		}
		catch( IndexOutOfBoundsException e ) /* ignore */ { }
		return result;
	}

	// OS Determination
	public static String getOS() { return osId; }
	public static boolean isWindows() { return isWindows; }
	public static boolean isMacOS() { return isMacintosh; }
	public static boolean isUnix() { return isUnix; }

	public static String getOSversion() { return osVersion; }
	public static String javaVendor() { return javaVendor; }
	public static String javaVersion() { return javaVersion; }
	public static String javaClassVersion() { return javaClassVersion; }

	// Browser Determination
	public static String getBrowser() { return browserId; }
	public static String getBrowserVersion() { return browserVersion; }
	public static boolean isIE() { return isIE; }
	public static boolean isNetscape() { return isNetscape; }
	public static boolean isSafari() { return isSafari; }

	// Applet/Application Determination
	public static void setIsApplet( boolean isApplet ) { isAppletFlag = isApplet; }
	public static boolean isApplet() { return isAppletFlag; }
	public static boolean isStandalone() { return !isAppletFlag; }
}
