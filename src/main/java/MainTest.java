/*
 * Starts the unit-test applet by setting the ImageCache image base and connecting OKweb2 with the
 * host, port, login and password applet parameters; a malformed URL exits the program.
 */
import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This is the main class for unit tests of OKweb2.
 */
public class MainTest extends Applet {

  public void init() {
    try {
      ImageCache.setImageBase(new URL("http://www.cardclub.example/webdev/dev1/images/"));
      OKweb2.initialize(getParameter("host"), Integer.parseInt(getParameter("port")), getParameter("login"), getParameter("password"));
    }
    catch (MalformedURLException ex) {
      ex.printStackTrace();
      System.exit(-1);
    }
  }
}
