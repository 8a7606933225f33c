/**
 * Callback with no arguments, run when a leave notification arrives.
 */
public interface AppLeaveListener {
  public void leave();
}
