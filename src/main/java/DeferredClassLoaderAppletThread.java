/*
 * Loads DeferredClassLoaderTest by name and runs it in JUnit's AWT test runner.
 */
import junit.awtui.TestRunner;

class DeferredClassLoaderAppletThread extends Thread {
   public void run() {
       try {
	   Class cls = Class.forName("DeferredClassLoaderTest");
	   TestRunner.run(cls);
       } catch (ClassNotFoundException cnfe) {
	   cnfe.printStackTrace();
       }
   }
}
