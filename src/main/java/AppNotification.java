/*
 * Bridges application code and the notification protocol in both directions. Each outgoing call
 * turns its arguments into a string array, with numbers as decimal text and booleans as "1" or
 * "0", and passes it with a two-letter code to ProtocolManager.sendNotify. For incoming traffic,
 * each add method wraps the caller's typed listener in a NotificationListener adapter and
 * registers that adapter with NotificationManager under a receive code. The pair is recorded in
 * listenerTable, keyed by the caller's own object. removeAppListener relies on that record, so it
 * can only undo registrations made through an add method.
 */
import java.util.Hashtable;

public class AppNotification
{
	// Notifications sent by client:
	private static final String SEND_CLAIM_REQUEST = "CL"; // claim tricks
	private static final String SEND_CLAIM_RESPONSE = "CR"; // callback of above
	private static final String SEND_EXIT = "EX"; // exit from table
	private static final String SEND_JOIN = "JO"; // join a table
	private static final String SEND_KIBITZ = "KQ"; // kibitzer begin/end
	private static final String SEND_PARTNER_REQUEST = "PQ"; // dummy-partner mode 
	private static final String SEND_PARTNER_RESPONSE = "PR"; // response to above
	private static final String SEND_REQUEST_SEAT = "SF"; // request a seat
	private static final String SEND_SERVE = "SE"; // got "serve" response from server
	private static final String SEND_SKIP = "SK"; // skip current hand
	private static final String SEND_SPECTATOR_MODE = "SP"; // "spectator mode" changed
	private static final String SEND_REQUEST_UNDO = "UQ"; // player requests an undo

	// Notifications sent to client:
	private static final String RECV_CLAIM_REQUEST = "CQ";
	private static final String RECV_ERROR = "ER"; // bad notification string received
	/**
	 * Same code as SEND_EXIT; the send and receive sides also share JO, PQ and PR.
	 */
	private static final String RECV_EXIT = "EX"; // this player exited their joined table
	private static final String RECV_JOIN = "JO"; // a player who joined this table.
	private static final String RECV_LEAVE = "LE"; // player left this table
	private static final String RECV_PARTNER_REQUEST = "PQ"; // dummy wants partner to talk to it
	private static final String RECV_PARTNER_RESPONSE = "PR"; // response to above


	/**
	 * Registration record holding the receive code and the adapter registered under it, both of
	 * which notifier.unregister needs later.
	 */
	private class AppListener {

	    String name;
	    NotificationListener listener;
	    
	    AppListener(String name, NotificationListener listener) {
		this.name = name;
		this.listener = listener;
	    }

	}

	Hashtable listenerNames = new Hashtable();
	// table that holds the listener associated wiht each registered listener.  Holds an object and a name.
	Hashtable listenerTable = new Hashtable();
	
	private ProtocolManager protocol;
	private NotificationManager notifier;
	

	public AppNotification(ProtocolManager protocol,
			       NotificationManager notifier)
	{
		this.protocol = protocol;
		this.notifier = notifier;
	}	




	/* 
	 * Methods that send client notifications:
	 */
        public void ClaimRequest (int totalTricksClaimed)
	{
	  // The count is sent as a single decimal argument, so 13 becomes ["13"].
	  protocol.sendNotify(SEND_CLAIM_REQUEST, StringArray
			      (Integer.toString(totalTricksClaimed)));
	}
	public void ClaimResponse (int totalTricksClaimed, boolean accepted)
	{
	  // Sends the count first and then the flag, so ClaimResponse(1, false) sends ["1", "0"].
	  protocol.sendNotify(SEND_CLAIM_RESPONSE, StringArray
			      (Integer.toString(totalTricksClaimed), 
			       accepted ? "1" : "0"));
	}
	public void Exit (String reason)
	{
	  protocol.sendNotify(SEND_EXIT, StringArray(reason));
	}
	public void Join (String tableName)
	{
	  protocol.sendNotify(SEND_JOIN, StringArray(tableName));
	}
	public void Kibitz (String who, boolean start)
	{
	  protocol.sendNotify(SEND_KIBITZ, StringArray
			      (who, start ? "1" : "0"));
	}
	public void PartnerRequest (String who)
	{
	  protocol.sendNotify(SEND_PARTNER_REQUEST, StringArray(who));
	}
	public void PartnerResponse (String who, boolean accept)
	{
	  protocol.sendNotify(SEND_PARTNER_RESPONSE, StringArray
			      (who, accept ? "1" : "0"));
	}
	public void RequestSeat (int seat_id)
	{
	  protocol.sendNotify(SEND_REQUEST_SEAT, StringArray
			      (Integer.toString(seat_id)));
	}
	public void Serve ()
	{
	  // Serve, SkipHand and RequestUndo send only their code, with a zero-length argument array.
	  protocol.sendNotify(SEND_SERVE, StringArray());
	}
	public void SkipHand ()
	{
	  protocol.sendNotify(SEND_SKIP, StringArray());
	}
	public void SpectatorMode (boolean enter)
	{
	  protocol.sendNotify(SEND_SPECTATOR_MODE, StringArray
			      (enter ? "1" : "0"));
	}
	public void RequestUndo ()
	{
	  protocol.sendNotify(SEND_REQUEST_UNDO, StringArray());
	}









	/* 
	 * Accessor functions for receiving notifications sent 
	 * from the server:
	 */
	private class AppClaimRequest implements NotificationListener {
	  private AppClaimRequestListener claimListener;
	  
	  AppClaimRequest(AppClaimRequestListener listener) { 
	    claimListener = listener;
	  }
	  

	  /**
	   * Expects the trick count as a decimal first argument, and a non-numeric value makes
	   * parseInt throw before the listener is called. Args ["5", "run hearts"] give
	   * claimRequest(5, "run hearts"), and ["3"] gives claimRequest(3, "").
	   */
	  public void notificationReceived (NotificationEvent e) {
	    int nTotalTricks = Integer.parseInt(e.args[0]);
	    String explanation = "";
	    if (e.args.length > 1)
	    	explanation = e.args[1];
	    claimListener.claimRequest (nTotalTricks, explanation);
	  }
	}   
	public void addAppClaimRequestListener (AppClaimRequestListener l) {
	  // Each call creates a new adapter, so several claim listeners can be registered side by
	  // side. Adding the same object again replaces its table entry, and only the newest adapter
	  // can then be found by removeAppListener.
	  AppClaimRequest acr = new AppClaimRequest(l);
	  notifier.register(RECV_CLAIM_REQUEST, acr);
		listenerTable.put(l,new AppListener(RECV_CLAIM_REQUEST,acr));
	}








	private class AppError implements NotificationListener {
	  private AppErrorListener errorListener;
	  
	  AppError(AppErrorListener listener) { 
	    errorListener = listener;
	  }
	  

	  public void notificationReceived (NotificationEvent e) {
	    // Only the first argument is passed on; any further arguments are ignored.
	    errorListener.error (e.args[0]);
	  }

	}
	public void addAppErrorListener (AppErrorListener l) {
	  AppError ae = new AppError(l);
	  notifier.register(RECV_ERROR, ae);
		listenerTable.put(l,new AppListener(RECV_ERROR,ae));
	}






	private class AppPartnerRequest implements NotificationListener {
	  private AppPartnerRequestListener partnerListener;
	  
	  AppPartnerRequest(AppPartnerRequestListener listener) { 
	    partnerListener = listener;
	  }
	  
	  public void notificationReceived (NotificationEvent e) {
	    partnerListener.partnerRequest (e.args[0]);
	  }
	}
	public void addAppPartnerRequestListener (AppPartnerRequestListener l) {
	  AppPartnerRequest apr = new AppPartnerRequest(l);
	  notifier.register(RECV_PARTNER_REQUEST, apr);
		listenerTable.put(l,new AppListener(RECV_PARTNER_REQUEST,apr));
	}










	private class AppPartnerResponse implements NotificationListener {
	  private AppPartnerResponseListener responseListener;
	  
	  AppPartnerResponse(AppPartnerResponseListener listener) { 
	    responseListener = listener;
	  }
	  
	  public void notificationReceived (NotificationEvent e) {
	    // Needs at least two arguments. The flag is true only for the exact string "1", so "0" or
	    // any other value gives false.
	    responseListener.partnerResponse (e.args[0], e.args[1].equals("1"));
	  }
	}
	public void addAppPartnerResponseListener(AppPartnerResponseListener l) {
	  AppPartnerResponse apr = new AppPartnerResponse(l);
	  notifier.register(RECV_PARTNER_RESPONSE, apr);
		listenerTable.put(l,new AppListener(RECV_PARTNER_RESPONSE,apr));
	}







	private class AppExit implements NotificationListener {
	  private AppExitListener exitListener;
	  
	  AppExit(AppExitListener listener) { 
	    exitListener = listener;
	  }
	  
	  public void notificationReceived (NotificationEvent e) {
	    // Any arguments carried by the notification are ignored, as in AppLeave.
	    exitListener.exit ();
	  }
	}
	public void addAppExitListener (AppExitListener l) {
	  AppExit ae = new AppExit(l);
	  notifier.register(RECV_EXIT, ae);
		listenerTable.put(l,new AppListener(RECV_EXIT,ae));
	}







	/**
	 * Unlike the other adapters, AppJoin and AppLeave are static and hold no reference to the
	 * enclosing AppNotification.
	 */
	private static class AppJoin implements NotificationListener {
	  private AppJoinListener joinListener;
	  
	  AppJoin (AppJoinListener listener) { 
	    joinListener = listener;
	  }
	  
	  public void notificationReceived (NotificationEvent e) {
	    joinListener.join (e.args[0]);
	  }
	}
	public void addAppJoinListener(AppJoinListener l) {
	  AppJoin aj = new AppJoin(l);
	  notifier.register(RECV_JOIN, aj);
		listenerTable.put(l,new AppListener(RECV_JOIN,aj));
	}






	private static class AppLeave implements NotificationListener {
	  private AppLeaveListener leaveListener;
	  
	  AppLeave (AppLeaveListener listener) { 
	    leaveListener = listener;
	  }
	  
	  public void notificationReceived (NotificationEvent e) {
	    leaveListener.leave();
	  }
	}
	public void addAppLeaveListener (AppLeaveListener l) {
	  AppLeave al = new AppLeave(l);
	  notifier.register(RECV_LEAVE, al);
		listenerTable.put(l,new AppListener(RECV_LEAVE,al));
	}
	

	/**
	 * Takes Object because a listener of any of the typed interfaces can be a key. An object that
	 * was never added, or was already removed, has no entry and is ignored.
	 */
	public void removeAppListener (Object l) {
	  	AppListener al = (AppListener) listenerTable.get(l);
		if(al != null)	{
			notifier.unregister(al.name,al.listener);
			listenerTable.remove(l);
		}
	}








	/*
	 * =====================================================================
	 * 
	 * Utility functions
	 */
	private String[] StringArray ()
	{
		// These overloads build the argument arrays for sendNotify. The no-argument form returns
		// an empty array rather than null.
		return new String[0];
	}

	private String[] StringArray (String s1)
	{
		String [] array = new String[1];
		array[0] = s1;
		return array;
	}
	private String[] StringArray (String s1, String s2)
	{
		String [] array = new String[2];
		array[0] = s1;
		array[1] = s2;
		return array;
	}
	private String[] StringArray (String s1, String s2, String s3)
	{
		String [] array = new String[3];
		array[0] = s1;
		array[1] = s2;
		array[2] = s3;
		return array;
	}

}
