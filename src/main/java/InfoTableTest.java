/*
 * Shows an InfoTable with a second, lazily created label card. A background thread then alternates
 * the two cards every 2.5 seconds until the frame is no longer visible.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;

public class InfoTableTest
    extends TestApplet
    implements Runnable
{
    private InfoTable infoTable;
    public static final String LABEL_NAME = "label";
    
    TestFrame frame;

//----- code to run --------------------------------------------------------------------
    public void init()
    {   
        infoTable = new InfoTable();

        frame = new TestFrame(new Dimension(400, 300));
        frame.setLayout(new BorderLayout());
        
        // add a lazily created label as a second card
        ClassLoader cl = this.getClass().getClassLoader();
        
        // LABEL_NAME keys the card that run switches to, and it matches the name given to the
        // LazyComponent.
        infoTable.add(new LazyComponent(cl, "java.awt.Label", LABEL_NAME, new String[] { "Test Label" }), LABEL_NAME);
        
        frame.add(infoTable, BorderLayout.CENTER);
        frame.setBounds(0,30,0,0);
        frame.pack();
        frame.show();
        
        new Thread(this).start();
    }
    
    public void run()
    {
        int i = 0;
        
        // Visibility is checked only once per pass, so after the frame closes the thread may sleep
        // up to 2.5 seconds before it ends.
        while (frame.isVisible())
        {
            // Even passes show the lobby introduction and odd passes show the label: i=0 shows
            // card 1, i=1 shows card 2, and so on.
            if (i%2 == 0)
            {
                System.out.println("-- showing card 1 (InfoLobbyIntro)");
                infoTable.setDisplayedView(InfoTable.VIEW_LOBBY_INTRO);
            }
            else
            {
                System.out.println("-- showing card 2 (a label)");
                infoTable.setDisplayedView(LABEL_NAME);
            }
            
            try
            {
                Thread.sleep(2500);
            }
            catch (InterruptedException e)
            {
                // ignore
            }
            
            i++;
        }
    }
    
}
