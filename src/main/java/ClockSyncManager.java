/**
 * ClockSyncManager keeps the local clock in sync with the remote clock.
 */
public class ClockSyncManager
{
	// Our local clock can drift as much as 50 parts per million over another clock.
	protected static final int MAX_DRIFT_RATE = 50;
	
	// Number of clock readings that we compile.
	protected static final int MAX_CLOCK_READINGS = 7;

	// Minimum number of good clock readings we need to have.
	protected static final int MIN_READINGS_NEEDED = 5;
	
	// Maximum amount of error that any clock reading can
	// have in order to be accepted.
	protected static final int MAX_ALLOWED_ERROR = 100;

	// Readings younger than ten minutes are never replaced.
	protected static final int MAX_AGE = 10 * 60 * 1000;

	// Interval between checks of the clock readings; a clock
	// synchronization request may be sent after each check.
	protected static final int CLOCKSYNC_DELAY = 5000;

	// After 15 seconds of no activity on the channel, we assume that the
	// channel is quiescent and no further data will be exchanged between
	// the local and remote sides.
	protected static final int MAX_QUIESCENCE = 15000;

	/**
	 * These are static, so quiescence is shared by every manager in the process, including both
	 * sides of ClockSyncDemo.
	 */
	protected static boolean quiescent = false;
	protected static long quiescent_start;

	// The actual clock readings.
	protected ClockReading[] readings = new ClockReading[MAX_CLOCK_READINGS];
	protected int nextReplace = 0;

	// The times that we last received a message from the other side.
	protected long lastMessageLocalTime = 0;
	protected long lastMessageRemoteTime = 0;

	ProtocolManager protocol;
	protected ClockSyncThread clockThread;
	protected Object clockLock;

	protected volatile boolean shutdownRequested = false;

	/**
	 * This creates no thread and leaves protocol and clockLock unset.
	 */
	public ClockSyncManager()
	{
	}

	/**
	 * You are required to call dispose before discarding the
	 * ClockSyncManager object, or the object and its clock thread
	 * will be leaked.
	 */
	public ClockSyncManager(ProtocolManager protocol)
	{
		this.protocol = protocol;

		// Registration happens before the thread starts, so responses to its first request reach
		// this manager.
		protocol.setClockSyncManager(this);

		clockLock = new Object();

		// This starts the thread which needs to initiate a dialog with
		// the other side.
		clockThread = new ClockSyncThread(this);
		clockThread.start();
	}

	/**
	 * ClockSyncManager runs an independent thread which periodically
	 * reestablishes synchronization with the other side.  The caller
	 * must invoke dispose() in order to make this thread eventually
	 * terminate itself.  (Otherwise, it will run forever.)
	 * 
	 * Note that the ProtocolManager is not dispose()-d because it is
	 * usually shared among components.
	 */
	public void dispose()
	{
		// The clock thread sees this flag at the top of its next loop, up to CLOCKSYNC_DELAY
		// later.
		shutdownRequested = true;
	}

	/**
	 * This might also be split up so that we sample the local time only once
	 * in order to be more accurate.
	 */
	public long getRemoteTime()
	{
		ClockReading c = getRemoteReading();
		return c.remoteTime;
	}

	/**
	 * This might also be split up so that we sample the local time only once
	 * in order to be more accurate.
	 */
	public ClockReading getRemoteReading()
	{
		// Intersects every reading's extrapolated interval [remote-error, remote+error] and
		// returns its midpoint and half-width. [1000,1040] and [1010,1060] give [1010,1040], which
		// is remote 1025, error 15. A value of 0 means "unset", and with no readings the result is
		// (now, 0, 0).
		long now = protocol.getLocalClock();
		long lowerBound = 0;
		long upperBound = 0;

		synchronized(clockLock) {
			for (int i=0; i<MAX_CLOCK_READINGS; i++) {
				if (readings[i] != null) {
					ClockReading c = readings[i].extrapolate(now, MAX_DRIFT_RATE);

					if (lowerBound == 0 || lowerBound < c.remoteTime - c.readingError) {
						lowerBound = c.remoteTime - c.readingError;
					}
					if (upperBound == 0 || upperBound > c.remoteTime + c.readingError) {
						upperBound = c.remoteTime + c.readingError;
					}
				}
			}
		}

		return new ClockReading(now,
			(upperBound + lowerBound) / 2,
			(upperBound - lowerBound) / 2);
	}

	/**
	 * Returns our best estimate of the total time spent communicating
	 * in one direction to and from the remote side.
	 */
	public long getCommDelay()
	{
		// In quiescence, the delay reported is the time since quiescence began.
		if (quiescent) {
			long now = protocol.getLocalClock();
			return now - quiescent_start;
		} else {
			synchronized(clockLock) {
				ClockReading c = getRemoteReading();

				// The offset seen on the last message minus the estimated skew. Last message local
				// 5000 and remote 4900 with skew 60 gives 40. The result is raised to at least the
				// reading error.
				long commDelay =
					(lastMessageLocalTime - lastMessageRemoteTime) - (c.localTime - c.remoteTime);

				if (commDelay < c.readingError) {
					commDelay = c.readingError;
				}

				return commDelay;
			}
		}
	}

	public void onMessage(
			long messageSendTime
		)
	{
		synchronized(clockLock) {
			lastMessageRemoteTime = messageSendTime;
			lastMessageLocalTime = protocol.getLocalClock();
			quiescent = false;
		}
	}

	public void onClockRequest(
			long remoteRequestTime
		)
	{
		// In quiescence, a request from the other side counts as traffic and ends quiescence.
		if (quiescent) {
			onMessage(remoteRequestTime);
		}
		protocol.sendClockResponse(remoteRequestTime, protocol.getLocalClock());
	}

	/**
	 * An empty slot is always eligible, and a reading younger than MAX_AGE never is. After that,
	 * it becomes eligible once its extrapolated error exceeds MAX_ALLOWED_ERROR. Error 20 at 50
	 * ppm becomes eligible after 1,600,000 ms.
	 */
	private boolean eligibleForReplacement(ClockReading c, long now)
	{
		if (c == null)
			return true;

		if (now - c.localTime < MAX_AGE) {
			return false;
		}

		// The best estimate that we have:
		ClockReading cn = c.extrapolate(now, MAX_DRIFT_RATE);

		if (cn.readingError > MAX_ALLOWED_ERROR) {
			return true;
		} else {
			return false;
		}
	}

	public void onClockResponse(
			long localRequestTime,
			long remoteResponseTime
		)
	{
		long now = protocol.getLocalClock();
		// Assumes symmetric delay. Sent at 1000, answered at 1080 with remote 5000, this gives
		// error 40 and estimate 5040.
		long readingError = (now - localRequestTime) / 2;
		long remoteClockEstimate = remoteResponseTime + readingError;

		if (quiescent) {
			onMessage(remoteResponseTime);
		}

		synchronized(clockLock) {
			int r = -1;
			int e = -1;
			ClockReading cmax = null;

			// If there's a null entry at all, put it in.
			//
			for (int i=0; i<MAX_CLOCK_READINGS && r<0; i++) {
				if (readings[i] == null) {
					readings[i] = new ClockReading(now, remoteClockEstimate, readingError);
					return;
				}
			}

			// All slots are filled at this point. e is the first eligible slot, and r is the slot
			// with the largest extrapolated error.
			for (int i=0; i<MAX_CLOCK_READINGS; i++)
			{
				// The first reading that is eligible for replacement
				// will be replaced.
				if (e < 0) {
					if (eligibleForReplacement(readings[i], now)) {
						e = i;
					}
				}
		
				// In terms of the least error, replace if we are better.
				ClockReading c = readings[i].extrapolate(now, MAX_DRIFT_RATE);
				if (r < 0) {
					cmax = c;
					r = i;
				} else if (c.readingError > cmax.readingError) {
					cmax = c;
					r = i;
				}
			}

			// Replace this one only if we are better than the worst guy.
			if (readingError < cmax.readingError) {
				readings[r] = new ClockReading(now, remoteClockEstimate, readingError);
			} else if (e >= 0) {
				readings[e] = new ClockReading(now, remoteClockEstimate, readingError);
			}
		}
	}

	public void DumpReadings()
	{
		long now = protocol.getLocalClock();

		synchronized(clockLock) {
			System.out.println("Clock reading table:");
			for (int i=0; i<MAX_CLOCK_READINGS; i++) {
				System.out.print("["+i+"] ");
				if (readings[i] == null) {
					System.out.println("null");
				} else {
					ClockReading c = readings[i].extrapolate(now, MAX_DRIFT_RATE);
					System.out.println(readings[i].toString()+" -> "+c.toString()+
						" age "+(now - readings[i].localTime)+
						" "+(eligibleForReplacement(readings[i], now)?"eligible":""));

				}
			}

			// These re-enter clockLock. Java monitors are reentrant, so the nested lock does not
			// deadlock.
			final ClockReading rc = getRemoteReading();
			final long delay = getCommDelay();

			System.out.println("Skew = "+(rc.localTime-rc.remoteTime)+
				", error = "+rc.readingError+
				", delay = "+delay);
			System.out.println("Last message "+
				lastMessageLocalTime+":"+lastMessageRemoteTime);
			System.out.println("");
		}
	}

	// This thread periodically sends clock synchronization requests
	// when readings are missing or stale, or the channel has gone quiet.
	//
	static class ClockSyncThread extends Thread
	{
		final ClockSyncManager manager;

		ClockSyncThread(ClockSyncManager manager) {
			this.manager = manager;
		}

		public void run()
		{
			try {
				// Every CLOCKSYNC_DELAY: send a request if a slot is empty or fewer than
				// MIN_READINGS_NEEDED readings are still good. Otherwise, after MAX_QUIESCENCE
				// without a message, mark the channel quiescent and send one request.
				while (!manager.shutdownRequested) {
					long	now = manager.protocol.getLocalClock();
					long	nReadings = 0;
					boolean	nullEntry = false;

					synchronized(manager.clockLock) {
						for (int i=0; i<MAX_CLOCK_READINGS; i++) {
							if (manager.readings[i] == null) {
								nullEntry = true;

							} else if (!manager.eligibleForReplacement(manager.readings[i], now)) {
								nReadings++;
							}
						}
					}

					// If either there is an empty reading slot OR there aren't enough
					// good readings, we send a clock request.
					//
					if (nullEntry || nReadings < MIN_READINGS_NEEDED) {
						manager.protocol.sendClockRequest(manager.protocol.getLocalClock());

					// Otherwise, we may be in quiescence.
					} else if (!quiescent &&
								now -  manager.lastMessageLocalTime > MAX_QUIESCENCE) {
						quiescent = true;
						quiescent_start = now;
						manager.protocol.sendClockRequest(manager.protocol.getLocalClock());
					}

					try {
						sleep(CLOCKSYNC_DELAY);
					} catch(InterruptedException ex) {}
				}
			} catch(Exception ex) {
				// Any exception ends the thread. It is reported only while the protocol is still
				// open.
				if (!manager.protocol.isClosed()) {
					manager.protocol.Error("Exception in ClockSync Thread", ex);
				}
			}
		}
	}

}
