/*
 * Runs the protocol reader on standard input in debug mode, echoing each incoming line, with stub
 * handlers built around the manager before its read thread starts.
 */
import java.io.BufferedInputStream;
import java.io.PrintWriter;

// Test the ProtocolManager, in protocol-receive-only mode.
// Reads protocol messages from stdin.

public class ProtocolRecvTest {
   public static void main(String [] args) {
     ProtocolManager pm 
       = new ProtocolManager(new TimestampManagerStub(),
                             (new BufferedInputStream(System.in)),
                             (new PrintWriter(System.out)));
     new ClockSyncManagerStub(pm);
     NotificationManager nm = new NotificationManagerStub(pm);
     new SharedDictionaryStub(pm, nm);
     pm.setDebugMode(true);
     pm.startReadThread();
  }
}
