/*
 * Reads and writes a line-based text protocol over a socket or a given input/output stream pair.
 * Each outgoing message is prefixed with the local clock from the TimestampManager and flushed at
 * once. A write error closes the manager and drops its streams and handlers. Incoming lines are
 * parsed one character at a time through peek, get and matches on a ProtocolReadThread, which
 * dispatches each message to the SharedDictionary, NotificationManager or ClockSyncManager set
 * through the setters, so those must be set before startReadThread. A syntax error is reported
 * with the offending line and a caret, and reading resumes at the next line.
 */
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.Vector;

public class ProtocolManager {
  private Socket socket;
  private BufferedInputStream in;
  private PrintWriter out;
  /**
   * Becomes true only once a constructor has both streams; it goes false at end of input or on a
   * write error, and the read loop stops when it does.
   */
  private boolean isOpen = false;
  private SharedDictionary dictionary;
  private NotificationManager notification;
  private ClockSyncManager clocksync;
  private TimestampManager timestamp;

  /* Message codes for different messages */
  // Set a value at a leaf
  private static final String MSG_SET        = "ST";
  // Create a new name (non-leaf)
  private static final String MSG_CREATE     = "CT";
  // Delete an entire subtree rooted at a name
  private static final String MSG_DELETE     = "DE";
  // Subscribe to a subtree rooted at a name
  private static final String MSG_SUBSCRIBE  = "SU";
  // Re-subscribe to an already Subscribed subtree (for Reconnect)
  private static final String MSG_ACTIVATE   = "AC";
  // Unsubscribe to a subtree
  private static final String MSG_UNSUBSCRIBE= "UN";
  // Used during re-connection
  // Tells the receiver whether the subtree at that name is valid or not
  private static final String MSG_VALIDATE   = "VA";
  // Used during re-connection
  // Ask receiver to invalidate a named subtree
  private static final String MSG_INVALIDATE = "IV";
  // Notify a named listener with args
  private static final String MSG_NOTIFY     = "NO";
  // Ask receiver for its current local time
  private static final String MSG_CLOCKREQUEST  = "CL";
  // Respond to a clockrequest with remote_time, local_time
  private static final String MSG_CLOCKRESPONSE = "CR";

  // Stuff SyntaxError uses
  private StringBuffer linebuf = new StringBuffer();
  /**
   * Counts newlines consumed by get and matches, starting at 1, while linebuf holds the current
   * line read so far; both exist only for syntax error reports.
   */
  private int lineno = 1;

  /**
   * When true, send echoes each outgoing line after "> " and readAndProcessMessage echoes each
   * incoming line after "< ".
   */
  private boolean debugMode = false;

  ProtocolReadThread readthread;

  /* ProtocolManager: create a manager for the network protocol which
     flows over the given socket.
     If the socket's streams cannot be obtained, the manager stays closed.
     */
  public ProtocolManager(TimestampManager tsm, Socket s) {
    socket = s;
    try {
      in = new BufferedInputStream(socket.getInputStream());
      // One byte a character, as the reader takes them, so a value's length prefix holds.
      out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "ISO8859_1"));
    } catch(IOException e) {
      // On failure the manager stays closed and timestamp stays unset.
      socket = null;
      in = null;
      out = null;
      isOpen = false;
      return;
    }
    isOpen = true;
    timestamp = tsm;
  }


  /* Construct the protocol over an already connected input/output
     stream pair, with no socket object.
     */
  public ProtocolManager(TimestampManager tsm, BufferedInputStream in, PrintWriter out) {
    // With no socket, a write error in sendRaw only drops the streams and handlers; there is
    // nothing to close.
    socket = null;
    this.in = in;
    this.out = out;
    isOpen = true;
    timestamp = tsm;
  }

  /**
   * The thread reads until isOpen goes false, or until an IO error or unexpected exception ends
   * it.
   */
  public void startReadThread() {
    readthread = new ProtocolReadThread(this);
    readthread.start();
  }

  public void setSharedDictionary(SharedDictionary dictionary) {
    this.dictionary = dictionary;
  }

  public void setNotificationManager(NotificationManager nMgr) {
    notification = nMgr;
  }

  public void setClockSyncManager(ClockSyncManager cMgr) {
    clocksync = cMgr;
  }

  public synchronized boolean isClosed() {
    return !isOpen;
  }

  public Timestamp getTimestamp() {
    return timestamp.get();
  }

  public long getLocalClock() {
    return timestamp.localClock();
  }

  public boolean getDebugMode() { 
    return debugMode;
  }

  public void setDebugMode(boolean flag) {
    debugMode = flag;
  }

  public synchronized void sendSet(Timestamp time, String key, String value) {
    // Only the value goes through quote; the key is sent as given, and the reader accepts only
    // keyMiddle characters there.
    send("ST "+time+" "+key+" "+quote(value));
  }

  public synchronized void sendCreate(Timestamp time, String key) {
    send("CT "+time+" "+key);
  }

  public synchronized void sendDelete(Timestamp time, String key) {
    send("DE "+time+" "+key);
  }

  public synchronized void sendSubscribe(String key) {
    send("SU "+key);
  }

  public synchronized void sendActivate(String key) {
    send("AC "+key);
  }

  public synchronized void sendUnsubscribe(String key) {
    send("UN "+key);
  }

  public synchronized void sendValidate(String key, boolean subtreeValid) {
    // Sent as 1 or 0, the only forms readBoolean accepts.
    send("VA "+key+" "+(subtreeValid? "1" : "0"));
  }

  public synchronized void sendInvalidate(String key) {
    send("IV "+key);
  }

  /**
   * Each argument is quoted on its own; a bare value runs to the end of the line, so every
   * argument but the last always gets the length prefix. With no arguments the line is just
   * "NO name".
   */
  public synchronized void sendNotify(String name, String[] args) {
    String msg = "NO "+name;
    for (int i=0; i < args.length; i++) {
      // For example, name "m" with args {"a r g 0", "x"} gives "NO m #7 a r g 0 x": the first gets
      // a prefix of its 7 characters, the last is bare because quote finds no space in it.
      msg = msg+" "+(i < args.length-1 ? "#"+args[i].length()+" "+args[i] : quote(args[i]));
    }
    send(msg);
  }

  public synchronized void sendClockRequest(long localTime) {
    send("CL "+localTime);
  }

  public synchronized void sendClockResponse(long remoteTime, long localTime) {
    // The reader takes the two clocks in this order and hands them to onClockResponse in the same
    // order.
    send("CR "+remoteTime+" "+localTime);
  }

  /**
   * A value with no space or newline that does not start with "#" is sent bare; any other value
   * gets a length prefix, so "A B C" becomes "#5 A B C" and readValue reads exactly 5 characters
   * after the space.
   */
  private String quote(String value) {
    // An empty value has no space, newline or "#", so it is sent bare; a "ST" line then ends with
    // a space after the key, which the reader skips before reading an empty value.
    if (value.indexOf(' ')<0 && value.indexOf('\n')<0 && !value.startsWith("#")) 
      return value;
    else
      return "#"+value.length()+" "+value;
  }

  private void send(String msg) {
    // The leading clock lets the receiving side call onMessage and record before it parses the
    // message code.
    String fullmsg = timestamp.localClock()+" "+msg+"\n";
    if (debugMode) System.out.print("> "+fullmsg);
    sendRaw(fullmsg);
  }
 
  private void sendRaw(String fullmsg) {
    // PrintWriter does not throw on write failure, so checkError after the flush is the only sign
    // that this line did not go out.
    out.print(fullmsg); out.flush();
    if (out.checkError()) {
      System.out.println("An error occurred writing to the proxy");
      System.out.println("Was attempting to send: "+fullmsg);
      System.out.println("Shutting down socket ...");
      // Clearing isOpen also ends the read loop after its current message.
      isOpen = false;
      if (socket != null) {
	try { socket.close(); } catch (IOException e) {}
	socket = null;
      }
      in = null;
      out = null;
      dictionary = null; // Shut down SharedDictionary
      notification = null;
      clocksync = null;
    }
  }

  // Get the next char without Consuming it
  private int peek() throws IOException {
    if (!isOpen) return -1;
    // mark(1) and reset put the byte back; at end of stream the manager is marked closed, so every
    // later read returns -1.
    in.mark(1); int next = in.read();
    if (next<0) isOpen = false; else in.reset();
    return next;
  }

  // Get the next char and Consume it
  private int get() throws IOException {
    if (!isOpen) return -1;
    // Keeps lineno and linebuf in step with what has been consumed, for error reports.
    int next = in.read();
    if (next<0)
      isOpen = false; 
    else {
      if (next=='\n') { lineno++; linebuf.setLength(0); } 
      else linebuf.append((char)next);
    }
    return next;
  }

  private void skip(int n) throws IOException {
    for (int i=0; i<n; i++) get();
  }
 
  private void skipLine() throws IOException {
    while (peek() != '\n' && peek() != -1) get();
  }

  // See if 1st char is one of the chars in s, peeking (not Consuming)
  private boolean seeing(String s) throws IOException {
    int ch = peek();
    // At end of stream ch is -1, which indexOf never finds, so no character set ever matches
    // there.
    if (s.indexOf(ch)>=0) return true; else return false;
  }

  // m = true if beginning of stream matches s, Consuming it if m is true 
  private boolean matches(String s) throws IOException {
    // linebuf and lineno are saved before reading, so a partial match restores them along with the
    // stream; at "SU a", matches("ST") reads S, fails on U and resets to the S.
    StringBuffer linebufSave = new StringBuffer(linebuf.toString());
    int linenoSave = lineno;
    if (!isOpen) return false;
    in.mark(s.length());
    for (int i=0; i<s.length(); i++) {
      int ch = in.read();
      // End of stream during a match closes the manager without resetting.
      if (ch < 0) { isOpen = false; return false; }
      if (ch != s.charAt(i)) { in.reset(); linebuf = linebufSave; lineno = linenoSave; return false; }
      if (ch == '\n') { lineno++; linebuf.setLength(0); }
      else linebuf.append((char)ch);
    }
    return true;
  }

  private void expect(String s) throws SyntaxError, IOException {
    if (!matches(s))
       throw new SyntaxError(this, "expected <"+s+">");
  }

  // Forgiving LL(2)-ish grammar
  private void skipSpace() throws IOException {
    while (peek()==' ') skip(1);
  } 

  /**
   * Needs at least one space, unlike skipSpace, which accepts none.
   */
  private void skipSpacePlus() throws SyntaxError, IOException {
    expect(" ");
    skipSpace();
 } 

  /**
   * A key must start with a letter or digit; later characters may also be ".", "_", "-" or "|", so
   * "a.b.c" is read whole and "-x" is rejected.
   */
  private static final String keyStart
    = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

  private static final String keyMiddle
    = keyStart + "._-|";

  private String readKey() throws SyntaxError, IOException {
    if (!seeing(keyStart)) {
      throw new SyntaxError(this, "Expected key");
    }
    StringBuffer key = new StringBuffer();
    while (seeing(keyMiddle)) {
      key.append((char)get());
    }
    return key.toString();
  }

  static private final String digit = "0123456789";

  static private final String signOrDigit = "-"+digit;

  /**
   * One optional sign, then at least one digit; "-" alone is a syntax error.
   */
  private String readSignedDigits() throws SyntaxError, IOException {
    StringBuffer intbuf = new StringBuffer();
    int ndigits = 0;
    if (seeing("-")) {
      intbuf.append("-");
      skip(1);
    } else if (seeing("+")) {
      intbuf.append("+");
      skip(1);
    }
    while (seeing(digit)) {
      intbuf.append((char)get());
      ndigits++;
    }
    if (ndigits==0) throw new SyntaxError(this, "expected digits");
    return intbuf.toString();
  }

  private int readInt() throws SyntaxError, IOException {
    // Too many digits make parseInt throw NumberFormatException rather than SyntaxError, which the
    // read thread handles as an unexpected exception and stops.
    return Integer.parseInt(readSignedDigits());
  }

  private long readLong() throws SyntaxError, IOException {
    return Long.parseLong(readSignedDigits());
  }

  /**
   * Only a single 0 or 1 is accepted.
   */
  private boolean readBoolean() throws SyntaxError, IOException { 
    if (matches("0")) {
      return false;
    } else if (matches("1")) {
      return true;
    } else {
      throw new SyntaxError(this, "expected boolean");
    }
  }

  private long readClock() throws SyntaxError, IOException { 
    return readLong();
  }

  private Timestamp readTimestamp() throws SyntaxError, IOException {
    // "*" stands for the manager's own current timestamp.
    if (seeing("*")) {
      skip(1);
      return getTimestamp();
    } else {
      // The remote clock comes first on the wire but second to the constructor: "5 9" gives new
      // Timestamp(9, 5).
      long rtime = readClock();
      skipSpace();
      long ltime = readClock();
      return new Timestamp(ltime, rtime);
    }
  }

  private String readValue() throws SyntaxError, IOException {
    // With "#5 A B C", len is 5, one space is required, and exactly 5 characters follow, which may
    // include spaces or newlines; a length past the end of input is a syntax error.
    if (seeing("#")) {
      skip(1);
      int len = readInt();
      if (len < 0)
        throw new SyntaxError(this, "negative value length");
      expect(" ");
      StringBuffer buf = new StringBuffer();
      for (int i=0; i<len; i++) {
        int ch = get();
        if (ch < 0) 
          throw new SyntaxError(this, "EOF while reading value");
        buf.append((char)ch);
      }
      return buf.toString();
    } else {
      // XXX Doesn't handle backslash-escape quotations
      StringBuffer buf = new StringBuffer();
      // A bare value runs up to the newline or end of input and leaves the newline unread.
      int ch = peek();
      while (ch > 0 && ch != '\n') {
        buf.append((char)ch);
        skip(1);
        ch = peek();
      }
      return buf.toString();
    }
  }

  private String[] readArguments() throws SyntaxError, IOException {
      Vector argvec = new Vector();
      // The first argument may follow directly; each later one needs at least one space before it,
      // and since a bare value runs to end of line, only the last argument can be bare.
      if (peek() != -1 && peek() != '\n') argvec.addElement(readValue());
      while (seeing(" ")) { skipSpace(); argvec.addElement(readValue()); }
      String[] args = new String[argvec.size()];
      for (int i=0; i<argvec.size(); i++) 
	  args[i] = (String) argvec.elementAt(i);
      return args;
  }

  private void readAndProcessMessage()
      throws SyntaxError, IOException, IllegalAccessException {
    // End of input returns quietly; the loop then sees isOpen false and stops.
    if (peek() == -1) return;
    if (debugMode) {
      // The whole line is read raw and echoed, then reset so the parser reads it again; these
      // reads bypass lineno and linebuf.
      in.mark(Integer.MAX_VALUE);
      System.out.print("< ");
      int ch = in.read();
      while (ch != '\n' && ch != -1) {
        System.out.print((char)ch);
        ch = in.read();
      }
      System.out.println();
      in.reset();
    }
    // Do the time thing
    if (seeing(digit)) {
      long c = readClock();
      clocksync.onMessage(c);
      timestamp.record(c);
    }
    skipSpace();
    // The codes are distinct two-letter strings, so testing them in turn with matches picks at
    // most one.
    if (matches(MSG_SET)) {
      skipSpace();
      Timestamp t = readTimestamp();
      skipSpace();
      String k = readKey();
      skipSpace();
      String v = readValue();
      dictionary.onSet(t, k, v);
    } else if (matches(MSG_CREATE)) {
      skipSpace();
      Timestamp t = readTimestamp();
      skipSpace();
      String k = readKey();
      dictionary.onCreate(t, k);
    } else if (matches(MSG_DELETE)) {
      skipSpace();
      Timestamp t = readTimestamp();
      skipSpace();
      String k = readKey();
      dictionary.onDelete(t, k);
    } else if (matches(MSG_SUBSCRIBE)) {
      skipSpace();
      String k = readKey();
      dictionary.onSubscribe(k);
    } else if (matches(MSG_ACTIVATE)) {
      skipSpace();
      String k = readKey();
      dictionary.onActivate(k);
    } else if (matches(MSG_UNSUBSCRIBE)) {
      skipSpace();
      String k = readKey();
      dictionary.onUnsubscribe(k);
    } else if (matches(MSG_VALIDATE)) {
      skipSpace();
      String k = readKey();
      skipSpace();
      boolean subtreeValid = readBoolean();
      dictionary.onValidate(k, subtreeValid);
    } else if (matches(MSG_INVALIDATE)) {
      skipSpace();
      String k = readKey();
      dictionary.onInvalidate(k);
    } else if (matches(MSG_NOTIFY)) {
      skipSpace();
      String n = readKey();
      String[] args;
      // A name followed directly by the newline means no arguments.
      if (seeing(" ")) {
        skipSpace();
        args = readArguments();
      } else {
        args = new String[0];
      }
      notification.namedNotify(n, args);
    } else if (matches(MSG_CLOCKREQUEST)) {
      skipSpace();
      long c = readClock();
      clocksync.onClockRequest(c);
    } else if (matches(MSG_CLOCKRESPONSE)) {
      skipSpace();
      long c = readClock();
      skipSpace();
      long d = readClock();
      clocksync.onClockResponse(c,d);
    } else {
      throw new SyntaxError(this, "unrecognized message type");
    }
    skipSpace();
    if (seeing("\r")) skip(1); // silently skip MSDOS \r of \r\n.
    // Anything left on the line after the expected fields is a syntax error.
    expect("\n");
  }

  /**
   * Opens a report that goes to the console and, when a stream is open, to the peer; the
   * description also reaches the "ER" listener; close it with EndError, which is the only step
   * that flushes.
   */
  public void StartError(String desc) {
    String emsg = "ERROR "+desc;
    System.out.println(emsg);
    if (out != null) out.println(emsg);
    if (notification != null) {
    String [] errorArgs = new String[1];
      errorArgs[0] = desc;
      notification.namedNotify("ER", errorArgs);
    }
  }
  
  /**
   * Adds one indented line to an open report.
   */
  public void ErrorLn(String emsg) {
    System.out.println(" "+emsg);
    if (out != null) out.println(" "+emsg);
  }
  
  public void Exception(Exception e) {
    System.out.println("EXCEPTION "+e);
    System.out.println("STACKTRACE");
    e.printStackTrace(System.out);
    System.out.println("ENDTRACE");
    if (out != null) {
      out.println("EXCEPTION "+e);
      out.println("STACKTRACE");
      e.printStackTrace(out);
      out.println("ENDTRACE");
    }
  }

  /**
   * Ends the report and flushes it to the peer.
   */
  public void EndError() {
    System.out.println("ENDERROR");
    if (out != null) { out.println("ENDERROR"); out.flush(); }
  }

  public void Error(String emsg) {
    StartError(emsg);
    EndError();
  }
  
  public void Error(String emsg, Exception e) {
    StartError(emsg);
    Exception(e);
    EndError();
  }
  
  // ProtocolReadThread

  static class ProtocolReadThread extends Thread {
    
    final ProtocolManager manager;

    ProtocolReadThread(ProtocolManager manager) {
      this.manager = manager;
    }

    public void run() {
      while (manager.isOpen) {
        try {
          manager.readAndProcessMessage();
        } catch (SyntaxError e) {
          // n is taken before skipLine, since skipLine appends the rest of the line to linebuf for
          // the report.
          int n = manager.linebuf.length();
          try { 
            manager.skipLine();
            manager.StartError("Protocol syntax error at line "+manager.lineno);
            manager.ErrorLn(manager.linebuf.toString());
            String carat = " ^ "+e;
            // The caret gets n-1 spaces here, one from its own text and one from ErrorLn, while
            // the line is printed after one space, so it sits under the first unread character:
            // with n 4, under the fifth.
            for (int i=0; i<n-1; i++) carat = " "+carat;
            manager.ErrorLn(carat);
            manager.Exception(e);
            manager.EndError();
            // Consumes the newline left by skipLine, so the next message starts on a fresh line.
            manager.get();
          } catch (IOException e1) { }
        } catch (SocketException se) {
          manager.isOpen = false;
        } catch (IOException ioe) {
          manager.Error("IO exception in ProtocolReadThread", ioe);
          break;
        } catch (Exception ex) {
          manager.Error("Unexpected exception in ProtocolReadThread", ex);
          break;
        }
      }
      System.out.println("ProtocolReadThread is exiting");
    }
  }
 
  /**
   * Its message follows the caret in the syntax error report.
   */
  static class SyntaxError extends Exception {
    final ProtocolManager manager;
    SyntaxError(ProtocolManager manager) {
      super("Syntax Error");
      this.manager = manager;
    }
    SyntaxError(ProtocolManager manager, String s) {
      super(s);
      this.manager = manager;
    }
  }
}
