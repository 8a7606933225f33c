/*
 * Applet entry point: reads the user, password, proxy, port and agent parameters, records the
 * agent with PlatformDetect, sets the image base and loads the class archive, printing any failure
 * there and going on, then logs in through OKweb2.initialize and shows any error text as a label.
 */
import java.applet.Applet;
import java.awt.Label;
import java.net.URL;

public class OKwebApplet extends Applet {

	public void init() {

		final String user = getParameter( "user" );
		final String password = getParameter( "password" );

		final String host = getParameter( "proxy" );
		final String port = getParameter( "port" );

		PlatformDetect.recordUserAgent( getParameter( "agent" ));

		try {
			ImageCache.setImageBase( new URL( "http://www.cardclub.example/okwebdev/images/" ));
			new DeferredClassLoader( "http://office.cardclub.example/projects/OKweb2.0/testing/archive/class", null ).loadArchiveFile();
		} catch( Exception e ) {
			e.printStackTrace();
		}
		final String response = OKweb2.initialize( host, Integer.parseInt( port ), user, password );
		if( !response.equals( "OK" ))
			add( new Label( response ));
	}

	public void destroy() {
		OKweb2.destroy();
		super.destroy();
	}
}
