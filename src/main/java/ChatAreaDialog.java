/*
 * Top-level window titled "Chat/Messages Area" that shows a MessagePanel holding a
 * ChatMessagesArea in its center, with a hidden panel in the South region. Closing the window
 * disposes it.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ChatAreaDialog extends Frame
{

  public ChatAreaDialog()
  {
    super("Chat/Messages Area");

    // invisible placeholder panel in the South area
    Panel floatingPanel = new Panel();
    floatingPanel.setVisible(false);
    add(floatingPanel, "South");
    
    MessagePanel messagePanel = new MessagePanel("Chat/Message Area");
    messagePanel.setLayout(new BorderLayout());
    messagePanel.add(new ChatMessagesArea(true), "Center");

    add(messagePanel, "Center");

    addWindowListener(new WindowAdapter()
      {
	public void windowClosing(WindowEvent e)
	{
	  e.getWindow().dispose();
	}
      });
  }
}
