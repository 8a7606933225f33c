import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A text field plus a drop-down button. The popup ComboBoxList is shown over the page, and item
 * events are re-fired with this box as their source.
 */
public class ComboBox extends Panel implements 
                                          ActionListener,
                                          ItemListener,
                                          KeyListener,
                                          MouseListener,
                                          java.awt.ItemSelectable
{
	private TextField      text              =  null;
	private ImageButton    button            =  null;
	private ComboBoxList   list              =  null;
	private String		   prompt            =  null;	
    private boolean        promptShowing     =  false;
    
    private Vector         itemListeners     =  new Vector();

   /**
    * Create a combo box
    * @param cols TextField columns 
    * @param rows List rows 
    */
	public ComboBox( int cols
				   , int rows) throws java.net.MalformedURLException {
		  super();

          text = new TextField( cols );          
          button = new ImageButton( ImageCache.getImage( "down-arrow-13.gif" ) );         
          button.setArmedImage( ImageCache.getImage( "down-arrow-hilite-13.gif" ) );
          // The hover image is the same as the pressed image.
          button.setOverImage( button.getArmedImage() );

		  setLayout(new BorderLayout(0,0));
		  add( text, BorderLayout.CENTER );
		  add( button, BorderLayout.EAST );

		  // The list keeps this box as its owner to find where to position itself and which
		  // top-level container to use.
		  list = new ComboBoxList( rows, this );

		  button.addActionListener( this );
		  list.addActionListener(this);
		  list.addItemListener(this);
		  text.addKeyListener(this);
		  text.addMouseListener(this);
		  button.addMouseListener(this);
	}

    public void setPrompt( String prompt ) {
        this.prompt = prompt;
        // The prompt is shown as real field text. promptShowing marks it so getText reports it as
        // empty.
        text.setText( prompt );
        promptShowing = true;
    }

   /**
    * Return the number of items in the combo box
    */
	public int getItemCount(){
		return list.getItemCount();
	}

   /**
    * Get the item at index
    */
	public String getItem( int index ) {
		return list.getItem( index );
	}	
	 
   /**
    * add an item to list
    */
	public synchronized void addItem(String item) {
		list.add( item );
	}

   /**
    * Add an item to list at position
    */
	public synchronized void addItem(String item, int index) {
		list.add( item, index );
	}

   /**
    * Remove an item from the list
    */
   public synchronized void removeItem(String item) {
   	  list.remove( item );
   }

   /**
	* Remove an item from the list at position
	*/
   public synchronized void removeItem(int position) {
	  list.remove( position );
   }

   /**
	* Remove all items from the list
	*/
   public synchronized void removeAllItems() {
   	  list.removeAll();
   }

   /**
	* Select the item at position pos in the list
	*/   
   public void select(int pos) {
		list.select( pos );
   }
	
   /**
	* Select the item in the list
	*/   
   public synchronized void select(String str) {
		for( int i = 0; i < list.getItemCount(); i++ ){
			// Exact match, first hit only. No match leaves the selection unchanged. str must not
			// be null.
			if( str.equals( list.getItem( i ) ) ){
		   		list.select( i );
				break;
			}
	   }
   }

   /**
	* Return the text in the text field, or "" while the prompt is showing
	*/   
   
	public String getText() {
       // While the prompt shows, the field holds the prompt, so it is reported as empty.
       return promptShowing ? "" : text.getText();
	}
	
	public void setText( String s ) {
        text.setText( s );
        // Typed or set text replaces the prompt, so it is no longer treated as empty.
        promptShowing = false;
	}

   /**
	* Add a new ItemListener
	*/       
	public synchronized void addItemListener(ItemListener l) {
		// Duplicates are ignored, so each listener is notified once per event.
		if( !itemListeners.contains( l ) )
			itemListeners.addElement(l);
	}

   /**
	* Remove the ItemListener
	*/       
	public synchronized void removeItemListener(ItemListener l) {
		itemListeners.removeElement(l);
	}
	
   /**
	* Return the selected object in the combobox
	*/       
    public Object[]	getSelectedObjects() {
    	Object[] aTemp = new Object[1];
        // Holds null when nothing is selected.
        aTemp[0] = list.getSelectedItem();
    	return aTemp;
    }

    /**
	 * Route item events to processItemEvent
	 */	
	protected void processEvent(AWTEvent e) {
    	// Item events go to this box's own listeners. All other events use the normal AWT path.
    	if (e instanceof ItemEvent)
      		processItemEvent( (ItemEvent)e );
    	else
      		super.processEvent(e);
  	}

   /**
	* This method is called when there is a change to the 
	* selected item in the list
	*/       
  	protected void processItemEvent(ItemEvent e) {
    	// Iterates a copy so a listener can add or remove listeners during dispatch.
    	Vector copyOfListeners = (Vector)itemListeners.clone();
    	for (Enumeration enumeration = copyOfListeners.elements() ; enumeration.hasMoreElements() ;) {
      		ItemListener l = (ItemListener)enumeration.nextElement();
      		l.itemStateChanged(e);
    	}
  	}

	protected String paramString() {
		return "";
	}

	/*
	 *  Listener Implementation
	 */
	
   /**
	*  Component's ActionListener Implementation 
	*/
	public void actionPerformed(ActionEvent e){
		// The button toggles the popup.
		if( e.getSource() == button ) {
			if ( list.isActive() ) {
				list.deactivate();
			} else {
				// Make the current item in the list the first one
				// that matches the text typed in
			  	String stuff = text.getText();
				// Preselects the first item that starts with the field text. An empty field keeps
				// the current selection.
				if ( stuff.length() > 0 ) {
					for ( int i = 0; i < list.getItemCount(); i++) {
						if ( list.getItem(i).startsWith( stuff ) ) {
							list.select( i );
							break;
						}
					}
				}
				list.activate();
			}
		} else {
		  	e.getSource();
		}
	}

   /**
	* Component's ItemListener Implementation 
	*/	
	public void itemStateChanged(ItemEvent e) {
		if ( e.getSource() == list ) {
			if ( e.getStateChange() == ItemEvent.SELECTED) {
				// Choosing an item copies it into the field and closes the popup.
				text.setText( list.getSelectedItem() );
				list.deactivate();
			}

			//fire off to interested parties
			processEvent( new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, e.getItem(), e.getStateChange() )  );
		}
	}

   /**
	* Component's KeyListener Implementation 
	*/	
	public void keyPressed(KeyEvent e){
        if ( promptShowing ) {
            // The first key press removes the prompt before the typed character lands.
            promptShowing = false;
            text.setText( "" );
        }
	}
	
	public void keyReleased(KeyEvent e) {
 	}
	
	public void keyTyped(KeyEvent e) {
 	}

   /**
	* Component's MouseListener Implementation 
	*/	
 	public void mouseClicked(MouseEvent e) {
 	}
 	
 	public void mouseEntered(MouseEvent e) {
 	}
 	
 	public void mouseExited(MouseEvent e) {
 	}
 	
 	public void mousePressed(MouseEvent e) {
        // Clicking the field or the button also clears the prompt.
        if ( promptShowing ) {
            promptShowing = false;
            text.setText( "" );
        }
 	}
	
 	public void mouseReleased(MouseEvent e) {
 	}
}
