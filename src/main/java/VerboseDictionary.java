/*
 * Wraps each dictionary read, write, key listing, subscription and incoming-event call of
 * SharedDictionary in a synchronized override that logs the call through d or dd and then
 * delegates to the superclass. Reads also log the value they return. The show methods print a
 * key's attributes, the subscription tables and the delete queue by reading inherited predicates
 * and fields, and they print whether or not debug is set.
 */
import java.util.Enumeration;

/**
 * Same as <i>SharedDictionary</i> but, when <i>debug</i> is set, prints each call
 * and its result to <i>System.out</i>.
 */

public class VerboseDictionary extends SharedDictionary {

    public boolean debug;
    public boolean verbose;

    /**
     * d ends its line and dd does not, so a getter can print its prefix first and then finish the
     * same line with its result, e.g. "get <a> -> 5".
     */
    private void d(String msg) { if ( debug ) { System.out.println(msg); } }
    private void dd(String msg) { if ( debug ) { System.out.print(msg); } }
    private void v(String msg) { if ( verbose ) { System.out.println(msg); } }
    private void vv(String msg) { if ( verbose ) { System.out.print(msg); } }

    public VerboseDictionary(ProtocolManager p,NotificationManager n) {
	super(p,n);
	d("new SharedDictionary()");
    }

    /* Overridden methods, with logging */

    public synchronized String get(String key) throws IllegalAccessException {
	// The prefix is printed before super.get runs, so if that call throws, the line is left open
	// and the next output continues on it.
	dd("get <" + key + "> -> ");
	String v = super.get(key);
	// A null result still prints, as the text "null", because the value is passed through println.
	d(v);
	return v;
    }

    public synchronized int getInt(String key) throws IllegalAccessException, NumberFormatException {
	dd("getInt <" + key + "> -> ");
	int v = super.getInt(key);
	// The empty-string concatenation turns the primitive into the String that d requires.
	d(v+"");
	return v;
    }

    public synchronized boolean getBoolean(String key) throws IllegalAccessException {
	dd("getBoolean <" + key + "> -> ");
	boolean v = super.getBoolean(key);
	d(v+"");
	return v;
    }

    public synchronized float getFloat(String key) throws IllegalAccessException, NumberFormatException {
	dd("getFloat <" + key + "> -> ");
	float v = super.getFloat(key);
	d(v+"");
	return v;
    }

    public synchronized Hash getHash(String key) throws IllegalAccessException {
	dd("getHash <" + key + "> -> ");
	Hash v = super.getHash(key);
	d(v+"");
	return v;
    }

    public synchronized void set(String key,String value) throws IllegalAccessException {
	d("set <" + key + "> -> " + value);
	super.set(key,value);
    }

    public synchronized void setInt(String key,int value) throws IllegalAccessException {
	d("setInt <" + key + "> -> " + value);
	super.setInt(key,value);
    }

    public synchronized void setBoolean(String key,boolean value) throws IllegalAccessException {
	d("setBoolean <" + key + "> -> " + value);
	super.setBoolean(key,value);
    }

    public synchronized void setFloat(String key,float value) throws IllegalAccessException {
	d("setFloat <" + key + "> -> " + value);
	super.setFloat(key,value);
    }

    public synchronized void create(String key) throws IllegalAccessException {
	d("create <" + key + ">");
	super.create(key);
    }

    public synchronized void delete(String key) throws IllegalAccessException {
	d("delete <" + key + ">");
	super.delete(key);
    }

    public synchronized String[] getKeys(String key) throws IllegalAccessException {
	d("getKeys <" + key + ">");
	String[] keys = super.getKeys(key);
	// Keys go on one line, each followed by a space, and d("") then ends that line, e.g. keys a
	// and b print "a b ". A null array prints "null" instead.
	if ( keys!=null ) {
	    for ( int i=0 ; i<keys.length ; i++ )
		dd(keys[i]+" ");
	    d("");
	}
	else
	    d("null");
	return keys;
    }

    public synchronized void enumerate(String key,SharedDictionaryListener l) throws IllegalAccessException {
	d("enumerate <" + key + "> " + l);
	super.enumerate(key,l);
    }

    public synchronized void subscribe(String key,SharedDictionaryListener l) {
	d("subscribe <" + key + "> " + l);
	super.subscribe(key,l);
    }

    public synchronized void unsubscribe(String key,SharedDictionaryListener l) {
	d("unsubscribe <" + key + "> " + l);
	super.unsubscribe(key,l);
    }

    public synchronized void onSet(Timestamp t,String key,String value) throws IllegalAccessException {
	d("onSet " + t + " <" + key + "> " + value);
	super.onSet(t,key,value);
    }

    public synchronized void onCreate(Timestamp t,String key) throws IllegalAccessException {
	d("onCreate " + t + " <" + key + ">");
	super.onCreate(t,key);
    }

    public synchronized void onDelete(Timestamp t,String key) throws IllegalAccessException {
	d("onDelete " + t + " <" + key + ">");
	super.onDelete(t,key);
    }

    public synchronized void onSubscribe(String key) throws IllegalAccessException {
	d("onSubscribe <" + key + ">");
	super.onSubscribe(key);
    }

    public synchronized void onActivate(String key) {
	d("onActivate <" + key + ">");
	super.onActivate(key);
    }

    public synchronized void onUnsubscribe(String key) {
	d("onUnsubscribe <" + key + ">");
	super.onUnsubscribe(key);
    }

    public synchronized void onValidate(String key,boolean subtreeFlag) throws IllegalAccessException {
	d("onValidate <" + key + "> " + subtreeFlag);
	super.onValidate(key,subtreeFlag);
    }

    public synchronized void onInvalidate(String key) {
	d("onInvalidate <" + key + ">");
	super.onInvalidate(key);
    }

    /* Debugging methods */

    public static void o(String m) { System.out.println(m); }
    /**
     * o and s ignore the debug flag, so the show methods print even when call logging is off.
     */
    public static void s(String m) { System.out.print(m); }

    /**
     * Just for debugging, prints out the attributes of the key to <i>System.out</i>.
     */

    public void show(String key) {
	o("Key <" + key + ">");
	s("Attributes: ");
	// pathValid and valueValid always appear, with "!" in front when false, while every later
	// attribute is printed only when it holds, e.g. "!pathValid valueValid exists ".
	s(((pathValid(key)) ? "" : "!")+"pathValid ");
	s(((valueValid(key)) ? "" : "!")+"valueValid ");
	s((exists(key)) ? "exists " : "");
	s((isScalar(key)) ? "isScalar " : "");
	s((isHash(key)) ? "isHash " : "");
	s((isLocallySubscribed(key)) ? "isLocallySubscribed " : "");
	s((isLocallyPending(key)) ? "isLocallyPending " : "");
	s((isLocallyActive(key)) ? "isLocallyActive " : "");
	s((hasActiveAncestor(key)) ? "hasActiveAncestor " : "");
	s((isRemotelySubscribed(key)) ? "isRemotelySubscribed " : "");
	s((isRemotelyActive(key)) ? "isRemotelyActive " : "");
	o("");
	// Each getter has its own try, so an IllegalAccessException or NumberFormatException prints
	// that exception and the next getter still runs. These calls dispatch to the logging
	// overrides, so with debug set their log lines are mixed into this output.
	s("get -> "); try { o(get(key)); } catch ( Exception e ) { o(e+""); }
	s("getInt -> "); try { o(getInt(key)+""); } catch ( Exception e ) { o(e+""); }
	s("getBoolean -> "); try { o(getBoolean(key)+""); } catch ( Exception e ) { o(e+""); }
	s("getFloat -> "); try { o(getFloat(key)+""); } catch ( Exception e ) { o(e+""); }
	o("");
    }

    /**
     * Just for debugging, prints out local and remote subscription table information
     * to <i>System.out</i>.
     */

    public void showSubscriptions() {
	// The count line always prints, and the per-key lines follow only when the table has entries.
	// Each value is cast to LocalSubscription, so the table must hold only that type.
	o(localSubscriptions.size()+" entries in local subscriptions table");
	if ( localSubscriptions.size()>0 ) {
	    for ( Enumeration e = localSubscriptions.keys() ; e.hasMoreElements() ; ) {
		String k = (String)e.nextElement();
		SharedDictionary.LocalSubscription ls = (SharedDictionary.LocalSubscription)localSubscriptions.get(k);
		o("  "+k+((ls.isActive) ? " active   " : " inactive ")+ls.listeners.size()+" listeners");
	    }
	}
	o(remoteSubscriptions.size()+" entries in remote subscriptions table");
	if ( remoteSubscriptions.size()>0 ) {
	    for ( Enumeration e = remoteSubscriptions.keys() ; e.hasMoreElements() ; ) {
		String k = (String)e.nextElement();
		SharedDictionary.RemoteSubscription rs = (SharedDictionary.RemoteSubscription)remoteSubscriptions.get(k);
		o("  "+k+((rs.isSubscribed) ? " subscribed     " : " not subscribed ")+rs.nSubscribedDescendants+" subscribed descendants");
	    }
	}
    }

    /**
     * Just for debugging, prints out the delete queue to <i>System.out</i>.
     */

    public void showDeleteQueue() {
	// n numbers the items from 1, and the header prints only before the first item, so an empty
	// queue prints only the empty message.
	int n = 0;
	for ( DeleteQueueItem dq = delete_queue_head ; dq!=null ; dq = dq.next ) {
	    if ( n==0 )
		o("Contents of deletion queue: ");
	    n++;
	    o("  ["+n+"] "+dq.time+" "+dq.key);
	}
	if ( n==0 )
	    o("The delete queue is empty.");
    }

}
