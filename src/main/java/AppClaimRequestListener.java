/**
 * Callback given a claimed total trick count and an explanation that may be empty.
 */
public interface AppClaimRequestListener {
  public void claimRequest(int nTotalTricks, String explanation);
}
