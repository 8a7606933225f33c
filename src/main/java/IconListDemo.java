/*
 * Builds two icon lists filled by TestUtil, shows one in a separate TestFrame with this applet
 * listening for its select and double-click events, and places the other in the applet itself
 * without a listener.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class IconListDemo extends Applet implements ActionListener {
  
	public void init() {

      setLayout(new BorderLayout());
      // CREATE A TABLE ICON LIST WITH SOME TEST TABLES
      IconList tableIconList = new IconList();
      TestUtil.addSomeTables(tableIconList);

      tableIconList.addActionListener(this);

      // BRING UP A TEST FRAME
      TestFrame tableFrame = new TestFrame(new Dimension(400, 300));
      tableFrame.setLayout(new BorderLayout());
      Panel floatingPanel = new Panel();
      floatingPanel.setVisible(false);
      tableFrame.add(floatingPanel);
      tableFrame.add(tableIconList, BorderLayout.CENTER);
      // Only the location matters here; pack then sizes the frame to its contents' preferred size.
      tableFrame.setBounds(0, 30, 0, 0);
      tableFrame.pack();
      tableFrame.show();

      IconList tableIconList2 = new IconList();
      TestUtil.addSomeTables(tableIconList2);
      floatingPanel = new Panel();
      floatingPanel.setVisible(false);
      add(floatingPanel);
      add(tableIconList2);

	}

  public void actionPerformed(ActionEvent event) {
    // IconList forwards the icon's own event, so the source is the icon.
    SelectableIcon icon = (SelectableIcon)event.getSource();
    System.out.println(
        event.getActionCommand() + " event was performed on " + icon.getName());

  }
}
