/*
 * Runs the desktop login loop: main reads saved credentials from InitFile when it can, and doit
 * shows the login dialog, connects through OKweb2.initialize to localhost on TestProxy.port, and
 * on "OK" stores changed credentials and loads the class archive. For "ERR USER", "ERR PASSWORD"
 * or an "ERR ERROR" reply it shows an error dialog and calls itself again, so retries nest until
 * OK, cancel, "ERR PROTOCOL" or an unmatched reply ends the loop. The remember flag from main
 * reaches every retry unchanged.
 */
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

public class OKwebStandalone {
	private static final String OK = "OK";
	private static final String ERR_PROTOCOL = "ERR PROTOCOL";
	private static final String ERR_USER = "ERR USER";
	private static final String ERR_PASSWORD = "ERR PASSWORD";
	private static final String ERR_ERROR = "ERR ERROR";
	private static final String BAD_USERNAME_MESSAGE1 = "There was an error logging in to your account.  The LoginID \"";
	private static final String BAD_USERNAME_MESSAGE2 = "\" does not exist in our system.";
	private static final String BAD_PASSWORD_MESSAGE1 = "There was an error logging into your account \"";
	private static final String BAD_PASSWORD_MESSAGE2 = "\".  The PASSWORD you used is incorrect for this account.";
	private static final String ERROR_ENDING1 = "Here are some things to try.";
	private static final String ERROR_ENDING2 = "1.  Check the Login ID and Password.  If you just set up\t\t your account, then you should be receiving an email\t\t message from us confirming your Login ID and Password.";
	private static final String ERROR_ENDING3 = "2.  If you have not yet registered at our web site, then you\t\t should do so now.  Click on the button \"Set me up with\t\t a new account.\" in the following dialog box.";
	private static final String ERROR_ENDING4 = "3.  If neither of these work, then please call our office at\t\t 1-888-555-0100 and we will be happy to assist you.";

	private static String proxy = "localhost";
	private static int port = TestServer.port;
	/**
	 * Stays null when the InitFile constructor throws; doit checks it before saving.
	 */
	private static InitFile initFile;

	public static void main(String[] args) throws IOException {
		String user = null, pass = null;
		boolean remember = false;
		ImageCache.setImageBase( new URL( "http://www.cardclub.example/okwebdev/images/" ));
		try {
			// Get previous login
			initFile = new InitFile();
			user = initFile.getUsername();
			pass = initFile.getPassword();
			
			// Reached only when InitFile and both getters return normally; a FileNotFoundException
			// skips this and leaves remember false, while other IOExceptions propagate out of
			// main.
			remember = true;
		} catch (java.io.FileNotFoundException fnfe) { }

		doit( user, pass, remember);
	}
	
	private static void doit(String user, String pass, boolean remember) throws IOException {
		final Frame frame = new Frame();
		LoginDialog ld = showLoginDialog(frame, user, pass, remember);
		if (ld.okClicked()) {
			// attempt to connect
			String response = OKweb2.initialize("localhost", TestProxy.port, ld.getUserName(),
				ld.getPassword());
			if (response.equals(OK)) {
				// Saves only when remember is ticked, a file was read and the name or password
				// changed; e.g. the same name with a new password is saved, identical values are
				// not.
				if (ld.getRemember() && initFile != null &&
					(!ld.getUserName().equals(initFile.getUsername()) ||
				     !ld.getPassword().equals(initFile.getPassword()))) {
					// update the stored login
					initFile.setUsername(ld.getUserName());
					initFile.setPassword(ld.getPassword());
					initFile.save();
				}

				// attach classloader
				new DeferredClassLoader("http://office.cardclub.example/projects/OKweb2.0/testing/archive/class", null).loadArchiveFile();
			} else if (response.equals(ERR_USER)) {
				TextFlowPanel tfp = new TextFlowPanel();
				tfp.setMaximumWidth(400);
				tfp.add(BAD_USERNAME_MESSAGE1 + ld.getUserName() + BAD_USERNAME_MESSAGE2);
				tfp.add(ERROR_ENDING1);
				tfp.add(new LineBreak());
				tfp.add(ERROR_ENDING2);
				tfp.add(new LineBreak());
				tfp.add(ERROR_ENDING3);
				tfp.add(new LineBreak());
				tfp.add(ERROR_ENDING4);
				// After this dialog the login dialog is shown again with both fields empty.
				showErrorDialog(new Frame(), tfp);

				// Give login dialog again
				doit(null, null, remember);
			} else if (response.equals(ERR_PASSWORD)) {
				TextFlowPanel tfp = new TextFlowPanel();
				tfp.setMaximumWidth(400);
				tfp.add(BAD_PASSWORD_MESSAGE1 + ld.getUserName() + BAD_PASSWORD_MESSAGE2);
				tfp.add(ERROR_ENDING1);
				tfp.add(new LineBreak());
				tfp.add(ERROR_ENDING2);
				tfp.add(new LineBreak());
				tfp.add(ERROR_ENDING3);
				tfp.add(new LineBreak());
				tfp.add(ERROR_ENDING4);
				// After this dialog the retry keeps the entered name but clears the password.
				showErrorDialog(new Frame(), tfp);

				// Give login dialog again
				doit(ld.getUserName(), null, remember);
			} else if (response.equals(ERR_PROTOCOL)) {
				// nothing to do
			} else if (response.startsWith(ERR_ERROR)) {
				// Display the error just returned
				TextFlowPanel tfp = new TextFlowPanel();
				tfp.setMaximumWidth(400);
				// Drops the "ERR ERROR" prefix and the space after it, e.g. "ERR ERROR Server did
				// not reply to authentication request" shows "Server did not reply to
				// authentication request".
				tfp.add(response.substring(ERR_ERROR.length() + 1, response.length()));
				// The retry then gets the values passed into this call rather than those just
				// typed.
				showErrorDialog(new Frame(), tfp);

				// Give login dialog again
				doit(user, pass, remember);
			}
		}
	}
	
	/**
	 * Adds a close handler to the owner frame, packs and shows the dialog, and after the wait
	 * disposes both dialog and frame; the caller reads the entered values from the dialog after
	 * that disposal.
	 */
	private static LoginDialog showLoginDialog(final Frame frame, String user, String pass, boolean remember) {
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		LoginDialog ld = new LoginDialog(frame, user, pass, remember);
		ld.pack();
		ld.show();
		// wait for either ok or cancel to happen
		ld.waitForResponse();

		// destroy resources
		ld.dispose();
		frame.dispose();

		return ld;
	}
	
	private static void showErrorDialog(final Frame frame, Component comp) {
		final ErrorDialog errorDialog = new ErrorDialog(frame, comp);
		
		// Add listener for closing (so we can dispose of dialog)
		errorDialog.addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					errorDialog.dispose();
				}
			});

		// make window visible
		errorDialog.pack();
		errorDialog.show();
		// The owner frame is disposed right after show, while the error dialog's own close handler
		// disposes the dialog.
		frame.dispose();
	}
}
