/**
 * Carries one update for a HashListener: one of the four OP_ codes, the Hash concerned, and a key
 * and value.
 */
public class HashEvent {
    public static final int OP_CREATE = 0;
    public static final int OP_SET = 1;
    public static final int OP_DELETE = 2;
    public static final int OP_DONE = 3;

    public int op;
    public Hash hash;
    public String key;
    public String value;
    
    public HashEvent(int op, Hash hash, String key, String value) {
		this.op = op;
		this.hash = hash;
		this.key = key;
		this.value = value;
    }
}
