/*
 * Stores a tree of string values, where each node holds either a scalar string or a Hashtable
 * mapping key segments to child nodes. Keys given to the public methods are paths whose segments
 * are joined by '|', so "beta|bell" names the entry "bell" inside the table stored under "beta".
 * Reads go through getValue, which resolves the whole path. Writes and deletes go through
 * getBaseHash, which resolves all but the last segment and then changes that node's table under
 * the key Key.getFinalKey gives.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public class Hash implements Cloneable {
    private Hashtable hash = null;
    private String scalar = null;

    public Hash() {
		this.scalar = null;
		this.hash = new Hashtable();
    }

    public Hash(String V) {
		this.scalar = V;
		this.hash = null;
    }

    /**
     * Copies recursively, so the new tree shares no child nodes or tables with H; each child is
     * copied by this same constructor.
     */
    public Hash(Hash H) { 
		if (H.hash != null) {
		    this.hash = new Hashtable();
		    for (Enumeration e = H.hash.keys(); e.hasMoreElements(); ) {
				String K = (String) e.nextElement();
				Hash V = (Hash) H.hash.get(K);
				this.hash.put(K, new Hash(V));
		    }
		}
		this.scalar = H.scalar;
    }

    /**
     * Replaces the shallow table that super.clone shares with a fresh one holding cloned children,
     * so changing the clone leaves this tree untouched.
     */
    public Object clone() throws CloneNotSupportedException {
		Hash H = (Hash) super.clone();
		if (this.hash != null) {
		    H.hash = new Hashtable();
		    for (Enumeration e = this.hash.keys(); e.hasMoreElements(); ) {
				String key = (String) e.nextElement();
				Hash value = (Hash) this.hash.get(key);
				H.hash.put(key, value.clone());
		    }
		}
		return H;
    }

    public static Hash scalar(String V) { 
		return new Hash(V);
    }

    public static Hash empty() { 
		return new Hash();
    }

    public boolean exists(String K) {
		Hash h = this.getValue(K);
		if (h != null) {
		    return true;
		} else {
		    return false;
		}
    }

    /**
     * True when the path up to its last segment leads to a table, meaning set or create with K
     * would succeed; the final entry need not exist.
     */
    public boolean keyIsValid(String K) {
		Hash h = this.getBaseHash(K);
		if (h != null && h.hash != null) {
		    return true;
		} else {
		    return false;
		}	
    }
    
    public boolean isScalar() {
		if (this.scalar != null) {
		    return true;
		} else {
		    return false;
		}
    }

    public boolean isScalar(String K) {
		Hash h = this.getValue(K);
		if (h != null && h.scalar != null) {
		    return true;
		} else {
		    return false;
		}
    }

    public boolean isHash() {
		if (this.hash != null) {
		    return true;
		} else {
		    return false;
		}
    }

    public boolean isHash(String K) {
		Hash h = this.getValue(K);
		if (h != null && h.hash != null) {
		    return true;
		} else {
		    return false;
		}
    }

    public String getScalar() {
		return this.scalar;
    }

    public String getScalar(String K) {
		Hash h = this.getValue(K);
		if (h != null && h.scalar != null) {
		    return h.scalar;
		} else {
		    return null;
		}
    }

    public Hash get(String K) {
		return this.getValue(K);
    }

    public Hash set(String K, String V) {
		return this.set(K, new Hash(V));
    }

    /**
     * Stores HV under the last segment and returns it. Returns null, storing nothing, when a
     * parent segment is missing or leads to a scalar.
     */
    public Hash set(String K, Hash HV) {
		Hash h = this.getBaseHash(K);
		String r = Key.getFinalKey(K);
		if (h != null && h.hash != null) {
		    h.hash.put(r, HV);
		    return HV;
		} else {
            return null;
		}
    }

    /**
     * Puts a new empty table under the last segment, replacing any existing value there, and
     * returns it, or null under the same failure cases as set.
     */
    public Hash create(String K) {
		Hash h = this.getBaseHash(K);
		String r = Key.getFinalKey(K);
		if (h != null && h.hash != null) {
		    Hash v = Hash.empty();
		    h.hash.put(r, v);
		    return v;
		} else {
		    return null;
		}
    }

    public void delete(String K) {
		Hash h = this.getBaseHash(K);
		String r = Key.getFinalKey(K);
		if (h != null && h.scalar == null) {
		    h.hash.remove(r);
		}
    }

    /**
     * Order follows Hashtable enumeration and is unspecified; a scalar node gives a zero-length
     * array.
     */
    public String[] getKeys() {
		if (this.hash == null) {
		    return new String[0];
		} else {
                    String[] keys 
            = new String[this.hash.size()];
                    int i = 0;
			for (Enumeration e = this.hash.keys(); e.hasMoreElements(); ) {
			    keys[i++] = (String) e.nextElement();
			}
			return keys;
                }
	}

    /**
     * Unlike getKeys(), returns null rather than an empty array when K is missing or names a
     * scalar.
     */
    public String[] getKeys(String K) {
		Hash h = this.getValue(K);
		if (h != null && h.hash != null) {
		    return h.getKeys();
		} else {
		    return null;
		}
    }

    /**
     * These three methods always throw RuntimeException.
     */
    public void enumerate(String K, HashListener E) {
		throw new RuntimeException("Hash.Subscribe has not been implemented");
	}

    public void subscribe(String K, HashListener E) {
		throw new RuntimeException("Hash.Subscribe has not been implemented");
    }

    public void unsubscribe(String K, HashListener E) {
        throw new RuntimeException("Hash.Unsubscribe has not been implemented");
	}

    // private methods

    private Hash getBaseHash(String K) {
		// Returns the node whose table should hold the last segment. For "beta|bell" it looks up
		// "beta" and recurses with "bell"; with no separator left, that node is returned even when
		// it is a scalar.
		int sep = K.indexOf('|');
		if (sep < 0) {
		    // No separator; return the hash itself
				return this;
		}
		if (this.scalar != null) {
		    // This is a scalar; can't have subhash here
				return null;
		}
		String root = K.substring(0, sep);
		Hash h = (Hash) this.hash.get(root);
		if (h == null) {
		    return null;
		} else {
		    return h.getBaseHash(K.substring(sep + 1));
		}
    }

    /**
     * Resolves the full path: "" gives this node, "gamma" gives its table entry, and "beta|bell"
     * recurses into "beta" with "bell". Any missing segment, or a scalar on the way, gives null.
     */
    private Hash getValue(String K) {
		if (K == null) {
		    return null;
		}
		if (K.length() == 0) {
		    // This is the hash itself
				return this;
		}
		if (this.hash == null) {
		    return null;
		}
		int sep = K.indexOf('|');
		if (sep < 0) {
		    // No separator;
		    return (Hash) this.hash.get(K);
		}
		if (this.scalar != null) {
		    // This is a scalar; can't have subhash here
		    return null;
		}
		String root = K.substring(0, sep);
		Hash h = (Hash) this.hash.get(root);
		if (h == null) {
		    return null;
		} else {
		    return h.getValue(K.substring(sep + 1));
		}
    }
}
