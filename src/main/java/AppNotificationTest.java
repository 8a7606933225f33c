/*
 * Drives AppNotification end to end over a connected socket pair: sockets[0] goes to
 * ProtocolManager and sockets[1] acts as the far end. The first half calls every send method and
 * echoes whatever bytes reach sockets[1] to standard output. The test then starts the read thread,
 * registers typed listeners and writes protocol lines into sockets[1], so the listeners print what
 * they receive. Some listeners are removed between lines to show that dispatch to them stops, and
 * sleeps give the read thread time to print before the next step.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class AppNotificationTest
{
    /**
     * Index 1 is the test's end of the pair, and instream and outstream are its streams, set once
     * in main.
     */
    private static Socket [] sockets;
    private static InputStream instream;
    private static OutputStream outstream;

    public static void s (String m)
    {
	System.out.println (m);
    }

    // send output to ProtocolManager
    public static void o (String msg) throws IOException, InterruptedException {
	// Each char is cast to one byte, so only characters below 256 arrive unchanged. The line is
	// then ended with a newline.
	byte[] outbytes = new byte[msg.length()];
	for (int i=0; i<msg.length(); i++)
	    outbytes[i] = (byte) msg.charAt(i);
	
	outstream.write (outbytes);
	outstream.write ((byte) '\n');
	outstream.flush();
		
	// Gives the reader 100 ms to handle the line before the caller goes on.
	Thread.sleep(100);
    }
    
    public static void readMessage (InputStream is) throws IOException
    {
	// Blocks for the first byte and returns at end of stream. After that it prints only the bytes
	// already available, and anything that arrives later is left for the next call.
	int c = is.read();
	if (c < 0) return;
	System.out.write (c);
	while (is.available() > 0) {
	    int ch = is.read();
	    System.out.write (ch);
	}
	System.out.flush();
    }
    

    public static void main (String [] argv)
    {
	try {
	    sockets = SocketPair.create ();
	    instream = sockets[1].getInputStream ();
	    outstream = sockets[1].getOutputStream ();

	    // First the app listens:
	    ProtocolManager pm = new ProtocolManager
		(new TimestampManagerStub(), sockets[0]);
	    new ClockSyncManagerStub (pm);
	    NotificationManager nm = new NotificationManager(pm);
	    new SharedDictionaryStub(pm, nm);
 	    AppNotification ap = new AppNotification (pm, nm);

	    s ("Sending ClaimRequest (CL) ...");
	    // Each send is followed by readMessage, so its bytes are printed before the next send
	    // starts.
	    ap.ClaimRequest (0);
	    readMessage(instream);
	    ap.ClaimRequest (13);
	    readMessage(instream);

	    s ("Sending ClaimResponse (CR) ...");
	    ap.ClaimResponse (0, true);
	    readMessage(instream);
	    ap.ClaimResponse (1, false);
	    readMessage(instream);

	    s ("Sending Exit (EX) ...");
	    ap.Exit ("why? because");
	    readMessage(instream);

	    s ("Sending Join (JO) ... ");
	    ap.Join ("soloway");
	    readMessage(instream);

	    s ("Sending Kibitz (KQ) ...");
	    ap.Kibitz ("hamman", false);
	    readMessage(instream);
	    ap.Kibitz ("wolff", true);
	    readMessage(instream);

	    s ("Sending PartnerRequest (PQ) ...");
	    ap.PartnerRequest ("jones");
	    readMessage(instream);
	    
	    s ("Sending PartnerResponse (PR) ...");
	    ap.PartnerResponse ("smith", false);
	    readMessage(instream);
	    ap.PartnerResponse ("green", true);
	    readMessage(instream);

	    s ("Sending RequestSeat (SF) ...");
	    ap.RequestSeat (0);
	    readMessage(instream);
	    ap.RequestSeat (1);
	    readMessage(instream);
	    ap.RequestSeat (2);
	    readMessage(instream);
	    ap.RequestSeat (3);
	    readMessage(instream);
	    // RequestSeat sends any int, so 4 goes out exactly like 0 to 3.
	    ap.RequestSeat (4);
	    readMessage(instream);

	    s ("Sending Serve (SE) ...");
	    ap.Serve ();
	    readMessage(instream);

	    s ("Sending SkipHand (SK) ...");
	    ap.SkipHand ();
	    readMessage(instream);

	    s ("Sending SpectatorMode (SP) ...");
	    ap.SpectatorMode (false);
	    readMessage(instream);
	    ap.SpectatorMode (true);
	    readMessage(instream);

	    s ("Sending Undo (UQ) ...");
	    ap.RequestUndo ();
	    readMessage(instream);

	    // Starts the ProtocolManager read thread before any listener is added or any line is
	    // written with o.
	    pm.startReadThread ();

	    // Only claimlistener2 and joinlistener are kept in variables, because removeAppListener
	    // needs the very object that was added. The anonymous listeners stay registered.
	    AppClaimRequestListener claimlistener2 = null;
	    ap.addAppClaimRequestListener(new AppClaimRequestListener() {
		    public void claimRequest (int n, String e) {
			System.out.println ("claimrequest 1: "+n+" "+e);
		    }
		});
	    claimlistener2 = new AppClaimRequestListener() {
		    public void claimRequest (int n, String e) {
			System.out.println ("claimrequest 2: "+n+" "+e);
		    }
		};
	    ap.addAppClaimRequestListener(claimlistener2);

	    	    ap.addAppClaimRequestListener(new AppClaimRequestListener() {
		    public void claimRequest (int n, String e) {
			System.out.println ("claimrequest 3: "+n+" "+e);
		    }
		});
	    
	    ap.addAppPartnerRequestListener(new AppPartnerRequestListener() {
		    public void partnerRequest (String who) {
			System.out.println ("partner request: "+who);
		    }
		});
	    
	    ap.addAppPartnerResponseListener(new AppPartnerResponseListener() {
		    public void partnerResponse (String who, boolean accepts) {
			System.out.println ("partner response: "+who+" "+accepts);
		    }
		});
	    
	    AppJoinListener joinlistener = new AppJoinListener() {
		    public void join (String table) {
			System.out.println ("join: "+table);
		    }
		};
	    ap.addAppJoinListener(joinlistener);
	    
	    ap.addAppLeaveListener(new AppLeaveListener() {
		    public void leave () {
			System.out.println ("leave");
		    }
		});

	    s ("Receiving Claim Request (CQ) ...");
	    o ("NO CQ #1 5 draw trump, run hearts");
	    Thread.sleep(1000);
	    o ("NO CQ 3");
	    // From here on, only the first and third claim listeners remain registered for CQ.
	    ap.removeAppListener (claimlistener2);
	    o ("NO CQ #1 0 I give up");
	    Thread.sleep(1000); // so I can see msg before output is flushed

	    s ("Receiving Exit (EX) ...");
	    // No exit listener was added, so this line produces no listener output.
	    o ("NO EX");

	    s ("Receiving Partner Request (PQ) ...");
	    o ("NO PQ johnbrown");

	    s ("Receiving Partner Response (PR) ...");
	    o ("NO PR #6 lennon 0");
	    o ("NO PR #9 mccartney 1");

	    s ("Receiving Join Table (JO) ...");
	    o ("NO JO harrison");
	    // Unregisters the join listener, so the following JO line reaches no join listener here.
	    ap.removeAppListener (joinlistener);
	    o ("NO JO martin");
	    Thread.sleep (1000); // so I can get to see this next output

	    s ("Receiving Leave Table (LE) ...");
	    // The leave listener takes no arguments, so the name after LE is not printed.
	    o ("NO LE starr");
	    Thread.sleep (1000); // so I can get to see this next output


	    s ("Generating a couple syntax errors ... ");
	    o ("XX YY ZZ");
	    Thread.sleep (1000); // so I can get to see this next output
	    
	    // Added between the two malformed lines, so only the second of them can reach this
	    // listener.
	    ap.addAppErrorListener(new AppErrorListener() {
		    public void error (String msg) { 
			System.out.println ("*** Error detected: "+msg);
		    }
		});

	    o ("AA BB CC");
	    Thread.sleep (2000); // so I can get to see this next output


	    // Closes the test's end of the pair before disposing of the notification manager.
	    sockets[1].close();

	    nm.dispose ();

	} catch (Exception e) {
	    System.out.println ("Caught exception in main: "+e);
	    e.printStackTrace();
	}

    }


}
