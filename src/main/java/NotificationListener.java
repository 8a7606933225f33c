// Listener interface for notifications of specific string messages
// Listeners must implement this interface
public interface NotificationListener
{
    /**
     * Called on the manager's notification thread, not on the thread that called namedNotify.
     */
    public void notificationReceived (NotificationEvent e);
}
