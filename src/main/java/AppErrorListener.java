/**
 * Callback handed the text of an incoming error notification.
 */
public interface AppErrorListener {
  public void error(String errorString);
}
