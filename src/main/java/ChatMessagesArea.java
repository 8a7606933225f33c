/*
 * Builds an AWT chat panel in one of two grid arrangements, chosen once by the constructor's
 * tearOff flag. The panel listens to its own buttons and to key presses in the message box.
 * Clicking Send or pressing Enter both lead to doSend, which advances the message counter kept on
 * the MessagesList and writes one chat entry as a group of keys into the shared dictionary held by
 * OKweb2. In the docked view, the Private Chat button opens a ChatAreaDialog, and paint draws four
 * corner images that are loaded on the first paint.
 */
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 *  This is the UI area for the message send/receive protocol.
 */
public class ChatMessagesArea extends Panel
	implements ActionListener, KeyListener, SharedDictionaryListener {

	/** True if this area is in a tear-off dialogue. */
	private boolean tearOff = false;

	/** "Private Chat" [Button] */
	private TextButton privateButton = null;

	/** "Private Chat" [Checkbox] */
	private Checkbox privateCB = null;

	/** Box of players who will receive the message */
	private ComboBox chatWith = null;

	/** "+" [Button] */
	private ImageButton addButton = null;

	/** "-" [Button] */
	private ImageButton deleteButton = null;

	/** "Send" [Button] */
	private TextButton sendButton = null;

	/** Box for the message */
	private ComboBox message = null;

	/** List of buttons for the tear-out */
	private Panel buttonPanel = null;

	/** "@" [Button] */
	private ImageButton tearoffButton = null;

	/** "Ask to Play" action [Button] */
	private TextButton askButton = null;

	/** "Watch" action [Button] */
	private TextButton watchButton = null;

	/** "Filter" action [Button] */
	private TextButton filterButton = null;

	/** "Hints" action [Button] */
	private TextButton hintsButton = null;

	/** Info panel shown in the tear-out. */
	private Panel infoPanel = null;

	/** List of messages received. */
	private MessagesList messagesList = null;

	/** ScrollPane for the list of messages. */
	private FreezableScrollPane messagesPane = null;

	/** Decorative corners for the non-tear-out view. */
	Image imageNW = null;
	Image imageNE = null;
	Image imageSW = null;
	Image imageSE = null;

	/**
	 * Allocates the elements of the component and lays them out
	 * for drawing.
	 */
	public ChatMessagesArea(boolean tearOff) {
		super();

		this.tearOff = tearOff;
		// GridBagLayout must be set before any setComp call, because setComp casts getLayout() to
		// GridBagLayout to attach each constraint.
		setLayout(new GridBagLayout());

		// Create components
		if (tearOff) {
			// Only one of privateCB and privateButton is created, so the other stays null; each
			// arrange method places only the one its mode created.
			privateCB = new Checkbox("Private Chat");
		} else {
			privateButton = new TextButton("Private Chat");
			privateButton.addActionListener(this);
		}
		addButton = new TextButton("+");
		deleteButton = new TextButton("-");
		sendButton = new TextButton("Send");
		// A MalformedURLException from either ComboBox constructor is printed and not rethrown.
		try {
			chatWith = new ComboBox(14, 5);
			message = new ComboBox(20, 5);
			chatWith.addItem("Lobby");
			message.addItem("Hello, may I play?");
			message.addItem("Thank you, partner!");
		} catch (java.net.MalformedURLException ex) {
			System.out.println(ex);
		}
		chatWith.setPrompt("[Enter or Select]");
		message.setPrompt("[Type message, then press Enter]");

		askButton   = new TextButton("Ask to Play");
		watchButton = new TextButton("Watch");
		filterButton= new TextButton("Filter");
		hintsButton = new TextButton("Hints");

		// Only the tear-off view groups the four action buttons into a left-aligned flow panel
		// with 4-pixel gaps; the docked view places them directly in its grid.
		if (tearOff) {
			buttonPanel = new Panel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 4));
			if (!tearOff) {
				tearoffButton = new TextButton("@");
				buttonPanel.add(tearoffButton);
				tearoffButton.addActionListener(this);
			}
			buttonPanel.add(askButton);
			buttonPanel.add(watchButton);
			buttonPanel.add(filterButton);
			buttonPanel.add(hintsButton);
		}

		// Both layouts place the scroll pane that wraps the message list, but only the tear-off
		// layout places the info panel.
		infoPanel = createInfoPanel();
		messagesList = new MessagesList();
		messagesPane = new FreezableScrollPane(messagesList);

		// Spin off listeners
		sendButton.addActionListener(this);
		addButton.addActionListener(this);
		deleteButton.addActionListener(this);
		askButton.addActionListener(this);
		watchButton.addActionListener(this);
		filterButton.addActionListener(this);
		hintsButton.addActionListener(this);

		// The Enter key is caught on the first child of the message combo box rather than on the
		// box itself, so key presses in that child reach keyPressed.
		message.getComponent(0).addKeyListener(this);

		// Arrange for drawing
		if (tearOff) {
			arrangeForTearoff();
		} else {
			arrangeNonTearoff();
		}
	}

	/**
	 * Adds c to this panel at grid cell (x, y), spanning width by height cells, with a one-pixel
	 * top and bottom inset and rpad pixels of right padding. The weights are ints, so only
	 * whole-number weights can be given.
	 */
	private void setComp(Component c, int x, int y, int width, int height,
			             int weightx, int weighty, int rpad,
			             int fill, int anchor) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		gbc.fill = fill;
		gbc.anchor = anchor;
		gbc.insets = new Insets(1, 0, 1, rpad);

		((GridBagLayout)getLayout()).setConstraints(c, gbc);
		add(c);
	}

	/**
	 * In the docked layout, the labels, the message box and the +, - and Send buttons fill row 0.
	 * The recipient box spans columns 0-1 of row 1, the action buttons form a 2-by-2 block in rows
	 * 2-3, and Private Chat in row 4 takes the vertical weight. The message list spans columns 2-5
	 * over rows 1-4.
	 */
	private void arrangeNonTearoff() {
		setComp(new Label("Chat with:"),	0,0,1,1,0,0,0,GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		setComp(new Label("Message:"),		1,0,1,1,0,0,0,GridBagConstraints.NONE,
			GridBagConstraints.EAST);
		setComp(message,					2,0,1,1,1,0,5,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		setComp(addButton,					3,0,1,1,0,0,5,GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		setComp(deleteButton,				4,0,1,1,0,0,5,GridBagConstraints.NONE,
			GridBagConstraints.WEST);
		setComp(sendButton,					5,0,1,1,0,0,0,GridBagConstraints.NONE,
			GridBagConstraints.EAST);
		setComp(chatWith,					0,1,2,1,0,0,5,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		setComp(askButton,					0,2,1,1,0,0,5,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		setComp(watchButton,				1,2,1,1,0,0,5,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.EAST);
		setComp(filterButton,				0,3,1,1,0,0,5,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.WEST);
		setComp(hintsButton,				1,3,1,1,0,0,5,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.EAST);
		setComp(privateButton,				0,4,2,1,0,1,5,GridBagConstraints.HORIZONTAL,
			GridBagConstraints.NORTH);
		setComp(messagesPane,				2,1,4,4,1,1,0,GridBagConstraints.BOTH,
			GridBagConstraints.CENTER);
	}

	/**
	 * In the tear-off layout, the info panel fills column 0 over six rows. Columns 1-4 stack the
	 * recipient row, the checkbox, the +, - and Send row, the message box, the button panel and
	 * the message list. The recipient box and the list take the horizontal weight, and the message
	 * box and the list take the vertical weight.
	 */
	private void arrangeForTearoff() {

		setComp(new Label("Chat with: "),	        1,0,1,1,0,0,0,
			GridBagConstraints.NONE,      GridBagConstraints.WEST);
		setComp(privateCB,					        1,1,4,1,0,0,0,
			GridBagConstraints.NONE,      GridBagConstraints.WEST);
		setComp(chatWith,					        2,0,3,1,1,0,0,
			GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
		setComp(new Label("Message: "),	        1,2,1,1,0,0,0,
			GridBagConstraints.NONE,      GridBagConstraints.WEST);
		setComp(addButton,					2,2,1,1,0,0,5,
			GridBagConstraints.NONE,      GridBagConstraints.WEST);
		setComp(deleteButton,				        3,2,1,1,0,0,5,
			GridBagConstraints.NONE,GridBagConstraints.WEST);
		setComp(sendButton,					4,2,1,1,0,0,0,
			GridBagConstraints.NONE,      GridBagConstraints.WEST);
		setComp(message,					1,3,4,1,0,1,0,
			GridBagConstraints.HORIZONTAL,GridBagConstraints.WEST);
		setComp(buttonPanel,			    1,4,4,1,0,0,0,
			GridBagConstraints.NONE,   GridBagConstraints.WEST);
		setComp(infoPanel,							0,0,1,6,0,0,0,
			GridBagConstraints.BOTH,GridBagConstraints.CENTER);
		setComp(messagesPane,						1,5,4,1,1,1,0,
			GridBagConstraints.BOTH,GridBagConstraints.CENTER);
	}

	/**
	 * Tear-off mode gets a uniform 5-pixel margin; the docked view uses 7 pixels on the left and
	 * right.
	 */
	public Insets getInsets() {
		if (tearOff) {
			return new java.awt.Insets(5, 5, 5, 5);
		} else {
			return new java.awt.Insets(5, 7, 5, 7);
		}
	}

	/**
	 * Events are routed by comparing the source with each button field by identity; only Send and
	 * the Private Chat or @ buttons lead to an action.
	 */
	public void actionPerformed(java.awt.event.ActionEvent evt) {
		Object  src = evt.getSource();

		if (src == sendButton) {
			doSend();
		} else if (src == addButton) {
		} else if (src == deleteButton) {
		} else if (src == askButton) {
		} else if (src == watchButton) {
		} else if (src == filterButton) {
		} else if (src == hintsButton) {
		} else if (src == tearoffButton || src == privateButton) {
			// Each click opens a new ChatAreaDialog; pack sizes it to its contents before show
			// makes it visible.
			ChatAreaDialog cad = new ChatAreaDialog();
			cad.pack();
			cad.show();
		}
	}

// Send a chat message.
private void doSend()
{
	// messageID is a decimal counter followed by one suffix character, which is dropped before
	// parsing. For example, "41C" becomes "41", then 42, so the stored ID becomes "42C". The ID is
	// advanced before the empty-recipient check, so a send with no recipient still uses up a
	// number.
	String msgNum = messagesList.messageID;
	msgNum = msgNum.substring(0, msgNum.length()-1);
	messagesList.messageID = new StringBuffer("").append(Integer.parseInt(msgNum) + 1).append("C").toString();
	String msgTo = "public";
	String msgName = chatWith.getText();

	// check for empty msgName
	if (msgName.length() <= 0) {
		return;
	}

	// Sending to "Lobby" is public with an empty name; any other recipient text makes the message
	// private and addresses it to that name.
	if (msgName.equals("Lobby")) {
		msgName = "";
	} else {
		msgTo = "private";
	}

	String msgLocation = "Lobby";

	// send to the server
	SharedDictionary sd = OKweb2.dictionary;
	// Keys form a path joined by '|'. For ID "42C", the entry is created as "chat|42C", and its
	// fields are written as "chat|42C|to", "chat|42C|name" and so on.
	final char KEYSEP = '|';
	try {
		String key = new StringBuffer("chat").append(KEYSEP).append(messagesList.messageID).toString();
		// The entry key is created before any field is set under it.
		sd.create(key);
		key = new StringBuffer(key).append(KEYSEP).toString();
		sd.set(new StringBuffer(key).append("to").toString(), msgTo);
		sd.set(new StringBuffer(key).append("name").toString(), msgName);
		// The sender is copied from the dictionary's own "self|login" value.
		sd.set(new StringBuffer(key).append("from").toString(), sd.get(new StringBuffer("self").append(KEYSEP).append("login").toString()));
		sd.set(new StringBuffer(key).append("location").toString(), msgLocation);
		sd.set(new StringBuffer(key).append("message").toString(), message.getText());
		// "done" is set to "1" only after all the other fields are written, so it is the last key
		// of the entry to appear.
		sd.set(new StringBuffer(key).append("done").toString(), "1");
	} catch (IllegalAccessException ex) {
		// An IllegalAccessException from any dictionary call is printed, and any fields already
		// written stay in the dictionary.
		System.out.println(ex);
	}
}

	public void dictionaryUpdate(SharedDictionaryEvent evt) {
	}

	public void keyTyped(java.awt.event.KeyEvent evt) {
	}

	public void keyPressed(java.awt.event.KeyEvent evt) {
		// Only Enter triggers a send; it shares doSend with the Send button.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			doSend();
		}
	}

	public void keyReleased(java.awt.event.KeyEvent evt) {
	}

	private void loadRecipients() {
	}

	private void loadDefaultMessages() {
	}

	private Panel createInfoPanel() {
		return new Panel();
	}

	public void paint(Graphics g) {
		if (!tearOff) {
			Dimension	dim = getSize();

			// imageSE is the last of the four images assigned, so a non-null imageSE means the
			// load block has run to its end.
			if (imageSE == null) {
				try {
					imageNW = ImageCache.getImage("chat_corner_nw.gif");
					imageNE = ImageCache.getImage("chat_corner_ne.gif");
					imageSW = ImageCache.getImage("chat_corner_sw.gif");
					imageSE = ImageCache.getImage("chat_corner_se.gif");
				} catch (java.net.MalformedURLException ex) {
					System.out.println(ex);
				}
			}

			// The right and bottom corners are drawn 12 pixels in from the panel's width and
			// height.
			for (int i=0; i<6; i++) {
				g.drawImage(imageNW,         0,          0, this);
				g.drawImage(imageNE, dim.width - 12,     0, this);
				g.drawImage(imageSW, 0,          dim.height - 12, this);
				g.drawImage(imageSE, dim.width - 12,     dim.height - 12, this);
			}
		}
	}
}
