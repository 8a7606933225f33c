import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;

/**
  *  Contains the Information area at the top of the Main Window:
  *  <ul>
  *     <li>TabbedPane.  Information area contains its own TabbedPane</li>
  *     <li>Buttons: Tearoff, Collapse.</li>
  *  </ul>
  */

public class InformationArea
	extends Panel
	implements ItemListener, ActionListener
{

// instance variables
	// The 5 possible views in the InformationArea.  These should correspond to the
	// the calls to addTab, below.
	public static final int INFO_TABLE      = 0;
	public static final int INFO_PLAYERS    = 1;
	public static final int INFO_CC         = 2;
	public static final int INFO_HANDREVIEW = 3;
	public static final int INFO_HELP       = 4;

	private boolean isCollapsed;

	private ImageButton collapseButton = null;
	private ImageButton expandButton   = null;
	private ImageButton tearoffButton  = null;
	private TabbedPane  tabbedPane     = null;
	private LogoPanel   logoPanel      = null;

	private boolean collapsed = false;

    static private String[] imageNames =
    {
        "TabsES_2.gif",
        "TabsEU_2.gif",
        "TabsSE_2.gif",
        "TabsUE_2.gif",
        "TabsSU_2.gif",
        "TabsUS_2.gif",
        "TabsUU_2.gif"
    };

    
//----- construction---------------------------------------------------------------------

	public InformationArea(boolean isMain)
	{
        Image[] images = new Image[7];
        
        try
        {
            for (int i = 0; i < imageNames.length; i++)
            {
                images[i] = ImageCache.getImage(imageNames[i]);
            }
            
            tabbedPane = new TabbedPane(images);
        }
        catch (MalformedURLException ex)
        {
        	System.out.println (ex);
            return;
        }
        catch (InterruptedException ex)
        {
        	System.out.println (ex);
            return;
        }
        
        // add Table tab with the InfoTable; Players, CCs, Hands and Help tabs with blank (dummy) Panels
        tabbedPane.addTab("Table",   new InfoTable());
        tabbedPane.addTab("Players", new Panel());
        tabbedPane.addTab("CCs",     new Panel());
        tabbedPane.addTab("Hands",   new Panel());
        tabbedPane.addTab("Help",    new Panel());
        
        for (int i = 0; i < tabbedPane.getComponentCount(); i++)
        {
            tabbedPane.getComponent(i).setBackground(new Color(239, 239, 239));
        }
        
        if (isMain)
        {
			try
			{
				// Add Tearoff and Collapse buttons to Right Side of Tabs
				tearoffButton = new ImageButton(ImageCache.getImage("tearoff.gif"));
				tabbedPane.addRightSideIcon(tearoffButton);
	
				collapseButton = new ImageButton(ImageCache.getImage("collapse.gif"));
				tabbedPane.addRightSideIcon(collapseButton);
	
				expandButton = new ImageButton(ImageCache.getImage("collapse.gif"));
			}
			catch (MalformedURLException ex)
			{
				System.out.println (ex);
				return;
			}
	
			// add Action Listener of Tearoff and Collapse buttons
			tearoffButton.addActionListener(this);
			collapseButton.addActionListener(this);
			expandButton.addActionListener(this);
	
			// logo shown when InformationArea is collapsed
			logoPanel = new LogoPanel(LogoPanel.LOGOTYPE_COLLAPASEDINFO);
		}

		setLayout(null);

		add(tabbedPane);
		// Only the main area has the expand button and the logo shown when collapsed.
		if (isMain)
		{
			add(expandButton);
			add(logoPanel);
		}
	}

//----- setView() ------------------------------------------------------------------------

	public void setView(int nMainArea)
	{
    }

//----- getView() ------------------------------------------------------------------------

    // Always returns INFO_TABLE.

	public int getView()
	{
		return INFO_TABLE;
	}

//----- setView() ------------------------------------------------------------------------

    public void setView(int view, String data)
    {
    }

//----- showPlayerStats() ----------------------------------------------------------------

    public void showPlayerStats(String player)
    {
	}


//----- showTableDetails() ---------------------------------------------------------------

    public void showTableDetails(String table)
    {
    }


//----- action events --------------------------------------------------------------------

    // Handler for Button Click events

	public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == tearoffButton)
        {
			// tear-off is not implemented
        }
        else
        if (event.getSource() == collapseButton)
        {
			setCollapsed(true);
		}
		else
		if (event.getSource() == expandButton)
		{
           	setCollapsed(false);
        }
    }

//----- itemStateChanged() ---------------------------------------------------------------

	public void itemStateChanged(ItemEvent event)
    {
    }


//----- leaveTable() ---------------------------------------------------------------------

	public void leaveTable()
    {
	}


//----- joinTable() ----------------------------------------------------------------------

	public void joinTable(String tableName)
    {
    }

//----- tearOff() ------------------------------------------------------------------------

    private void tearOff()
    {
    }


//----- setCollapsed() ------------------------------------------------------------------------

    public void setCollapsed(boolean collapsed)
    {
        if (this.collapsed == collapsed) return;

        this.collapsed = collapsed;

        Container mainwin = getParent().getParent();
        Dimension mainSize = mainwin.getSize();
        if (collapsed)
        {
            mainSize.width -= tabbedPane.getSize().width;
            mainSize.width += logoPanel.getPreferredSize().width;
        }
        else
        {
            mainSize.width -= logoPanel.getPreferredSize().width;

            char KEYSEP = '|';

            try
            {
                // set size of Frame from stored preference
                mainSize.width += OKweb2.dictionary.getInt("usersettings"+KEYSEP+"winmain"+
                                                   KEYSEP+"stdinfowidth");
            }
            catch (IllegalAccessException ex)
            {
                System.out.println(ex);
            }
        }
        mainwin.setSize(mainSize);
        mainwin.invalidate();
        mainwin.validate();
    }

//----- getCollapsed() ------------------------------------------------------------------------
    public boolean getCollapsed()
    {
    	return collapsed;
    }

//----- addNotify() ---------------------------------------------------------------------------
    public void addNotify()
    {
        super.addNotify();

        if (collapseButton != null)
        {
            new Tooltip(collapseButton, "Collapse");
            new Tooltip(tearoffButton,  "Tear off");
        }
    }
}
