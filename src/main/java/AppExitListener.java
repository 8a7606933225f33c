/**
 * Callback with no arguments, run when an exit notification arrives.
 */
public interface AppExitListener {
  public void exit();
}
