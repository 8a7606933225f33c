/*
 * Launches the InitFile save-and-reload check on its own thread, from applet init or from main.
 */
import java.applet.Applet;

/**
 * Application for testing InitFile.
 */
public class InitFileTest extends Applet {

	public void init(){
		main2();
	}

	public static void main(String args[]) {
		new InitFileTest().main2();
	}

	/**
	 * Values the test thread writes and then expects back.
	 */
	static final String PROXY_VALUE = "proxy";
	static final Integer PORT_VALUE = new Integer(1234);
	static final String USERNAME_VALUE = "username";
	static final String PASSWORD_VALUE = "password";
	static final String BROWSER_VALUE = "browser";

	public void main2() {
		new InitFileTestThread().start();
	}
}
