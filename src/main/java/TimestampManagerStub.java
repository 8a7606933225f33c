/**
 * TimestampManagerStub is like the TimestampManager but returns a
 * predictable local clock that advances by 10 on every request,
 * for testing.
 */
public class TimestampManagerStub extends TimestampManager
{
   /**
    * These fields are separate from TimestampManager's. The stub's methods use only these.
    */
   private long lastLocalClock = 0;
   private long lastRemoteClock = 0;

   public boolean verbose = false;

   /**
    * Construct a TimestampManagerStub.
    */
   public TimestampManagerStub ()
   {
      if (verbose)
         System.out.println ("TimestampManager()");
   }

   /**
    * Record a foreign remote clock.
    */
   public void record (long rc)
   {
      if (verbose)
         System.out.println ("TimestampManager.record " + rc);
      if (lastRemoteClock < rc)
         lastRemoteClock = rc;
   }

   /**
    * Get my local clock. 
    */
   public long localClock ()
   {
      if (verbose)
         System.out.println ("TimestampManager.localClock");
      // localClock and get share one counter: localClock() returns 10, then get() returns 20.
      lastLocalClock += 10;
      return lastLocalClock;       
   }

   public Timestamp get ()
   {
      if (verbose)
         System.out.println ("TimestampManager.get");
      lastLocalClock += 10;
      return new Timestamp (lastLocalClock, lastRemoteClock);
   }
}
