/*
 * Runs a scripted series of checks against MultiColumnTextList inside an applet, then opens a
 * second list for clicking by hand. init builds one shared list in a frame and calls each private
 * test method in a fixed order. The run is bracketed by TestUtil's introduction and conclusion,
 * and each test ends by posting its result through TestUtil. Most tests begin by clearing the
 * shared list, so rows and selection from one test do not carry into the next. Selection is driven
 * by calling the list's actionPerformed directly with a "ROW_SELECTED" event whose source is a
 * row. The expected names follow from a row built with getSpecialCellVector(n) being named "n".
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * The applet is also an ActionListener so that it can print the events raised by the hand-tested
 * list.
 */
public class MultiColumnTextListTest
	extends Applet
	implements ActionListener
{
	/**
	 * The shared list that the scripted tests change. It is created in init before any test method
	 * is called, so a test run any earlier would hit a null field.
	 */
	MultiColumnTextList textList;

	public void init()
	{
		// The applet itself uses BorderLayout, but both lists are shown in separate frames rather
		// than in the applet.
		setLayout(new BorderLayout());

		// -----------------------------------------------------
		// instantiate some objects to test
		// -----------------------------------------------------

		textList = new MultiColumnTextList(TestUtil.getPopulatedColumnInfoVector());

		// The frame is given 400 by 300. The pack call below then adjusts it to its preferred
		// size.
		TestFrame frame2 = new TestFrame(new Dimension(400, 300));
		frame2.add(textList);
		frame2.pack(); // Adjust frame to preferred size
		// The frame is shown before the tests run, so the tests act on a list that is already on
		// screen.
		frame2.show();

		// -----------------------------------------------------
		// run the TestUtil method for your tests
		// -----------------------------------------------------

		TestUtil.postIntroduction(this);

		// Most tests clear the list first, so they mostly do not depend on this order.
		// testAddActionListener does not clear, and testParamString clears on exit, so the list is
		// empty when the conclusion is posted.
		testConstructor();
		testAddRow();
		testGetString();
		testGetIndex();
		testGetRows();
		testGetRowNames();
		testGetRowCount();
		testGetSelectedIndex();
		testGetSelectedName();
		testGetSelectedRow();
		testIsSelectedIndex();
		testIsSelectedName();
		testRemoveRowIndex();
		testRemoveRowName();
		testRemoveAllRows();
		testSetRowPosition();
		testSetRowName();
		testSelectRowString();
		testSelectRowIndex();
		testSort();
		testAddActionListener();
		testParamString();

		TestUtil.postConclusion();

		// -----------------------------------------------------
		// get rid of this at the end, add your own lines
		// -----------------------------------------------------

		textList.remove(1);
		// Closes the scripted frame. Without this line it stays open next to the hand-tested
		// frame.
		frame2.dispose();

		// -----------------------------------------------------
		// instantiate objects for manual testing
		// (comment out the 'dispose()' line above, to show both frames)
		// -----------------------------------------------------

		MultiColumnTextList textListA =
			new MultiColumnTextList(TestUtil.getPopulatedColumnInfoVector());
		// addSomeData fills the hand-tested list. Registering the applet as a listener routes that
		// list's events to actionPerformed at the end of this class, which prints them.
		TestUtil.addSomeData(textListA);
		textListA.addActionListener(this);
		TestFrame frame =
			new TestFrame(new Dimension(400, 300));
		frame.setLayout(new BorderLayout());
		frame.add(textListA, BorderLayout.CENTER);

		// Only the position (0, 30) survives here: the zero width and height are replaced when
		// pack resizes the frame on the next line.
		frame.setBounds(0, 30, 0, 0);
		frame.pack(); // Adjust frame to preferred size
		frame.show();
	}

	/**
	 * Only checks that a list can be built from an empty Vector without throwing. assert_(true)
	 * records a pass once that line is reached.
	 */
	private void testConstructor()
	{
		// -----------------------------------------------------
		// assert the parental constructor
		// -----------------------------------------------------
		Vector vRow = new Vector();
		MultiColumnTextList mctlA = new MultiColumnTextList(vRow);

		TestUtil.assert_(true);

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------

		TestUtil.postResult("testConstructor()");
	}

	/**
	 * Expects each addRow to raise the count by exactly one, and expects a null row to throw
	 * NullPointerException.
	 */
	private void testAddRow()
	{
		textList.removeAllRows();
		textList.addRow(new TextRow(TestUtil.getSpecialCellVector(1)));
		TestUtil.assert_(textList.getRowCount() == 1);
		textList.addRow(new TextRow(TestUtil.getSpecialCellVector(2)));
		TestUtil.assert_(textList.getRowCount() == 2);
		try
		{
			textList.addRow(null);
			// This line is reached only if addRow(null) returned normally, so assert_(false)
			// records that case as a failure. The later try blocks use the same pattern.
			TestUtil.assert_(false);
		}
		catch (NullPointerException npe)
		{
			TestUtil.assert_(true);
		}

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------

		TestUtil.postResult("testAddRow()");
	}

	private void testGetString()
	{
		textList.removeAllRows();

		// make some objects to test with
		String name = "1";
		TextRow textLine = new TextRow(TestUtil.getSpecialCellVector(1));
		textList.addRow(textLine);
		// Lookup by name must return the very instance that was added, since == is used. An
		// unknown name must give null rather than throw.
		TestUtil.assert_(textLine == textList.getRow(name));
		TestUtil.assert_(textList.getRow("nonexistent table") == null);

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------

		TestUtil.postResult("testGetString()");
	}

	private void testGetIndex()
	{
		textList.removeAllRows();

		TextRow textLine = new TextRow(TestUtil.getSpecialCellVector(1));
		textList.addRow(textLine);
		TestUtil.assert_(textLine == textList.getRow(0));

		try
		{
			// Unlike lookup by name, an index past the end (20 with one row) must throw
			// ArrayIndexOutOfBoundsException rather than return null.
			textList.getRow(20);
			TestUtil.assert_(false);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			TestUtil.assert_(true);
		}

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testGetIndex()");
	}

	private void testGetRows()
	{
		textList.removeAllRows();
		// On an empty list, getRows must return a zero-length array, not null, because length is
		// read with no null check.
		Component[] comps = textList.getRows();
		TestUtil.assert_(comps.length == 0);

		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));

		textList.addRow(a);
		textList.addRow(b);

		Component[] comps2 = textList.getRows();
		TestUtil.assert_(2 == comps2.length);
		// getRows must keep insertion order: a, added first, at 0 and b at 1.
		TestUtil.assert_(a == comps2[0]);
		TestUtil.assert_(b == comps2[1]);

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testGetRows()");
	}

	private void testGetRowNames()
	{
		textList.removeAllRows();
		String[] names = textList.getRowNames();
		TestUtil.assert_(names.length == 0);
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		textList.addRow(a);
		textList.addRow(b);
		String[] names2 = textList.getRowNames();
		TestUtil.assert_(2 == names2.length);
		// Names come back in insertion order, and each is the number that was passed to
		// getSpecialCellVector, here "1" then "2".
		TestUtil.assert_("1".equals(names2[0]));
		TestUtil.assert_("2".equals(names2[1]));

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testGetRowNames()");
	}

	private void testGetRowCount()
	{
		textList.removeAllRows();

		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));

		TestUtil.assert_(textList.getRowCount() == 0);

		textList.addRow(a);
		textList.addRow(b);
		textList.addRow(c);

		// Three addRow calls after a clear give 3. Clearing again must bring the count back to 0.
		TestUtil.assert_(3 == textList.getRowCount());

		textList.removeAllRows();
		TestUtil.assert_(textList.getRowCount() == 0);

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testGetRowCount()");
	}

	private void testGetSelectedIndex()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));

		TestUtil.assert_(-1 == textList.getSelectedIndex());

		textList.addRow(a);
		textList.addRow(b);
		textList.addRow(c);

		TestUtil.assert_(-1 == textList.getSelectedIndex());

		// Selection is driven by an ActionEvent whose source is the row and whose command is
		// "ROW_SELECTED".
		textList.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));
		// b was the second row added, so selecting it gives index 1. Selecting c next must move
		// the reported index to 2.
		TestUtil.assert_(1 == textList.getSelectedIndex());
		textList.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));
		TestUtil.assert_(2 == textList.getSelectedIndex());
		textList.actionPerformed(
			new ActionEvent(
				new TextRow(TestUtil.getSpecialCellVector(4)),
				ActionEvent.ACTION_PERFORMED,
				"ROW_SELECTED"));
		// The row built from vector 4 was never added. An event from it must leave the previous
		// index, 2, unchanged.
		TestUtil.assert_(2 == textList.getSelectedIndex());

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testGetSelectedIndex()");
	}

	private void testGetSelectedName()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));

		textList.addRow(a);
		textList.addRow(b);
		textList.addRow(c);

		// Before any selection event, the selected name is null, not an empty string.
		TestUtil.assert_(textList.getSelectedName() == null);

		textList.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));
		TestUtil.assert_("2".equals(textList.getSelectedName()));

		textList.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));
		TestUtil.assert_("3".equals(textList.getSelectedName()));

		textList.actionPerformed(
			new ActionEvent(
				new TextRow(TestUtil.getSpecialCellVector(5)),
				ActionEvent.ACTION_PERFORMED,
				"ROW_SELECTED"));
		// The event comes from a row, built from vector 5, that is not in the list, so the
		// selected name must stay "3".
		TestUtil.assert_("3".equals(textList.getSelectedName()));

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testGetSelectedName()");
	}

	private void testGetSelectedRow()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));

		textList.addRow(a);
		textList.addRow(b);
		textList.addRow(c);

		TestUtil.assert_(textList.getSelectedRow() == null);

		textList.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));
		// getSelectedRow must return the same instance that was the event source.
		TestUtil.assert_(b == textList.getSelectedRow());

		textList.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));
		TestUtil.assert_(c == textList.getSelectedRow());

		textList.actionPerformed(
			new ActionEvent(
				new TextRow(TestUtil.getSpecialCellVector(7)),
				ActionEvent.ACTION_PERFORMED,
				"ROW_SELECTED"));
		TestUtil.assert_(c == textList.getSelectedRow());

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testGetSelectedRow()");
	}

	private void testSetRowPosition()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));
		textList.addRow(a);
		textList.addRow(b);
		TestUtil.assert_(a == textList.getRow(0));

		// Replaces the row at index 0 in place: afterwards getRow(0) must return c, not a.
		textList.setRow(0, c);
		TestUtil.assert_(c == textList.getRow(0));

		try
		{
			// Replacing with null must throw NullPointerException.
			textList.setRow(0, null);
			TestUtil.assert_(false);
		}
		catch (NullPointerException e)
		{
			TestUtil.assert_(true);
		}

		textList.removeAllRows();
		try
		{
			// On an empty list, index 3 must throw ArrayIndexOutOfBoundsException, so setRow by
			// index cannot append.
			textList.setRow(3, c);
			TestUtil.assert_(false);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			TestUtil.assert_(true);
		}

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testSetRowPosition()");
	}

	private void testSetRowName()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));
		textList.addRow(a);
		textList.addRow(b);

		try
		{
			// A null row must throw NullPointerException even though a row named "1" exists.
			textList.setRow("1", null);
			TestUtil.assert_(false);
		}
		catch (NullPointerException e)
		{
			TestUtil.assert_(true);
		}

		try
		{
			// A null name must throw NullPointerException too.
			textList.setRow(null, c);
			TestUtil.assert_(false);
		}
		catch (NullPointerException e)
		{
			TestUtil.assert_(true);
		}

		// Neither failed call may change the list: a must still be at index 0.
		TestUtil.assert_(a == textList.getRow(0));

		textList.removeAllRows();
		// Only checks that setRow by name on an empty list returns without throwing. What it
		// leaves in the list is not asserted.
		textList.setRow("1", c);

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testSetRowName()");
	}

	private void testIsSelectedIndex()
	{
		textList.removeAllRows();

		try
		{
			// With no rows, isSelected(1) must throw rather than return false, so range is checked
			// before selection.
			textList.isSelected(1);
			TestUtil.assert_(false);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			TestUtil.assert_(true);
		}
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));
		textList.addRow(a);
		textList.addRow(b);
		textList.addRow(c);

		// Rows start out unselected. After b's event, index 1 must report selected.
		TestUtil.assert_(!textList.isSelected(1));
		textList.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));
		TestUtil.assert_(textList.isSelected(1));
		try
		{
			// The range check still applies while a row is selected: 20 is past the three rows.
			textList.isSelected(20);
			TestUtil.assert_(false);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			TestUtil.assert_(true);
		}
		textList.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));

		TestUtil.assert_(textList.isSelected(2));
		textList.actionPerformed(
			new ActionEvent(
				new TextRow(TestUtil.getSpecialCellVector(6)),
				ActionEvent.ACTION_PERFORMED,
				"ROW_SELECTED"));
		// An event from a row that is not in the list, built from vector 6, must leave index 2
		// selected.
		TestUtil.assert_(textList.isSelected(2));

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testIsSelectedIndex()");
	}

	private void testIsSelectedName()
	{
		textList.removeAllRows();
		TestUtil.assert_(textList.isSelected((String) null));
		TestUtil.assert_(!textList.isSelected("x"));
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));
		textList.addRow(a);
		textList.addRow(b);
		textList.addRow(c);

		TestUtil.assert_(!textList.isSelected("2"));
		textList.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));
		TestUtil.assert_(textList.isSelected("2"));
		textList.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "ROW_SELECTED"));

		TestUtil.assert_(textList.isSelected("3"));
		textList.actionPerformed(
			new ActionEvent(
				new TextRow(TestUtil.getSpecialCellVector(8)),
				ActionEvent.ACTION_PERFORMED,
				"ROW_SELECTED"));
		TestUtil.assert_(textList.isSelected("3"));
		TestUtil.assert_(!textList.isSelected((String) null));

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testIsSelectedName()");
	}

	private void testRemoveRowIndex()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));
		textList.addRow(a);
		textList.addRow(b);
		textList.addRow(c);

		// Removing index 1 (b) must shift c from index 2 to 1, and "2" must no longer be found by
		// name.
		textList.removeRow(1);
		TestUtil.assert_(textList.getRow("2") == null);
		TestUtil.assert_(c == textList.getRow(1));

		// Selects a and then removes it. Both the selected name and the selected row must then
		// become null, not point at whatever row moved into index 0.
		textList.selectRow("1");
		textList.removeRow(0);
		TestUtil.assert_(textList.getSelectedName() == null);
		TestUtil.assert_(textList.getSelectedRow() == null);
		TestUtil.assert_(textList.getRow("1") == null);

		TestUtil.assert_(c == textList.getRow(0));
		try
		{
			// 20 past the end and -1 before the start must both throw
			// ArrayIndexOutOfBoundsException.
			textList.removeRow(20);
			TestUtil.assert_(false);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			TestUtil.assert_(true);
		}
		try
		{
			textList.removeRow(-1);
			TestUtil.assert_(false);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			TestUtil.assert_(true);
		}

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testRemoveRowIndex()");
	}

	private void testRemoveRowName()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));
		textList.addRow(a);
		textList.addRow(b);
		textList.addRow(c);

		// Removing by name must close the gap just as removal by index does: c moves to index 1.
		textList.removeRow("2");
		TestUtil.assert_(textList.getRow("2") == null);
		TestUtil.assert_(c == textList.getRow(1));

		textList.selectRow("1");

		textList.removeRow("1");

		TestUtil.assert_(textList.getSelectedName() == null);
		TestUtil.assert_(textList.getSelectedRow() == null);
		TestUtil.assert_(textList.getRow("1") == null);

		TestUtil.assert_(c == textList.getRow(0));

		// Removing a name that is not present ("7") must return quietly. A null name, below, must
		// throw NullPointerException.
		textList.removeRow("7");

		try
		{
			textList.removeRow(null);
			TestUtil.assert_(false);
		}
		catch (NullPointerException e)
		{
			TestUtil.assert_(true);
		}

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testRemoveRowName()");
	}

	private void testRemoveAllRows()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));

		textList.addRow(a);
		textList.addRow(b);
		textList.addRow(c);
		TestUtil.assert_(3 == textList.getRowCount());
		textList.removeAllRows();
		TestUtil.assert_(textList.getRowCount() == 0);
		// Clearing a list that is already empty is allowed, and the count stays 0.
		textList.removeAllRows();
		TestUtil.assert_(textList.getRowCount() == 0);

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testRemoveAllRows()");
	}

	private void testSelectRowString()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		textList.addRow(a);
		TestUtil.assert_(-1 == textList.getSelectedIndex());
		// Selecting by name "1" gives index 0. The unknown name "x" and null must not throw, and
		// the selection after those calls is not checked.
		textList.selectRow("1");
		TestUtil.assert_(textList.getSelectedIndex() == 0);
		textList.selectRow("x");
		textList.selectRow((String) null);

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testSelectRowString()");
	}

	private void testSelectRowIndex()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		textList.addRow(a);
		TestUtil.assert_(-1 == textList.getSelectedIndex());

		// Selecting index 0 of the single row gives index 0. Index 4 below must throw
		// ArrayIndexOutOfBoundsException.
		textList.selectRow(0);
		TestUtil.assert_(textList.getSelectedIndex() == 0);

		try
		{
			textList.selectRow(4);
			TestUtil.assert_(false);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			TestUtil.assert_(true);
		}

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testSelectRowIndex()");
	}

	private void testSort()
	{
		textList.removeAllRows();
		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));
		textList.addRow(c);
		textList.addRow(b);
		textList.addRow(a);

		TestUtil.assert_(c == textList.getRow(0));

		// The comparison is built with 0. The test expects sorting with it to bring a, the row
		// from vector 1, to index 0.
		SortComparison sortComparison = new TextRowComparison(0);
		textList.sort(sortComparison);
		TestUtil.assert_(a == textList.getRow(0));

		textList.removeAllRows();

		// The second round adds rows 4, 5 and 6 already in order and reuses the same comparison
		// object. d must still be first after sorting.
		TextRow d = new TextRow(TestUtil.getSpecialCellVector(4));
		TextRow e = new TextRow(TestUtil.getSpecialCellVector(5));
		TextRow f = new TextRow(TestUtil.getSpecialCellVector(6));

		textList.addRow(d);
		textList.addRow(e);
		textList.addRow(f);

		textList.sort(sortComparison);
		TestUtil.assert_(d == textList.getRow(0));

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testSort()");
	}

	private void testAddActionListener()
	{
		// Adds and then removes the same listener with no event in between, so this checks only
		// that neither call throws.
		textList.addActionListener(this);
		textList.removeActionListener(this);
		TestUtil.assert_(true);
		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testAddActionListener()");
	}

	private void testParamString()
	{
		textList.removeAllRows();

		TextRow a = new TextRow(TestUtil.getSpecialCellVector(1));
		TextRow b = new TextRow(TestUtil.getSpecialCellVector(2));
		TextRow c = new TextRow(TestUtil.getSpecialCellVector(3));

		// paramString must be non-null and non-empty for an empty list as well as for one with
		// three rows.
		String paramString = textList.paramString();
		TestUtil.assert_(paramString != null);
		TestUtil.assert_(!"".equals(paramString));

		textList.addRow(c);
		textList.addRow(b);
		textList.addRow(a);

		paramString = textList.paramString();
		TestUtil.assert_(paramString != null);
		TestUtil.assert_(!"".equals(paramString));

		// -----------------------------------------------------
		// post the result
		// -----------------------------------------------------
		TestUtil.postResult("testParamString()");
		// Clears after the result is posted, which leaves the list empty when init continues.
		textList.removeAllRows();
	}

	// -----------------------------------------------------
	// manual testing
	// -----------------------------------------------------

	public void actionPerformed(ActionEvent event)
	{
		// Prints events from the hand-tested list. The cast requires the event source to be a
		// TextRow. A source that is not a TextRow throws ClassCastException before anything is
		// printed. With the command "ROW_SELECTED" and a row named "2", it prints "ROW_SELECTED
		// event was performed on 2".
		TextRow line = (TextRow) event.getSource();
		System.out.println(
			event.getActionCommand()
				+ " event was performed on "
				+ line.getName());
	}
}
