import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Demonstrates an IconList in a FreezableScrollPane, or a
 * MultiColumnTextList, whose contents are changed by a background
 * thread while the user scrolls.
 */
public class FreezeDemo extends Applet 
	implements ActionListener, Runnable {

	IconList iconList;
	MultiColumnTextList textList;
	TestFrame frame;
	private boolean useIconList;
	
	public void init() {
		// getParameter returns null when absent, and Boolean(String) is true only for "true" in
		// any case, so the text list is the default.
		useIconList = new Boolean(getParameter("useIconList")).booleanValue();
		setLayout(new BorderLayout());

		iconList = new IconList();
		TestUtil.addSomeTables(iconList);
		
		textList = new MultiColumnTextList(TestUtil.getPopulatedColumnInfoVector());
		TestUtil.addSomeData(textList);
		textList.addActionListener(this);
		
		frame = new TestFrame(new Dimension(500, 300));
		Panel floatingPanel = new Panel();
		floatingPanel.setVisible(false);
		frame.add(floatingPanel);

		if (useIconList) {
			frame.add(new FreezableScrollPane(iconList));
		}
		else {
			frame.add(textList);
		}
		
		frame.pack();
		frame.show();

		new Thread(this).start();
	}

	public void actionPerformed(ActionEvent event) {
		TextRow line = (TextRow) event.getSource();
		System.out.println(event.getActionCommand() + 
				" event was performed on " + line.getName());
	}
	
	/** change the IconList or the TextList once a second while the
	 * frame is visible.
	 */
	public void run() {
		int i = 0;
		// The loop, and the thread, end once the frame is hidden.
		while(frame.isVisible()) {
			i++;

			if (useIconList)
				manipulateIconList(i);
			else
				manipulateTextList(i);
			
			// act as a simulated server, yielding to the AWT thread
			try {
				Thread.sleep(1000);
			}
			catch(InterruptedException e) {}
		}
	}

	private void manipulateIconList(int i) {
		// The else binds to the inner if. On even ticks icon 2 is dropped when there are more than
		// six icons; otherwise one is added. Icon 0 must exist.
		if (i % 2 == 0) 
			if (iconList.getIconCount() > 6)
				iconList.removeIcon(2);
			else
				iconList.addIcon(new TableIcon("foobar"+i, 
					TestUtil.getRandJerseyArray(), "IMP", "50.0"));
		
		TableIcon firstTI = (TableIcon) iconList.getIcon(0);
		firstTI.setJerseyColor(0, TestUtil.getRandJersey());
		firstTI.setJerseyColor(1, TestUtil.getRandJersey());
		firstTI.setJerseyColor(2, TestUtil.getRandJersey());
		firstTI.setJerseyColor(3, TestUtil.getRandJersey());
		firstTI.repaint();
	}
	
	private void manipulateTextList(int i) {
		// alternately add/remove rows and change the first row
		if (i % 2 == 0)
			if (i % 4 == 0)
				textList.removeRow(2);
			else
				textList.addRow(new TextRow(TestUtil.getRandCellVector(i)));

		if (i % 2 == 1) {
			TextRow line = textList.getRow(0);
			line.setCells(TestUtil.getRandCellVector(i));
			line.repaint();
		}
	}

}
