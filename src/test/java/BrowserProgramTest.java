import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URL;
import junit.framework.TestCase;

public class BrowserProgramTest extends TestCase
{
    public void testBrowserProgramReceivesUrl() throws Exception {
	File out = File.createTempFile("browser", ".out");
	File script = File.createTempFile("browser", ".sh");
	FileWriter w = new FileWriter(script);
	w.write("#!/bin/sh\necho \"$1\" > " + out.getPath() + "\n");
	w.close();
	script.setExecutable(true);
	new Browser(script.getPath()).showDocument(new URL("http://a.example/motd?user=x"));
	BufferedReader r = new BufferedReader(new FileReader(out));
	assertEquals("http://a.example/motd?user=x", r.readLine());
	r.close();
	out.delete();
	script.delete();
    }
}
