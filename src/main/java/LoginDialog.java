import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog which accepts a username and password.
 */
public class LoginDialog extends Dialog {

	// PRIVATE INSTANCE VARIABLES
	private static final int tfSize = 15;		// size of the text-fields

	/**
	 * Set by the button handlers on the AWT event thread and read by waitForResponse on another
	 * thread.
	 */
	private boolean okClicked, cancelClicked;

	private TextField usernameTF, passwordTF;
	private Button okButton, cancelButton;
	private Checkbox checkbox;
	/**
	 * The monitor the button handlers notify and waitForResponse waits on.
	 */
	private Object lock = new Object();

	// METHODS

	/**
	 * constructor takes parent Frame and creates the dialog
	 */
	public LoginDialog(Frame parent){
		// Starts with no preset login or password and the checkbox unchecked.
		this(parent, null, null, false);
	}

	public LoginDialog(Frame parent, String login, String password,
					boolean remember){
		super(parent, "Login");

		MessagePanel mp = new MessagePanel("Login");
		// Four rows: prompt, text fields, checkbox, buttons.
		mp.setLayout(new GridLayout(4, 1));

		Label l1 = new Label("Please enter your login and password", Label.CENTER);
		l1.setFont(Stylesheet.getFont(Stylesheet.TEXT_HEADING));
		mp.add(l1);

		Panel textfieldPanel = new Panel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// Row 1, column 1: "user name:"
		gbc.gridx = 0;
		gbc.gridy = 0;
		textfieldPanel.add(new Label("user name:"), gbc);

		// Row 1, column 2: usernameTF
		gbc.gridx = 1;
		usernameTF = new TextField(login, tfSize);
		textfieldPanel.add(usernameTF, gbc);

		// Row 2, column 1: "password:"
		gbc.gridx = 0;
		gbc.gridy = 1;
		textfieldPanel.add(new Label("password:"), gbc);

		// Row 2, column 2: passwordTF
		gbc.gridx = 1;
		passwordTF = new TextField(password, tfSize);
		passwordTF.setEchoChar('*');	// display '*' instead of input
		textfieldPanel.add(passwordTF, gbc);
		mp.add(textfieldPanel);

		Panel cbPanel = new Panel();
		checkbox = new Checkbox("Remember user name and password ", remember);
		checkbox.setFont(Stylesheet.getFont(Stylesheet.TEXT_HEADING));
		cbPanel.add(checkbox);
		mp.add(cbPanel);

		Panel buttonPanel = new Panel();
		cancelButton=new Button("Cancel");
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				cancelClicked = true;
				synchronized (lock) {
					lock.notifyAll();
				}
			}
		});
		buttonPanel.add(cancelButton);
		okButton=new Button("OK");
		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				okClicked = true;
				synchronized (lock) {
					lock.notifyAll();
				}
			}
		});
		buttonPanel.add(okButton);
		mp.add(buttonPanel);
		add(mp);
	}

	// GETTERS
	public boolean hasResponded() {
		// True once either button was pressed. The flags are never reset, so a dialog answers only
		// once.
		if( okClicked() || cancelClicked() ) {
			return true;
		}
		return false;
	}
	public boolean okClicked() { return okClicked; }
	public boolean cancelClicked() { return cancelClicked; }
	public String getUserName() { return usernameTF.getText(); }
	public String getPassword() { return passwordTF.getText(); }
	public boolean getRemember() { return checkbox.getState(); }

	/**
	 * Blocks until OK or Cancel is pressed. It must not run on the AWT event thread, because the
	 * handlers that end the wait run there.
	 */
	public void waitForResponse() {
		// Flags are checked under the lock the handlers notify on, so a press before the wait is
		// not missed; they are rechecked after every wake-up, so spurious wake-ups and interrupts
		// just loop back to waiting.
		synchronized (lock) {
			while( !hasResponded() ) {
				try {
					lock.wait();
				}
				catch(InterruptedException e) { }
			}
		}
 	}

}
