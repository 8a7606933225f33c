/**
 * Listeners tell the kind of change apart by e.op.
 */
public abstract interface SharedDictionaryListener
{
    /**
     * Notified of a dictionary update operation. The
     * event identifies the dictionary that changed,
     * the key that was changed as well as the value
     * that changed (if known).
     */
    public abstract void dictionaryUpdate(SharedDictionaryEvent e);
}
