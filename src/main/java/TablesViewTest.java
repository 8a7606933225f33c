/*
 * Test applet that starts a local test proxy, connects a client shared dictionary to it, fills the
 * proxy's own dictionary with user settings and three tables, then shows a TablesView named "Open"
 * in a frame. init fixes the order: start the proxy, run initialize (which sets
 * OKweb2.dictionary), populate, build the view, select it so it subscribes, and finally start a
 * thread that adds and removes one table every two seconds while the frame is visible. All test
 * data is written to testProxy.dict, while the view reads the client dictionary that initialize
 * creates.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.io.IOException;
import java.net.Socket;

/**
 * Test driver for <code>TablesView</code>.
 */
public class TablesViewTest extends Applet {

	/**
	 * initialize hands this dictionary to OKweb2.dictionary, which TablesView's constructor reads,
	 * so initialize must run before any TablesView is built.
	 */
	public static SharedDictionary dict;

	private TablesView tablesView;
	/**
	 * Static and public so populateDictionary and the event generator can reach the proxy's
	 * dictionary; it stays null until init runs.
	 */
	public static TestProxy testProxy = null;
	/**
	 * Its visibility is the only stop condition of the event generator loop.
	 */
	private TestFrame tableFrame;

	public void init() {
		//  Lets hook up a sharedDictionary for use by this TablesView
		try {
			// Start the test proxy
			testProxy = new TestProxy();
			testProxy.start();

			// Initialize and connect to the test proxy
			initialize("localhost", TestProxy.port);

			// sleep for one second, to make sure the connection is fully established
			Thread.sleep(1000);

			// fill the shared dictionary with some user data
			populateDictionary();
		} catch (IOException e) {
			// After a failure here the view is still built below, with whatever dictionary state
			// exists.
			e.printStackTrace();
		} catch (InterruptedException e) {
		}

		// The panel name matches the usersettings|tablesview|Open key written in
		// populateDictionary, so that displaytype preference (ICONLIST) applies to this view.
		tablesView = new TablesView("Open");

		tableFrame = new TestFrame(new Dimension(400, 300));

		tableFrame.setLayout(new BorderLayout());
		Panel floatingPanel = new Panel();
		// With BorderLayout a plain add goes to the centre, so the view added next takes over the
		// centre slot in the layout.
		floatingPanel.setVisible(false);
		tableFrame.add(floatingPanel);

		tableFrame.add(tablesView, BorderLayout.CENTER);

		// A zero size is given here because pack below resizes the frame to its preferred size.
		tableFrame.setBounds(0, 30, 0, 0);
		tableFrame.pack();
		tableFrame.show();

		// Selecting subscribes the view to usersettings|tablesview and tablelist; its list
		// component is only created when the first tablelist|name|done event arrives.
		tablesView.setSelected(true);

		// Start the thread that generates DictionaryEvents
		new Thread(new DictEventGenerator()).start();
	}

	/**
	 *  Connects the shared dictionary to a socket so that
	 *  <code>subscribe</code> and <code>send</code> can be
	 *  used to talk to the dictionary.
	 */
	public static void initialize(String proxy, int port) {
		try {
			Socket proxySocket = new Socket(proxy, port);
			// log in first and wait for the reply, as OKweb2.initialize does
			proxySocket.getOutputStream().write("OKweb2.0.1 tester test\n".getBytes());
			OKweb2.getLoginResponse(proxySocket, 10 /* seconds */);
			ProtocolManager protocol =
				new ProtocolManager(new TimestampManager(), proxySocket);
			new ClockSyncManager(protocol);
			NotificationManager notifier = new NotificationManager(protocol);
			dict = new VerboseDictionary(protocol, notifier);
			// turn debugging off
			((VerboseDictionary)dict).debug = false;
			// Set before the read thread starts, so the dictionary is in place before incoming
			// data is read.
			OKweb2.dictionary = dict;
			protocol.startReadThread();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			// Without a connected dictionary nothing in the test can run, so the process ends.
			System.exit(-1);
		}
	}

	/**
	 * Populates the shared dictionary
	 */
	private void populateDictionary() throws IOException {

		// Everything below goes into the proxy's dictionary, not the client dict.
		SharedDictionary tpDict = testProxy.dict;

		try {
			// create usersettings (usersettings|tablesview|All)
			tpDict.create("usersettings");
			// Each directory key is created before the keys beneath it.
			tpDict.create("usersettings|tablesview");
			tpDict.create("usersettings|tablesview|Open");
			tpDict.setInt("usersettings|tablesview|Open|displaytype", TablesView.ICONLIST);
			tpDict.create("usersettings|tablesview|All");
			tpDict.setInt("usersettings|tablesview|All|displaytype", TablesView.ICONLIST);

			// create tablelist (tablelist|Quentin)
			tpDict.create("tablelist");
			tpDict.create("tablelist|Quentin");
			tpDict.setInt("tablelist|Quentin|open", 1);
			// TablesView reads only open, scoring, the four seats, rating and note; rated, level
			// and friends are not read by it.
			tpDict.setBoolean("tablelist|Quentin|rated", true);
			tpDict.setInt("tablelist|Quentin|scoring", 0);
			tpDict.create("tablelist|Quentin|north");
			tpDict.set("tablelist|Quentin|north|name", "Victor");
			// Quentin has no west seat, so its icon keeps the empty-seat colour there and its row
			// shows 3 people.
			tpDict.setInt("tablelist|Quentin|north|jerseycolor", 2);
			tpDict.create("tablelist|Quentin|east");
			tpDict.set("tablelist|Quentin|east|name", "Oscar");
			tpDict.setInt("tablelist|Quentin|east|jerseycolor", 1);
			tpDict.create("tablelist|Quentin|south");
			tpDict.set("tablelist|Quentin|south|name", "Quentin");
			tpDict.setInt("tablelist|Quentin|south|jerseycolor", 4);
			tpDict.setInt("tablelist|Quentin|level", 0);
			tpDict.set("tablelist|Quentin|note",
				   "QUENTIN OWNZ YOU!");
			tpDict.setFloat("tablelist|Quentin|rating", 41.7f);
			tpDict.create("tablelist|Quentin|friends");
			tpDict.create("tablelist|Quentin|friends|Felix");
			tpDict.create("tablelist|Quentin|friends|Hugo");
			tpDict.create("tablelist|Quentin|friends|Otto");
			tpDict.create("tablelist|Quentin|friends|Ivan");
			// TablesView acts only on three-part keys ending in done, so each table's fields are
			// written before this key; any op other than delete on it adds the table to the list.
			tpDict.create("tablelist|Quentin|done");
			tpDict.set("tablelist|Quentin|done", "newTable");

			// create tablelist (tablelist|GeorgeB)
			tpDict.create("tablelist|GeorgeB");
			tpDict.setInt("tablelist|GeorgeB|open", 0);
			tpDict.setBoolean("tablelist|GeorgeB|rated", true);
			tpDict.setInt("tablelist|GeorgeB|scoring", 0);
			tpDict.create("tablelist|GeorgeB|north");
			tpDict.set("tablelist|GeorgeB|north|name", "JeanChre");
			tpDict.setInt("tablelist|GeorgeB|north|jerseycolor", 4);
			tpDict.create("tablelist|GeorgeB|east");
			tpDict.set("tablelist|GeorgeB|east|name", "DonaldR");
			tpDict.setInt("tablelist|GeorgeB|east|jerseycolor", 2);
			tpDict.create("tablelist|GeorgeB|south");
			tpDict.set("tablelist|GeorgeB|south|name", "GeorgeB");
			tpDict.setInt("tablelist|GeorgeB|south|jerseycolor", 2);
			tpDict.create("tablelist|GeorgeB|west");
			tpDict.set("tablelist|GeorgeB|west|name", "Condolez");
			tpDict.setInt("tablelist|GeorgeB|west|jerseycolor", 2);
			tpDict.setInt("tablelist|GeorgeB|level", 0);
			tpDict.set("tablelist|GeorgeB|note",
				   "No pretzels at this table.");
			tpDict.setFloat("tablelist|GeorgeB|rating", 18.2f);
			tpDict.create("tablelist|GeorgeB|friends");
			tpDict.create("tablelist|GeorgeB|friends|Saddam");
			tpDict.create("tablelist|GeorgeB|done");
			tpDict.set("tablelist|GeorgeB|done", "newTable");

			// create tablelist (tablelist|Oscar)
			tpDict.create("tablelist|Oscar");
			tpDict.setInt("tablelist|Oscar|open", 0);
			tpDict.setBoolean("tablelist|Oscar|rated", true);
			tpDict.setInt("tablelist|Oscar|scoring", 0);
			tpDict.create("tablelist|Oscar|south");
			tpDict.set("tablelist|Oscar|south|name", "Oscar");
			tpDict.setInt("tablelist|Oscar|south|jerseycolor", 1);
			tpDict.create("tablelist|Oscar|west");
			tpDict.set("tablelist|Oscar|west|name", "Felix");
			tpDict.setInt("tablelist|Oscar|west|jerseycolor", 3);
			tpDict.setInt("tablelist|Oscar|level", 0);
			tpDict.set("tablelist|Oscar|note",
				   "Friendly Oscar's table!");
			tpDict.setFloat("tablelist|Oscar|rating", 67.5f);
			tpDict.create("tablelist|Oscar|friends");
			tpDict.create("tablelist|Oscar|friends|Hugo");
			// Oscar's done key is only created, never set; creation is not a delete, so the view
			// still adds this table.
			tpDict.create("tablelist|Oscar|done");
		} catch (IllegalAccessException e) {
			System.out.println(
				"TablesViewTest data creation: " + e);
			System.exit(1);
		}
	}

	/**
	 * Alternately creates and deletes a table every 2 seconds
	 */
	public class DictEventGenerator implements Runnable {
		public void run() {
			// The loop checks the frame each pass, so it ends at most one sleep after the frame is
			// hidden.
			while (tableFrame.isVisible()) {
				try {
					SharedDictionary tpDict = testProxy.dict;
					// Presence of the table decides the step, so runs alternate: create, delete,
					// create, and so on.
					if (tpDict.exists("tablelist|Otto")) {
						System.out.println("deleting Otto table...");
						// The view removes the table only when it sees a delete event for
						// tablelist|Otto|done.
						tpDict.delete("tablelist|Otto");
					} else {
						System.out.println("creating Otto table...");
						// create tablelist (tablelist|Otto)
						tpDict.create("tablelist|Otto");
						tpDict.setInt("tablelist|Otto|open", 0);
						tpDict.setBoolean("tablelist|Otto|rated", true);
						tpDict.setInt("tablelist|Otto|scoring", 0);
						tpDict.create("tablelist|Otto|north");
						tpDict.set("tablelist|Otto|north|name", "Otto");
						tpDict.setInt("tablelist|Otto|north|jerseycolor", 3);
						tpDict.create("tablelist|Otto|west");
						tpDict.set("tablelist|Otto|west|name", "Lars");
						tpDict.setInt("tablelist|Otto|west|jerseycolor", 2);
						tpDict.setInt("tablelist|Otto|level", 0);
						tpDict.set("tablelist|Otto|note",
							   "Friendly Otto's table!");
						tpDict.setFloat("tablelist|Otto|rating", 57.1f);
						tpDict.create("tablelist|Otto|friends");
						tpDict.create("tablelist|Otto|friends|Hugo");
						// Created last, after all fields, for the same reason as the done keys in
						// populateDictionary.
						tpDict.create("tablelist|Otto|done");
					}
					try {
						Thread.sleep(2000);
					} catch (InterruptedException ie) {}
				} catch (IllegalAccessException iae) {
					// The error is printed and the loop goes on to its next pass.
					iae.printStackTrace();
				}
			}
		}
	}
}
