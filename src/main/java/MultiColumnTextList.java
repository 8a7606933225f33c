import java.awt.AWTEvent;
import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * MultiColumnList is a GUI object that holds one or more rows (types of TextRow) of data.
 * You add a TextRow to the MultiColumnList by calling addRow(TextRow item).
 * <P>
 * Each TextRow must have a name associated with it.
 * In order to insert a row at a certain row you must call setRow(String, TextRow) or setRow(int, TextRow),
 * depending on whether you want to reference the row by its name or by its
 * index in the MultiColumnList.
 * <P>
 * To delete a TextRow use removeRow().  You can delete rows by name or by index.
 * <P>
 * To select a row use selectRow(String name) or selectRow(int index).  As you might expect, you can
 * select a row based on name or index.
 * <P>
 * You can determine if a row is selected by calling isSelected() passing in either
 * the index or name of the row you want to check.
 * <P>
 * You may further perform the following actions on MultiColumnList:
 * <P>
 * <UL><LI>getSelectedRow()</LI>
 * <LI>getSelectedIndex()</LI>
 * <LI>getSelectedName()</LI>
 * <LI>getRows()</LI>
 * <LI>getRowCount()</LI>
 * <LI>getRow(String name)</LI>
 * <LI>getRow(int index)</LI>
 * </UL>
 * <P>
 */
public class MultiColumnTextList extends Panel implements TableList, ActionListener, Cloneable
{
	public static final Color TEXT_LIST_BG_COLOR = IconList.ICON_LIST_BG_COLOR;		
	public static final Color TEXT_LIST_BG_COLOR_FROZEN = IconList.ICON_LIST_BG_COLOR_FROZEN;	
	public static final Color LOBBY_LIST_ROW_ALT = new Color(225,232,209);	
	public static final Color LOBBY_LIST_ROW_ALT_FROZEN = new Color(194,200,174);
	public static final Color SELECTED_TEXT_ROW = new Color(47, 114, 48);	
	public static final Color HEADER_COLOR = new Color(200, 220, 190);	
	public static final String ROW_SELECTED = "ROW_SELECTED";
	public static final String ROW_DBL_CLICK = "ROW_DBL_CLICK";
	
	public static final String SORT_REQUEST = "SORT_REQUEST"; // "SORT_REQUEST" + column index as int
	
	private Hashtable  nameRowMap;           
	private TextRow    selectedTextRow; 
	private Vector     actionListeners;
	private Vector     mouseListeners, mouseMotionListeners;

	private Dimension  tableDimension;
	private int 	   minTableWidth;
	private ColumnInfo sortColumn = null;
	private boolean reverseSort;
	private ScrollPane headerScrollPane; 
	private Panel headerPanel;
	private TextRowHeader header;
	private Vector columnInfoVector;
	private FreezableScrollPane freezableScrollPane;
	private BodyPanel bodyPanel;
	private boolean headerVisible;
	private boolean tableDimChanged;
	
	public MultiColumnTextList( Vector columnInfoVector )
	{
		super( new BorderLayout() );
		
		this.tableDimension = new Dimension(0,0);
        this.headerVisible = true;
        this.tableDimChanged = false;
		this.nameRowMap = new Hashtable();
	    this.selectedTextRow  = null;
        actionListeners = new Vector();
		mouseListeners = new Vector();
		mouseMotionListeners = new Vector();
        
	    int l = columnInfoVector.size();
	    for(int i = 0; i < l; i++)
        {
	        ColumnInfo colData = (ColumnInfo)columnInfoVector.elementAt(i);

            minTableWidth += colData.getMinimumWidth();
        }
        
        this.setBackground(TEXT_LIST_BG_COLOR); // apply background
        
        bodyPanel = new BodyPanel(this);  
        
        bodyPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        freezableScrollPane = new FreezableScrollPane(bodyPanel);
        
        Adjustable hAdjustable = freezableScrollPane.getHAdjustable();
        
        hAdjustable.addAdjustmentListener(new ScrollPaneMatcher());
        
        this.columnInfoVector = columnInfoVector;
        
        header = new TextRowHeader(this.columnInfoVector);
        header.addActionListener(this);
        
        // This pane never shows scrollbars and is only scrolled from code, and its height is fixed
        // to the header height.
        headerScrollPane = new ScrollPane(ScrollPane.SCROLLBARS_NEVER);
        
        headerPanel = new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
        headerPanel.add(header);
        headerScrollPane.add(headerPanel);
        
        headerScrollPane.setSize(0, header.getTextHeaderHeight());
        
        add(headerScrollPane,BorderLayout.NORTH);                
        
        add(freezableScrollPane,BorderLayout.CENTER);
    }

     public boolean isFrozen() 
     {
    	 return bodyPanel.isFrozen();
     }    
        
	public Enumeration getColumnInfoVector()
	{
		return columnInfoVector.elements();
	}

    public void setColumnInfoVector( Vector columnInfoVector )
    {
        minTableWidth = 0;
        int l = columnInfoVector.size();
        for(int i = 0; i < l; i++)
        {
            ColumnInfo colData = (ColumnInfo)columnInfoVector.elementAt(i);
            minTableWidth += colData.getMinimumWidth();
        } 
        this.columnInfoVector = columnInfoVector;
    }
	
    public ColumnInfo getColumnInfo( int index )
	{
		return (ColumnInfo)columnInfoVector.elementAt( index );
	}    

	/**
	 * Keeps minTableWidth equal to the sum of the column minimums. For example, a total of 400
	 * with a 100 column replaced by a 150 column gives 450.
	 */
	public void setColumnInfo( ColumnInfo columnInfo, int index )
	{
		ColumnInfo currInfo = (ColumnInfo)columnInfoVector.elementAt( index );
		minTableWidth -= currInfo.getMinimumWidth();
		minTableWidth += columnInfo.getMinimumWidth();
		
		columnInfoVector.setElementAt( columnInfo, index );
	}
    
    public boolean isHeaderVisible()
    {
        return headerVisible;
    }
    
    public void setHeaderVisible(boolean headerVisible)
    {
        this.headerVisible = headerVisible;
        headerScrollPane.setVisible(headerVisible);
    }
    
	public boolean tableExists(String tableName)
	{
		return nameRowMap.containsKey(tableName);
	}
	
	/**
	 * Adds the passed TextRow to the MultiColumnList
	 */
	public synchronized void addRow(TextRow row)
	{
		// An index of -1 appends the row at the end of the panel.
		addRow(-1, row);
	}
	
	/**
	 * Adds the passed TextRow to the MultiColumnList at the 
	 * specified index.
	 */
	private synchronized void addRow(int index, TextRow row)
	{
		bodyPanel.add(row, index);
		row.addActionListener(this);
        row.setColumnInfoVector(columnInfoVector);
		
		nameRowMap.put(row.getName(), row);
	}

	/**
	 * Returns the TextRow that is identified by the passed name (could return null)
	 */
	public TextRow getRow(String name)
	{
		return (TextRow)nameRowMap.get(name);
	}
	
	/**
	 * Returns the TextRow at the specified index.
	 */
	public TextRow getRow(int index)
	{
		return (TextRow)bodyPanel.getComponent(index);
	}
	
	/**
	 * Returns an array of all the TextRows that are in
	 * MultiColumnTextList.  If there are no rows then 
	 * the array length will be zero.
	 * 
	 */
	public synchronized TextRow[] getRows()
	{
		TextRow[] rowArray = new TextRow[nameRowMap.size()];
		if (nameRowMap.size() > 0)
		{
			System.arraycopy( bodyPanel.getComponents(), 0, rowArray, 0, rowArray.length);
		}
		return rowArray;
	}

	/**
	 * Returns an array of all the TextRow names
	 * 
	 */
	public synchronized String[] getRowNames()
	{
		TextRow[] comps = getRows();
		int size = comps.length;
		String[] names = new String[size];
		for (int i=0; i<size; i++)
		{
			names[i] = comps[i].getName();
		}
		return names;
	}
	
	/**
	 * Returns the number of TextRows that are in the MultiColumnList.
	 */
	public int getRowCount()
	{
		return nameRowMap.size();
	}
	
	/**
	 * Returns the index of the selected TextRow.  Returns
	 * -1 if no TextRow is selected
	 */
	public synchronized int getSelectedIndex()
	{
        int l = bodyPanel.getComponentCount();
        for (int i = 0; i < l; i++)
		{
			if (selectedTextRow == getRow(i))
            {
                return i;
            }
		}
		
		return -1;
	}
	
	/**
	 *
     * Returns the name of the selected TextRow.  
     * Returns null if no TextRow is selected.
	 */
	public synchronized String getSelectedName()
	{
		return (selectedTextRow == null) ? null : selectedTextRow.getName();
	}

	
	/**
	 * Returns the reference to the selected TextRow.  Returns null if
	 * no TextRow is selected.
	 * 
	 */
	public synchronized TextRow getSelectedRow()
	{
		return selectedTextRow;
	}
	
	/**
	 * Sets the row at the specified index to be the passed TextRow.
     * If the index is invalid then an ArrayIndexOutOfBoundsException is thrown.
	 */
	public synchronized void setRow(int index, TextRow item)
	{
		removeRow(index);
		addRow(index, item);
	}
	
	/**
	 * Sets the row that is indentified by the passed name to be the passed TextRow.
	 * NullPointerException is thrown if either the name or the item are null.
     * Request is ignored if no TextRow is found with passed name.
	 */
	public synchronized void setRow(String name, TextRow item)
	{
		if (item == null || name == null)
		{
			throw new NullPointerException();
		}
		// The old position is read before removal, so the new row takes the old row's place.
		int oldIndex = getIndexByName(name);
		if (-1 == oldIndex) return;
		
		removeRow(name);
		addRow(oldIndex, item);
	}
	
	/**
	 * Sets the new data for the row and column specified.
	 * @param	row		int value designating which row to put data in.  Can also be referred to as a Y coordinate.
	 * @param	column	int value designating which column to put data in.  Can also be referred to as an X coordinate.
	 * @param	newData	The new String to put in the cell specified.
	 */
	public synchronized void setCell( int row, int column, String newData )
	{
		TextRow textRow = getRow(row);
		
		textRow.setCell(column, newData);
	}
	
	/**
	 * Returns true if TextRow at index is selected, else false
	 * 
	 */
	public synchronized boolean isSelected(int index)
	{
		if (getRow(index) == selectedTextRow) 
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if TextRow identified by passed name is selected.
     * If no TextRow is found then the method returns false.
	 */
	public synchronized boolean isSelected(String name)
	{
		if (selectedTextRow == null || name == null) 
		{
			if (selectedTextRow == null && name == null)
			{
				return true;   // no row is selected and null was asked for
			}
			else
			{
				return false;  // "name" is not the same as "selectedName"
			}
		}
		else
		{
			return selectedTextRow.getName().equals(name);
		}
	}
	
	/**
	 * Removes row at index
	 */
	public synchronized void removeRow(int index)
	{
		removeRow(getRow(index));
	}

	/**
	 * Deletes row
	 * Throws NullPointerException if passed a null value.
	 */
	public synchronized void removeRow(String name)
	{
		if (name == null) throw new NullPointerException();
		
		TextRow row = (TextRow)nameRowMap.get(name);
		
		if (row != null)
		{
			removeRow(row);
		}
	}
	
	/**
	 * Removes passed row
	 */
	private synchronized void removeRow(TextRow row)
	{
		if (row == selectedTextRow)
		{
			selectedTextRow = null;
		}
		nameRowMap.remove(row.getName());
		
		bodyPanel.remove(row);
	}
	
	public synchronized void removeAllRows()
	{
        selectedTextRow = null;
		bodyPanel.removeAll();
		nameRowMap.clear();				
        bodyPanel.repaint();
	}
	
    /**
     * Returns the index of the TextRow that has
     * the passed name.  If no TextRow has the passed
     * name in its name field then -1 is returned.
     */
    private int getIndexByName(String name)
    {
        int index = -1;
        TextRow[] rows = getRows();
        
        int l = rows.length;
        for (int i = 0; i < l; i++)
        {
            if (name.equals(rows[i].getName()))
            {
                index = i;
                break;
            }
        }
        
        return index;	
    }

	/**
	 * Selects TextRow indetified by passed name.
     * <P>
     * No action event is fired so that you do not go into an endless loop.
	 */
	public synchronized void selectRow(String name)
	{
		if (name == null) return;
		
		TextRow newRow = (TextRow)nameRowMap.get(name);
		
		if (newRow != null)
		{
			selectRow(newRow);
		}
	}

	/**
	 * Selects TextRow at index.
	 * <P>
     * No action event is fired so that you do not go into an endless loop.
	 */
	public synchronized void selectRow(int index)
	{
		selectRow(getRow(index));
	}

	/**
	 * Selects passed in TextRow
	 */
	private synchronized void selectRow(TextRow newRow)
	{
		if (selectedTextRow != null)
		{
			if (selectedTextRow == newRow) return;			// redundant row selection
			selectedTextRow.setSelected(false);
		}		

		selectedTextRow = newRow;
		selectedTextRow.setSelected(true);
	}


	/**
	 * Adds an ActionListener to this MultiColumnTextList.<br>
	 * The listener will receive an action event whenever
     * a list item is selected or double clicked.
     * The user can obtain the index position within the 
     * MultiColumnTextList by using getSelectedIndex().
	 */
	public synchronized void addActionListener( ActionListener l )
	{
		actionListeners.addElement( l );
	}


	/**
	 * Removes the ActionListener.
	 */
	public synchronized void removeActionListener( ActionListener l )
	{
		actionListeners.removeElement( l );
	}


	protected synchronized void processEvent( AWTEvent event )
	{
		if (event instanceof ActionEvent)
		{
			processActionEvent( (ActionEvent)event );
		}
		else
		{
			super.processEvent( event );
		}
	}


	protected synchronized void processActionEvent( ActionEvent event )
	{
		// Listeners are called from a copy, so a listener may add or remove listeners while the
		// event is being delivered.
		Vector clonedList;
		synchronized (this)
		{
			clonedList = (Vector) actionListeners.clone();
		}
		Enumeration enumeration = clonedList.elements();
		while (enumeration.hasMoreElements())
		{
			ActionListener aListener = (ActionListener)enumeration.nextElement();
			aListener.actionPerformed(event);
		}
	}
	
    public void actionPerformed(ActionEvent event)
    {
        String command = event.getActionCommand();
        // A sort command is SORT_REQUEST with the column index appended, e.g. "SORT_REQUEST2"
        // sorts on column 2. A suffix that is not an integer throws NumberFormatException.
        if(command.startsWith(SORT_REQUEST))
        {
            String columnLocString = command.substring(SORT_REQUEST.length());
            
            int newSortedOnInt = new Integer(columnLocString).intValue();
            handleSortAction(newSortedOnInt);
        }
		else if (command.equals(ROW_SELECTED) || command.equals(ROW_DBL_CLICK)) 
        {
            TextRow row = (TextRow) event.getSource();
            selectRow(row.getName());
            processActionEvent(event);
        }
    }
    
	/**
	 * Choosing the sorted column again flips the direction by reversing the current order, without
	 * sorting again. Choosing a new column always starts in forward order.
	 */
	private void handleSortAction(int column)
 	{
        ColumnInfo newSortColumn = (ColumnInfo) columnInfoVector.elementAt(column);
        
        if(sortColumn == newSortColumn)
        {
            reverseSort = !reverseSort;
            resetRows(bodyPanel.getComponents(), true);
        }
        else
        {
            reverseSort = false;
            sortColumn = newSortColumn;
            sort(new TextRowComparison(column));
        }
        bodyPanel.validate();
        header.repaint();
        matchHeader();
    }

	/**
	 * Sorts list
	 * @param sortComparison sort condition
	 */
	public synchronized void sort(SortComparison sortComparison)
	{
		TextRow[] rows = getRows();
		Sort.sort(rows, sortComparison);
		resetRows(rows, false);
	}

	/**
	 * The header follows only a positive horizontal scroll offset. At 0 it is left where it is.
	 */
	private void matchHeader()
	{
 		Point bodyPanelScrollPos = freezableScrollPane.getScrollPosition();
 		if(bodyPanelScrollPos.x > 0) headerScrollPane.setScrollPosition(bodyPanelScrollPos.x, 0);
	}
    
    /**
     * Empties the panel and re-adds the rows from the passed array, so the array must be taken
     * before the call; getComponents() returns a fresh array, so passing it here is fine. With
     * reverse set, rows are re-added back to front, e.g. for 3 rows the positions read are 2, 1,
     * 0.
     */
    private synchronized void resetRows(Component[] rows, boolean reverse)
    {
        bodyPanel.removeAll();
        int l = rows.length;
        for(int i = 0; i < l; ++i)
        {
            int pos = i;
            if(reverse) pos = l - i - 1;
            Component row = rows[pos];
            // Each row's size is saved before adding and put back afterwards, so a re-added row
            // keeps its width and height until the next layout.
            Dimension rowSize = row.getSize();
            row.setBounds(0,0,0,0); 
            bodyPanel.add(row);
            row.setSize(rowSize);
         }
    }

	public ColumnInfo getSortColumn()
	{
        return sortColumn; 
	}
	
	public boolean isReverseSort() 
	{
		return reverseSort;
	}
    
    /**
     * Spreads the extra width evenly across all columns by integer division. For example, 100
     * spare pixels over 3 columns gives 33 each and drops 1 pixel. With no columns this throws
     * ArithmeticException.
     */
    private void calculateColumnWidths(int difference)
    {
        int bonusSpace = difference / columnInfoVector.size();
        
        int l = columnInfoVector.size();
        for( int i = 0; i < l; i++ )
        {
            ColumnInfo colData = (ColumnInfo)columnInfoVector.elementAt(i);
            
            colData.setWidth(colData.getMinimumWidth() + bonusSpace);
        }
    }
    
    /**
     * Works out the body size: the height is one text line per row, and the width is the larger of
     * the column minimums and the usable viewport width. tableDimChanged is set only when the
     * result differs, and BodyPanel.doLayout reads it to stretch the rows and the header.
     */
    private void setupTableDimension()
    { 
        tableDimChanged = false;
        Dimension oldTableDim = tableDimension;
        int width = minTableWidth;
        int height =  bodyPanel.getComponentCount() * TestUtil.getTextHeight( this );
 		
        int tempViewPortWidth = freezableScrollPane.getViewportSize().width;
        
 		// When the rows are taller than the viewport, a vertical scrollbar will take space. If the
 		// pane does not yet show that gap, its width is taken off. If the rows fit and the gap is
 		// still there, the width is given back.
 		if(height > freezableScrollPane.getViewportSize().height)
 		{
 			int viewDiff = freezableScrollPane.getSize().width - freezableScrollPane.getViewportSize().width;
 			if(viewDiff < freezableScrollPane.getVScrollbarWidth())
 				tempViewPortWidth -= freezableScrollPane.getVScrollbarWidth();
 		}
 		else
 		{
 			if(freezableScrollPane.getSize().width - tempViewPortWidth >= freezableScrollPane.getVScrollbarWidth())
 				tempViewPortWidth += freezableScrollPane.getVScrollbarWidth();
 		}
 		
        // For example, a viewport of 500 with column minimums summing to 400 gives each of 4
        // columns 25 extra pixels and a table width of 500. Otherwise the columns sit at their
        // minimums.
        if(tempViewPortWidth > minTableWidth)
        {
            int difference = tempViewPortWidth - width;
            calculateColumnWidths(difference);
            width = tempViewPortWidth;
        }
        else
            calculateColumnWidths(0);
        tableDimension = new Dimension(width,height);
        if(!oldTableDim.equals(tableDimension))
            tableDimChanged = true;
    }
    
    /**
     * The scroll pane is unfrozen before layout, so the table size is worked out against a live
     * pane.
     */
    public void doLayout()
    {
    	freezableScrollPane.setFreeze(false);

        super.doLayout();
        
        setupTableDimension();
    }

	/**
	 * Returns a string containing the information about the
	 * MultiColumnTextList.
	 * This is useful for debugging.
	 */
	public synchronized String paramString()
	{
		String selRowString = "null";
		if (selectedTextRow != null)
		{
			selRowString = selectedTextRow.paramString();
		}
		
		return new StringBuffer( "MultiColumnTextList.bodyPanel=[" )
			.append( bodyPanel.toString() )
			.append( "], nameRowMap=[" ).append( nameRowMap.toString() )
			.append( "], selectedIndex=" )
			.append( selRowString )
			.append( "], tableDimension=" )
			.append( tableDimension.width )
			.append( "x" )
			.append( tableDimension.height )
			.toString();
	}
	
	public static class BodyPanel extends FreezablePanel
	{
        private boolean needAlternateUpdate;
        final MultiColumnTextList owner;
        
		public BodyPanel(MultiColumnTextList list)
		{
			owner = list;
            needAlternateUpdate = true;
		}
		
		public Insets getInsets()
		{
			return new Insets(0,0,0,0);
		}
		
	    /**
	     * While frozen, the table size is not recomputed on removal. changeFrozenState recomputes
	     * it later.
	     */
	    public synchronized void remove(TextRow row)
	    {
	    	super.remove(row);
	    	if (!super.isFrozen())
	    	{
			    owner.setupTableDimension();
			    owner.freezableScrollPane.validate();
				if (PlatformDetect.isMacOS())
				{
    				repaint();
				}
	    	}
	    }
	    
	    /**
	     * Rows added while frozen skip the size update and repaint. They still get the stored
	     * mouse listeners at once.
	     */
	    public synchronized void add(TextRow row, int index)
	    {
	    	super.add(row, index);
			addListenersToRow( row );
	    	if (!super.isFrozen())
	    	{
			    owner.setupTableDimension();
			    row.setColumnInfoVector(owner.columnInfoVector);
			    owner.freezableScrollPane.validate();				
			    repaint();
			}
	    	
	    }
		protected synchronized void addListenersToRow( TextRow row )
		{        
			for (int i=0, j=owner.mouseListeners.size(); i<j; i++)
		    {
		    	row.addMouseListener((MouseListener)owner.mouseListeners.elementAt((i)));
		    }        

			for(int i=0, j=owner.mouseMotionListeners.size(); i<j; i++)
		    {
		    	row.addMouseMotionListener((MouseMotionListener)
		    			owner.mouseMotionListeners.elementAt(i));
		    }
		}

		/**
		 * A listener is kept on the panel, on every existing row, and in the owner's list, so that
		 * rows added later get it too.
		 */
		public synchronized void addMouseListener( MouseListener l )
	    {
			super.addMouseListener( l );

	        owner.mouseListeners.addElement(l);
			for (int i=0, j=owner.getRowCount(); i<j; i++)
		    {
		    	// add mouse listener to all existing rows
		    	owner.getRow(i).addMouseListener(l);
		    }        
	    }
	    
	    public synchronized void removeMouseListener( MouseListener l )
	    {
			super.removeMouseListener( l );
	        owner.mouseListeners.removeElement(l);
			for (int i=0, j=owner.getRowCount(); i<j; i++)
		    {
		    	// remove mouse listener from all existing rows
		    	owner.getRow(i).removeMouseListener(l);
		    }        
	    }
	    
	    public synchronized void addMouseMotionListener( MouseMotionListener l )
	    {
			super.addMouseMotionListener( l );

	        owner.mouseMotionListeners.addElement(l);
			for (int i=0, j=owner.getRowCount(); i<j; i++)
		    {
		    	// add mouse motion listener to all existing rows
		    	owner.getRow(i).addMouseMotionListener(l);
		    }        
	    }
	    
	    public synchronized void removeMouseMotionListener( MouseMotionListener l )
	    {
			super.removeMouseMotionListener( l );
	        owner.mouseMotionListeners.removeElement(l);
			for (int i=0, j=owner.getRowCount(); i<j; i++)
		    {
		    	// remove mouse motion listener from all existing rows
		    	owner.getRow(i).removeMouseMotionListener(l);
		    }        
	    }
	    
	    public Dimension getPreferredSize()
	    {
            return owner.tableDimension;
	    }
      
        /**
         * When the table size changed, every row and the header are widened to the table width
         * before the normal layout. The header pane is then revalidated so it lines up with the
         * body.
         */
        public void doLayout()
        { 
            if(owner.tableDimChanged)
            {
                Component[] rows = getComponents();
                int l = rows.length;
                for(int i = 0; i < l; i++)
                {
                    TextRow row = (TextRow)rows[i];
                    row.setSize(owner.tableDimension.width,row.getSize().height);
                }
                owner.header.setSize(owner.tableDimension.width,owner.header.getSize().height);
                owner.headerScrollPane.invalidate();
                owner.headerScrollPane.validate();
            }
            super.doLayout();
        }
        
	    
	    /**
	     * Switches the background to match the frozen state, then recomputes the table size and
	     * lays out again.
	     */
	    public synchronized void changeFrozenState()
	    {
	    	if (super.isFrozen())
	    	{
	    		setBackground(TEXT_LIST_BG_COLOR_FROZEN);	// apply background
	    	}
	    	else
	    	{
	    		setBackground(TEXT_LIST_BG_COLOR);	// apply background
	    	}
	    	if (PlatformDetect.isMacOS())
	    	{
	    		owner.freezableScrollPane.invalidate();
	    		owner.freezableScrollPane.validate();
	    		repaint();
	    	}
	    	owner.setupTableDimension();
	    	owner.freezableScrollPane.validate();
	    	validate();
	    	repaint();
	    }

	    /**
	     * Stripes the rows: even indexes use the panel background, odd ones the alternate colour.
	     * While frozen, the colours are set only on the first paint after freezing and then left
	     * alone. Unfrozen painting recolours on every pass.
	     */
	    public void paint( Graphics g )
        {
	    	if( !super.isFrozen() )
            {
	    		needAlternateUpdate = true;
            }
	    	
            Component[] rows = getComponents();
            int l = rows.length;
            for( int i = 0; i < l; i++ )
            {
                TextRow row = (TextRow)rows[ i ];
                // highlight every other entry
                if( needAlternateUpdate )
                {
            		if( i % 2 == 0 )
            		{
                		row.setBackground( getBackground() );
            		}
            		else
            		{
            			if( super.isFrozen() )
            			{
            				row.setBackground( LOBBY_LIST_ROW_ALT_FROZEN );
            			}
            			else
            			{
            				row.setBackground( LOBBY_LIST_ROW_ALT );
            			}
            		}
                }
                // Rows are given the current column info on every paint, so a vector set through
                // setColumnInfoVector reaches the rows here.
                row.setColumnInfoVector(owner.columnInfoVector);
                row.repaint();
            }
            
            if( super.isFrozen() )
            {
                needAlternateUpdate = false;
            }
            owner.header.setSortColumn( owner.sortColumn );
            owner.header.setReverseSort( owner.reverseSort );
        }
	}
	  
	/**
	 * Keeps the header in step with the body when its horizontal scrollbar moves. The header pane
	 * has no scrollbars of its own.
	 */
	private class ScrollPaneMatcher implements AdjustmentListener
	{
		ScrollPaneMatcher()
		{
		}
		
        public void adjustmentValueChanged(AdjustmentEvent event)
        {
            headerScrollPane.setScrollPosition(event.getValue(), 0);
        }
	}
}
