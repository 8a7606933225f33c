/*
 * Builds one frame holding an InfoArea with five tabs. The first tab carries the lobby
 * introduction inside a titled InfoPanel, and the other four are plain labels. Applet init and
 * main both run main2.
 */
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class InfoLobbyIntroTest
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

        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                frame.dispose();
            }
        });

        InfoPanel infoPanel = new InfoPanel("Lobby");
        
        InfoLobbyIntro ili = new InfoLobbyIntro();
        ili.setMaximumWidth(275);
        infoPanel.add(ili);

        // InfoArea's constructor declares InterruptedException. If it is thrown, the trace is
        // printed and the frame is still packed and shown without the tabs.
        try
        {
            InfoArea infoArea = new InfoArea();
            infoArea.addTab("Table",   infoPanel);
            infoArea.addTab("Players", new Label("Players"));
            infoArea.addTab("CCs",     new Label("CCs"));
            infoArea.addTab("Hands",   new Label("Hands"));
            infoArea.addTab("Help",    new Label("Help"));

            frame.add(infoArea);
        }
        catch (InterruptedException ie)
        {
            ie.printStackTrace();
        }

        frame.pack();
        frame.setSize(275, 469);
        frame.show();
    }
}
