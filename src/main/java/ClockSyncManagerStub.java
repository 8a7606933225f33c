/**
 * ClockSyncManager stub that only logs its calls.
 */
public class ClockSyncManagerStub extends ClockSyncManager {

  public boolean verbose = true;
      
  /**
   * The field initializer has already run here, so verbose is true at this check.
   */
  public ClockSyncManagerStub(ProtocolManager protocol) {
    if (verbose) 
      System.out.println("ClockSyncManager()");
    // Hands this stub to the protocol in place of a working clock sync manager.
    protocol.setClockSyncManager(this);
  }
  
  
  /**
   * Dispose of resources.
   */
  public void dispose() {
    if (verbose) System.out.println("ClockSyncManager.dispose()");
    
  }
  
  
  /**
   * Returns the remote time.
   * @return the local time, used as the remote time.
   */
  public long getRemoteTime() {
    if (verbose) System.out.println("ClockSyncManager.getRemoteTime");
    // The remote time is the local clock, so the clock offset is always zero.
    return System.currentTimeMillis();
  }
  
  
  /**
   * Returns a remote reading.
   * @return a reading of the local time with a fixed communication delay.
   */
  public ClockReading getRemoteReading() {
    if (verbose) System.out.println("ClockSyncManager.getRemoteReading");
    long now = System.currentTimeMillis();
    // Both times are the same local instant. The delay is kept equal to getCommDelay's value.
    return new ClockReading( now, now, 100 );
  }
  
  
  /**
   * Returns the communication delay.
   * @return a fixed communication delay.
   */
  public long getCommDelay() {
    if (verbose) System.out.println("ClockSyncManager.getCommDelay");
    // Fixed value. It must match the delay given in getRemoteReading.
    return 100;
  }
        
  
  /**
   * Called when a message is received.
   * @param messageSendTime the time the message was sent, on the 
   * remote computer.
   */
  public void onMessage( long messageSendTime ) {
    if (verbose) System.out.println("ClockSyncManager.onMessage "+messageSendTime);
    
  }
  
  
  /**
   * Called when a clock time request is received.
   * @param remoteRequestTime the time the request was sent, on the 
   * remote computer.
   */
  public void onClockRequest( long remoteRequestTime ) {
    if (verbose) System.out.println("ClockSyncManager.onClockRequest "+remoteRequestTime);
    
  }
  
  
  /**
   * Called when a response to a clock time request is received.
   * @param localRequestTime the time this request was sent, on the 
   * local computer.
   * @param remoteResponseTime the time the request was answered, on the 
   * remote computer.
   */
  public void onClockResponse( long localRequestTime, long remoteResponseTime ) {
    if (verbose) System.out.println("ClockSyncManager.onClockResponse "+localRequestTime+" : "+remoteResponseTime);
    
  }

  /**
   * Does nothing, since this stub keeps no readings.
   */
  public void DumpReadings() { }
}
