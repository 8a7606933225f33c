/**
 * Starts LoadingDialogThread on its own thread from applet init or from main.
 */
public class LoadingDialogTest extends TestApplet {

	public void init() {
		super.init();
		main2();
	}

	public static void main(String[] argv) {
		main2();
	}

	public static void main2() {
		new LoadingDialogThread().start();
	}

}
