import java.util.Hashtable;
import java.util.Vector;

/**
 * Provides notifications of events for both named-events and
 * SharedDictionaries.  Although used within the protocol manager, care
 * was taken to keep this class fairly self-contained.
 */
public class NotificationManager
{
    // Notification items
    protected abstract static class NotificationItem
    {
        /**
         * nq_insert sets this to null on every appended item, so the tail always ends the list.
         */
        NotificationItem next; // For use in linked lists
        abstract void dispatch ();
    }

    // Named notification items
    protected static class NamedNotification extends NotificationItem
    {
        NotificationListener listener;
        NotificationEvent event;

        NamedNotification (NotificationListener l, NotificationEvent e)
        {
            listener = l;
            event = e;
        }

        void dispatch ()
        {
            listener.notificationReceived (event);
        }
    }

    // Dictionary notification items
    protected static class DictionaryNotification extends NotificationItem
    {
        SharedDictionaryListener listener;
        SharedDictionaryEvent event;

        DictionaryNotification (SharedDictionaryListener listener,
            SharedDictionaryEvent event)
        {
            this.listener = listener;
            this.event = event;
        }

        void dispatch ()
        {
            // A null listener is skipped here; NamedNotification has no such check.
            if (listener != null)
            {
                listener.dictionaryUpdate (event);
            }
        }
    }

    // Map of the listeners, keys are event names, values are Vectors of
    // listeners
    protected Hashtable listeners = new Hashtable ();
    /**
     * Set by dispose and read by the notification thread. Once it is true, nq_delete returns null
     * and items still queued are never dispatched.
     */
    protected boolean shutdownRequested = false;
    protected NotificationItem nq_head;
    protected NotificationItem nq_tail;
    protected Object nq_lock;
    NotificationThread notificationThread;
    ProtocolManager protocol;

    /**
     * This constructor leaves nq_lock null and starts no thread. A subclass that uses nq_insert or
     * nq_delete must set nq_lock first.
     */
    protected NotificationManager ()
    {
    }

    public NotificationManager (ProtocolManager pm)
    {
        nq_lock = new Object ();
        nq_head = null;
        notificationThread = new NotificationThread (this);
        protocol = pm;
        // The manager is handed to the protocol before its thread starts.
        protocol.setNotificationManager (this);
        notificationThread.start ();
    }

    // --------------------------------------------------------------

    public void dispose()
    {
        // The flag is set before notifyAll, so a thread woken in nq_delete sees it and returns
        // null.
        shutdownRequested = true;

        synchronized(nq_lock)
        {
            nq_lock.notifyAll();
        }
    }

    // --------------------------------------------------------------

    // Add the listener to the list for given name
    public synchronized void register (String name, NotificationListener l)
    {
        // This method synchronizes on this, not on nq_lock, so listeners later run on the thread
        // without this lock being held.
        Vector namevec = (Vector)listeners.get (name);
        if (namevec == null)
        {
            namevec = new Vector ();
            listeners.put (name, namevec);
        }
        namevec.addElement (l);
    }

    // Remove the listener from the list for the given name
    public synchronized void unregister (String name, NotificationListener l)
    {
        Vector namevec = (Vector)listeners.get (name);
        if (namevec != null)
        {
            namevec.removeElement (l);
            // Empty vectors are dropped so the table only holds names that have listeners.
            if (namevec.size () == 0)
            {
                listeners.remove (name);
            }
        }
    }

    // Notify all listeners registered for the given name
    public synchronized void namedNotify (String name, String [] args)
    {
        Vector namevec = (Vector)listeners.get (name);
        if (namevec != null)
        {
            // One event per call. Each listener gets its own queue item, and items are dispatched
            // in registration order.
            NotificationEvent e = new NotificationEvent (name, args);
            for (int i = 0; i < namevec.size (); i++)
            {
                NotificationListener l =
                    (NotificationListener)namevec.elementAt (i);
                nq_insert (new NamedNotification (l, e));
            }
        }
    }

    // Notifies a non-specific SharedDictionary listener of an event
    public void dictionaryNotify (SharedDictionaryListener listener,
            int opCode, SharedDictionary dict, String subscriber, String key,
            String value)
    {
        SharedDictionaryEvent event = new SharedDictionaryEvent (opCode, dict,
                subscriber, key, value);
        dictionaryNotify (listener, event);
    }

    // Notifies a specific SharedDictionary listener of an event
    public void dictionaryNotify (SharedDictionaryListener listener,
            SharedDictionaryEvent event)
    {
        nq_insert (new DictionaryNotification (listener, event));
    }

    // Insert from the tail
    protected void nq_insert (NotificationItem item)
    {
        // nq_tail is not reset when nq_delete empties the queue, so the null check on nq_head
        // decides whether to start a new list or append.
        synchronized (nq_lock)
        {
            // Empty queue
            if (nq_head == null)
            {
                nq_head = item;
            }
            // Append the item
            else
            {
                nq_tail.next = item;
            }
            nq_tail = item;
            nq_tail.next = null; // just in case
            // notify wakes only one waiter; the notification thread is the one that waits here.
            nq_lock.notify (); // Tell anybody waiting in nq_delete
        }
    }

    // Get the first item from the queue, removing it
    protected NotificationItem nq_delete ()
    {
        synchronized (nq_lock)
        {
            // The loop checks again after every wake-up because wait can return spuriously.
            // Interrupts are ignored.
            while (nq_head == null && (!shutdownRequested))
            {
                try
                {
                    nq_lock.wait ();
                }
                catch (InterruptedException e)
                {
                }
            }

            // Shutdown takes priority over queued items.
            if (shutdownRequested) return (null);

            NotificationItem item = nq_head;
            nq_head = item.next;
            return item;
        }
    }

    // Thread to do the notifying
    protected static class NotificationThread extends Thread
    {
        final NotificationManager manager;

        protected NotificationThread (NotificationManager manager)
        {
            this.manager = manager;
        }

        public void run ()
        {
            while (!manager.shutdownRequested)
            {
                try
                {
                    // nq_delete returns null only on shutdown, so the flag check below keeps
                    // dispatch from being called on null.
                    NotificationItem item = manager.nq_delete ();

                    if (!manager.shutdownRequested)
                    {
                        item.dispatch ();
                    }
                }
                catch (Exception e)
                {
                    // Exceptions from a listener are reported and the loop continues, so one
                    // failing listener does not stop later notifications.
                    manager.protocol.Error ("Exception in Notification Thread", e);
                }
            }
            System.out.println ("Notification thread is exiting ...");
        }
    }
}
