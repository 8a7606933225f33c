import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.ItemSelectable;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * System message panel == chat channel.
 */
public class MessagesList extends FreezablePanel 
                          implements SharedDictionaryListener, MouseListener, ItemSelectable {

  private String recipient = null;
  // ItemSelectable, Action interface stuff:
  private Vector itemListeners = new Vector(); // <ItemListener>
  private Vector actionListeners = new Vector(); // <ActionListener>
  // Listeners that are also added to every row:
  private Vector mouseListeners = new Vector(); // <MouseListener>
  private Vector mouseMotionListeners = new Vector(); // <MouseMotionListener>
  // The currently selected row, or null:
  private Component selected = null;
  
  public String messageID = "0P";

  public static final Color TEXT_LIST_BG_COLOR = new Color(255, 255, 255);
  public static final Color TEXT_LIST_BG_COLOR_FROZEN = new Color(204, 255, 255);
  public static final Color SELECTED_TEXT_LINE = new Color(255, 255, 153);

  public MessagesList() {
    super();
    this.setBackground(TEXT_LIST_BG_COLOR);
    this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    OKweb2.dictionary.subscribe("chat", this);
  }

  /**
   * Recolors the list when it is frozen or unfrozen; on Mac OS the
   * layout is also revalidated and the rows' own colors are cleared.
   */
  public synchronized void changeFrozenState() {
    if (super.isFrozen()) {
      this.setBackground(TEXT_LIST_BG_COLOR_FROZEN);
    } else {
      this.setBackground(TEXT_LIST_BG_COLOR);
    }
    
    if (System.getProperty("os.name", "").startsWith("Mac OS")) {
      // Only done on Mac OS
      getParent().invalidate();
      invalidate();
      validate();
      getParent().validate();
      repaint();
      for (int i = 0; i < getComponentCount(); i++) {
        Component c = getComponent(i);
        if (c != selected) {
          // Clear the row's own color so it shows the list's background.
          c.setBackground(null);
        }
      }
    }
  }

  public void setPrivateRecipient(String name) {
  }

  /**
   * Adds a line to the list for every completed chat message.
   */
  public void dictionaryUpdate(SharedDictionaryEvent e) {
    SharedDictionary sd;
    char KEYSEP = '|';
    // Dump every event to stdout
    switch(e.op) {
    case SharedDictionaryEvent.OP_CREATE:
      System.out.println("CREATE "+e.key);
      break;
    case SharedDictionaryEvent.OP_SET:
      System.out.println("SET    "+e.key+" -> "+e.value);
      break;
    case SharedDictionaryEvent.OP_DELETE:
      System.out.println("DELETE "+e.key);
      break;
    case SharedDictionaryEvent.OP_DONE:
      System.out.println("DONE   "+e.key);
      break;
    default:
      System.out.println("Bad SharedDictionaryEvent.op in MessagesList!");
    }

    // Only interested in new messages:
    if (e.op != SharedDictionaryEvent.OP_SET)
      return;

    // What have we here?
    StringTokenizer st = new StringTokenizer(e.key, ""+KEYSEP);
    if (st.countTokens() < 3 || !(st.nextToken().equalsIgnoreCase("chat"))) {
      return;
    }
    messageID = st.nextToken();
    String parm = st.nextToken().toLowerCase();
    if (!parm.equals("done"))
      return;
    // we have the elements of a valid chat message

    String to;
    String from, location, line="";
    Color msgColor = java.awt.Color.black;
    // create the row, then...
    sd = OKweb2.dictionary;
    String key = "chat"+KEYSEP+messageID+KEYSEP;

    try {
      to = sd.get(key+"to");
      from = (sd.exists(key+"from")) ? sd.get(key+"from") : "";
      location = (sd.exists(key+"location")) ? sd.get(key+"location") : "";

      if (to.equals("public")) {
        line += from + "@" + location + ": ";
      }
      else if (to.equals("system")) {
        line += "* ";
        msgColor = Color.blue;
      }
      else if (to.equals("private")) {
        line += from + " (private): ";
        msgColor = Color.red;
      }
      else if (to.equals("table")) {
        line += from + ": ";
        msgColor = Color.green;
      }
      else if (to.equals("spectators")) {
        line += from + " to specs: ";
        msgColor = Color.green;
      }
      else if (to.equals("opponents")) {
        line += from + " to opps: ";
        msgColor = Color.red;
      }
      else if (to.equals("director")) {
        line += from + ": ";
        msgColor = Color.red;
      }
      else if (to.equals("lobby")) {
        line += from + " to lobby: ";
      }
      else if (to.equals("all")) {
        line += from + " to all: ";
      }
      line += sd.get(key+"message");
    } catch (IllegalAccessException ex){ System.out.println(ex); return;}

    MessageLine ml = new MessageLine(line);
    ml.setForeground(msgColor);
    addListenersToRow(ml);
    add(ml);
    ml.addMouseListener(this);
    if (getParent() == null)
      return;

    getParent().invalidate();
    invalidate();
    validate();
    getParent().validate();

    // Every time we add a line, move the scrollbar to the bottom.
    ((ScrollPane)getParent()).setScrollPosition(0, getSize().height);
  }

  public synchronized void addItemListener(ItemListener l) {
    if (!itemListeners.contains(l))
      itemListeners.addElement(l);
  }

  public synchronized void removeItemListener(ItemListener l) {
    itemListeners.removeElement(l);
  }

  /**
   * Add the specified ActionListener to receive action events from 
   * this list; an action event is fired when a row is double-clicked.
   */
  public void addActionListener(ActionListener l) {
    if (!actionListeners.contains(l))
      actionListeners.addElement(l);
  }

  public void removeActionListener(ActionListener l) {
    actionListeners.removeElement(l);
  }

  /**
   * This API is from interface ItemSelectable.
   */
  public Object[] getSelectedObjects() {
    // To be conservative, we'll not return an empty array;
    // return null instead.  Some implementations may prefer the empty array.
    if (selected != null) {
      Object[] aTemp = new Object[1];
      aTemp[0] = selected;
      return aTemp;
    }
    return null;
  }

  protected void processItemEvent(ItemEvent e) {
    // iterate over a copy so listeners may add or remove listeners
    Vector copyOfListeners = (Vector)itemListeners.clone();
    Enumeration enumeration = copyOfListeners.elements();
    ItemListener listener;
    while (enumeration.hasMoreElements()) {
      listener = (ItemListener)enumeration.nextElement();
      listener.itemStateChanged(e);
    }
  }

  protected void processActionEvent(ActionEvent e) {
    Vector copyOfListeners = (Vector)actionListeners.clone();
    Enumeration enumeration = copyOfListeners.elements();
    ActionListener listener;
    while (enumeration.hasMoreElements()) {
      listener = (ActionListener)enumeration.nextElement();
      listener.actionPerformed(e);
    }
  }

  protected void processEvent(AWTEvent e) {
    if (e instanceof ItemEvent) {
      processItemEvent((ItemEvent)e);
    }
    else if (e instanceof ActionEvent) {
      processActionEvent((ActionEvent)e);
    }
    else {
      super.processEvent(e);
    }
  }

  public java.awt.Dimension getPreferredSize() {
    Dimension ps = new Dimension(((ScrollPane)getParent()).getViewportSize().width, 0);
    if (getComponentCount() > 0) {
      ps.height = getComponent(0).getPreferredSize().height*getComponentCount();
    }

    return ps;
  }

  protected synchronized void addListenersToRow(Component row) {
    int mouseCount = mouseListeners.size();
    for (int i = 0; i < mouseCount; i++) {
      row.addMouseListener((MouseListener)mouseListeners.elementAt(i));
    }
    int mouseMotionCount = mouseMotionListeners.size();
    for (int i = 0; i < mouseMotionCount; i++) {
      row.addMouseMotionListener((MouseMotionListener)mouseMotionListeners.elementAt(i));
    }
  }


  public synchronized void addMouseListener(MouseListener l) {
    super.addMouseListener(l);
    mouseListeners.addElement(l);
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      getComponent(i).addMouseListener(l);
    }
  }


  public synchronized void removeMouseListener(MouseListener l) {
    super.removeMouseListener(l);
    mouseListeners.removeElement(l);
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      getComponent(i).removeMouseListener(l);
    }
  }


  public synchronized void addMouseMotionListener(MouseMotionListener l) {
    super.addMouseMotionListener(l);
    mouseMotionListeners.addElement(l);
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      getComponent(i).addMouseMotionListener(l);
    }
  }

  public synchronized void removeMouseMotionListener(MouseMotionListener l) {
    super.removeMouseMotionListener(l);
    mouseMotionListeners.removeElement(l);
    int count = getComponentCount();
    for (int i = 0; i < count; i++) {
      getComponent(i).removeMouseMotionListener(l);
    }
  }

  // the following methods implement the selection scheme.
  public void mouseClicked(MouseEvent e) {
    Component c = e.getComponent();
    if (c != selected) {
      if (selected != null) {
        processEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selected, ItemEvent.DESELECTED));
        selected.setBackground(null); // back to default
      }
      selected = c;
      c.setBackground(SELECTED_TEXT_LINE);
      processEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
    }
    // A double click fires an action event.
    if (e.getClickCount() > 1) {
      processEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
    }
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

}
