import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

// A dialog box that returns to the calling method once the dialog is closed.

public class ErrorDialog extends Dialog {

	public ErrorDialog(Frame frame, Component comp) {
		// Modal, so show() blocks the caller until the dialog is disposed.
		super(frame, "Error", true);
		MessagePanel mp = new MessagePanel("Error");
		mp.add(comp);
		add(mp);
	}
}
