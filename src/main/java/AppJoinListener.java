/**
 * Callback given the name carried by an incoming join notification.
 */
public interface AppJoinListener {
  public void join(String username);
}
