/*
 * Starts the test thread so applet initialization returns without waiting.
 */
import java.applet.Applet;

public class DeferredClassLoaderApplet extends Applet {
  
    public void init() {
        Thread appletThread = new DeferredClassLoaderAppletThread();
        appletThread.start();
    }
}
