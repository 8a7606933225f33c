/**
 * An instance of this class represents a theoretical "ideal" pairing
 * of the local time and the remote time, and their error.
 */
public class ClockReading {
	public long localTime;
	public long remoteTime;
	public long readingError;

	/**
	 * The 3-argument constructor wraps all 3 variables up in one shot,
	 * such as:
	 *   ClockReading cr = new ClockReading(lo, re, err);
	 */
	public ClockReading(long local, long remote, long error) {
		this.localTime = local;
		this.remoteTime = remote;
		this.readingError = error;
	}

	/**
	 * Composes a new clock reading which projects the current time pairing
	 * out to localWhen.
	 *
	 *	@param localWhen Local time when we wish to extrapolate a reading.
	 *	@param driftRate Maximum amount that our local clock may differ from
	 *      the remote clock, in parts per million.
	 */
	public ClockReading extrapolate(long localWhen, long driftRate) {
		// The remote time is advanced by the same elapsed local time.
		long remoteWhen = remoteTime + (localWhen - localTime);
		long offset = localWhen - localTime;

		if (offset < 0) { 
			offset = -offset;
		}

		// Error grows by driftRate ppm of the distance in either direction. 600000 ms at 50 ppm
		// adds 30 ms. Integer division means spans under 20000 ms at 50 ppm add nothing.
		long errorWhen = readingError + (offset * driftRate) / 1000000;

		return new ClockReading(localWhen, remoteWhen, errorWhen);
	}

	/**
	 * Prints the ClockReading in the format:
	 *  (localTime,remoteTime,readingError)
	 */
	public String toString()
	{
		return new StringBuffer("(").append(localTime).append(",")
			.append(remoteTime).append(",").append(readingError)
			.append(")").toString();
	}
}
