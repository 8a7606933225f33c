/*
 * A frame that reports the fixed preferred size it was given and disposes itself when its window
 * is closed.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TestFrame extends Frame
{
    Dimension size;

    public TestFrame(Dimension size)
    {
	this.size = size;
	// Width and height start at zero here; the stored size reaches layout only through
	// getPreferredSize.
	this.setBounds(0, 30, 0, 0);	
        this.addWindowListener(new TestFrameWindowAdapter(this));
    }

    public void closeFrame()
    {
	this.dispose();
    }

    public Dimension getPreferredSize()
    {
      return this.size;
    }

    public static class TestFrameWindowAdapter extends WindowAdapter {
	final TestFrame frame;

	public TestFrameWindowAdapter(TestFrame frame)
	{
	    this.frame = frame;
	}

        public void windowClosing(WindowEvent e)
        {
	    this.frame.closeFrame();
        }
    }
}
