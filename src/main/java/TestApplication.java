/*
 * Points ImageCache at the image base URL in a static block that runs once at class load.
 */
import java.net.MalformedURLException;
import java.net.URL;

public class TestApplication {
    static {
	try {
	    URL url = new URL("http://www.cardgames.example/webdev/images/");
	    ImageCache.setImageBase(url);
	} catch(MalformedURLException murle) {
	    murle.printStackTrace();
	}
    }	
 }
