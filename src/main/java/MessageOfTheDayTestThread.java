/**
 * Opens the message-of-the-day page for a sample user on this thread.
 */
class MessageOfTheDayTestThread extends Thread {

  public void run() {
    new MessageOfTheDay("sampleuser", "1234");
  }
}
