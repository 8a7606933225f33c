/*
 * Calls each send method of ProtocolManager one or more times and prints the encoded lines to
 * standard output. Input is /dev/null, so the manager counts as open while its input delivers
 * nothing, and no read thread is started. The set calls cover a bare value, an empty value and
 * values with spaces, which get a length prefix. The notify calls cover no arguments, one bare
 * argument and three arguments that each get a prefix. Each line starts with the stub's local
 * clock.
 */
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class ProtocolSendTest {
    public static void main(String [] args) {
      // Open an empty byte stream as input, so we can get a connected
      // ProtocolManager which we can use to send protocol messages,
      // but whose input never delivers anything.
      FileInputStream protocol_in = null;
      try {
         // Where /dev/null cannot be opened, the program prints a hint and exits with status 0.
         protocol_in = new FileInputStream("/dev/null");
      } catch (IOException e) {
         System.out.println("Could not open /dev/null: "+e);
         System.out.println("Is this not a unix system?");
         System.out.println("Try modifying the code so that it opens an empty file instead.");
         System.exit(0);
      }
      ProtocolManager pm 
       = new ProtocolManager(new TimestampManagerStub(),
                             (new BufferedInputStream(protocol_in)),
                             (new PrintWriter(System.out)));
      new ClockSyncManagerStub(pm);
      NotificationManager nm = new NotificationManagerStub(pm);
      new SharedDictionaryStub(pm, nm);
      // One timestamp is reused for every message that carries one.
      Timestamp t = pm.getTimestamp();
      // Send a bunch of messages
      System.out.println("Testing sendSet ...");
      pm.sendSet(t, "key", "value");
      pm.sendSet(t, "A.B.C", "");
      pm.sendSet(t, "A.B.C", "A B C");
      // The leading space forces a prefix: "#6  X Y Z", with two spaces after the 6.
      pm.sendSet(t, "X.Y.Z", " X Y Z");
      System.out.println("Testing sendCreate ...");
      pm.sendCreate(t, "a.b.c");
      System.out.println("Testing sendDelete ...");
      pm.sendDelete(t, "a.b.c");
      System.out.println("Testing sendSubscribe ...");
      pm.sendSubscribe("a.b.c");
      System.out.println("Testing sendActivate ...");
      pm.sendActivate("a.b.c");
      System.out.println("Testing sendUnsubscribe ...");
      pm.sendUnsubscribe("a.b.c");
      System.out.println("Testing sendValidate ...");
      pm.sendValidate("a.b.c", true);
      pm.sendValidate("x.y.z", false);
      System.out.println("Testing sendInvalidate ...");
      pm.sendInvalidate("a.b.c");
      System.out.println("Testing sendNotify ...");
      // Gives just "NO method0", with no trailing space.
      pm.sendNotify("method0", new String[] {});
      pm.sendNotify("method1", new String[] {"arg0"});
      // Each argument contains spaces, so all three are sent as "#7 ..." prefixed values.
      pm.sendNotify("method3", new String[] {"a r g 0", "a r g 1", "a r g 2"});
      System.out.println("Testing sendClockRequest ...");
      pm.sendClockRequest(123);
      System.out.println("Testing sendClockResponse ...");
      pm.sendClockResponse(123, 456);
    }
}
