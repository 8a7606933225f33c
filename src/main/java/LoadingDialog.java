import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

/**
 * Dialog that can be used to show the progress of a fetching a set of file from a codeBase.
 */
public class LoadingDialog extends Dialog implements ActionListener, Observer {

	// PRIVATE INSTANCE VARIABLES

	private ProgressMeter progressMeter=null;


	// METHODS

	/**
	 * constructor takes a parent Frame and fills the dialog
	 */
	public LoadingDialog(Frame parent, String title, DeferredClassLoader dcl) {
		super(parent);

		MessagePanel messagePanel = new MessagePanel(title);
		messagePanel.setLayout(new FlowLayout());

		// The meter runs from 0 to the total application size the loader reports.
		messagePanel.add(progressMeter = new ProgressMeter(0, dcl.getApplicationSize(), true));


		Button cancel = new Button("Cancel");
		messagePanel.add(cancel);
		cancel.addActionListener(this);

		dcl.addApplicationProgressObserver(this);

		add(messagePanel);
	}

	/**
	 * The loader is expected to pass an Integer progress value. Any other argument type fails the
	 * cast.
	 */
	public void update (Observable o, Object arg) {
		progressMeter.setProgress((Integer)arg);
	}

	public void actionPerformed(ActionEvent e) {
	}

}
