/*
 * Exercises a SharedDictionary alone by building its ProtocolManager over /dev/null for both input
 * and output, with stub timestamp and clock managers, so no peer is involved. main runs a scripted
 * sequence of lookups, typed sets, creates, overwrites, getKeys calls and deletes, printing each
 * result. After most mutating steps it enumerates from the empty key and waits for the DONE event.
 * The output is meant to be read against the expectations main prints; nothing is checked
 * automatically.
 */
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/*
 * Simple tests for the Shared Dictionary.
 * Sets up in "local mode", allowing the basic functionality
 * of the dictionary to be tested.
 */

public class DictionaryLocalTest
{
    static ProtocolManager protocol;
    static ClockSyncManager clock;
    static NotificationManager notifier;
    static SharedDictionary dictionary;

    public static void o(String s)
    {
	System.out.println(s);
    }

    public static void s(String s)
    {
	System.out.print(s);
    }



    /**
     * Prints the five predicates on one line, with "!" before each that is false. It then tries
     * each typed getter in its own try block, so an exception from one is printed in place and the
     * rest still run.
     */
    public static void getTest(String key)
    {
	o("Key <" + key + ">");
	s("Attributes: ");
	s((dictionary.pathValid(key)?"":"!") + "pathValid ");
	s((dictionary.valueValid(key)?"":"!") + "valueValid ");
	s((dictionary.exists(key)?"":"!") + "exists ");
	s((dictionary.isScalar(key)?"":"!") + "isScalar ");
	s((dictionary.isHash(key)?"":"!") + "isHash ");
	o("");

	s("get -> ");
	try {
	    o(dictionary.get(key));
	} catch (Exception e) {
	    o("" + e);
	}

	s("getInt -> ");
	try {
	    o("" + dictionary.getInt(key));
	} catch (Exception e) {
	    o("" + e);
	}

	s("getBoolean -> ");
	try {
	    o("" + dictionary.getBoolean(key));
	} catch (Exception e) {
	    o("" + e);
	}

	s("getFloat -> ");
	try {
	    o("" + dictionary.getFloat(key));
	} catch (Exception e) {
	    o("" + e);
	}

	o("");
    }


    /**
     * Printing listener with one-letter C, S and D tags and "--" for DONE; isdone is never reset,
     * so each enumeration needs a new instance.
     */
    public static class enumerator implements SharedDictionaryListener {

	private static final String op_names[] = { "create",
						   "set",
						   "delete",
						   "done" };
	private boolean isdone = false;

	public synchronized void dictionaryUpdate(SharedDictionaryEvent e)
	{
	    s("<" + e.subscriber + "> ");
	    switch(e.op) {
	    case SharedDictionaryEvent.OP_CREATE:
		o("C " + e.key);
		break;
	    case SharedDictionaryEvent.OP_SET:
		o("S " + e.key +
			       " -> " + e.value);
		break;
	    case SharedDictionaryEvent.OP_DELETE:
		o("D " + e.key);
		break;
	    case SharedDictionaryEvent.OP_DONE:
		o("-- ");
		isdone = true;
		notifyAll();
		break;
	    default:
		throw new IllegalStateException(
		    "ERROR IN ENUMERATE -- ILLEGAL OP " + e.op);
	    }
	}

	public synchronized void waitUntilDone()
	{
	    try {
		while (isdone==false) {
		    wait();
		}
	    } catch (InterruptedException e) {
		o("Ignoring interrupted exception: " + e);
	    }
	}
    }


    /**
     * Blocks until the listener sees DONE; if enumerate throws, the wait is skipped.
     */
    public static void enumerateTest(String key)
    {
	enumerator e = new enumerator();

	o("Enumerating <" + key + ">");

	try {
	    dictionary.enumerate(key,e);

	    e.waitUntilDone();

	} catch (Exception ex) {
	    o("Exception in trying to enumerate: " + ex);
	}

    }

    /**
     * Each successful create is followed by a full enumeration so the resulting tree is printed; a
     * failed create skips it.
     */
    public static void createTest(String key)
    {
	o("Creating <" + key + ">");

	try {
	    dictionary.create(key);
	    o("done");
            enumerateTest("");
	} catch (Exception ex) {
	    o("Exception in trying to create: " + ex);
	}

    }


    /**
     * Prints the key count followed by the keys; an exception from getKeys is printed instead.
     */
    public static void getKeysTest(String key)
    {
	try {
	    String ks[] = dictionary.getKeys(key);
	    s("getKeys <" + key + ">  ");
	    s("[" + ks.length + "] -> ");
	    for (int i = 0; i < ks.length; i++) {
		s(ks[i] + " ");
	    }
	    o("");
	}
	catch (Exception ex) {
	    o("Exception in getKeys <" + key + ">: " + ex);
	}
    }



    /**
     * Unlike createTest, the enumeration runs even when delete throws, so the state after a failed
     * delete is shown too.
     */
    public static void deleteTest(String key)
    {
	o("Deleting <" + key + "> ...");

	try {
	    dictionary.delete(key);
	} catch (Exception ex) {
	    o("Exception in delete: " + ex);
   	    ex.printStackTrace();
	}

        enumerateTest("");
    }

    public static void main(String args[])
    {
	try {
	FileInputStream protocol_in = null;

	try {
	    // Reading /dev/null hits end of file at once, giving the protocol an input that delivers
	    // nothing, and writes to it are discarded.
	    protocol_in = new FileInputStream("/dev/null");
	} catch (IOException e) {
	    o("Could not open /dev/null: " + e);
	    o("Is this not a unix system?");
	    o("Try modifying the code so that it opens an empty file instead.");
	    System.exit(0);
	}

	protocol = new ProtocolManager(
	    new TimestampManagerStub(),
	    new BufferedInputStream(protocol_in),
	    new PrintWriter(new FileOutputStream("/dev/null")));

	clock    = new ClockSyncManagerStub(protocol);
	notifier = new NotificationManager(protocol);

	dictionary = new SharedDictionary(protocol,notifier);


	o("First, we will try accessing a few keys that do not");
	o("exist in the dictionary.  Each of the following accesses");
	o("should return with a null value.");

	getTest("");
	getTest("A");
	getTest("apple|baker|charlie");

	o("");
	o("Now we will try setting a few values at the top level");
	o("of the dictionary.  First a string, then an int, then");
	o("two booleans, and finally a float.  Each of these should");
	o("return the value that was set.");
	o("");

	o("Setting key-string: string value");
	dictionary.set("key-string","string value");
	getTest("key-string");

	o("Setting key-int: 23");
	dictionary.setInt("key-int",23);
	getTest("key-int");

	o("Setting key-booleanT: true");
	dictionary.setBoolean("key-booleanT",true);
	getTest("key-booleanT");

	o("Setting key-booleanF: false");
	dictionary.setBoolean("key-booleanF",false);
	getTest("key-booleanF");

	o("Setting key-float: 1.23");
	dictionary.setFloat("key-float",(float)1.23);
	getTest("key-float");

	o("");
	o("Now we will test the enumerate method in a few simple cases.");
	o("This will give us a tool for testing the local behavior of the");
	o("rest of the Shared Dictionary.");
	o("");

	enumerateTest("");
	enumerateTest("apple");
	enumerateTest("apple|baker|charlie");
	enumerateTest("key-string");

	o("");
	o("Now we will test the create function ...");
	createTest("alpha");
	createTest("alpha|bravo");
	createTest("alpha|bravo|charlie");
	createTest("delta|echo|foxtrot");
	createTest("alpha|golf|hotel");

	createTest("alpha|golf");

	o("Testing a few more set operations ...");

	o("setting alpha|zulu -> zebra zap zoo");
	dictionary.set("alpha|zulu","zebra zap zoo");
        enumerateTest("");

	o("setting alpha|bravo|yankee -> yellow yes yard");
	dictionary.set("alpha|bravo|yankee","yellow yes yard");
        enumerateTest("");

	o("setting alpha|golf|india -> indigo idea if");
	dictionary.set("alpha|golf|india","indigo idea if");

	o("setting alpha|golf|juliet -> jaguar jug june");
	dictionary.set("alpha|golf|juliet","jaguar jug june");

	o("setting alpha|golf|kilo -> kid keen keel");
	dictionary.set("alpha|golf|kilo","kid keen keel");

	o("");
	o("Replacing a value with a hash ...");
	// Runs create on alpha|zulu, which already holds the string set above.
	createTest("alpha|zulu");

	o("Setting alpha|zulu|whiskey -> white warm wave");
	dictionary.set("alpha|zulu|whiskey","white warm wave");
	enumerateTest("");

	o("Replacing a hash with a value ...");
	o("Setting alpha|bravo -> big bold bear");
	dictionary.set("alpha|bravo","big bold bear");
	enumerateTest("");

	o("");
	o("Testing getKeys() ...");
	getKeysTest("");
	getKeysTest("hotel");
	getKeysTest("alpha");
	getKeysTest("alpha|bravo");
	getKeysTest("alpha|golf");

	o("");
	o("Testing delete() ...");
	// Covers a key never set, a top-level value, a missing child of alpha, alpha|bravo after it
	// was overwritten by a value, and alpha|golf after children were set under it.
	deleteTest("xyz");
	deleteTest("key-int");
	deleteTest("alpha|gamma");
	deleteTest("alpha|bravo");
	deleteTest("alpha|golf");

    } catch (Exception e) {
	System.out.println("Caught exception in main: " + e);
	e.printStackTrace();
    }

    // Runs after the scripted tests even if they threw, because these calls sit outside the try.
    protocol.startReadThread();
    notifier.dispose();

}}
