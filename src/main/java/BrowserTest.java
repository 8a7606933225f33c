import java.applet.Applet;

public class BrowserTest extends Applet {
  public static final String BROWSER_FLAG = "-browser";

  public void init () {
    main2 ();
  }

  public static void main (String[] args) {
    new BrowserTest().main2 ();
  }

  /**
   * Applet and command-line runs share this, opening one fixed URL on a separate thread.
   */
  public void main2 () {
    new BrowserTestThread (
	new String[] { "http://www.cardtable.example" } 
    ).start();
  }
}
