/*
 * Builds the main display as a CardLayout panel whose "Tabs" card is a tabbed pane of table,
 * player and tournament views, and switches between that card and the "Game" and "New" cards by
 * view number. Only one instance is made, through create. Tab titles come from the shared
 * dictionary, and itemStateChanged tells a Selectable view whether its tab is shown or left.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;

public class MainArea extends Panel implements ItemListener {

  /**
   * Holds the instance made by create; once it is set, later create calls get null.
   */
  private static MainArea theMainArea = null;

  public static final int VIEW_TABLES0  =  0;
  public static final int VIEW_TABLES1  =  1;
  public static final int VIEW_PLAYERS0 =  2;
  public static final int VIEW_PLAYERS1 =  3;
  public static final int VIEW_TOURNEYS =  4;
  public static final int VIEW_GAME     =  5;
  public static final int VIEW_NEWTABLE =  6;

  private int currentView = 0;
  
  /**
   * Note: this is NOT visible outside MainArea.
   */ 
  private TabbedPane tabbedPane = null;

  private static String[] imageNames = {
    "TabsES_1.gif", "TabsEU_1.gif",
    "TabsSE_1.gif", "TabsUE_1.gif",
    "TabsSU_1.gif", "TabsUS_1.gif", "TabsUU_1.gif"
  };
  
  private MainArea() {
    super();
    setLayout(new CardLayout(0, 0));
    Image[] images = new Image[imageNames.length];
    try {
      // Images load in imageNames order; if a load fails, the error is printed and the constructor
      // returns, leaving the panel without the tab card.
      for (int i=0; i < imageNames.length; i++) {
        images[i] = ImageCache.getImage(imageNames[i]);
      }
      tabbedPane = new TabbedPane(images);
      tabbedPane.addLeftSideIcon(new ImageLabel(ImageCache.getImage("small_logo.gif")));
    }
    catch (MalformedURLException ex) {
      System.out.println(ex);
      return;
    }
    catch (InterruptedException ex) {
      System.out.println(ex);
      return;
    }
    int i;
    SharedDictionary sd = OKweb2.dictionary;
    char KEYSEP = '|';
    // Dictionary keys are joined with '|', so the first tab's title is read from
    // "usersettings|tablesview|open|name".
    String tmpUSTV = "usersettings"+KEYSEP+"tablesview"+KEYSEP;
    String tmpUSPV = "usersettings"+KEYSEP+"playersview"+KEYSEP;
    TablesView openView = new TablesView("open");
    try {
      // The panels after the tables views are just placeholders.
      tabbedPane.addTab(sd.get(tmpUSTV+"open"+KEYSEP+"name"),    openView);
      tabbedPane.addTab(sd.get(tmpUSTV+"all" +KEYSEP+"name"),    new TablesView("all"));
      tabbedPane.addTab(sd.get(tmpUSPV+"friends"+KEYSEP+"name"), new Panel());
      tabbedPane.addTab(sd.get(tmpUSPV+"players"+KEYSEP+"name"), new Panel());
      tabbedPane.addTab("Tournaments", new Panel());
    }
    catch (IllegalAccessException ex) {
      System.out.println(ex);
      return;
    }
    // Runs after all five tabs are added, so every tab's view gets the green background.
    for (i = 0; i < tabbedPane.getComponentCount(); i++) {
      tabbedPane.getComponent(i).setBackground(new Color(151, 179, 150));
    }
    add(tabbedPane, "Tabs");
    tabbedPane.addItemListener(this);
    // the first tab is the one shown first
    openView.setSelected(true);
  }

  public static MainArea create() {
    if (theMainArea != null) {
      return null;
    }
    theMainArea = new MainArea();
    return theMainArea;
  }
  
  public void setView(int view) {
    // Views 0 to 4 are tab indexes, so the matching tab is selected before the tab card is shown.
    if (view < VIEW_GAME) {
      tabbedPane.setSelected(view);
      ((CardLayout)getLayout()).show(this, "Tabs");
    }
    else if (view == VIEW_GAME) {
      ((CardLayout)getLayout()).show(this, "Game");
    }
    else if (view == VIEW_NEWTABLE) {
      ((CardLayout)getLayout()).show(this, "New");
    }

    // The number is recorded even when no branch matches, for example 7, and getView returns it
    // unchanged.
    currentView = view;
  }
  
  public int getView() {
    return currentView;
  }
  
  public void setViewName(int view, String name) {
    if (view < VIEW_GAME) {
      tabbedPane.setTabName(view, name);
    }
  }
  
  public String getViewName(int view) {
    if (view < VIEW_GAME) {
      return tabbedPane.getTabName(view);
    }
    else {
      return null;
    }
  }

  public void itemStateChanged(ItemEvent e) {
    // the item is the title of the tab shown or left
    Component view = tabbedPane.getTabComponent((String)e.getItem());
    // Plain Panel tabs are not Selectable and are skipped; a Selectable view gets true when its
    // tab is shown and false when it is left.
    if (view instanceof Selectable) {
      ((Selectable)view).setSelected(e.getStateChange() == ItemEvent.SELECTED);
    }
  }
  
  public void leaveTable() {
  }

  public void joinTable(String tableName) {
  }
  
}
