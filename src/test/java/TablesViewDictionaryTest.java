/*
 * Drives a TablesView through the SharedDictionary that a TestProxy hands over once
 * TablesViewTest.initialize connects to it. Each test creates, deletes and sets tablelist and
 * usersettings entries, then checks which TableList the view's component tree holds and which
 * tables that list shows. The view updates asynchronously, so every check goes through waitFor,
 * which polls for up to about 5 s.
 */
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;
import junit.framework.TestCase;

/**
 * A selected TablesView on the dictionary of a TestProxy, joined to it as
 * TablesViewTest joins them.
 */
public class TablesViewDictionaryTest extends TestCase
{
    /**
     * Searches depth-first and returns the first TableList in child order, or null if there is
     * none.
     */
    static Component tableList(Container c) {
	for (int i = 0; i < c.getComponentCount(); i++) {
	    Component child = c.getComponent(i);
	    if (child instanceof TableList)
		return child;
	    // A subtree that contains a list is searched twice: once to test for it and once to return
	    // it.
	    if (child instanceof Container && tableList((Container)child) != null)
		return tableList((Container)child);
	}
	return null;
    }

    static Component waitFor(TablesView view, Class type, String table, boolean shown)
	    throws InterruptedException {
	for (int i = 0; i < 50; i++) {
	    Component list = tableList(view);
	    // isInstance is false for null, so a view that shows no list yet is simply retried. The
	    // cast happens only after the type check passes.
	    if (type.isInstance(list) && ((TableList)list).tableExists(table) == shown)
		return list;
	    Thread.sleep(100);
	}
	// fail throws, so the return below only satisfies the compiler.
	fail(table + (shown ? " never shown" : " never gone") + " in a " + type.getName());
	return null;
    }

    static SharedDictionary proxyDictionary() throws Exception {
	TestProxy proxy = new TestProxy();
	proxy.start();
	TablesViewTest.initialize("localhost", TestProxy.port);
	// The result is null if the proxy has not set dict within about 5 s.
	for (int i = 0; i < 50 && proxy.dict == null; i++)
	    Thread.sleep(100);
	return proxy.dict;
    }

    public void testTablesComeAndGoAndDisplayTypeSwitches() throws Exception {
	SharedDictionary d = proxyDictionary();
	TablesView view = new TablesView("open");
	view.setSelected(true);

	d.create("tablelist");
	d.create("tablelist|Quentin");
	d.create("tablelist|Quentin|north");
	// This is the color that getJerseyColor(0) is checked against below.
	d.setInt("tablelist|Quentin|north|jerseycolor", TableImage.BLUE);
	d.create("tablelist|Quentin|done");
	d.create("tablelist|Oscar");
	d.create("tablelist|Oscar|done");
	d.create("tablelist|Otto");
	d.create("tablelist|Otto|done");
	IconList icons = (IconList)waitFor(view, IconList.class, "Otto", true);
	assertEquals(TableImage.BLUE, ((TableIcon)icons.getIcon("Quentin")).getJerseyColor(0));
	d.delete("tablelist|Otto");
	waitFor(view, IconList.class, "Otto", false);
	assertTrue(icons.tableExists("Oscar"));

	// a table deleted while the view is not selected is gone when it is selected again
	view.setSelected(false);
	d.delete("tablelist|Oscar");
	view.setSelected(true);
	// Waits on Quentin, which stays, because Oscar is expected to be absent.
	assertFalse(((TableList)waitFor(view, IconList.class, "Quentin", true)).tableExists("Oscar"));

	// The key carries the view's name, "open", and switching its display type should replace the
	// IconList with a MultiColumnTextList.
	d.setInt("usersettings|tablesview|open|displaytype", TablesView.MULTICOLUMNTEXTLIST);
	waitFor(view, MultiColumnTextList.class, "Quentin", true);
    }

    public void testStoredTextListAndItsColumns() throws Exception {
	SharedDictionary d = proxyDictionary();
	// Set before the view named "all" exists, so the view must read the stored setting when it is
	// built.
	d.setInt("usersettings|tablesview|all|displaytype", TablesView.MULTICOLUMNTEXTLIST);
	d.create("tablelist");
	d.create("tablelist|Oscar");
	d.setInt("tablelist|Oscar|open", 1);
	d.setInt("tablelist|Oscar|scoring", 1);
	d.create("tablelist|Oscar|south");
	d.create("tablelist|Oscar|done");
	TablesView view = new TablesView("all");
	view.setSelected(true);

	MultiColumnTextList list = (MultiColumnTextList)waitFor(view, MultiColumnTextList.class, "Oscar", true);
	assertEquals("1", list.getRow("Oscar").getCell(3));
	Vector buttons = LobbyTest.find(view, TextButton.class);
	// While the text list is shown, the fourth TextButton found reads View Icons.
	assertEquals("View Icons", ((TextButton)buttons.elementAt(3)).getLabel());
    }
}
