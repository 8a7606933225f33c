/*
 * Builds three IconList widgets and runs a fixed sequence of checks against one of them. Two lists
 * are filled by TestUtil.addSomeTables and register this applet as their action listener: one is
 * shown in its own TestFrame and one is added to the applet itself. The third, iconListUnit, is
 * shown empty in a second TestFrame and is the subject of every test method. init calls
 * TestUtil.postIntroduction, then each test in order, then TestUtil.postConclusion, and finally
 * disposes the subject's frame. Each test records checks with TestUtil.assert_ and then posts its
 * name. Selection is driven by passing the list an ActionEvent whose source is an icon and whose
 * command is "ICON_SELECTED".
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applet that exercises the IconList widget and reports the results
 * through TestUtil.
 */
public class IconListTest extends Applet implements ActionListener { 

  /**
   * Shared by every test method; icons and selection left by one test stay visible to the next,
   * which is why most tests begin with removeAllIcons.
   */
  IconList iconListUnit;

  /**
   * The windows are built and shown before any test runs. postIntroduction comes before the tests
   * and postConclusion after them, so results are reported between the two.
   */
  public void init(){
    setLayout(new BorderLayout()); 
    
    IconList tableIconList = new IconList();    
    // Here the tables are added before this applet is registered as a listener; the second list
    // below does these two steps in the reverse order.
    TestUtil.addSomeTables(tableIconList);  
    // Action events from this list reach actionPerformed at the bottom of this class, which prints
    // the command and the icon's name.
    tableIconList.addActionListener(this);

    TestFrame tableFrame = new TestFrame(new Dimension(400, 300));
    tableFrame.setLayout(new BorderLayout());
    // Added without a constraint under BorderLayout, this hidden panel goes to CENTER; the list
    // added next with CENTER takes that slot in the layout.
    Panel floatingPanel = new Panel();
    floatingPanel.setVisible(false);
    tableFrame.add(floatingPanel);
    tableFrame.add(tableIconList, BorderLayout.CENTER);
    // Width and height of zero are replaced when pack sizes the frame to its contents, so only the
    // location (0, 30) from this call has a lasting effect.
    tableFrame.setBounds(0,30,0,0);
    tableFrame.pack();
    tableFrame.show();

    // second list, added directly to the applet
    IconList tableIconList2 = new IconList();    
    tableIconList2.addActionListener(this);
    TestUtil.addSomeTables(tableIconList2);  
    floatingPanel = new Panel();
    floatingPanel.setVisible(false);
    // The applet uses the BorderLayout set at the top of init, so both unconstrained adds target
    // CENTER and the list added second ends up occupying it.
    add(floatingPanel);
    add(tableIconList2);
    
    // this is our test subject
    iconListUnit = new IconList();
    
    // A frame separate from the two populated lists, so the subject's contents can change freely
    // during the tests.
    TestFrame frame = new TestFrame(new Dimension(400,300));
    frame.add(iconListUnit);
    frame.pack();
    frame.show();
    
    TestUtil.postIntroduction(this);
    
    // Order matters: there is no reset between tests, and testConstructor and
    // testAddActionListener do not clear the subject at all.
    testConstructor();
    testAddIcon();
    testGetString();
    testGetIndex();
    testGetIcons();
    testGetIconNames();
    testGetIconCount();
    testGetSelectedIndex();
    testGetSelectedName();
    testGetSelectedIcon();
    testIsSelectedIndex();
    testIsSelectedName();
    testRemoveIconIndex();
    testRemoveIconName();
    testRemoveAllIcons();
    testSetIconPosition();
    testSetIconName();
    testSelectIconString();
    testSelectIconIndex();
    testAddActionListener();
    testParamString();
    
    TestUtil.postConclusion();
    // Only the subject's frame is disposed; the frame holding the first populated list stays open.
    frame.dispose();
  }
  
  /**
   * Passes whenever construction does not throw; the assert_(true) only records that the method
   * reached this point.
   */
  private void testConstructor() {  
    new IconList();
    TestUtil.assert_(true);
    TestUtil.postResult("testConstructor()");
  }
  
  /**
   * Expects the count to rise by one per add, from an empty list (0 to 1) and from a non-empty one
   * (1 to 2), and expects a null icon to be rejected.
   */
  private void testAddIcon() {
    iconListUnit.removeAllIcons();
    // test when the table is empty
    iconListUnit.addIcon(TestUtil.getEmptyTable("1"));
    TestUtil.assert_(iconListUnit.getIconCount() == 1);
    
    // test when the iconList is non-empty
    iconListUnit.addIcon(TestUtil.getEmptyTable("2"));
    TestUtil.assert_(iconListUnit.getIconCount() == 2);
    
    // test for invalid input 
    try {
      // If addIcon(null) returns normally, the assert_(false) on the next line records a failure;
      // a NullPointerException skips it and records a pass instead.
      iconListUnit.addIcon(null);
      TestUtil.assert_(false);
    }
    catch (NullPointerException npe) {
      TestUtil.assert_(true);
    }
    
    TestUtil.postResult("testAddIcon()");
    
  }
  
  /**
   * Name lookup must return the very instance that was added (compared with ==), and an unknown
   * name must give null rather than throw.
   */
  private void testGetString() {
    iconListUnit.removeAllIcons();
    
    String name = "thisTable";
    TableIcon tableIcon = TestUtil.getEmptyTable(name);
    iconListUnit.addIcon(tableIcon);
    // test valid value 
    TestUtil.assert_(tableIcon == iconListUnit.getIcon(name));
    
    // test invalid value
    TestUtil.assert_(iconListUnit.getIcon("nonexistent table") == null);
    TestUtil.postResult("testGetString()");
  }
  
  private void testGetIndex() {
    iconListUnit.removeAllIcons();
    
    // Uses the overload of getEmptyTable that takes no name, so this test looks the icon up only
    // by position.
    TableIcon tableIcon = TestUtil.getEmptyTable();
    iconListUnit.addIcon(tableIcon);
    
    // test valid input
    TestUtil.assert_(tableIcon == iconListUnit.getIcon(0));
    
    // test invalid input
    try {
      // With one icon the only valid index is 0, so index 20 is expected to throw
      // ArrayIndexOutOfBoundsException.
      iconListUnit.getIcon(20);
      TestUtil.assert_(false);
    } catch (ArrayIndexOutOfBoundsException e) {
      TestUtil.assert_(true);
    } 
    TestUtil.postResult("testGetIndex()");
  }

  private void testGetIcons() {
    // test with no icons
    iconListUnit.removeAllIcons();
    // The length check would throw if getIcons returned null, so this also requires an empty list
    // to give a zero-length array.
    Component[] comps = iconListUnit.getIcons();
    TestUtil.assert_(comps.length == 0);
    
    // test with some icons
    TableIcon a = TestUtil.getEmptyTable("a");
    TableIcon b = TestUtil.getEmptyTable("b");
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    
    Component[] comps2 = iconListUnit.getIcons();
    TestUtil.assert_(2 == comps2.length);
    // Components come back in insertion order: a, added first, at 0 and b at 1.
    TestUtil.assert_(a == comps2[0]);
    TestUtil.assert_(b == comps2[1]);
    
    TestUtil.postResult("testGetIcons()");
  }
  
  private void testGetIconNames() {
    // test with no icons
    // test with some icons
    iconListUnit.removeAllIcons();
    // As with getIcons, an empty list must yield a non-null, zero-length array.
    String [] names = iconListUnit.getIconNames();
    TestUtil.assert_(names.length == 0);
    
    TableIcon a = TestUtil.getEmptyTable("a");
    TableIcon b = TestUtil.getEmptyTable("b");
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    String [] names2 = iconListUnit.getIconNames();
    TestUtil.assert_(2 == names2.length);
    // Names follow insertion order and are the names passed to getEmptyTable.
    TestUtil.assert_("a".equals(names2[0]));
    TestUtil.assert_("b".equals(names2[1]));

  TestUtil.postResult("testGetIconNames()");
  }
  
  private void testGetIconCount() {
    iconListUnit.removeAllIcons();
    TableIcon a = TestUtil.getEmptyTable("a");
    TableIcon b = TestUtil.getEmptyTable("b");
    TableIcon c = TestUtil.getEmptyTable("c");
  
    // test iconList with no icons
    TestUtil.assert_(iconListUnit.getIconCount() == 0);

    // tests iconList with some icons
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(c);

    // Three adds after a clear must give exactly 3; clearing again must bring the count back to 0.
    TestUtil.assert_(3 == iconListUnit.getIconCount());

    // tests for empty table after deletion
    iconListUnit.removeAllIcons();
    TestUtil.assert_(iconListUnit.getIconCount() == 0);
    
    TestUtil.postResult("testGetIconCount()");
  }
  
  /**
   * -1 is the value for "nothing selected", and it must stay -1 after icons are added until one is
   * selected.
   */
  private void testGetSelectedIndex() {
    // test with no icons
    iconListUnit.removeAllIcons();
    TableIcon a = TestUtil.getEmptyTable("a");
    TableIcon b = TestUtil.getEmptyTable("b");
    TableIcon c = TestUtil.getEmptyTable("c");
    TestUtil.assert_(-1 == iconListUnit.getSelectedIndex());
    
    // test with some icons
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(c);
    TestUtil.assert_(-1 == iconListUnit.getSelectedIndex());

    // test with some selected items
    iconListUnit.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(1 == iconListUnit.getSelectedIndex());

    // test with some selected items
    iconListUnit.actionPerformed(new ActionEvent(c,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(2 == iconListUnit.getSelectedIndex());

    // test with invalid icon (unregistered to the list)
    // attempting to select invalid icon - shouldn't do anything
    iconListUnit.actionPerformed(new ActionEvent(TestUtil.getEmptyTable("x"),ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(2 == iconListUnit.getSelectedIndex());

    TestUtil.postResult("testGetSelectedIndex()");
  }
  
  private void testGetSelectedName() {
    iconListUnit.removeAllIcons();
    TableIcon a = TestUtil.getEmptyTable("a");
    TableIcon b = TestUtil.getEmptyTable("b");
    TableIcon c = TestUtil.getEmptyTable("c");
    
    // test with some icons
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(c);
    // test with no selected items
    TestUtil.assert_(iconListUnit.getSelectedName() == null);
    
    // test with some selected items
    iconListUnit.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    // The name is checked with "b".equals(...), so a null result counts as a failure rather than
    // throwing.
    TestUtil.assert_("b".equals((iconListUnit.getSelectedName())));
    
    // test with some selected items
    iconListUnit.actionPerformed(new ActionEvent(c,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_("c".equals((iconListUnit.getSelectedName())));
    
    // test with invalid icon (unregistered to the list)
    // attempting to select invalid icon - shouldn't do anything
    iconListUnit.actionPerformed(new ActionEvent(TestUtil.getEmptyTable("x"),ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_("c".equals((iconListUnit.getSelectedName())));
    
    TestUtil.postResult("testGetSelectedName()");
  }
  
  private void testGetSelectedIcon() {
    iconListUnit.removeAllIcons();
    TableIcon a = TestUtil.getEmptyTable("a");
    TableIcon b = TestUtil.getEmptyTable("b");
    TableIcon c = TestUtil.getEmptyTable("c");
    
    //test with some icons
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(c);
    
    // test with no selected items
    TestUtil.assert_(iconListUnit.getSelectedIcon() == null);
    
    // test with some selected items
    iconListUnit.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    // The selected icon is compared by identity, so the list must return the same object it was
    // given.
    TestUtil.assert_(b == iconListUnit.getSelectedIcon());
    
    // test with some selected items
    iconListUnit.actionPerformed(new ActionEvent(c,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(c == iconListUnit.getSelectedIcon());
    
    // test with invalid icon (unregistered to the list)
    iconListUnit.actionPerformed(new ActionEvent(TestUtil.getEmptyTable("x"),ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(c == iconListUnit.getSelectedIcon());
    
    TestUtil.postResult("testGetSelectedIcon()");
  }
  

  /**
   * Checks replacement by position: a sits at 0, setIcon(0, c) puts c there, and a null
   * replacement must throw NullPointerException.
   */
  private void testSetIconPosition() {
    iconListUnit.removeAllIcons();
    final TableIcon a = TestUtil.getEmptyTable("a");
    final TableIcon b = TestUtil.getEmptyTable("b");
    final TableIcon c = TestUtil.getEmptyTable("c");
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    TestUtil.assert_(a == iconListUnit.getIcon(0));
    iconListUnit.setIcon(0,c);
    TestUtil.assert_(c == iconListUnit.getIcon(0));
    try {
      iconListUnit.setIcon(0,null);
      TestUtil.assert_(false);
    }
    catch (NullPointerException e) {
      TestUtil.assert_(true);
    }
    
    // After clearing, no index is valid, so index 3 must throw ArrayIndexOutOfBoundsException.
    iconListUnit.removeAllIcons();
    try {
      iconListUnit.setIcon(3,c);
      TestUtil.assert_(false);
    }
    catch (ArrayIndexOutOfBoundsException e) {
      TestUtil.assert_(true);
    }
    
    TestUtil.postResult("testSetIconPosition()");
  }

  private void testSetIconName(){
    iconListUnit.removeAllIcons();
    final TableIcon a = TestUtil.getEmptyTable("a");
    final TableIcon b = TestUtil.getEmptyTable("b");
    final TableIcon c = TestUtil.getEmptyTable("c");
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    
    try {
      // A null icon and a null name must each throw NullPointerException before any replacement
      // happens.
      iconListUnit.setIcon("a", null);
      TestUtil.assert_(false);
    }
    catch (NullPointerException e) {
      TestUtil.assert_(true);
    }
    try {
      // The cast picks the String overload of setIcon.
      iconListUnit.setIcon((String)null, c);
      TestUtil.assert_(false);
    }
    catch (NullPointerException e) {
      TestUtil.assert_(true);
    }
    TestUtil.assert_(a == iconListUnit.getIcon(0));
    // The name "a" resolves to slot 0, so c replaces a in that same position.
    iconListUnit.setIcon("a", c);
    TestUtil.assert_(c == iconListUnit.getIcon(0));
    
    iconListUnit.removeAllIcons();
    // The list is empty, so no icon is named "a". There is no try block here, so any exception
    // would leave init and skip every later test, postConclusion and dispose.
    iconListUnit.setIcon("a",c);
    
    TestUtil.postResult("testSetIconName()");
  }
  
  private void testIsSelectedIndex() {
    iconListUnit.removeAllIcons();
    // test empty ListIcon
    try {
      // On an empty list even index 1 is out of range and must throw.
      iconListUnit.isSelected(1);
      TestUtil.assert_(false);
    } catch (ArrayIndexOutOfBoundsException e) {
      TestUtil.assert_(true);
    }
    
    TableIcon a = TestUtil.getEmptyTable("a");
    TableIcon b = TestUtil.getEmptyTable("b");
    TableIcon c = TestUtil.getEmptyTable("c");
    
    // test icon array with no selected items
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(c);
    // b is at index 1 and nothing is selected yet, so this must be false.
    TestUtil.assert_(!iconListUnit.isSelected(1));
    
    // test iconArray with selected items
    iconListUnit.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(iconListUnit.isSelected(1));
   
    // test non-existent item
    try {
      // Index 20 is past the three icons and must throw, even while an item is selected.
      iconListUnit.isSelected(20);
      TestUtil.assert_(false);
    } catch (ArrayIndexOutOfBoundsException e) {
      TestUtil.assert_(true);
    }
    
    iconListUnit.actionPerformed(new ActionEvent(c,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(iconListUnit.isSelected(2));

    // test with invalid icon (unregistered to the list)
    iconListUnit.actionPerformed(new ActionEvent(TestUtil.getEmptyTable("x"),ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(iconListUnit.isSelected(2));   

    TestUtil.postResult("testIsSelectedIndex()");
  }
  
  private void testIsSelectedName() {
    iconListUnit.removeAllIcons();
    // test empty iconArray
    // This should not be case, if no item is selected get selectedName
    // should return null
    TestUtil.assert_(iconListUnit.isSelected(null));
    TestUtil.assert_(!iconListUnit.isSelected("x"));
    
    TableIcon a = TestUtil.getEmptyTable("a");
    TableIcon b = TestUtil.getEmptyTable("b");
    TableIcon c = TestUtil.getEmptyTable("c");
    
    // test icon array with no selected items
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(c);
    // All three icons are present but none is selected, so "b" must report false.
    TestUtil.assert_(!iconListUnit.isSelected("b"));
    
    // test iconArray with selected items
    iconListUnit.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(iconListUnit.isSelected("b"));

    iconListUnit.actionPerformed(new ActionEvent(c,ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(iconListUnit.isSelected("c"));
   
    // test with invalid icon (unregistered to the list)
    // attempting to select invalid icon - shouldn't do anything
    iconListUnit.actionPerformed(new ActionEvent(TestUtil.getEmptyTable("x"),ActionEvent.ACTION_PERFORMED,"ICON_SELECTED"));
    TestUtil.assert_(iconListUnit.isSelected("c"));
    
    // this is not defined
    TestUtil.assert_(!iconListUnit.isSelected(null));
  
    TestUtil.postResult("testIsSelectedName()");
  }
  
  private void testRemoveIconIndex() {
    iconListUnit.removeAllIcons();
    final TableIcon a = TestUtil.getEmptyTable("a");
    final TableIcon b = TestUtil.getEmptyTable("b");
    final TableIcon c = TestUtil.getEmptyTable("c");
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(c);
    
    // Removing index 1 drops b and shifts c from index 2 down to 1.
    iconListUnit.removeIcon(1);
    TestUtil.assert_(iconListUnit.getIcon("b") == null);
    TestUtil.assert_(c == iconListUnit.getIcon(1));
   
    // Removing the selected icon must clear the selection: afterwards the selected name and
    // selected icon are both null, and c moves to index 0.
    iconListUnit.selectIcon("a");
    iconListUnit.removeIcon(0);
    TestUtil.assert_(iconListUnit.getSelectedName() == null);
    TestUtil.assert_(iconListUnit.getSelectedIcon() == null);
    TestUtil.assert_(iconListUnit.getIcon("a") == null);
    TestUtil.assert_(c == iconListUnit.getIcon(0));
    
    try {
      iconListUnit.removeIcon(20);
      TestUtil.assert_(false);
    } catch (ArrayIndexOutOfBoundsException e) {
      TestUtil.assert_(true);
    }
   
    try {
      // Negative indexes must be rejected in the same way as indexes that are too large.
      iconListUnit.removeIcon(-1);
      TestUtil.assert_(false);
    } catch (ArrayIndexOutOfBoundsException e) {
      TestUtil.assert_(true);
    }
    
    TestUtil.postResult("testRemoveIconIndex()");
  }

  private void testRemoveIconName() {
    iconListUnit.removeAllIcons();
    final TableIcon a = TestUtil.getEmptyTable("a");
    final TableIcon b = TestUtil.getEmptyTable("b");
    final TableIcon c = TestUtil.getEmptyTable("c");
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(c);

    // Removing by name shifts later icons down in the same way as removing by index: c moves from
    // 2 to 1.
    iconListUnit.removeIcon("b");
    TestUtil.assert_(iconListUnit.getIcon("b") == null);
    TestUtil.assert_(c == iconListUnit.getIcon(1));
  
    iconListUnit.selectIcon("a");
    iconListUnit.removeIcon("a");
    TestUtil.assert_(iconListUnit.getSelectedName() == null);
    TestUtil.assert_(iconListUnit.getSelectedIcon() == null);
    TestUtil.assert_(iconListUnit.getIcon("a") == null);
    TestUtil.assert_(c == iconListUnit.getIcon(0));

    //remove non-existent icon
    iconListUnit.removeIcon("x");
    
    try {
      // The cast picks the String overload; a null name must throw NullPointerException.
      iconListUnit.removeIcon((String)null);
      TestUtil.assert_(false);
    } catch (NullPointerException e) {
      TestUtil.assert_(true);
    }

    TestUtil.postResult("testRemoveIconName()");
  }

  private void testRemoveAllIcons() {
    iconListUnit.removeAllIcons();
    final TableIcon a = TestUtil.getEmptyTable("a");
    final TableIcon b = TestUtil.getEmptyTable("b");
    final TableIcon c = TestUtil.getEmptyTable("c");
    iconListUnit.addIcon(a);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(c);
    
    TestUtil.assert_(3 == iconListUnit.getIconCount());
    iconListUnit.removeAllIcons();
    TestUtil.assert_(iconListUnit.getIconCount() == 0);
    // A second clear on an already empty list must be a no-op and leave the count at 0.
    iconListUnit.removeAllIcons();
    TestUtil.assert_(iconListUnit.getIconCount() == 0);
    
    TestUtil.postResult("testRemoveAllIcons()");
  }
  
  private void testSelectIconString() {
    iconListUnit.removeAllIcons();
    final TableIcon a = TestUtil.getEmptyTable("a");
    iconListUnit.addIcon(a);
    TestUtil.assert_(-1 == iconListUnit.getSelectedIndex());
    iconListUnit.selectIcon("a");
    // selectIcon by name selects the matching icon, and the single icon "a" is at index 0.
    TestUtil.assert_(iconListUnit.getSelectedIndex() == 0);

    //select a non-exsistent icon
    iconListUnit.selectIcon("x");

    //select for null
    iconListUnit.selectIcon(null);
  
    TestUtil.postResult("testSelectIconString()");
  }
        
  private void testSelectIconIndex() {
    iconListUnit.removeAllIcons();
    final TableIcon a = TestUtil.getEmptyTable("a");
    iconListUnit.addIcon(a);
    TestUtil.assert_(-1 == iconListUnit.getSelectedIndex());
    iconListUnit.selectIcon(0);
    TestUtil.assert_(iconListUnit.getSelectedIndex() == 0);

    // select a non-existant index
    try {
      // Only index 0 exists, so 4 must throw ArrayIndexOutOfBoundsException.
      iconListUnit.selectIcon(4);
      TestUtil.assert_(false);
    }
    catch (ArrayIndexOutOfBoundsException oobe) {
      TestUtil.assert_(true);
    }

    TestUtil.postResult("testSelectIconIndex()");
  }
        
  private void testAddActionListener() {
    // Only checks that adding and then removing this listener do not throw; nothing is dispatched
    // in between.
    iconListUnit.addActionListener(this);
    iconListUnit.removeActionListener(this);
    
    TestUtil.assert_(true);
    TestUtil.postResult("testAddActionListener()");
  }

  /**
   * paramString must be non-null and non-empty both for an empty list and after three icons are
   * added in the order c, b, a. Its content is not checked.
   */
  private void testParamString() {
    iconListUnit.removeAllIcons();
    final TableIcon a = TestUtil.getEmptyTable("a");
    final TableIcon b = TestUtil.getEmptyTable("b");
    final TableIcon c = TestUtil.getEmptyTable("c");
    String paramString = iconListUnit.paramString();
    TestUtil.assert_(paramString != null);
    TestUtil.assert_(!"".equals(paramString));
    
    iconListUnit.addIcon(c);
    iconListUnit.addIcon(b);
    iconListUnit.addIcon(a);
    paramString = iconListUnit.paramString();
    
    TestUtil.assert_(paramString != null);
    TestUtil.assert_(!"".equals(paramString));
    
    TestUtil.postResult("testParamString()");
    // Leaves the subject empty before postConclusion runs.
    iconListUnit.removeAllIcons();
  }
  
  /**
   * Receives events from the two populated lists. The cast requires the source to be a
   * SelectableIcon; a source of any other type would throw ClassCastException.
   */
  public void actionPerformed(ActionEvent ev) {
    SelectableIcon selectedIcon = (SelectableIcon)ev.getSource();
    System.out.println(ev.getActionCommand() + " event was performed on " +
                selectedIcon.getName());
  }
}
