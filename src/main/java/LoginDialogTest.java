/*
 * Shows a frame with a text area, then two LoginDialogs in turn: first an empty one, then one
 * pre-filled with a name and password and the remember box checked. Once each dialog is answered,
 * its fields and button flags go to the text area and standard output.
 */
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class LoginDialogTest extends TestApplet {

	public void init() {
		super.init();
		// main2 blocks on each dialog, so init returns only after both are answered.
		main2();
	}

	public static void main(String[] argv) {
		main2();
	}

	public static void main2() {
		final Frame frame=new Frame();
		frame.setLayout(new FlowLayout());
		frame.add(new Button("can click"));
		frame.add(new TextField("can type"));
		final TextArea textArea;
		frame.add(textArea=new TextArea("", 20, 35));
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				frame.dispose();
			}
		});
		frame.pack();
		frame.show();
		LoginDialog ld1=new LoginDialog(frame);
		ld1.pack();
		ld1.show();
		// Blocks until OK or Cancel is pressed; the fields are read after dispose from the
		// dialog's components.
		ld1.waitForResponse();
		ld1.dispose();
		String output1="name:"+ld1.getUserName()+"\n"
			+"pw:"+ld1.getPassword()+"\n"
			+"okClicked:"+ld1.okClicked()+"\n"
			+"cancelClicked:"+ld1.cancelClicked()+"\n"
			+"remember:"+ld1.getRemember()+"\n";
		textArea.setText(output1);
		System.out.println(output1);
		LoginDialog ld2=new LoginDialog(frame, "u_know_who", "none_of_ur_bizness", true);
		ld2.pack();
		ld2.show();
		ld2.waitForResponse();
		ld2.dispose();
		String output2="name:"+ld2.getUserName()+"\n"
			+"pw:"+ld2.getPassword()+"\n"
			+"okClicked:"+ld2.okClicked()+"\n"
			+"cancelClicked:"+ld2.cancelClicked()+"\n"
			+"remember:"+ld2.getRemember()+"\n";
		textArea.setText(textArea.getText()+"\n"+output2);
		System.out.println(output2);
	}
}
