import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A selectable panel for viewing the list of bridge tables.  It is updated
 * with SharedDictionary events with the prefix <code>tablelist</code>.
 * Selection events from the list are passed on to the listeners; button
 * presses are re-sent with the name of the button as the command.
 */
public class TablesView extends Panel implements Selectable, ActionListener,
						 SharedDictionaryListener {

	/**
	 * This is null until the first table arrives. It holds an IconList or a MultiColumnTextList,
	 * matching displayType.
	 */
	private Component tableList = null;

	public static final int ICONLIST = 0;  // Shows Icons of the tables
	public static final int MULTICOLUMNTEXTLIST = 1;  // shows a text table

	//  A shade of graygreen similar to the others
	public static final Color GREEN_TAB_COLOR = new Color(151, 179, 151);

	//  A lighter gray/green for the buttons
	public static final Color BUTTON_COLOR = MultiColumnTextList.HEADER_COLOR;

	//  The current display type of the table list.
	//  defaults to the <code>ICONLIST</code> view.
	private int displayType;

	//  The panelName this TablesView will have in the shared dictionary
	//  Each panelName will have its own displaytype preference
	private String panelName;

	//  Record of whether this TablesView is currently selected
	private boolean selected;

	//  The table currently selected in the list
	private Component selectedTable;

	// Shared Dictionary
	private SharedDictionary dict;

	private TextButton askToPlayButton;
	private static final String ASK_TO_PLAY = "Ask to Play";
	private TextButton watchButton;
	private static final String WATCH = "Watch";
	private TextButton newTableButton;
	private static final String NEW_TABLE = "New Table";
        private TextButton viewButton;
	private static final String VIEW_LIST = "View List";
        private static final String VIEW_ICONS = "View Icons";
        private TextButton settingsButton;
	private static final String SETTINGS = "Settings";

        private Panel upperPanel;
        private Panel lowerPanel;
        private Panel buttonPanel;

        private static Image leftImage;
        private static Image rightImage;
	private static final String IMAGE_DIR = "http://images.tablegame.example/images/";

        private Vector actionListeners;


	/**
	 *  Creates a selectable panel for viewing the list of tables.  It will
	 *  be updated to changes on the users table.
	 */
	public TablesView(String panelName) {
		this.panelName = panelName;
		//  Set this TablesView to be unselected by default
		//  The setSelected method must be called to change this
		selected = false;
		actionListeners = new Vector();
		selectedTable = null;

		//  The program's shared dictionary
		dict = OKweb2.dictionary;

		// The stored preference is not read here. It is applied only when a displaytype update
		// arrives after setSelected(true) subscribes.
		displayType = ICONLIST;

		//  Create the Buttons to be used in this TablesView

		String viewButtonText;

		// This is always true here, since displayType was just set. It keeps the label consistent
		// with the default.
		if (displayType == TablesView.ICONLIST) {
			viewButtonText = TablesView.VIEW_LIST;
		} else {
			viewButtonText = TablesView.VIEW_ICONS;
		}
		viewButton = new TextButton(viewButtonText);
		viewButton.addActionListener(this);
		viewButton.setBackground(BUTTON_COLOR);

		askToPlayButton = new TextButton(ASK_TO_PLAY);
		askToPlayButton.setName(ASK_TO_PLAY);
		askToPlayButton.addActionListener(this);
		askToPlayButton.setBackground(BUTTON_COLOR);
		watchButton = new TextButton(WATCH);
		watchButton.setName(WATCH);
		watchButton.addActionListener(this);
		watchButton.setBackground(BUTTON_COLOR);
		newTableButton = new TextButton(NEW_TABLE);
		newTableButton.setName(NEW_TABLE);
		newTableButton.addActionListener(this);
		newTableButton.setBackground(BUTTON_COLOR);
                settingsButton = new TextButton(SETTINGS);
                settingsButton.setName(SETTINGS);
                settingsButton.addActionListener(this);
                settingsButton.setBackground(BUTTON_COLOR);
		// These stay disabled until a table is selected in the list.
		askToPlayButton.setEnabled(false);
		watchButton.setEnabled(false);

	       	buttonPanel = new Panel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		buttonPanel.add(askToPlayButton);
		buttonPanel.add(watchButton);
		buttonPanel.add(newTableButton);
		buttonPanel.add(viewButton);
                buttonPanel.add(settingsButton);

                // get the corner for the lower panel
		try {
                        // The images are static and shared by all instances. Each construction
                        // reloads them.
                        leftImage = ImageCache.getImage(IMAGE_DIR+"GreenLeftCorner.gif", this);
			rightImage = ImageCache.getImage(IMAGE_DIR+"GreenRightCorner.gif", this);
		}
		catch (MalformedURLException mue) {
			System.out.println(mue);
		}

                // the lower panel has the look of smooth corners
                lowerPanel = new Panel( new BorderLayout() );
                lowerPanel.add(new CornerImageComponent(this, leftImage), BorderLayout.WEST);
		lowerPanel.add(buttonPanel, BorderLayout.CENTER);
                lowerPanel.add(new CornerImageComponent(this, rightImage), BorderLayout.EAST);
                
                // the upper panel has 7px of padding on the left and right
                upperPanel = new Panel( new BorderLayout() )
                {
                    public Insets getInsets() {
                        // There is no bottom inset, so the list sits directly on the button row.
                        return new Insets(7, 7, 0, 7 );
                    }
                };

                setLayout(new BorderLayout());
                setBackground(GREEN_TAB_COLOR);
		add(upperPanel, BorderLayout.CENTER);
		add(lowerPanel, BorderLayout.SOUTH);
	}

	private void toggleDisplayType() {
		int newDisplayType;

		if (displayType == ICONLIST) {
			newDisplayType = MULTICOLUMNTEXTLIST;
			viewButton.setLabel(VIEW_ICONS);
		} else {
			newDisplayType = ICONLIST;
			viewButton.setLabel(VIEW_LIST);
		}

		//  Store the new display type in the shared dictionary; the
		//  resulting update switches the list.
		try {
			// displayType is not changed here. It changes only when the dictionary reports this
			// key back to dictionaryUpdate, which also rebuilds the list. Until then, or if this
			// call throws, the new button label and the shown list disagree.
			dict.setInt("usersettings|tablesview|" + panelName +
					    "|displaytype", newDisplayType);
		} catch (IllegalAccessException ex) {
			System.out.println("TablesView.toggleDisplayType: " + ex);
		}
		buttonPanel.invalidate();
		buttonPanel.validate();
	}

	//  This method resubscribes to the table list so that all
	//  tables are delivered again.
	private void resetTableData() {
		dict.unsubscribe("tablelist", this);
		dict.subscribe("tablelist", this);
	}

// Implementation of Selectable

	/**
	 *  Sets the selected state of this object for viewing purposes.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;

		// Table events and settings events are received only while this view is selected.
		if (selected) {
			//  The subscription delivers every table again, so a list
			//  from an earlier selection is replaced by an empty one.
			if (tableList != null) {
				createNewTableList();
			}
			dict.subscribe("usersettings|tablesview", this);
			dict.subscribe("tablelist", this);
		} else {
			dict.unsubscribe("usersettings|tablesview", this);
			dict.unsubscribe("tablelist", this);
		}
	}

	/**
         *  Determine the selected state of this object.
         */
	public boolean isSelected() {
		return selected;
	}

	/**
         * Determine the displayType state of this object.
         */
	public boolean isIconList() {
		if (displayType == TablesView.ICONLIST) {
			return true;
		}
		return false;
	}

	/**
	 * Selection events from the table list are passed on unchanged.  A
	 * button press is re-sent with the name of the button as command and,
	 * for the ask to play and watch buttons, the selected table as source;
	 * otherwise this TablesView is the source.  The view button toggles
	 * the display type instead.
	 */
	public void actionPerformed(ActionEvent e) {

		ActionEvent newEvent;

		// Both list types report a selection this way, with the chosen table component as the
		// source.
		if (e.getActionCommand().equals("ICON_SELECTED") ||
				e.getActionCommand().equals("ROW_SELECTED")) {
			//  Set the selected table by getting the latest icon
			selectedTable = (Component)e.getSource();
			// The buttons stay enabled even after deleteTable clears selectedTable. A press with
			// no selection then takes the last branch, with this view as the source.
			askToPlayButton.setEnabled(true);
			watchButton.setEnabled(true);
			//  fire off the special selection event.
			newEvent = e;
		} else {
			//  Must determine the source of the event
			Component comp = (Component)e.getSource();
			//  If it's an action command from the (watch or play) button
			if ((comp==askToPlayButton || comp==watchButton) &&
					selectedTable!=null) {
				// The command is the button's getName(), not its label.
				newEvent = new ActionEvent(selectedTable,
							   ActionEvent.ACTION_PERFORMED, comp.getName());
			} else if (comp == viewButton) {
				//  Otherwise it's the view button so make the guy toggle.
				toggleDisplayType();
				// The view button dispatches nothing to listeners.
				newEvent = null;
			} else {
				// New Table, Settings, and Ask to Play or Watch pressed with no table selected all
				// arrive here.
				newEvent = new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, comp.getName());
			}
		}

		if (newEvent != null) {
			System.out.println(
				"Action performed in TablesView: " + newEvent);
			processActionEvent(newEvent);
		}
	}
      /** Adds an action listener.  The action listener is notified
       * of the action events that this view dispatches
       */
      public synchronized void addActionListener(ActionListener l) {
          actionListeners.addElement(l);
      }
      /** Removes an action listener.
       * @see #addActionListener
       */
      public synchronized void removeActionListener(ActionListener l) {
           actionListeners.removeElement(l);
      }
      /**
       * Here we take the AWTEvent and if we can handle it, we pass it
       * to the processActionEvent method, if not we pass it on to the Component
       * processEvent method.
       */
      public synchronized void processEvent(AWTEvent event)
      {
          // ActionEvents posted to this panel go to its own listeners instead of Component
          // handling.
          if (event instanceof ActionEvent){
              processActionEvent((ActionEvent)event);
          }
          else {
              super.processEvent(event);
          }
      }
      /**
       * Here we generate the outgoing action event and pass it to all the
       * listeners.
       */
      public synchronized void processActionEvent(ActionEvent event)
      {
          Vector clonedList;
          synchronized(this) {
               // Listeners iterate over a copy, so a listener may add or remove listeners during
               // dispatch. The monitor is already held by this synchronized method, so listeners
               // run while holding it.
               clonedList = (Vector)actionListeners.clone( );
          }
          Enumeration enumeration = clonedList.elements();
          while (enumeration.hasMoreElements()) {
               ActionListener aListener = (ActionListener)enumeration.nextElement();
               aListener.actionPerformed(event);
          }
      }

// Implementation of SharedDictionaryListener

	/**
	 *  For handling of all SharedDictionary changes.
	 */
	public void dictionaryUpdate(SharedDictionaryEvent e) {

		switch (e.op) {
		case SharedDictionaryEvent.OP_CREATE: // create
			System.out.println("CREATE " + e.key);
			break;
		case SharedDictionaryEvent.OP_SET: // set
			System.out.println("SET    " + e.key + " -> " + e.value);
			break;
		case SharedDictionaryEvent.OP_DELETE: // delete
			System.out.println("DELETE " + e.key);
			break;
		case SharedDictionaryEvent.OP_DONE: // done
			System.out.println("DONE   " + e.key);
			break;
		default:
			System.out.println("Bad SharedDictionaryEvent.op in MessagesList!");
			break;
		}

		//  Except for the case of a SharedDictionaryEvent that is
		//  for changing the displaytype of a Shared Dictionary, always
		//  deal with changes to the table's list.
		try {
			//  If the key starts with usersettings (only applicable
			//  to changing the way in which the Component is shown)
			if (e.key.startsWith("usersettings|tablesview")) {
				System.out.println("usersettings have been updated!");
				if (e.key.equals("usersettings|tablesview|" + panelName +
						     "|displaytype")) {
					displayType =
						dict.getInt("usersettings|tablesview|" +
							    panelName + "|displaytype");
					// The view button offers the type not shown, also for a stored preference.
					viewButton.setLabel(isIconList() ? VIEW_LIST : VIEW_ICONS);
					buttonPanel.invalidate();
					buttonPanel.validate();
					// If no table has arrived yet, only displayType changes. The first done key
					// then builds the list in that type.
					if (tableList != null) {
						System.out.println("creating new list reseting... ");
						// The new empty list must exist before resubscribing, so that the
						// redelivered done keys fill it and not the discarded one.
						createNewTableList();
						resetTableData();
					}
				}
			}

			//  must deal with all subdirectory events of the tablelist
			StringTokenizer st = new StringTokenizer(e.key, "|");
			//  This keeps us from interpreting the elements of the
			//  dictionary that are not in this dictionaries scope.
			//  or directory structure
			if (st.countTokens() >= 3 && st.nextToken().
			    equalsIgnoreCase("tablelist")) {
				String tableName = st.nextToken();
				String third = st.nextToken();
				//  act only on tablename|done
				if (st.countTokens() == 0 && third.equalsIgnoreCase("done")) {
					//  If it's a delete op on the
					//  tablelist|tablename|done key
					if (e.op == SharedDictionaryEvent.OP_DELETE) {
						deleteTable(tableName);
					}
					//  If it was anything but a delete op on the
					//  tablelist|tablename|done key
					else {
						if (tableList == null) {
							createNewTableList();
						}
						// Every op on the done key other than delete reaches this line, whether
						// create, set or done. A done key that is created and then set adds the
						// table twice, and how duplicates are handled rests with addIcon and
						// addRow.
						createTable(tableName);
						//  Restore the selected state of the newly
						//  inserted table.
						if (selectedTable != null) {
							// The cast follows displayType, so tableList must always be the type
							// that isIconList() reports. The selection is matched by component
							// name.
							if (isIconList()) {
								((IconList)tableList).
								selectIcon(
									selectedTable.getName());
							} else {
								((MultiColumnTextList)tableList).
								selectRow(
									selectedTable.getName());
							}
						}
						//  Validate when the list isnt frozen.
						if (!((TableList)tableList).isFrozen()) {
							validate();
						}
					}
				}
			}
		} catch (IllegalAccessException ex) {
			System.out.println("TablesView.dictionaryUpdate: " + ex);
		}
	}

	/**
	 *  Creates a new table list based on the displayType and adds
	 *  it to the TablesView.
	 */
	private void createNewTableList() {

		// removeAll also drops the scroll pane that wraps an icon list.
		if (tableList != null) {
			upperPanel.removeAll();
			tableList = null;
		}
		if (isIconList()) {
			IconList iconList = new IconList();
			iconList.addActionListener(this);
			tableList = iconList;
			// Only the icon list is wrapped in a scroll pane.
			upperPanel.add(new FreezableScrollPane((IconList)tableList),
				       BorderLayout.CENTER);
		} else {
			MultiColumnTextList textList = createTextList();
			textList.addActionListener(this);
			tableList = textList;
			upperPanel.add(tableList, BorderLayout.CENTER);
		}
	}

	/**
	 *  Helper method for adding the table based on displayType.
	 */
	private void createTable(String tableName) {
		if (isIconList()) {
			createTableIcon(tableName);
		} else {
			createTableRow(tableName);
		}
	}

	/**
	 *  Helper method for removing the table based on displayType.
	 */
	private void deleteTable(String tableName) {

		// Table names are compared so that a deleted table does not stay selected.
		if (selectedTable != null) {
			if (selectedTable.getName().equals(tableName)) {
				selectedTable = null;
			}
		}
		if (isIconList()) {
			((IconList)tableList).removeIcon(tableName);
		} else {
			((MultiColumnTextList)tableList).removeRow(tableName);
		}
	}

	/**
	 *  Creates a table icon given a table name by looking in the shared
	 *  directory.  Must be in the context of <code>tablelist|tablename</code>.
	 */
	private void createTableIcon(String tableName) {
		String scoring = "";
		String rating = "";
		// Seats are indexed north 0, east 1, south 2, west 3. A seat missing from the hash keeps
		// its noPlayers colour.
		int[] jerseyColors = new int[4];
		//  start with the colours for empty seats
		System.arraycopy(TableIcon.noPlayers, 0, jerseyColors, 0, TableIcon.noPlayers.length);

		try {
			String tableKey = "tablelist|" + tableName;
			Hash keyValueHash = dict.getHash(tableKey);
			if (keyValueHash.exists("scoring")) {
				// Only scoring 0 gives a label. Any other value leaves it empty.
				if (dict.getInt(tableKey + "|scoring") == 0) {
					scoring = "rubber";
				}
			}
			if (keyValueHash.exists("rating")) {
				float ratingFloat = dict.getFloat(tableKey + "|rating");
				rating = Float.toString(ratingFloat);
			}
			if (keyValueHash.exists("north")) {
				jerseyColors[0] = dict.getInt(tableKey + "|north|jerseycolor");
			}
			if (keyValueHash.exists("east")) {
				jerseyColors[1] = dict.getInt(tableKey + "|east|jerseycolor");
			}
			if (keyValueHash.exists("south")) {
				jerseyColors[2] = dict.getInt(tableKey + "|south|jerseycolor");
			}
			if (keyValueHash.exists("west")) {
				jerseyColors[3] = dict.getInt(tableKey + "|west|jerseycolor");
			}
			//  Make and add the table icon.
			TableIcon tableIcon = new TableIcon(
				tableName, jerseyColors, scoring, rating);
			((IconList)tableList).addIcon(tableIcon);
		} catch (IllegalAccessException ex) {
			System.out.println("TablesView.createTableIcon: " + ex);
		}
	}

	/**
	 *  Creates a table row given a table name by looking in the shared
	 *  directory.  Must be in the context of <code>tablelist|table|</code>.
	 */
	private void createTableRow(String tableName) {

		try {

			String tableKey = "tablelist|" + tableName;

			Vector cells = new Vector();
			Hash keyValueHash = dict.getHash(tableKey);

			// Cells are positional. A missing key adds no cell, so later values move one column
			// left. For example, a table without "open" shows its scoring under Open. A scoring
			// other than 0 adds an empty cell, as the icon shows no label for it.
			cells.addElement(tableName);
			if (keyValueHash.exists("open")) {
				if (dict.getInt(tableKey + "|open") == 0) {
					cells.addElement("Closed");
				} else {
					cells.addElement("Open");
				}
			}
			if (keyValueHash.exists("scoring")) {
				if (dict.getInt(tableKey + "|scoring") == 0) {
					cells.addElement("rubber");
				} else {
					cells.addElement("");
				}
			}
			// This counts the seats present, 0 to 4. A table with only north and west shows 2.
			int numPeople = 0;
			if (keyValueHash.exists("north")) {
				numPeople++;
			}
			if (keyValueHash.exists("east")) {
				numPeople++;
			}
			if (keyValueHash.exists("south")) {
				numPeople++;
			}
			if (keyValueHash.exists("west")) {
				numPeople++;
			}
			cells.addElement(Integer.toString(numPeople));
			if (keyValueHash.exists("rating")) {
				float ratingFloat = dict.getFloat(tableKey + "|rating");
				cells.addElement(Float.toString(ratingFloat));
			}
			if (keyValueHash.exists("note")) {
				cells.addElement(dict.get(tableKey + "|note"));
			}
			TextRow textRow = new TextRow(cells);
			((MultiColumnTextList)tableList).addRow(textRow);
		} catch (IllegalAccessException ex) {
			System.out.println("TablesView.createTableList: " + ex);
		}
	}


	/**
	 *  Creates the multi column text list with its column layout.
	 */

	private MultiColumnTextList createTextList() {

		// There are six columns, in the same order as the cells built in createTableRow.
		Vector columnInfoVector = new Vector();

		//  The column info is hardcoded
		columnInfoVector.addElement(new ColumnInfo("Table", 80));
		columnInfoVector.addElement(
			new ColumnInfo("Open", 60, 1));
		columnInfoVector.addElement(
			new ColumnInfo("Scoring", 60, 1));
		columnInfoVector.addElement(
			new ColumnInfo("People", 60, 1));
		columnInfoVector.addElement(
			new ColumnInfo("Rating", 60, 1));
		columnInfoVector.addElement(
			new ColumnInfo("Note", 150, 1));

		return new MultiColumnTextList(columnInfoVector);
	}

  /**
   * Paints a button panel corner image
   *
   */
  private static class CornerImageComponent extends Component
  {
    private Image image;
    final TablesView tablesView;

    public CornerImageComponent(TablesView view, Image image)
    {
      this.tablesView = view;
      setBackground(Color.darkGray);
      this.image = image;
    }

    public Dimension getPreferredSize()
    {
      // Image.getWidth and getHeight return -1 while the image is still loading.
      return new Dimension(image.getWidth(this), image.getHeight(this));
    }

    public void paint(Graphics g)
    {
      // This aligns the image bottom with the bottom of the button panel. With a panel 30 high and
      // an image 10 high, it is drawn at y = 20.
      int yDiff = tablesView.buttonPanel.getSize().height - image.getHeight(this);
      g.drawImage(image, 0, yDiff, this);
    }

  }

}
