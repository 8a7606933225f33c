/**
 * Timestamp, provided by the TimestampManager at request.
 */ 
public class Timestamp
{
   private long localClock;
   private long remoteClock;

   public Timestamp (long localClock, long remoteClock)
   {
      this.localClock = localClock;
      this.remoteClock = remoteClock;
   }

   /**
    * @returns true if this Timestamp happened before the given Timestamp.
    *          If the Timestamps are concurrent, this returns false.
    */
   public boolean isBefore (Timestamp T)
   {
      if (localClock < T.localClock && remoteClock <= T.remoteClock)
         return true;

      if (localClock <= T.localClock && remoteClock < T.remoteClock)
         return true;

      return false;
   }


   /**
    * @returns true if the timestamp is concurrent with another,
    *          in which case it is unknown which one happened first.
    */
   public boolean isConcurrent (Timestamp T)
   {
      if (localClock < T.localClock && remoteClock > T.remoteClock)
         return true;

      if (localClock > T.localClock && remoteClock < T.remoteClock)
         return true;

      return false;
   }

   public String toString ()
   {
      return localClock + " " + remoteClock;
   }
}
