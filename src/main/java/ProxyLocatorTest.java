/*
 * Starts the proxy lookup checks on a separate thread, from either applet init() or command-line
 * main().
 */
import java.applet.Applet;

public class ProxyLocatorTest extends Applet {
	
//	----------------------------------------------------------------
//	APPLET METHODS
//	----------------------------------------------------------------
	
	public void init() {
		main2();
	}
	
	
	public static void main(String[] args) {
		new ProxyLocatorTest().main2();
	}

	
	public void main2() {
		(new ProxyLocatorThread()).start();
	}

}
