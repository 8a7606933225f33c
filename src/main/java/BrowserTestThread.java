import java.net.MalformedURLException;
import java.net.URL;

class BrowserTestThread extends Thread {
  private String[] args;

  BrowserTestThread (String[] args) {
    this.args = args;
  }

  public void run() {
    String    firstArg           = args[0];
    String    browserLocation  = null;
    if (BrowserTest.BROWSER_FLAG.equals(firstArg))
    {
      browserLocation  = args[1];
    }
    Browser    browser  = null;
    if (browserLocation != null)
    {
      browser  = new Browser(browserLocation);
    }
    else
    {
      browser  = new Browser();
    }
    boolean    errorEncountered  = false;
    int    startIndex        = 0;
    if (browserLocation != null)
    {
      startIndex  = 2;
    }
    for (int i = startIndex; i < args.length; i++)
    {
      String    urlString  = args[i];
      URL     url         = null;
      try
      {
        // A malformed URL has its stack trace printed and is skipped, and the loop continues with
        // the remaining arguments.
        url  = new URL(urlString);
      }
      catch (MalformedURLException    murle)
      {
        murle.printStackTrace();
        errorEncountered  = true;
      }
      if (url != null)
      {
        browser.showDocument(url);
      }
    }
  }
}
