/*
 * Main application window, created only once, whose contents are built and shown after the shared
 * dictionary reports that the user settings are done. The constructor subscribes to the
 * usersettings entries. dictionaryUpdate then builds the three areas on the first done event.
 * While the frame is still hidden, it reads the frame's bounds from the winmain settings and shows
 * it. Closing the window calls OKweb2.destroy.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ProgramFrame extends Frame implements WindowListener,
                                                   SharedDictionaryListener {

	public MainArea            mainArea;
	public InformationArea     informationArea;
	public ChatMessagesArea    chatArea;

	/**
	 * Holds the single instance, so create returns null instead of making a second frame.
	 */
	private static ProgramFrame theProgramFrame = null;
    private Panel mainPanel = null;

    private ProgramFrame(String title) {
        super(title);
        addWindowListener(this);
        setLayout(new ProgramFrameLayout());
        mainPanel = new Panel();
        // This panel has no layout manager because ProgramFrameLayout sets the bounds of its
        // children.
        mainPanel.setLayout(null);
        mainPanel.setBackground(new Color(17, 99, 44));


        SharedDictionary sd = OKweb2.dictionary;
        sd.subscribe("usersettings", this);
    }

    public static ProgramFrame create(String title) {
		if(theProgramFrame != null)  return null;
		theProgramFrame = new ProgramFrame(title);
		return theProgramFrame;
    }

    public void restoreDefaults() {
    }

    public void windowOpened(WindowEvent e) { }
    public void windowClosing(WindowEvent e) {
        OKweb2.destroy();    
    }
    public void windowClosed(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { }
    public void windowActivated(WindowEvent e) { }
    public void windowDeactivated(WindowEvent e) { }

    public void dictionaryUpdate(SharedDictionaryEvent e) {
		// Builds the UI only once. Until the bounds below can be read and the frame is shown, each
		// later update tries them again.
		if(mainArea == null && e.op == SharedDictionaryEvent.OP_DONE) {
			Panel floatingPanel;
			floatingPanel = new Panel();
			floatingPanel.setVisible(false);
			// The order matters: ProgramFrameLayout takes the frame's component at index 1 as the
			// main panel, so the hidden floating panel must be added first.
			add(floatingPanel);
			add(mainPanel);


			// Added in this order because the layout reads the areas by index: main area at 0,
			// information area at 1, chat at 2.
			mainArea = MainArea.create();
			informationArea = new InformationArea(true);
			chatArea  = new ChatMessagesArea(false);
			chatArea.setBackground(new Color(251, 251, 230));
			mainPanel.add(mainArea);
			mainPanel.add(informationArea);
			mainPanel.add(chatArea);
		}
		if(mainArea != null && !isVisible()) {
			SharedDictionary sd = OKweb2.dictionary;
			char KEYSEP = Key.SEPARATOR;
			// Each setting key is this prefix followed by a name, for example the prefix followed
			// by x.
			String tmpUSWM = "usersettings" + KEYSEP + "winmain" + KEYSEP;

			try {
				int x = sd.getInt(tmpUSWM+"x"),
					y = sd.getInt(tmpUSWM+"y"),
					w = sd.getInt(tmpUSWM+"width"),
					h = sd.getInt(tmpUSWM+"height");
				setBounds(x, y, w, h);
				show();
			} catch (IllegalAccessException ex) {
				// If any bound can't be read, the frame stays hidden until a later update.
				System.out.println(ex);
				return;
			}
		}
    }
}
