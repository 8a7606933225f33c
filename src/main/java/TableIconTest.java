/*
 * Adds three table icons, then calls their setters after they are already in the applet and prints
 * values to the console. The printing checks the getters and the changed state.
 */
import java.applet.Applet;
import java.awt.Panel;

/**
 *  Displays several table icons and exercises their setters
 */
public class TableIconTest extends Applet {

    public void init() {

        setBackground(IconList.ICON_LIST_BG_COLOR);
        Panel floatingPanel = new Panel();
        floatingPanel.setVisible(false);
        add(floatingPanel);

        // Simulates the following cases:
        // Unoccupied seats
        // Occupied seats
        // Unoccupied seats
        // Movement of seats

        add(new TableIcon("Table A"));

        // TableImage copies this array into its own four seats, and -1 marks an empty seat. Here
        // the southwest seat, index 3, is empty.
        TableIcon tableIcon = new TableIcon("Table C",
                                  new int[]{2, 3, 1, -1},
                                  TestUtil.getRandGameType(),
                                  TestUtil.getRandLowerLabelString());
        add(tableIcon);

        // Reuses the name "Table C". Nothing here requires table names to be unique.
        TableIcon tableIcon2 = new TableIcon("Table C",
                                  new int[]{-1, 1, 1, 3},
                                  TestUtil.getRandGameType(),
                                  TestUtil.getRandLowerLabelString());
        tableIcon2.setSelected(true);
        add(tableIcon2);
        System.out.println("Third table name is " + tableIcon2.getTableName());

        // Change tbl name
        tableIcon.setTableName("Table B");

        // Change the jersey colors
        tableIcon2.setJerseyColor(2, tableIcon.getJerseyColor(0));

        System.out.println("Third tbl upperLabel: " +
            tableIcon2.getUpperLabel());
        System.out.println("Third tbl lowerLabel: " +
            tableIcon2.getLowerLabel());

        // The label setters only store the value and set needTooltipUpdate. The tooltip is rebuilt
        // once, in the next paintUpper, from the final labels, so "foobar" never reaches it.
        tableIcon.setUpperLabel("foobar");  // Test uneeded changes
        tableIcon.setUpperLabel(TestUtil.getRandGameType());
        tableIcon.setLowerLabel("foobar");  // Test uneeded changes
        tableIcon.setLowerLabel(TestUtil.getRandLowerLabelString());

        // tableIcon2 began with seats {-1,1,1,3}. Seat 2 was given tableIcon's seat 0 color, 2, so
        // this prints players={-1,1,2,3}.
        System.out.println(tableIcon2.paramString());
    }
}
