/*
 * Card-layout panel whose views are registered by name as LazyComponent placeholders.
 * setDisplayedView records the chosen name and shows that card. Only the lobby introduction view
 * is registered here; callers such as tests can add more cards under their own names. The class
 * loader chosen in the constructor is passed to each lazy component.
 */
import java.awt.CardLayout;
import java.awt.Panel;
import java.io.IOException;

/**
 * Container for table information.
 * 
 * The InfoTable holds a set of views, contained in a CardLayout,
 * whose components are created lazily.
 */
public class InfoTable
    extends Panel
{
    public static final String VIEW_LOBBY_INTRO = "VIEW_LOBBY_INTRO";
    public static final String VIEW_TABLE_DETAILS = "VIEW_TABLE_DETAILS";

    public static final String VIEW_SERVE_INTRO = "VIEW_SERVE_INTRO";
    public static final String VIEW_SERVER_SETTINGS = "VIEW_SERVER_SETTINGS";
    public static final String VIEW_WATCH_INTRO = "VIEW_WATCH_INTRO";
    public static final String VIEW_GAME_DETAILS = "VIEW_GAME_DETAILS";
    public static final String VIEW_TOURNEY_INTRO = "VIEW_TOURNEY_INTRO";
    public static final String VIEW_TOURNEY_SUMMARY = "VIEW_TOURNEY_SUMMARY";

    private CardLayout cardLayout = new CardLayout();
    /**
     * Starts as the lobby introduction, which is also the first card added and so the one
     * CardLayout shows before any setDisplayedView call.
     */
    private String displayedView = VIEW_LOBBY_INTRO;

    // -- test code for deferred class loader -----------------------------------------
    private boolean useDeferred = false;
    // end test code                                -----------------------------------

    private ClassLoader cl;

    
    //----- InfoTable() constructor ---------------------------------------------------- 
    public InfoTable()
    {
        setLayout(cardLayout);

        // Only the DeferredClassLoader construction can throw IOException in this block. On
        // failure the message is printed and no card is added, leaving the panel empty.
        try
        {
            // -- test code for deferred class loader ------------------------------------
            cl = null;

            if (useDeferred)
            {
                String cacheBase = "C:\\WINDOWS\\TEMP\\archive";
                System.out.println("cacheBase:" + cacheBase);
                String codeBase = "http://office.vendor.example/testing/archive/big";
                cl = new DeferredClassLoader(codeBase, cacheBase);
            }
            else
            {
                cl = this.getClass().getClassLoader();
            }
            // end of test code ------------------------------------------------------------
    
            addLazyComponent(VIEW_LOBBY_INTRO, "InfoLobbyIntro", new Object[] { });
        }
        catch (IOException e)
        {
            System.out.println("InfoTable constructor: " + e);
        }
    }


    //----- add a lazily created component --------------------------------------------
    private void addLazyComponent(String viewName, String className, Object[] initargs)
    {
        // The view name is both the LazyComponent's name argument and the CardLayout key that
        // setDisplayedView later passes to show.
        add(new LazyComponent(cl, className, viewName, initargs), viewName);
    }

    
    //----- UI events -----------------------------------------------------------------
    synchronized public void setDisplayedView(String view)
    {
        // Synchronized because callers such as a background thread may switch views. An unknown
        // name is still stored even though CardLayout.show ignores it.
        this.displayedView = view;
        cardLayout.show(this, view);
    }

    public String getDisplayedView()
    {
        return displayedView;
    }
}
