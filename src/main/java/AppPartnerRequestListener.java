public interface AppPartnerRequestListener {
  /**
   * Gets the first argument of a PQ notification from the server.
   */
  public void partnerRequest(String who);
}
