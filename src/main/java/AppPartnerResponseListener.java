public interface AppPartnerResponseListener {
  /**
   * accepted is true only when the second argument is exactly "1".
   */
  public void partnerResponse(String who, boolean accepted);
}
