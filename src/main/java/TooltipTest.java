import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Applet that puts two Tooltips, two ImageButtons and a ComboBox on one page.
 */
public class TooltipTest extends Applet implements ActionListener {

    Panel mainPanel;

    ImageButton button1;
    ImageButton button2;

    Tooltip tooltip2;

    public void init() {
	try {
	    ImageCache.setImageBase(new URL("http://images.example/images/"));
		// Leave local cache disabled
	    ImageCache.setDiskCache(null);

	    setBackground(Color.lightGray);
	    // A null layout lets the floating panel and mainPanel overlap at explicit bounds.
	    setLayout(null);

	    // We have a Panel that will hold the floating panel

	    mainPanel = new Panel();
	    mainPanel.setLayout(new BorderLayout());

	    Panel floatingPanel = new Panel();
	    floatingPanel.setVisible(false);
	    // Must be added before anything else so it is child 0, which Tooltip.activate() fetches.
	    add(floatingPanel);

	    // mainPanel is added after so Z order is correct

	    add(mainPanel);

	    // mainPanel will grow to fill applet

	    Dimension mySize = getSize();
	    // Uses the size the applet has during init(); later resizes are not followed.
	    mainPanel.setBounds(0,0,mySize.width,mySize.height);

	    // Populate mainPanel with stuff (note layout is BorderLayout so no setSize() is necessary)

	    Label label1 = new Label("TooltipTest Version 15",Label.CENTER);
	    mainPanel.add(label1,BorderLayout.NORTH);

	    Label label2 = new Label("This is a footer",Label.CENTER);
	    mainPanel.add(label2,BorderLayout.SOUTH);

	    Panel panel = new Panel();
	    panel.setLayout(new FlowLayout());
	    mainPanel.add(panel,BorderLayout.CENTER);

	    // panel holds two image buttons

	    button1 = new ImageButton(getImage(new URL(getDocumentBase(),"images/table_icon_up.gif")));
	    button1.setArmedImage(getImage(new URL(getDocumentBase(),"images/table_icon_over.gif")));
	    button1.setOverImage(getImage(new URL(getDocumentBase(),"images/table_icon_over.gif")));
	    panel.add(button1);

	    button2 = new ImageButton(getImage(new URL(getDocumentBase(),"images/table_icon_up.gif")));
	    button2.setArmedImage(getImage(new URL(getDocumentBase(),"images/table_icon_over.gif")));
	    button2.setOverImage(getImage(new URL(getDocumentBase(),"images/table_icon_over.gif")));
	    button2.setEnabled(false);
	    panel.add(button2);

	    // Listen for events

	    button1.addActionListener(this);
	    button2.addActionListener(this);

	    // Create tooltips for each button

	    new Tooltip(button1,"Click to enable/disable the other button");
	    tooltip2 = new Tooltip(button2,"Dummy tooltip");
	    // The text is replaced before the Tooltip is ever shown, so no repaint is needed.
	    tooltip2.setText("Click to destroy this tooltip");

	    // ComboBox test

	    ComboBox box = new ComboBox(16,5);
	    box.addItem("Dasher");
	    box.addItem("Dancer");
	    box.addItem("Prancer");
	    box.addItem("Vixen");
	    box.addItem("Comet");
	    box.addItem("Cupid");
	    box.addItem("Donner");
	    box.addItem("Blitzen");
	    box.addItem("Rudolph");
	    panel.add(box);
	    box.setPrompt("[Type or select]");

	}
	catch ( MalformedURLException mue ) {
	    // A malformed URL ends init() early; components already added stay.
	    mue.printStackTrace();
	}
    }

    /* actionPerformed() is called on Button clicks */

    public void actionPerformed(ActionEvent e) {
	if ( e.getSource()==button1 )
	    button2.setEnabled( button2.getButtonState()==ImageButton.DISABLED );
	else {
	    // After the first destroy tooltip2 is null, so later clicks do nothing.
	    if ( tooltip2!=null ) {
		tooltip2.isActive();
		tooltip2.destroy();
		tooltip2 = null;
	    }
	}
    }

}
