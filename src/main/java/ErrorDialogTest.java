/*
 * Opens a modal ErrorDialog holding one label, from both applet init and the command line, and
 * disposes the dialog when its window is closed.
 */
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ErrorDialogTest extends TestApplet {
	public void init() {
		super.init();
		main2();
	}
	public static void main(String argv[]) {
		main2();
	}

	public static void main2() {
		final ErrorDialog errorDialog =
			new ErrorDialog(new Frame(), new Label("ErrorDialogTest"));
		errorDialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				errorDialog.dispose();
			}
		});
		errorDialog.pack();
		// Because the dialog is modal, this call blocks until the closing handler disposes it.
		errorDialog.show();
	}
}
