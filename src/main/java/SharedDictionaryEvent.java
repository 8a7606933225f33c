/**
 * Plain holder for one notification. The constructor sets all fields once, but they stay public
 * and writable. Nothing checks that op is one of the OP_ constants, and value may be null when the
 * new value is not known.
 */
public class SharedDictionaryEvent {
    /**
     * Created.
     */
    public final static int OP_CREATE = 0;

    /**
     * Set to a value.
     */
    public final static int OP_SET = 1;

    /**
     * Deleted.
     */
    public final static int OP_DELETE = 2;

    /**
     * Done.
     */
    public final static int OP_DONE = 3;

    /**
     * Operation.
     */
    public int op;

    /**
     * Dictionary the event belongs to.
     */
    public SharedDictionary dictionary;

    /**
     * Notifying subscriber.
     */
    public String subscriber;

    /**
     * Notification key.
     */
    public String key;

    /**
     * Notification value.
     */
    public String value;

    /**
     * Creates an event with the specified operation and
     * notification parameters. The dictionary is the one
     * the event refers to, the subscriber is the notifying
     * subscriber, the key represents the subscription key,
     * and the value is optional and represents a new value
     * that the key was set to in the operation.
     */
    public SharedDictionaryEvent(int op, SharedDictionary dictionary,
                                 String subscriber, String key, String value) {
        this.op = op;
        this.dictionary = dictionary;
        this.subscriber = subscriber;
        this.key = key;
        this.value = value;
    }
}
