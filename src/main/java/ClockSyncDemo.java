/*
 * Runs two ClockSyncManager instances, joined by a local socket pair, that synchronize clocks
 * against each other, and prints their state every five seconds. Command-line flags choose between
 * a full reading table and a one-line skew summary. They can also put Tee objects labelled A> and
 * B> on the link. For each side, a ProtocolManager is built on its socket first, then its clock
 * manager and its stub notification and dictionary services. The display threads start next, and
 * the read threads start last.
 */
import java.net.Socket;

public class ClockSyncDemo
{
	static ClockSyncManager[] cm = new ClockSyncManager[2];
	static NotificationManager[] nm = new NotificationManager[2];
	static SharedDictionary[] sd = new SharedDictionary[2];
	static ProtocolManager[] pm = new ProtocolManager[2];
	static Socket[] sockets = new Socket[2];	
	static Tee[] tee = new Tee[2];
	static DisplayThread[] dthread = new DisplayThread[2];	
	static boolean showMessages = false;
	static boolean showClockReadings = false;

	/** Shorthand method to print to the screen. */
	static public void s(String m) {
		System.out.println(m);
	}

	public static void main(String[] args)
	{
		s("");
		s("ClockSyncDemo");
		s("-------------");
		s("");
		s("The purpose of this program is to demonstrate the functioning");
		s("of the ClockSyncManager for maintaining synchronized clocks.");
		s("It creates two instances of the ClockSyncManager and connects");
		s("them via a socket.  These two instances then communicate to");
		s("bring their respective clocks into synchrony.  Messages are");
		s("displayed to stdout reporting the state of the clocks.");
		s("");
		s("This program can be invoked with the following parameters:");
		s("  --clocks   Shows detailed info on the internal state of the");
		s("             ClockSyncManager objects.  (Remember, there are");
		s("             two of them.)");
		s("  --messages Displays the messages that are transmitted by");
		s("             each ClockSyncManager.");
		s("");
		s("To get a better feeling for how the clock synchronization");
		s("algorithm behaves, you may want to try modifying the following");
		s("constants in ClockSyncManager.java:");
		s("  MAX_ALLOWED_ERROR = 5");
		s("  MAX_AGE = 10000");
		s("  CLOCKSYNC_DELAY = 2000");
		s("");
		s("Output follows ... The two instances of the ClockSyncManager");
		s("are denoted by A and B.  Measurements are in milliseconds.");
		s("");

		// Any argument other than --clocks or --messages prints an error and ends main before
		// anything is connected.
		for (int i=0; i<args.length; i++) {
			if (args[i].equals("--clocks")) {
				showClockReadings=true;
			} else if (args[i].equals("--messages")) {
				showMessages=true;
			} else {
				s("Error in parameter: "+args[i]);
				return;
			}
		}

		try {
			sockets = SocketPair.create();
			// With --messages, a second pair is created, and side B is given ts[1] in place of
			// sockets[1], with the Tee objects placed between the two pairs.
			if (showMessages) {
				Socket[] ts = SocketPair.create();

				tee[0] = new Tee("A> ", sockets[1], ts[0]);	
				tee[1] = new Tee("B> ", ts[0], sockets[1]);
				sockets[1] = ts[1];
			}
			// The ClockSyncManager constructor registers itself with its ProtocolManager and
			// starts its own sync thread, so cm[i] must be built after pm[i].
			for (int i=0; i<2; i++)
			{
				pm[i] = new ProtocolManager(new TimestampManager(), sockets[i]);
				cm[i] = new ClockSyncManager(pm[i]);
				nm[i] = new NotificationManagerStub(pm[i]);
				sd[i] = new SharedDictionaryStub(pm[i], nm[i]);
			}


			dthread[0] = new DisplayThread("A: ", cm[0]);
			dthread[1] = new DisplayThread("B: ", cm[1]);
			dthread[0].start();
			dthread[1].start();

			
			// Reading starts only after both sides have every manager attached to their protocol.
			pm[0].startReadThread();
			pm[1].startReadThread();
		} 
		catch (Exception e)
		{
			System.out.println("Exception caught in main: " + e);
			e.printStackTrace();
		}
	}

	/**
	 * Skew is the local time minus the remote time of the combined reading; for example, a local
	 * time of 10,500 and a remote time of 10,000 print a skew of 500.
	 */
	static public void ShowClockSkew(String prefix, ClockSyncManager cm)
	{
		ClockReading cr = cm.getRemoteReading();
		long d = cm.getCommDelay();

		System.out.println(prefix + "clock skew = "+(cr.localTime-cr.remoteTime)+
			", measurement error = "+cr.readingError+
			", est. communication delay = "+d);
	}

	private static class DisplayThread extends Thread
	{
		String prefix;
		ClockSyncManager cm;

		static public final int DISPLAY_SLEEP_TIME = 5000;

		public DisplayThread(String p, ClockSyncManager c) {
			super();
			prefix = p;
			cm = c;
		}

		public void run()
		{
			// The loop never ends, so the display threads keep running after main returns; an
			// interrupt only cuts the current sleep short.
			while(true)
			{
				if (showClockReadings) {
					System.out.print(prefix);
					cm.DumpReadings();
				} else {

					// Note that there's no locking around these operations;
					// therefore, there's a chance that we could combine results from
					// two different readings.  But this is okay, since it's just
					// used in a demo.
					//
					ShowClockSkew(prefix, cm);
				}
				try {
					sleep(DISPLAY_SLEEP_TIME);
				} catch(InterruptedException ex) {}
			}
		}
	}
	
}
