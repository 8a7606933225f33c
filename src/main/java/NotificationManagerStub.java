/**
 * Stands in for NotificationManager by printing to standard output: the constructor hands itself
 * to the given ProtocolManager through setNotificationManager, and each other method prints its
 * name and arguments instead of delivering anything.
 */
public class NotificationManagerStub extends NotificationManager {

	public boolean verbose = true;

    public NotificationManagerStub(ProtocolManager protocolManager) {
        System.out.println( "NotificationManager()" );
        // Registration happens inside the constructor, so creating the object is enough to attach
        // it to the protocol manager.
        protocolManager.setNotificationManager(this);
    }

    public void dispose() {
        System.out.println( "NotificationManager.dispose()" );
    }

    /**
     * register, unregister and namedNotify synchronize on this instance, so their output cannot
     * interleave with each other; the two dictionaryNotify overloads are not synchronized.
     */
    public synchronized void register( String name, NotificationListener listener ) {
        System.out.println( "NotificationManager.register " + name + " " + listener );
    }

    public synchronized void unregister( String name, NotificationListener listener ) {
        System.out.println( "NotificationManager.unregister " + name + " " + listener );
    }

    public synchronized void namedNotify( String name, String[] args ) {
        System.out.println( "NotificationManager.namedNotify " + name );
        // A null args array throws NullPointerException here, after the name has been printed; an
        // empty array prints only the name line.
        for( int i = 0; i < args.length; i++ ) {
            System.out.println( "  arg " + i + ": " + args[i] );
        }
    }

    public void dictionaryNotify( SharedDictionaryListener listener, int opCode, SharedDictionary dict, String subscriber, String key, String value ) {
        System.out.println( "NotificationManager.dictionaryNotify" );
        System.out.println( "  listener = " + listener );
        System.out.println( "  opCode = " + opCode );
        System.out.println( "  dict = " + dict );
        System.out.println( "  subscriber = " + subscriber );
        System.out.println( "  key = " + key );
        System.out.println( "  value = " + value );
    }
    public void dictionaryNotify( SharedDictionaryListener listener, SharedDictionaryEvent event ) {
        System.out.println( "NotificationManager.dictionaryNotify" );
        System.out.println( "  listener = " + listener );
        System.out.println( "  event = " + event );
    }
}
