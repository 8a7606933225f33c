/*
 * Keeps a panel of SelectableIcon components laid out left to right, with a name-keyed Hashtable
 * kept in step with the component list so icons can be found by name or by position. Icons report
 * to this panel through actionPerformed; a select or double-click event selects the source icon
 * and is then passed on to every registered ActionListener, while sort requests are dropped. A
 * single field tracks the selected icon, and mouse and mouse-motion listeners added to the panel
 * are also added to each current and later icon. The frozen state changes the background and holds
 * back relayout after removals.
 */
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////////////
//
// This class is a panel to display table icons.  It offers methods to add,
// remove, replace and select the icons.
//
////////////////////////////////////////////////////////////////////////////////


public class IconList extends FreezablePanel implements TableList, ActionListener, Cloneable {
  //
  // constants
  //
  public final static Color ICON_LIST_BG_COLOR = new Color( 251, 251, 230 );
  public final static Color ICON_LIST_BG_COLOR_FROZEN = new Color( 230, 230, 205 );
  public final static Insets ICON_LIST_INSETS = new Insets(0, 0, 0, 0);
  public final static int ORIGINAL_SPACE = 4;
  public final static String ICON_SELECTED = "ICON_SELECTED";   // ActionCommand
  public final static String ICON_DBL_CLICK = "ICON_DBL_CLICK"; // ActionCommand

  public final static String SORT_REQUEST = "SORT_REQUEST"; // ActionCommand
  // instance variables

  // the mouse and mouse motion listeners will be added to all Icons
  private Vector actionListeners = new Vector(), mouseListeners = new Vector(),
    mouseMotionListeners = new Vector();

  /**
   * Holds one entry per icon, keyed by getName(); getIcons relies on its size matching the panel's
   * component count.
   */
  public Hashtable nameIconMap;

  private SelectableIcon selectedIcon;

  //
  // constructors
  //

  public IconList() {
    nameIconMap = new Hashtable();
    selectedIcon = null;
    setLayout(new FlowLayout(FlowLayout.LEFT));
    setBackground(ICON_LIST_BG_COLOR);
  }

  /**
   * Layout is revalidated only on unfreezing, which applies the removals that removeIcon left
   * unvalidated while frozen.
   */
  public void changeFrozenState()
  {
     if(super.isFrozen())
     {
        System.out.println("freezing");
        // do extra things for this subclass
        setBackground(ICON_LIST_BG_COLOR_FROZEN);
     }
     else
     {
        // do extra things for this subclass
        setBackground(ICON_LIST_BG_COLOR);

        validate();
     }
  }

  public boolean tableExists(String tableName) {
    return nameIconMap.containsKey(tableName);
  }

  //
  // public methods
  //

  public synchronized void addIcon(SelectableIcon icon) {
    addIcon(-1, icon);
  }
  /**
   * An index of -1 appends at the end; listeners are attached before the icon joins the panel so
   * it starts with the same mouse listeners as its siblings.
   */
  private synchronized void addIcon(int index, SelectableIcon icon) {
    addListenersToIcon(icon);

    add(icon, index);
    nameIconMap.put(icon.getName(), icon);
    icon.addActionListener(this);

    repaint();
  }


  // get's

  public SelectableIcon getIcon(String name) {
    return (SelectableIcon)nameIconMap.get(name);
  }

  public SelectableIcon getIcon(int index) {
    return (SelectableIcon)getComponent(index);
  }

  public synchronized SelectableIcon[] getIcons() {
    // Components are copied in panel order, so an array index matches getIcon(int) and
    // getSelectedIndex.
    SelectableIcon[] iconArray = new SelectableIcon[nameIconMap.size()];
    if (nameIconMap.size() > 0) {
      System.arraycopy(getComponents(), 0, iconArray, 0, iconArray.length);
    }
    return iconArray;
  }

  public synchronized String[] getIconNames() {
    SelectableIcon[] comps = getIcons();
    int size = comps.length;
    String[] names = new String[size];
    for (int i = 0; i < size; i++) {
      names[i] = comps[i].getName();
    }
    return names;
  }
  
  public int getIconCount() {
    return nameIconMap.size();
  }


  /**
   * Matches by identity and returns -1 when nothing is selected.
   */
  public synchronized int getSelectedIndex() {
    int l = getComponentCount();
    for (int i=0; i<l; i++) {
      if (selectedIcon == (SelectableIcon)getComponent(i)) {
        return i;
      }
    }
    return -1;
  }

  public synchronized String getSelectedName() {
    return (selectedIcon == null) ? null : selectedIcon.getName();
  }

  public synchronized SelectableIcon getSelectedIcon() {
    return selectedIcon;
  }

  // set's
  public synchronized void setIcon(int index, SelectableIcon item) {
    // An out-of-range index fails in getComponent before anything is removed; the replacement goes
    // into the freed index so the order is kept.
    removeIcon(index);
    addIcon(index, item);
  }


  public synchronized void setIcon(String name, SelectableIcon item) {
    if (item == null || name == null) {
      throw new NullPointerException();
    }
    // The position is read before removal so the replacement takes the old icon's place; an
    // unknown name leaves the list unchanged.
    int oldIndex = getIndexByName(name);
    if (-1 == oldIndex) {
      // The table doesn't exist in the table list
      return;
    }
    removeIcon(name);
    addIcon(oldIndex, item);
  }


  public synchronized boolean isSelected(int index) {
    if (getIcon(index) == selectedIcon) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * A null name counts as selected only when no icon is selected, so isSelected(null) tells
   * whether the selection is empty.
   */
  public synchronized boolean isSelected(String name) {
    if (selectedIcon != null && name != null) {
      return selectedIcon.getName().equals(name);
    }
    else if (selectedIcon == null && name == null) {
      return true;
    }
    return false;
  }



  public synchronized void removeIcon(int index) {
    removeIcon((SelectableIcon)getComponent(index));
  }
  public synchronized void removeIcon(String name) {
    if (name == null) {
      throw new NullPointerException();
    }
    SelectableIcon icon = (SelectableIcon)nameIconMap.get(name);
    if (icon != null) {
      removeIcon(icon);
    }
  }

  /**
   * Clearing the selection first keeps selectedIcon from pointing at an icon no longer in the
   * panel.
   */
  private synchronized void removeIcon(SelectableIcon icon) {
    if (icon == selectedIcon) {
      selectedIcon = null;
    }
    nameIconMap.remove(icon.getName());
    remove(icon);
    if (!super.isFrozen()) {
    	validate();
    }
    repaint();
  }


  public synchronized void removeAllIcons() {
    selectedIcon = null;
    removeAll();
    nameIconMap.clear();
    repaint();
  }


  /**
   * Linear scan in panel order; returns the first match or -1.
   */
  private int getIndexByName(String name) {
	int index = -1;
    SelectableIcon[] icons = getIcons();
    for (int i = 0, l = icons.length; i < l; i++) {
      if (name.equals(icons[i].getName())) {
        index = i;
        break;
      }
    }
    return index;
  }


  public synchronized void selectIcon(String name) {
    if (name == null) {
      return;
    }
    SelectableIcon newIcon = (SelectableIcon)nameIconMap.get(name);
    if (newIcon != null) {
      selectIcon(newIcon);
    }
  }


  public synchronized void selectIcon(int index) {
    selectIcon((SelectableIcon)getComponent(index));
  }

  /**
   * Selecting the already selected icon returns early; otherwise the previous icon is turned off
   * before the new one is turned on, so at most one shows as selected.
   */
  private synchronized void selectIcon(SelectableIcon newIcon) {
    if (selectedIcon != null) {
      if (selectedIcon == newIcon) {
        return;
      }
      selectedIcon.setSelected(false);
    }

    selectedIcon = newIcon;
    selectedIcon.setSelected(true);
  }

  //
  // Methods to maintain list functionality
  //

  private synchronized void resetVPanelIcons(SelectableIcon[] components) {
    int l = components.length;
    for (int i = 0; i < l; i++) {
      SelectableIcon currIcon = components[i];
      currIcon.invalidate();
      currIcon.setBounds(0, 0, 0, 0);
      add(currIcon);
    }
  }

  /**
   * A listener added twice gets each event twice, and removeActionListener drops only one
   * occurrence per call.
   */
  public synchronized void addActionListener(ActionListener l) {
    // Don't make this list unique!  It can have repeated listeners
    actionListeners.addElement(l);
  }
  public synchronized void removeActionListener(ActionListener l) {
    actionListeners.removeElement(l);
  }


  /**
   * Replays the stored panel listeners onto a new icon, so an icon added after addMouseListener
   * still reports to that listener.
   */
  protected synchronized void addListenersToIcon(SelectableIcon icon) {
    int j = mouseListeners.size();
    for (int i = 0; i < j; i++) {
      icon.addMouseListener((MouseListener)mouseListeners.elementAt(i));
    }
    int j1 = mouseMotionListeners.size();
    for (int i = 0; i < j1; i++) {
      icon.addMouseMotionListener((MouseMotionListener)mouseMotionListeners.elementAt(i));
    }
  }

  // Mouse listeners are also registered on every icon in the list.
  public synchronized void addMouseListener(MouseListener l) {
    super.addMouseListener(l);
    mouseListeners.addElement(l);
    int j = getComponentCount();
    for (int i = 0; i < j; i++) {
      getComponent(i).addMouseListener(l);
    }
  }
  public synchronized void removeMouseListener(MouseListener l) {
    super.removeMouseListener(l);
    mouseListeners.removeElement(l);
    int j = getComponentCount();
    for (int i = 0; i < j; i++) {
      getComponent(i).removeMouseListener(l);
    }
  }

  // Mouse motion listeners are also registered on every icon in the list.
  public synchronized void addMouseMotionListener(MouseMotionListener l) {
    super.addMouseMotionListener(l);
    mouseMotionListeners.addElement(l);
    int j = getComponentCount();
    for (int i = 0; i < j; i++) {
      getComponent(i).addMouseMotionListener(l);
    }
  }
  public synchronized void removeMouseMotionListener(MouseMotionListener l) {
    super.removeMouseMotionListener(l);
    mouseMotionListeners.removeElement(l);
    int j = getComponentCount();
    for (int i = 0; i < j; i++) {
      getComponent(i).removeMouseMotionListener(l);
    }
  }


  /**
   * Notifies every ActionListener that an action performed event has occurred.
   * @param event the occurring event.
   */
  protected synchronized void processActionEvent(ActionEvent event) {

    Vector clonedList;
    synchronized (this) {
      // Dispatching over a copy lets a listener add or remove listeners during notification
      // without disturbing this loop.
      clonedList = (Vector)actionListeners.clone();
    }
    for (Enumeration e = clonedList.elements(); e.hasMoreElements(); ) {
      ActionListener aListener = (ActionListener)e.nextElement();
      aListener.actionPerformed(event);
    }
  }



  //
  // ActionListener methods to respond to icon events
  //

  public void actionPerformed(ActionEvent event) {

    String command = event.getActionCommand();
    if (command.equals(SORT_REQUEST)) {
      // Sort requests are ignored
    }
    else if (command.equals(ICON_SELECTED) ||
             command.equals(ICON_DBL_CLICK)) {
      // The event is passed on unchanged, so its source is still the icon, which is what listeners
      // such as the demo cast it to.
      SelectableIcon icon = (SelectableIcon)event.getSource();
      selectIcon(icon.getName());
      processActionEvent(event);
    }
  }



  //
  // Overriding methods
  //

  public synchronized void setBackground(Color color) {
    // Applied to each icon as well as the panel so the whole list shares one background; the
    // constructor and changeFrozenState both set colors through here.
    int j = getComponentCount();
    for (int i = 0; i < j; i++) {
      SelectableIcon comp = (SelectableIcon)getComponent(i);
      comp.setBackground(color);
      comp.repaint();
    }
    super.setBackground(color);
  }

  public synchronized String paramString() {
    String selIconString = "null";
    if (selectedIcon != null) {
      selIconString = selectedIcon.paramString();
    }

    // The last part shows the selected icon's own paramString, or "null" when nothing is selected.
    return "vPanel=[" + super.paramString()
      + "], nameIconMap=[" + nameIconMap.toString()
      + "], selectedIndex=" + selIconString;

  }
}
