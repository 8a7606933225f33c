/**
 * Keeps no data. Reads return fixed values, and writes, subscriptions and remote callbacks only
 * log when verbose is set. Every method locks this instance, so the lines printed by one call are
 * never interleaved with those of another.
 */
public class SharedDictionaryStub extends SharedDictionary {
    
    /**
     * Verbose debugging?
     */
    public boolean verbose = true;

    /**
     * Creates the shared dictionary.
     */
    public SharedDictionaryStub(ProtocolManager protocol,
				NotificationManager notification) {
        // Printed even when verbose is false, because verbose can only be changed after
        // construction.
        System.out.println("SharedDictionary()");
	// Hands this instance to the protocol manager. The notification manager argument is not used.
	protocol.setSharedDictionary(this);
    }

    /**
     * Returns the value for a key; the stub returns the key itself.
     */
    public synchronized String get(String key) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.get " + key);
	}
	// The key is echoed as the value, so get(k) returns k for every key, null included.
	return key;
    }

    /**
     * Returns the integer value for a key.
     */
    public synchronized int getInt(String key) throws IllegalAccessException, NumberFormatException {
	if (verbose) {
	    System.out.println("SharedDictionary.getInt " + key);
	}
	// Nothing is parsed, so the declared NumberFormatException is never thrown here.
	return 0;
    }

    /**
     * Returns the boolean value for a key.
     */
    public synchronized boolean getBoolean(String key) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.getBoolean " + key);
	}
	return false;
    }

    /**
     * Returns the float value for a key.
     */
    public synchronized float getFloat(String key) throws IllegalAccessException, NumberFormatException {
	if (verbose) {
	    System.out.println("SharedDictionary.getFloat " + key);
	}
	return 0.0f;
    }

    /**
     * Returns the contents of a hash.
     */
    public synchronized Hash getHash(String key) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.getHash " + key);
	}
	// Callers get null, never an empty hash.
	return null;
    }

    /**
     * Sets the value for a key.
     */
    public synchronized void set(String key, String value) throws IllegalAccessException {
	// Nothing is stored, so a later get returns the key and not this value.
	if (verbose) {
	    System.out.println("SharedDictionary.set");
	    System.out.println("  key = " + key);
	    System.out.println("  value = " + value);
	}
    }

    /**
     * Sets the integer value for a key.
     */
    public synchronized void setInt(String key, int value) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.setInt");
	    System.out.println("  key = " + key);
	    System.out.println("  value = " + value);
	}
    }

    /**
     * Sets the boolean value for a key.
     */
    public synchronized void setBoolean(String key, boolean value) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.setBoolean");
	    System.out.println("  key = " + key);
	    System.out.println("  value = " + value);
	}
    }

    /**
     * Sets the float value for a key.
     */
    public synchronized void setFloat(String key, float value) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.setFloat");
	    System.out.println("  key = " + key);
	    System.out.println("  value = " + value);
	}
    }

    /**
     * Creates a key with an empty value.
     */
    public synchronized void create(String key) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.create " + key);
	}
    }

    /**
     * Deletes a key.
     */
    public synchronized void delete(String key) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.delete " + key);
	}
    }

    /**
     * Returns the keys below a key.
     */
    public synchronized String[] getKeys(String key) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.getKeys " + key);
	}
	// Returns an empty array, never null.
	return new String[0];
    }

    /**
     * Enumerates a key.
     */
    public synchronized void enumerate(String key, SharedDictionaryListener listener) throws IllegalAccessException {
	// The listener is never called.
	if (verbose) {
	    System.out.println("SharedDictionary.enumerate");
	    System.out.println("  key = " + key);
	    System.out.println("  listener = " + listener);
	}
    }

    /**
     * Subscribes a listener to changes of a key.
     */
    public synchronized void subscribe(String key, SharedDictionaryListener listener) {
	// Nothing is recorded, so a subscribed listener never receives a SharedDictionaryEvent.
	if (verbose) {
	    System.out.println("SharedDictionary.subscribe");
	    System.out.println("  key = " + key);
	    System.out.println("  listener = " + listener);
	}
    }

    /**
     * Unsubscribe a listener.
     */
    public synchronized void unsubscribe(String key, SharedDictionaryListener listener) {
	if (verbose) {
	    System.out.println("SharedDictionary.unsubscribe");
	    System.out.println("  key = " + key);
	    System.out.println("  listener = " + listener);
	}
    }

    /**
     * Validate a path.
     */
    public synchronized boolean pathValid(String key) {
	if (verbose) {
	    System.out.println("SharedDictionary.pathValid " + key);
	}
	// Together with valueValid, exists and isScalar this returns true, and isHash returns false,
	// so every key looks like a valid existing scalar.
	return true;
    }

    /**
     * Validate a value.
     */
    public synchronized boolean valueValid(String key) {
	if (verbose) {
	    System.out.println("SharedDictionary.valueValid " + key);
	}
	return true;
    }

    /**
     * Check if value exists.
     */
    public synchronized boolean exists(String key) {
	if (verbose) {
	    System.out.println("SharedDictionary.exists " + key);
	}
	return true;
    }

    /**
     * Check if value is a scalar.
     */
    public synchronized boolean isScalar(String key) {
	if (verbose) {
	    System.out.println("SharedDictionary.isScalar " + key);
	}
	return true;
    }

    /**
     * Check if value is a hash.
     */
    public synchronized boolean isHash(String key) {
	if (verbose) {
	    System.out.println("SharedDictionary.isHash " + key);
	}
	return false;
    }

    /**
     * Called when a remote machine performs a set that 
     * affects its child object.
     */
    public synchronized void onSet(Timestamp timestamp, String key,
                                   String value) throws IllegalAccessException {
	// Remote updates are only logged, and no listener is told about them.
	if (verbose) {
	    System.out.println("SharedDictionary.onSet");
	    System.out.println("  timestamp = " + timestamp);
	    System.out.println("  key = " + key);
	    System.out.println("  value = " + value);
        }
    }

    /**
     * Called when a remote machine performs a create that 
     * affects its child object.
     */
    public synchronized void onCreate(Timestamp timestamp, 
                                      String key) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.onCreate");
	    System.out.println("  timestamp = " + timestamp);
	    System.out.println("  key = " + key);
        }
    }

    /**
     * Called when a remote machine performs a delete that 
     * affects its child object.
     */
    public synchronized void onDelete(Timestamp timestamp,
                                      String key) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.onDelete");
	    System.out.println("  timestamp = " + timestamp);
	    System.out.println("  key = " + key);
        }
    }

    /**
     * Called when a remote machine subscribes to a key.
     */
    public synchronized void onSubscribe(String key) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.onSubscribe " + key);
	}
    }

    /**
     * Called when a key is activated.
     */
    public synchronized void onActivate(String key) {
	if (verbose) {
	    System.out.println("SharedDictionary.onActivate " + key);
	}
    }

    /**
     * Called when a remote machine unsubscribes from a key.
     */
    public synchronized void onUnsubscribe(String key) {
	if (verbose) {
	    System.out.println("SharedDictionary.onUnsubscribe " + key);
	}
    }

    /**
     * Validate a path and subtree.
     */
    public synchronized void onValidate(String key, boolean subtreeFlag) throws IllegalAccessException {
	if (verbose) {
	    System.out.println("SharedDictionary.onValidate");
	    System.out.println("  key = " + key);
	    System.out.println("  subtreeFlag = " + subtreeFlag);
	}
    }

    /**
     * Invalidate a value.
     */
    public synchronized void onInvalidate(String key) {
	if (verbose) {
	    System.out.println("SharedDictionary.onInvalidate " + key);
	}
    }
}
