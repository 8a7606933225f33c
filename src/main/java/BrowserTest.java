import java.applet.Applet;

public class BrowserTest extends Applet {
  public static final String BROWSER_FLAG = "-browser";

  public void init () {
    main2 ();
  }

  public static void main (String[] args) {
    if (args.length > 0)
      new BrowserTestThread (args).start();
    else
      new BrowserTest().main2 ();
  }

  /**
   * Applet runs and command-line runs without arguments share this, opening one fixed URL on a
   * separate thread.
   */
  public void main2 () {
    new BrowserTestThread (
	new String[] { "http://www.cardtable.example" } 
    ).start();
  }
}
