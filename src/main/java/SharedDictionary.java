import java.util.Hashtable;
import java.util.Vector;

// This class represents shared dictionary objects.
//
// Operation codes passed to listeners: 0 = create, 1 = set, 2 = delete,
// 3 = enumeration finished.


public class SharedDictionary
{
	protected ProtocolManager 			 protocol;
	protected SharedData     			 dictionary;
	protected NotificationManager notifier;

	/**
	 * Listeners at one key. isActive stays false until the subscription's contents have been
	 * enumerated to them.
	 */
	protected static class LocalSubscription {
		boolean						isActive  = false;
		Vector						listeners = new Vector();

		LocalSubscription(SharedDictionaryListener l)
		{
			listeners.addElement(l);
		}		
	};
	
	Hashtable localSubscriptions = new Hashtable();

	/**
	 * isSubscribed marks a remote subscription at this key. nSubscribedDescendants counts
	 * subscriptions at this key and below.
	 */
	protected static class RemoteSubscription {
		boolean						isSubscribed = false;
		int							nSubscribedDescendants = 0;
		
		RemoteSubscription()
		{	
		}
	};

	Hashtable remoteSubscriptions = new Hashtable();

	/**
	 * Singly linked FIFO of tombstones awaiting removal. `tail' is meaningful only while `head' is
	 * non-null.
	 */
	protected static class DeleteQueueItem {
		String           key;
		Timestamp 			 time;
		DeleteQueueItem  next;

		DeleteQueueItem(Timestamp time, String key)
		{
			this.time = time;
			this.key  = key;
		
			next	  = null;
		}
	}

	protected DeleteQueueItem delete_queue_head = null;
	protected DeleteQueueItem delete_queue_tail;


	/**
	 * Leaves protocol, dictionary and notifier null.
	 */
	protected SharedDictionary()
	{
	}


	public SharedDictionary(ProtocolManager p, NotificationManager n)
	{
		protocol   	= p;
		protocol.setSharedDictionary(this);

		notifier = n;
		dictionary 	= new SharedData();
	}


	// Returns the scalar value associated with `key' or null if this key
	// is associated with a hash value or `key' does not exist.

	public synchronized String
	get(String key) throws IllegalAccessException
	{
		if (!valueValid(key)) {
			throw new IllegalAccessException("invalid key: "+key);
		}

		SharedData data = (SharedData)dictionary.get(key);
		// Tombstones read as absent.
		if (data == null || data.deleted) {
			return null;
		}
		return data.getScalar();
	}

	// Returns the integer representation of the scalar value associated
	// with `key'. Throws an exception if the value does not exist or
	// if it is not a scalar value. Invokes Integer.parseInt() on the
	// string value, which throws NumberFormatException is the scalar
	// is not in the correct format.

	public synchronized int
	getInt(String key) throws IllegalAccessException, NumberFormatException
	{
		String s = get(key);
		if (s == null) {
			throw new IllegalAccessException("invalid key: "+key);
		}
		return Integer.parseInt(s);
	}

	// Returns true or false according to the truth value of the scalar
	// value associated with `key'. Throws an exception if the key is
	// invalid or associated with a hash value. Returns true of the
	// value is non-zero length and not "0".

	public synchronized boolean
	getBoolean(String key) throws IllegalAccessException
	{
		String s = get(key);
		if (s == null) {
			throw new IllegalAccessException("invalid key: "+key);
		}
		// Only "" and "0" are false, so "false" or "0.0" yields true.
		return (s.length() == 0 || s.equals("0")) ? false : true;
	}

	// Returns the float representation of the scalar value associated with `key'.
	// Throws an exception if the value does not exist or if it is not a scalar
	// value.

	public synchronized float
	getFloat(String key) throws IllegalAccessException, NumberFormatException
	{
		String s = get(key);
		if (s == null) {
			throw new IllegalAccessException("invalid key: "+key);
		}
		return Float.valueOf(s).floatValue();
	}

	// Returns a Hash object corresponding to the specified key, or null if
	// the SharedDictionary holds no data at that key. Throws an exception if
	// the key is invalid.

	public synchronized Hash
	getHash(String key) throws IllegalAccessException
	{
		if (!valueValid(key)) {
			throw new IllegalAccessException("invalid key: "+key);
		}
		
		SharedData data = (SharedData)dictionary.get(key);
		if (data == null || data.deleted) {
			return null;
		}
		
		return new Hash(data);
	}


    // Sets the specified `key' of the SharedDictionary to refer to the specified
    // `value'. Any value previously associated with `key' or any of its
    // descendants is deleted. Illegal if the parent of `key' is not valid in
    // the SharedDictionary.

	public synchronized void
	set(String key, String value) throws IllegalAccessException
	{
		if (!pathValid(key)) {
			throw new IllegalAccessException("invalid path: "+key);
		}

		SharedData olditem = (SharedData)dictionary.get(key);

		// isScalar is true only when valueValid found the item, so `olditem' is non-null here. An
		// unchanged value returns before any timestamp, notification or message.
		if (isScalar(key) && value.equals(olditem.getScalar())) {
			return;
		}

		// The first timestamp stamps the implicit deletions. A second one is drawn after them for
		// the new item. purgeDeleteQueue removes a queued key only while its updateTime still
		// equals the queued time, so the restamped item survives the purge of its own tombstone.
		Timestamp T = protocol.getTimestamp();

		if (dictionary.isHash(key)) {
			localImplicitDelete(T,key);
			T = protocol.getTimestamp();
		}		

		SharedData item = (SharedData)dictionary.set(key, new SharedData(value));
		if (olditem != null) item.copyMetadata(olditem);
		// The replaced item may have been a tombstone, so the new one is marked live after its
		// metadata is copied.
		item.deleted = false;

		notifyLocalSubscribers(SharedDictionaryEvent.OP_SET,key,value);

		if (localMaintainValidity(T,key,item)) {
			protocol.sendSet(T,key,value);
		} else {
			// An item that is new and not propagated leaves the remote copy of its parent
			// incomplete.
			if (olditem == null) {
				makeParentInvalid(key);
			}
		}
	}

    // Sets the specified `key' of the SharedDictionary to refer to the specified
    // `value'. Any value previously associated with `key' or any of its
    // descendants is deleted. Illegal if the parent of `key' is not valid in
    // the SharedDictionary.

	public synchronized void
	setInt(String key, int value) throws IllegalAccessException
	{
		set(key, Integer.toString(value));
	}

    // Sets the specified `key' of the SharedDictionary to refer to the specified
    // `value'. Any value previously associated with `key' or any of its
    // descendants is deleted. Illegal if the parent of `key' is not valid in
    // the SharedDictionary.

	public synchronized void
	setBoolean(String key, boolean value) throws IllegalAccessException
	{
		set(key, value ? "1" : "0");
	}

    // Sets the specified `key' of the SharedDictionary to refer to the specified
    // `value'. Any value previously associated with `key' or any of its
    // descendants is deleted. Illegal if the parent of `key' is not valid in
    // the SharedDictionary.

	public synchronized void
	setFloat(String key, float value) throws IllegalAccessException
	{
		set(key, Float.toString(value));
	}


    // Configures the SharedDictionary so that `key' refers to a hash value.
    // Any value previously associated with `key' or any of its descendants is
    // deleted.  Illegal if the key is invalid and its parent is not a valid
    // hash.

	public synchronized void
	create(String key) throws IllegalAccessException
	{
		if (!pathValid(key)) {
			throw new IllegalAccessException("invalid path: "+key);
		}

		Timestamp T = protocol.getTimestamp();

		if (dictionary.isHash(key)) {
			localImplicitDelete(T,key);
			T = protocol.getTimestamp();
		}		

		SharedData olditem = (SharedData)dictionary.get(key);

		SharedData item = (SharedData)dictionary.set(key, new SharedData());
		if (olditem != null) item.copyMetadata(olditem);
		item.deleted = false;
		
		notifyLocalSubscribers(SharedDictionaryEvent.OP_CREATE,key,null);

		if (localMaintainValidity(T,key,item)) {
			protocol.sendCreate(T,key);
		} else {
			if (olditem == null) {
				makeParentInvalid(key);
			}
		}
	}


    // Deletes the specified `key' and all of its descendants.  Illegal if the
    // parent of `key' is not a valid hash.  Is a NOP if there is no valid data
    // associated with `key'.

	public synchronized void
	delete(String key) throws IllegalAccessException
	{
		if (!pathValid(key)) {
			throw new IllegalAccessException("invalid path: "+key);
		}

		String	pkey = Key.parent(key);
		SharedData pdata;

		if (pkey == null) {
			pdata = dictionary;
		} else {		
			pdata = (SharedData)dictionary.get(pkey);
		}

		SharedData data = (SharedData)dictionary.get(key);
		if (data == null || data.deleted) return;

		Timestamp T = protocol.getTimestamp();

		// localImplicitDelete also tells the local subscribers of the delete.
		localImplicitDelete(T,key);

		boolean needToPropagate = localMaintainValidity(T,key,data);	
		// A top-level key, or a parent with remote subscriptions at or below it, forces the delete
		// out even when localMaintainValidity would not send it.
		if (pkey == null || nRemotelySubscribedDescendants(pkey) > 0) {
			needToPropagate = true;
		}
			
		if (needToPropagate) {
			protocol.sendDelete(T,key);
		} else {
			// Otherwise the remote copy of the parent still lists the deleted key.
			pdata.remoteItemIsValid = pdata.remoteSubtreeIsValid = false;
		}
	}


    // Returns an array of the keys associated with the hash at `key' in the
    // SharedDictionary.  Throws an exception if `key' is invalid.  Returns
    // null if the specified key does not specify a value.

	public synchronized String[]
	getKeys(String key) throws IllegalAccessException
	{
		if (!valueValid(key)) {
			throw new IllegalAccessException("invalid key: "+key);
		}

		SharedData data = (SharedData)dictionary.get(key);
		if (data == null || data.deleted) {
			return null;
		}
		return data.getKeys();
	}


    // Performs a depth-first traversal of the keyspace rooted at `key',
    // notifying the listener `listener' of the keys and associated values in
    // the order that they appear in the traversal, followed by an
    // enumeration-finished notification.  Throws an exception if the key is
    // invalid.

	public synchronized void
	enumerate(String key, SharedDictionaryListener l) throws IllegalAccessException
	{
		if (!valueValid(key)) {
			throw new IllegalAccessException("invalid key: "+key);
		}

		SharedData data = (SharedData)dictionary.get(key);
		if (data != null && !data.deleted) {
			recursiveEnumerate(key,key,data,l);
		}
		enumerateFinished(key,l);
	}


	private void
	recursiveEnumerate(String source, String k, SharedData d, SharedDictionaryListener l)
	{
		// Deleted items and their subtrees are skipped.
		if (d == null || d.deleted) {
			return;
		}
		if (!d.isScalar()) {
			// Preorder: a hash is reported as a create before its children. `source' stays the key
			// the enumeration started from.
			notifier.dictionaryNotify(l,SharedDictionaryEvent.OP_CREATE,this,source,k,null);
			String keys[] = d.getKeys();
			for (int i = 0; i < keys.length; i++) {
				String newk;
				// Children of the root key "" get no leading separator.
				if (k.length() > 0) newk = k + '|' + keys[i];
				else newk = keys[i];
				SharedData newd = (SharedData)d.get(keys[i]);
				recursiveEnumerate(source,newk,newd,l);
			}
		} else {
			notifier.dictionaryNotify(l,SharedDictionaryEvent.OP_SET,this,source,k,d.getScalar());
		}
	}

	private void
	enumerateFinished(String source, SharedDictionaryListener l)
	{
		notifier.dictionaryNotify(l,SharedDictionaryEvent.OP_DONE,this,source,source,null);
	}


	// Subscribes `listener' to the SharedDictionary at `key'.  As a result, all
	// local and remote changes will be reported to `listener' hereafter.  If
	// the key is illegal, you will not receive any notifications.

	public synchronized void
	subscribe(String key, SharedDictionaryListener l)
	{
		// A pending listener is enumerated later by makeActive, when the ACTIVATE arrives.
		if (isLocallyPending(key)) {
			addLocalSubscription(key,l);
		} else if (isLocallyActive(key)) {
			// Only the new listener is enumerated. The others have already received the contents.
			addLocalSubscription(key,l);
			SharedData d = (SharedData)dictionary.get(key);
			recursiveEnumerate(key,key,d,l);
			enumerateFinished(key,l);
		} else if (hasActiveAncestor(key)) {
			protocol.sendSubscribe(key);
			addLocalSubscription(key,l);
			makeActive(key);
		} else {
			// Stays pending until onActivate.
			protocol.sendSubscribe(key);
			addLocalSubscription(key,l);
		}
	}


	// Undoes the effect of subscribe() for `listener'.  When the last local
	// listener at `key' is removed, an unsubscribe is sent.

	public synchronized void
	unsubscribe(String key, SharedDictionaryListener l)
	{
		if (isLocallySubscribed(key)) {
			removeLocalSubscription(key,l);
			// The unsubscribe goes out only when the last local listener at `key' is gone.
			if (!isLocallySubscribed(key)) {
				protocol.sendUnsubscribe(key);
			}
		}
	}


	public synchronized boolean
	pathValid(String key)
	{
		String p = Key.parent(key);

		// A top-level key always has a valid path. Otherwise the parent must be valid and a hash.
		if (p != null) {
			if (valueValid(p) && dictionary.isHash(p)) {
				return true;
			}
			return false;
		} else {
			return true;
		}
	}


    //
    // Returns `true' if `key' is not null and every item along its path
    // exists, is valid and is not deleted; returns `false' otherwise.
    //
    
	public synchronized boolean
	valueValid(String key)
	{
		if (key == null) 			return false;
		// The empty key is the root and is always valid.
		if (key.length() == 0)		return true;
		
		String components[] = Key.components(key);
		SharedData d;
		d = dictionary;
		// Every level from the root must exist, be itemIsValid and not be deleted.
		for (int i = 0; i < components.length; i++) {
			d = (SharedData)d.get(components[i]);			
			if (d == null || !d.itemIsValid || d.deleted) {
				return false;
			}
		}
		return true;
	}


    //
    // Returns `true' if the specified key exists in the SharedDictionary,
    // otherwise returns false.
    //
    
	public synchronized boolean
	exists(String key)
	{		
		// Checks only the item itself, not its ancestors.
		SharedData d = (SharedData)dictionary.get(key);
		if (d != null && d.itemIsValid && !d.deleted) {
			return true;
		}
		return false;
	}


    //
    // Returns `true' if a data at `key' exists and is a scalar value.
    // Returns `false' otherwise.
    //

	public synchronized boolean
	isScalar(String key)
	{
		if (valueValid(key) && dictionary.isScalar(key)) {
			return true;
		}
		return false;
	}

	
    //
    // Returns `true' if a value at `key' exists and is a hash.
    // Returns `false' otherwise.
    //
    
	public synchronized boolean
	isHash(String key)
	{
		if (valueValid(key) && dictionary.isHash(key)) {
			return true;
		}
		return false;
	}


/////////////////////////////////////////////////////////////////////////////
//
// Protocol primitives.  These are called by the protocol manager when
// messages arrive.
//
/////////////////////////////////////////////////////////////////////////////


	// Sets the specified `key' of the SharedDictionary to refer to the
	// specified `value', subsuming any existing values to which the key points
	// if `time' is later than their timestamp.  (Maintains distributed
	// consistency.)  Throws an exception if the parent of `key' is not valid
	// in the SharedDictionary.

	public synchronized void
	onSet(Timestamp t, String key, String value) throws IllegalAccessException
	{
		if (!pathValid(key)) {
			throw new IllegalAccessException("SET("+t+","+key+","+value+") with invalid key");
		}

		SharedData item = (SharedData)dictionary.get(key);

		if (item != null) {
			// An incoming update older than what is held is ignored entirely.
			if (item.supercedes(t)) return;
			// A tombstone is dropped outright. A live hash loses its subtree, with delete
			// notifications, before the new value replaces it.
			if (item.deleted) {
				dictionary.delete(key);
			} else if (item.isHash()) {
				remoteImplicitDelete(t,key);
			}
		}

		SharedData newitem = (SharedData)dictionary.set(key, new SharedData(value));
		if (item != null) {
			newitem.copyMetadata(item);
		}
		// Overwrites the copied stamps and flags: a remote update is valid on both sides.
		remoteMaintainValidity(t,key,newitem);

		notifyLocalSubscribers(SharedDictionaryEvent.OP_SET,key,value);

		// The incoming timestamp acts as the clock for purging queued tombstones.
		purgeDeleteQueue(t);
	}

	// Configures the SharedDictionary so that `key' refers to a hash value,
	// deleting any existing value (and all of its descendants) to which the
	// key points if `time' is later than the time stamps on the values. 
	// (Maintains distributed consistency.)  Throws an exception if the parent
	// of `key' is not valid.

	public synchronized void
	onCreate(Timestamp t, String key) throws IllegalAccessException
	{
		if (!pathValid(key)) {
			throw new IllegalAccessException("CREATE("+t+","+key+") with invalid key");
		}			
			
		SharedData item = (SharedData)dictionary.get(key);

		if (item != null) {
			if (item.supercedes(t)) return;
			if (item.deleted) {
				dictionary.delete(key);
			} else if (item.isHash()) {
				remoteImplicitDelete(t,key);
			}
		}

		SharedData newitem = (SharedData)dictionary.set(key, new SharedData());
		if (item != null) {
			newitem.copyMetadata(item);
		}
		remoteMaintainValidity(t,key,newitem);

		notifyLocalSubscribers(SharedDictionaryEvent.OP_CREATE,key,null);

		purgeDeleteQueue(t);
	}

	// Deletes the specified `key' and all of its descendants if `time' is later
	// than the time stamps on the values.  (Maintains distributed
	// consistency.)  Illegal if the parent of `key' is not a valid hash.  Is a
	// NOP if there is no valid data associated with `key'.

	public synchronized void
	onDelete(Timestamp t, String key) throws IllegalAccessException
	{
		if (!pathValid(key)) {
			throw new IllegalAccessException("DELETE("+t+","+key+") with invalid key");
		}			
		
		SharedData item = (SharedData)dictionary.get(key);

		if (item == null || item.supercedes(t)) {
			return;
		}
		// A tombstone is removed silently. A live item is removed with delete notifications for it
		// and its descendants.
		if (item.deleted) {
			dictionary.delete(key);
		} else {
			remoteImplicitDelete(t,key);
		}

		purgeDeleteQueue(t);
	}


	// Records a remote subscription at `key'.  This may result in sending
	// Creates and Sets to establish path and subtree validity, followed by
	// a VALIDATE and an ACTIVATE for `key'.

	public synchronized void
	onSubscribe(String key) throws IllegalAccessException
	{
        if (!pathValid(key)) {
            throw new IllegalAccessException("invalid path on SUBSCRIBE(" + key + ")");
        }
		SharedData item = (SharedData)dictionary.get(key);
		// A live item can only be served if its whole subtree is locally valid.
		if (item != null && !item.deleted) {
			if (!item.subtreeIsValid) {
                throw new IllegalAccessException("invalid subtree on SUBSCRIBE(" + key + ")");
			}
		}

		addRemoteSubscription(key);
		
		// With no item at `key', the subscription is still recorded and the key validated.
		if (item != null) {
			// Send the subscribing client the data it is missing
			establishPathValidity(key,item);
			establishSubtreeValidity(key,item);
		}

		// Establish that `key' is valid for the client
		protocol.sendValidate(key,true);
		protocol.sendActivate(key);
	}

	// Activates a locally pending subscription at `key', enumerating the
	// current contents to its listeners.

	public synchronized void
	onActivate(String key)
	{
		// Repeated ACTIVATEs are ignored.
		if (isLocallyPending(key)) {
			makeActive(key);
		}
	}

	// Removes the remote subscription at `key'.

	public synchronized void
	onUnsubscribe(String key)
	{
		removeRemoteSubscription(key);
	}


	// Marks `key' as valid, and its whole subtree as well if `subtreeFlag'
	// is set.  Throws an exception if the parent of `key' is not valid.

	public synchronized void
	onValidate(String key, boolean subtreeFlag) throws IllegalAccessException
	{
        if (!pathValid(key)) {
            throw new IllegalAccessException("invalid path on VALIDATE " + key);
        }

		SharedData item = (SharedData)dictionary.get(key);

		// A VALIDATE for an absent key is ignored.
		if (item == null) return;

		item.itemIsValid = true;
		if (subtreeFlag) makeSubtreeValid(item);
	}


	// Sets the auditing status of `data' and all of its descendants to audited.

	private void
	makeSubtreeValid(SharedData item)
	{
		// Deleted items are skipped with their whole subtree. Children are marked before the
		// parent.
		if (item == null || item.deleted) {
			return;
		}
		if (item.isHash()) {
			String keys[] = item.getKeys();
			for (int i = 0; i < keys.length; i++) {
				SharedData child = (SharedData)item.get(keys[i]);
				makeSubtreeValid(child);
			}
		}
		item.itemIsValid = true;
		item.subtreeIsValid = true;
	}


	// Sets the auditing status of `key' and all of its ancestors to
	// unaudited, not including `key' if it does not exist.

	public synchronized void
	onInvalidate(String key)
	{
		SharedData item = (SharedData)dictionary.get(key);
		if (item == null || item.deleted) {
			return;
		}

		// Ancestors lose only subtreeIsValid, not itemIsValid. Every ancestor of an existing key
		// is expected to be present.
		item.itemIsValid = item.subtreeIsValid = false;

		String p = Key.parent(key);
		while (p != null) {
			SharedData ancestor = (SharedData)dictionary.get(p);
			ancestor.subtreeIsValid = false;
			p = Key.parent(p);
		}
	}
 


/////////////////////////////////////////////////////////////////////////////
//
// Validity maintenance routines.
//
// These maintain the `itemIsValid', `remoteItemIsValid',
// `subtreeIsValid', and 'remoteSubtreeIsValid' flags.
//
/////////////////////////////////////////////////////////////////////////////


// A local Set(), Create(), or Delete() operation has taken place on this 
// data item.  Returns true if the update must be sent to other machines
// (the item is at the top level or its parent is remotely active);
// otherwise sends an INVALIDATE if needed and returns false.

	private boolean 
	localMaintainValidity(Timestamp t, String k, SharedData d)
	{
		d.updateTime 		 	 = t;
		d.itemIsValid 		 	 = true;
		d.subtreeIsValid 	 	 = true;

		String kp = Key.parent(k);
		boolean needToPropagate = false;
		if (kp == null) {
			needToPropagate = true;
		} else {
			needToPropagate = isRemotelyActive(kp);
		}

		if (needToPropagate) {
			// The update will be sent, so the remote copy stays up to date.
			d.remoteItemIsValid = true;
			d.remoteSubtreeIsValid = true;
			return true;
		} else {
			// No ancestor is remotely active, but we may still need to send an
			// INVALIDATE to clean up the ancestors.

			if (!d.remoteItemIsValid) {
				// The remote side never held this item as valid, so there is nothing to retract.
				return false;
			} else {
				// Send an INVALIDATE to clean up the ancestors and mark
				// all ancestors remoteSubtreeIsValid = false.
				protocol.sendInvalidate(k);
				d.remoteItemIsValid = false;
				String ak = k;
				SharedData a = d;
				// The walk stops at the first item whose remoteSubtreeIsValid is already false.
				// Its ancestors were cleared when it was.
				while (a != null && a.remoteSubtreeIsValid) {
					a.remoteSubtreeIsValid = false;
					ak = Key.parent(ak);
					a = (SharedData)dictionary.get(ak);
				}
				return false;
			}
		}
	}

// A remote update has been applied to `d'; stamp it with `T' and mark it
// valid both locally and remotely.

	private void 
	remoteMaintainValidity(Timestamp T, String K, SharedData d)
	{
		if (d == null) return;
		d.updateTime 		= T;
		d.itemIsValid 		= true;
		d.subtreeIsValid 	= true;
		d.remoteItemIsValid = true;
		d.remoteSubtreeIsValid = true;
	}

// Ensures that `d' and its entire subtree are audited.  Sends the data that
// the client hasn't seen (and marks it seen).

	private void 
	establishSubtreeValidity(String k, SharedData d)
	{
		// Already-known or deleted subtrees are skipped. A hash's CREATE is sent only if the hash
		// itself is unknown remotely, but its children are still visited.
		if (d.remoteSubtreeIsValid || d.deleted) {
			return;
		} else {
			if (!d.isScalar()) {
				if (!d.remoteItemIsValid) {
					protocol.sendCreate(d.updateTime,k);
				}
				String keys[] = d.getKeys();
				for (int i = 0; i < keys.length; i++) {
					String ck = k + '|' + keys[i];
					SharedData cd = (SharedData)d.get(keys[i]);
					establishSubtreeValidity(ck,cd);
				}
			} else if (!d.remoteItemIsValid) {
				protocol.sendSet(d.updateTime,k, d.getScalar());
			}
			d.remoteItemIsValid = true;
			d.remoteSubtreeIsValid = true;
		}
	}

// Ensures that the ancestors of `k' are known to the remote client, sending
// Creates, Sets and Validates where needed.

	private void 
	establishPathValidity(String k, SharedData d)
	{
		String ancestor_keys[] = Key.ancestors(k);
		// Every entry from Key.ancestors except the last is brought up to date.
		for (int i = 0; i < ancestor_keys.length - 1; i++) {
			// For each ancestor, check to see if it is remoteItemIsValid.
			// If it isn't then we must assure it is by ensuring that the 
			// client has a Set or Create (depending on what kind of item
			// it is) describing this item.  
			
			// Then we must Validate the ancestor.
			SharedData ancestor = (SharedData)dictionary.get(ancestor_keys[i]);
			System.out.println("epv " + ancestor_keys[i] + " " + ancestor.remoteItemIsValid);
			// An unknown ancestor is sent with all its direct children. Scalars become fully known
			// remotely. Child hashes are sent empty with remoteSubtreeIsValid false, so
			// establishSubtreeValidity will fill them later.
			if (!ancestor.remoteItemIsValid) {			
				protocol.sendCreate(ancestor.updateTime,ancestor_keys[i]);
				String children[] = ancestor.getKeys();
				for (int j = 0; j < children.length; j++) {
					SharedData child = (SharedData)ancestor.get(children[j]);
					String childKey = ancestor_keys[i] + '|' + children[j];
					if (child.isScalar()) {
						protocol.sendSet(child.updateTime,childKey,child.getScalar());
						child.remoteSubtreeIsValid = true;
						child.remoteItemIsValid	  = true;
					}	else {
						protocol.sendCreate(child.updateTime,childKey);
						child.remoteSubtreeIsValid = false;
					}
				}
				// Validates only the ancestor itself, not its subtree.
				protocol.sendValidate(ancestor_keys[i],false);
			}
			ancestor.remoteItemIsValid = true;
		}
	}

// Marks the parent of `key' as not valid remotely.  Used when a new item
// was created locally without being propagated.

	private void
	makeParentInvalid(String key)
	{
		String pkey = Key.parent(key);
		// Top-level keys have no parent to mark.
		if (pkey == null) return;
		SharedData parent = (SharedData)dictionary.get(pkey);
		parent.remoteItemIsValid = parent.remoteSubtreeIsValid = false;
	}


/////////////////////////////////////////////////////////////////////////////
//
// Notification manager access routines.
//
/////////////////////////////////////////////////////////////////////////////


	private void 
	addLocalSubscription(String k, SharedDictionaryListener l)
	{
		LocalSubscription lsub = (LocalSubscription)localSubscriptions.get(k);
		if (lsub == null) {
			// A new subscription starts inactive (pending).
			lsub = new LocalSubscription(l);
			localSubscriptions.put(k,lsub);
		} else {
			lsub.listeners.addElement(l);
		}
	}

	private void
	makeActive(String k)
	{
		LocalSubscription lsub = (LocalSubscription)localSubscriptions.get(k);
		// Does nothing without a subscription, or if the subscription is already active. Otherwise
		// every waiting listener gets a full enumeration.
		if (lsub == null || lsub.isActive) return;

		lsub.isActive = true;

		SharedData d = (SharedData)dictionary.get(k);

		for (int i = 0; i < lsub.listeners.size(); i++) {
			SharedDictionaryListener l = 
				(SharedDictionaryListener)lsub.listeners.elementAt(i);

			recursiveEnumerate(k,k,d,l);
			enumerateFinished(k,l);
		}
	}


	private void 
	removeLocalSubscription(String k, SharedDictionaryListener l)
	{
		LocalSubscription lsub = (LocalSubscription)localSubscriptions.get(k);
		if (lsub == null) return;
		lsub.listeners.removeElement(l);
		// An empty subscription is removed, so isLocallySubscribed turns false.
		if (lsub.listeners.size() == 0) {
			localSubscriptions.remove(k);
		}
	}

	
	// Notifies the active local subscribers at `key' and at each of its
	// ancestors.

	private void 
	notifyLocalSubscribers(int opCode, String key, String value)
	{
		String k = key;
		// Walks from `key' through each parent to the top. Only active subscriptions are told,
		// each with its own key as the source and `key' as the changed key.
		while (k != null) {
			LocalSubscription lsub = (LocalSubscription)localSubscriptions.get(k);
			if (lsub != null && lsub.isActive) {
				SharedDictionaryEvent e = 
					new SharedDictionaryEvent(opCode, this, k, key, value);
				for (int i = 0; i < lsub.listeners.size(); i++) {
					SharedDictionaryListener l = 
						(SharedDictionaryListener)lsub.listeners.elementAt(i);
					notifier.dictionaryNotify(l,e);
				}
			}
			k = Key.parent(k);
		}
	}

	protected boolean
	isLocallySubscribed(String k)
	{
		LocalSubscription lsub = (LocalSubscription)localSubscriptions.get(k);
		if (lsub != null) return true;
		return false;
	}

	protected boolean
	isLocallyPending(String k)
	{
		LocalSubscription lsub = (LocalSubscription)localSubscriptions.get(k);
		if (lsub != null && !lsub.isActive) return true;
		return false;
	}

	protected boolean
	isLocallyActive(String k)
	{
		LocalSubscription lsub = (LocalSubscription)localSubscriptions.get(k);
		if (lsub != null && lsub.isActive) return true;
		return false;
	}

	protected boolean
	hasActiveAncestor(String k) 
	{
		String p = k;
		while (p != null) {
			if (isLocallyActive(p)) return true;
			p = Key.parent(p);
		}
		return false;
	}

	private void
	addRemoteSubscription(String k)
	{
		RemoteSubscription r, rp;
		String p;

		r = (RemoteSubscription)remoteSubscriptions.get(k);
		if (r == null) {
			r = new RemoteSubscription();
			remoteSubscriptions.put(k,r);
		}
		r.isSubscribed = true;
		// The count at a key includes its own subscription. Subscriptions at a key and at one of
		// its children leave the key's count at 2 and the child's at 1. A duplicate subscribe
		// counts twice.
		r.nSubscribedDescendants++;

		p = Key.parent(k);
		while (p != null) {
			rp = (RemoteSubscription)remoteSubscriptions.get(p);
			if (rp == null) {
				rp = new RemoteSubscription();
				remoteSubscriptions.put(p,rp);
			}
			rp.nSubscribedDescendants++;
			p = Key.parent(p);
		}
	}


	private void
	removeRemoteSubscription(String k)
	{
		String ak = k;
		RemoteSubscription ar = (RemoteSubscription)remoteSubscriptions.get(ak);
		// isSubscribed is a single flag, not a count, so one unsubscribe clears it even after
		// duplicate subscribes.
		if (ar != null) ar.isSubscribed = false;

		while (ak != null && ar != null) {
			ar.nSubscribedDescendants--;
			// Entries are dropped when their count reaches zero. The walk also ends at the first
			// missing ancestor entry.
			if (ar.nSubscribedDescendants == 0) {
				remoteSubscriptions.remove(ak);
			}
			ak = Key.parent(ak);
			if (ak != null) {
				ar = (RemoteSubscription)remoteSubscriptions.get(ak);
			}
		}
	}


	protected int
	nRemotelySubscribedDescendants(String k)
	{
		RemoteSubscription r = (RemoteSubscription)remoteSubscriptions.get(k);
		if (r == null) return 0;

		return r.nSubscribedDescendants;
	}


	protected boolean
	isRemotelySubscribed(String k)
	{
		RemoteSubscription r = (RemoteSubscription)remoteSubscriptions.get(k);
		if (r == null) return false;

		return r.isSubscribed;
	}


	protected boolean 
	isRemotelyActive(String k)
	{
		// Active when there are subscriptions at or below `k', or a subscription at a strict
		// ancestor. An ancestor that only counts descendants does not qualify.
		if (nRemotelySubscribedDescendants(k) > 0) {
			return true;
		}

		String a = Key.parent(k);
		while (a != null) {
			if (isRemotelySubscribed(a)) {
				return true;
			}
			a = Key.parent(a);
		}
		return false;
	}


/////////////////////////////////////////////////////////////////////////////
//
// Utility functions.
//
/////////////////////////////////////////////////////////////////////////////


// Insert a new element into the tail of the deleteQueue.  The accompanying
// timestamp is the time at which this element may be excised from the
// dictionary.

	private void
	deleteQueueInsert(Timestamp t, String k)
	{
		DeleteQueueItem dqItem = new DeleteQueueItem(t,k);

		// An empty queue gets a new head. Otherwise the item is appended after the tail.
		if (delete_queue_head == null) {
			delete_queue_head = dqItem;
		} else {
			delete_queue_tail.next = dqItem;
		}
		delete_queue_tail = dqItem;
	}


// Remove any elements whose time is in the past.

	private void
	purgeDeleteQueue(Timestamp t)
	{
		for (;;) {
			if (delete_queue_head == null) return;
			// Stops at the first entry not older than `t', leaving everything behind it. This
			// relies on entries being queued in increasing time order.
			if (!delete_queue_head.time.isBefore(t)) return;

			DeleteQueueItem dqitem = delete_queue_head;
			delete_queue_head = dqitem.next;

			SharedData item = (SharedData)dictionary.get(dqitem.key);
			if (item != null) {
				// A key that was set or created again after being queued has a different
				// updateTime, so only an item still carrying the queued stamp is removed.
				if (item.updateTime.equals(dqitem.time)) {
					dictionary.delete(dqitem.key);
				}
			}
		}
	}

// Implicitly delete the subtree at `data', but don't remove `data' itself.
// Store it into the delete queue instead; it will be removed from the
// database later.

	private void localImplicitDelete(Timestamp t, String k)
	{
		SharedData data = (SharedData)dictionary.get(k);
		if (data == null || data.deleted) {
			return;
		}
		if (data.isHash()) {
			String children[] = data.getKeys();
			for (int i = 0; i < children.length; i++) {
				String ckey = k + '|' + children[i];
				localImplicitDelete(t,ckey);
			}
		}
		// Children are handled first, so subscribers see each child's delete before its parent's.
		// The item stays as a tombstone stamped `t', and reads treat it as absent until the queue
		// purges it.
		notifyLocalSubscribers(SharedDictionaryEvent.OP_DELETE,k,null);
		data.deleted = true;
		data.updateTime = t;

		deleteQueueInsert(t,k);
	}

// Performs an implicit delete on all items below `k', and then delete `k'.
// If `k' is an invalid key, this is a NOP.

	private void remoteImplicitDelete(Timestamp t, String k)
	{
		if (!valueValid(k)) {
			return;
		} else {
			SharedData data = (SharedData)dictionary.get(k);	
			if (data.isHash()) {
				String children[] = data.getKeys();
				for (int i = 0; i < children.length; i++) { 
					String ckey = k + '|' + children[i];
					remoteImplicitDelete(t,ckey); // recurse
				}
			}
			notifyLocalSubscribers(SharedDictionaryEvent.OP_DELETE,k,null);
			// Remote deletes leave no tombstone. Children that fail valueValid are skipped without
			// a notification but disappear with their parent.
			dictionary.delete(k);
		}
	}
}
