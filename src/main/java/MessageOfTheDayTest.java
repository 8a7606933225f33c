/*
 * Opens the message-of-the-day page on a new thread, from applet or command line.
 */
import java.applet.Applet;

public class MessageOfTheDayTest extends Applet {

  public void init() {
    main2();
  }

  public static void main(String[] args) {
    new MessageOfTheDayTest().main2();
  }

  private void main2() {
    new MessageOfTheDayTestThread().start();
  }
}
