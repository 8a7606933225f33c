/**
 * TimestampManager.  Provides a monotonically increasing local clock
 * together with the highest remote clock recorded so far, so that
 * Timestamps can be compared on both clocks.
 */
public class TimestampManager
{
   private long localEpoch = 0;
   private long lastLocalClock;
   private long lastRemoteClock;

   public TimestampManager ()
   {
       localEpoch = System.currentTimeMillis ();
   }

   /**
    * Record a foreign remote clock.
    */
   public void record (long rc)
   {
      // Smaller or repeated values are ignored, so the remote clock never decreases.
      if (lastRemoteClock < rc)
         lastRemoteClock = rc;
   }

   public long localClock ()
   {
       return System.currentTimeMillis () - localEpoch;
   }

   public Timestamp get ()
   {
       // Two calls in the same millisecond get 1000 and then 1001 before the epoch is subtracted,
       // so each result is strictly greater than the one before.
       long lc = System.currentTimeMillis ();
       if (lastLocalClock < lc)
           lastLocalClock = lc;
       else
           lastLocalClock += 1;

       return new Timestamp (lastLocalClock - localEpoch, lastRemoteClock);
   }
}
