/*
 * Shows three random tables in an IconList and logs every action event their icons send. When the
 * clicked icon is selected, actionPerformed turns its selection off and back on, checking that
 * setSelected() changes what isSelected() reports.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple test driver for Icon related widgets
 * 
 */
 
public class SelectableIconTest extends Applet implements ActionListener {
	
	IconList iconListUnit;

	public void init() {
		// Set top level layout component and config
		setLayout(new BorderLayout());
	
		// Create a IconList with actionListener of this
		IconList tableIconList2 = new IconList();
		tableIconList2.addActionListener(this);
		tableIconList2.addIcon(TestUtil.getRandTable(1));
		tableIconList2.addIcon(TestUtil.getRandTable(2));
		tableIconList2.addIcon(TestUtil.getRandTable(3));
		Panel floatingPanel = new Panel();
		// Both components are added without a constraint, so BorderLayout puts each in the centre
		// and the icon list, added last, takes that place.
		floatingPanel.setVisible(false);
		add(floatingPanel);
		add(tableIconList2);

	}
 

	public void actionPerformed(ActionEvent event) {
		SelectableIcon icon = (SelectableIcon) event.getSource();
		System.out.println(event.getActionCommand() + " event was performed on " + icon.getName());
		if (icon.isSelected()) {
			System.out.println(icon.getName() + ": icon.isSelected(): " + icon.isSelected());
			System.out.println("(now forcing the icon to false to test setSelected...)");
			icon.setSelected(false);
			System.out.println(icon.getName() + ": icon.isSelected(): " + icon.isSelected());
			icon.setSelected(true);
		}
	}
	
}
