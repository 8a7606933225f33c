/*
 * Prints what the PlatformDetect queries return, first for the operating system and the Java
 * runtime, then for each sample user agent in USER_AGENTS. It runs the same way as an applet,
 * through init, or from the command line, through main, and both paths end in main2. main2 calls
 * the static dump methods in a fixed order. For every user agent it passes the agent string to
 * PlatformDetect.recordUserAgent before calling dumpBrowser, so each block of browser values is
 * read after that agent was recorded.
 */
import java.applet.Applet;

public class PlatformDetectTest extends Applet {

  // This holds a list of user agents to test on.
  // Each one is a pair - a descriptive string and the actual user agent string to test on.
  private static final String[] USER_AGENTS = {
    "Internet Explorer 6.0 on MS Windows 2000 XP",
    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; Q312461)",

    "Internet Explorer 5.5 on MS Win 95",
    "Mozilla/4.0 (compatible; MSIE 5.5; Windows 95)",

    "MAC OS X version of Internet Explorer",
    "Mozilla/4.0 (compatible; MSIE 5.22; Mac_PowerPC)",

    "Netscape 7.02 on Power PC MAC using OS X",
    "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; en-US; rv:1.0.2) Gecko/20030208 Netscape/7.02",

    "Netscape 4.77 on Windows 95",
    "Mozilla/4.77 [en] (Win95; U)",

    "Netscape 4.75 on Red Hat Linux 7.0 under X windows",
    "Mozilla/4.75 [en](X11;U;Linux2.2.16-22 i586)",

    "Mozilla 1.3 on Win XPPro",
    "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.3) Gecko/20030312",

    "Safari 1.0 (which corresponds to build 85)",
    "Mozilla/5.0 (Macintosh; U; PPC Mac OS X; es) AppleWebKit/85 (KHTML, like Gecko) Safari/85",

    "Opera 7.11 pretending to be Opera",
    "Opera/7.11 (Windows NT 5.1; U) [en]",

    "Opera 7.02 pretending to be Internet Explorer",
    "Mozilla/4.0 (compatible; MSIE 6.0; MSIE 5.5; Windows NT 5.0) Opera 7.02 Bork-edition [en]",

    "Lynx 2.8.4 (text browser) on Linux Mandrake 8.0",
    "Lynx/2.8.4dev.11 libwww-FM/2.14 SSL-MM/1.4.1 OpenSSL/0.9.6",

    "Konqueror 2.1.1 (KDE) on Linux Mandrake 8.0 under X windows",
    "Mozilla/5.0 (compatible; Konqueror/2.1.1; X11)",

    "cURL command line tool",
    "curl/7.7.2 (powerpc-apple-darwin6.0) libcurl 7.7.2 (OpenSSL 0.9.6b)",

    "A Nokia 7250 phone (the one with a built in camera)",
    "Nokia7250/1.0 (3.14) Profile/MIDP-1.0 Configuration/CLDC-1.0"
  };

  /**
   * Applet entry point, which prints the same report as the command-line path.
   */
  public void init () {
    main2 ();
  }

  /**
   * Command-line entry point. The args are ignored, and the instance exists only so that the
   * instance method main2 can be called.
   */
  public static void main (String args[]) {
    PlatformDetectTest dt = new PlatformDetectTest ();
    dt.main2 ();
  }

  public void main2 () {
    System.out.println ("Test of calls to com.okbridge.util.PlatformDetect:");

    System.out.println ("--------");
    System.out.println ("OS values:");
    dumpOS ();
    System.out.println ("--------");
    System.out.println ("Java values:");
    dumpJava ();
    // Walks the array two entries at a time, with the description at i and the agent string at i +
    // 1. The array must therefore keep an even length, or the last i + 1 would run past its end.
    for (int i = 0; i < USER_AGENTS.length; i += 2) {
      System.out.println ("--------");
      System.out.println ("Setting a user agent for " + USER_AGENTS[i] + ".");
      System.out.println (USER_AGENTS[i + 1]);
      // Called before dumpBrowser so that the browser values printed next are read after this
      // agent was recorded.
      PlatformDetect.recordUserAgent (USER_AGENTS[i + 1]);
      dumpBrowser ();
    }
  }

  /**
   * Prints the operating-system queries, one quoted value per line.
   */
  public static void dumpOS () {
    System.out.println ("getOS()          = \"" + PlatformDetect.getOS () + "\".");
    System.out.println ("getOSrvVersion() = \"" + PlatformDetect.getOSversion () + "\".");
    System.out.println ("isWindows()      = \"" + PlatformDetect.isWindows () + "\".");
    System.out.println ("isMacOS()        = \"" + PlatformDetect.isMacOS () + "\".");
    System.out.println ("isUnix()         = \"" + PlatformDetect.isUnix () + "\".");
  }

  /**
   * Prints the Java runtime queries in the same quoted, one-per-line form.
   */
  public static void dumpJava () {
    System.out.println ("javaVendor()       = \"" + PlatformDetect.javaVendor () + "\".");
    System.out.println ("javaVersion()      = \"" + PlatformDetect.javaVersion () + "\".");
    System.out.println ("javaClassVersion() = \"" + PlatformDetect.javaClassVersion () + "\".");
  }

  /**
   * Passes no agent of its own, so it relies on main2 having called recordUserAgent just before
   * it.
   */
  public static void dumpBrowser () {
    System.out.println ("getBrowser()        = \"" + PlatformDetect.getBrowser () + "\".");
    System.out.println ("getBrowserVersion() = \"" + PlatformDetect.getBrowserVersion () + "\".");
    System.out.println ("isIE()              = \"" + PlatformDetect.isIE () + "\".");
    System.out.println ("isNetscape()        = \"" + PlatformDetect.isNetscape () + "\".");
    System.out.println ("isSafari()          = \"" + PlatformDetect.isSafari () + "\".");
  }
}
