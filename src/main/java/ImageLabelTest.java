/*
 * Opens three frames, each holding one ImageLabel, so the label can be checked with text, without
 * text, and with custom colours and font. The applet's init and the command-line main both run the
 * same main2.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;

public class ImageLabelTest
	extends TestApplet
{
	public void init()
	{
		super.init();

        main2();
	}

	public static void main(String args[])
	{
        main2();
	}

    public static void main2()
    {
        Frame frame = new Frame();
        frame.setBounds(0 , 0, 500, 100);

        // Closing a window disposes only that frame; the other two stay open.
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                frame.dispose();
            }
        });

        Frame frame2 = new Frame();

        frame2.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                frame2.dispose();
            }
        });

        Frame frame3 = new Frame();

        frame3.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                frame3.dispose();
            }
        });

        try
        {
            // Image with text here, while frame2 below gets the image alone, so its preferred
            // width is just the image width.
            frame .add(new ImageLabel(ImageCache.getImage("c.gif"), "KQ732"));
            frame2.add(new ImageLabel(ImageCache.getImage("c.gif")));

            ImageLabel imageLabel =
                new ImageLabel(ImageCache.getImage("c.gif"), "blue on red");
            imageLabel.setBackground(Color.red);
            imageLabel.setForeground(Color.blue);
            // ImageLabel.setFont re-measures the text, so the size pack reads already reflects the
            // 20-point bold metrics.
            imageLabel.setFont(new Font("Verdana", Font.BOLD, 20));
            frame3.add(imageLabel);
        }
        catch (MalformedURLException murle)
        {
            murle.printStackTrace();
            // A malformed image URL ends the whole test with exit status -1.
            System.exit(-1);
        }

        // Each pack lays out from the label's preferred size, then setSize replaces that packed
        // size with a fixed one.
        frame .pack();
        frame .setSize(100, 100);
        frame .show();
        frame2.pack();
        frame2.setSize(100, 100);
        frame2.show();
        frame3.pack();
        frame3.setSize(200, 100);
        frame3.show();
    }
}
