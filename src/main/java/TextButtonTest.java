import java.applet.Applet;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TextButtonTest extends Applet implements ActionListener
{
    TextButton button1;
    TextButton button2;

    public void init()
    {
	System.out.println("Starting TextButtonTest 1.3");

	this.setBackground(Color.lightGray);
	this.setLayout(new FlowLayout());

	this.button1 = new TextButton("OK");
	this.add(this.button1);

	this.button2 = new TextButton("Cancel");
	// button2 starts disabled, and only clicks on button1 change it.
	this.button2.setEnabled(false);
	this.add(this.button2);

	// Only button1 reports actions to this applet.
	this.button1.addActionListener(this);
    }

    /**
     * button2 becomes enabled only while its getButtonState() returns DISABLED. Otherwise each click
     * disables it.
     */
    public void actionPerformed(ActionEvent e)
    {
	// Toggles the second button's enabled state based on its button state
	this.button2.setEnabled(this.button2.getButtonState() == ImageButton.DISABLED);
    }
}
