/*
 * Shows two pairs of table icons, each pair with a label between them that gives the result of
 * TableIconNameComparison.isLessOrEqual.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;

/**
 *  Checks to see that the two tables are correctly sorted
 */
public class TableIconNameComparisonTest extends Applet {

    public void init() {

        setBackground(IconList.ICON_LIST_BG_COLOR);
        Panel floatingPanel = new Panel();
        floatingPanel.setVisible(false);
        add(floatingPanel);

        TableIcon t1 = TestUtil.getRandTablePrefix(1);
        TableIcon t2 = TestUtil.getRandTablePrefix(2);
        TableIconNameComparison tinc = new TableIconNameComparison();
        Label l;
        // isLessOrEqual is true whenever compareTo is zero or negative, so "<" is also shown when
        // the names are equal.
        if (tinc.isLessOrEqual(t1, t2))
            l = new Label("<", Label.CENTER);
        else
            l = new Label(">", Label.CENTER);
        l.setBackground(Color.white);
        add(t1);
        add(l);
        add(t2);

        TableIcon t3 = TestUtil.getEmptyTable("same_name");
        TableIcon t4 = TestUtil.getEmptyTable("same_name");
        // Both names are "same_name", so compareTo gives 0 and isLessOrEqual returns true. This
        // branch should show "isLessOrEqual than".
        if (tinc.isLessOrEqual(t3, t4))
            l = new Label("isLessOrEqual than", Label.CENTER);
        else
            l = new Label("greater than", Label.CENTER);
        l.setBackground(Color.white);
        add(t3);
        add(l);
        add(t4);
    }
}
