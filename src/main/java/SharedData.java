/**
 *
 * A SharedData is a db.Hash table with an update timestamp and other metadata.
 *
 * Supercedence rule: given 2 SharedData's with the same label s1 and s2,
 *   s1 supercedes s2 if
 *     s2.updateTime < s1.updateTime, or 
 *     the update times are equal and s1 is owned by the local db
 *
 */
public class SharedData extends Hash {

    public Timestamp updateTime; // last modification time in distributed system

    public boolean owner         = false; // true if owned by local db
    public boolean deleted       = false;

    // "valid" means this node's copy of an item contains the most recent update.
    // (A deleted item is not valid.)

    public boolean itemIsValid          = false;
    public boolean subtreeIsValid       = false;

    // "remoteValid" means this node knows another node that has the most recent update.
    // It is not necessarily guaranteed to be so...

    public boolean remoteItemIsValid    = false;
    public boolean remoteSubtreeIsValid = false;

    public int nSubscribedDescendants   = 0;

    public SharedData() {}

    public static Hash empty() {return new SharedData();}

    public SharedData (String v) {super(v);}

    public static Hash scalar(String v) {return new SharedData(v);}

    /**
     * Returns true when T is earlier than updateTime and false when it is later. On equal times,
     * only a copy owned by the local db supersedes; for example, two copies stamped at the same
     * time leave owner to decide.
     */
    public boolean supercedes(Timestamp T) {
	if (T.isBefore(updateTime))  return true;
	if (updateTime.isBefore(T))  return false;
	return owner;
    }

    /**
     * Assigns only the metadata fields listed here; the table entries held through Hash are left
     * untouched.
     */
    public void copyMetadata(SharedData from) {
	updateTime           = from.updateTime;
	owner                = from.owner;
	deleted              = from.deleted;
	itemIsValid          = from.itemIsValid;
	subtreeIsValid       = from.subtreeIsValid;
	remoteItemIsValid    = from.remoteItemIsValid;
	remoteSubtreeIsValid = from.remoteSubtreeIsValid;
	nSubscribedDescendants    = from.nSubscribedDescendants;
    }
}
