/*
 * Builds a temporary code base from the archives under target/www and an index.txt listing them,
 * then loads classes through DeferredClassLoader. The first test checks that each kind of archive
 * loads through the inner Loader and that progress reaches each archive's full size. The second
 * lists a missing archive and a half-written jar ahead of a good class file. It checks that
 * loading still finishes, that a lookup for a class in no archive returns, and that a new loader
 * on the same cache reads the jar once it is whole.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import junit.framework.TestCase;

/**
 * DeferredClassLoader against a file: code base holding the archives the build makes
 * under target/www, one of each kind: a raw class file, a jar and an okar.
 */
public class DeferredClassLoaderArchivesTest extends TestCase
{
    /**
     * Each entry's flags column is copied as written into the index line.
     */
    static final String[][] ARCHIVES = {	// file, flags, a class it holds, code base under target/www
	{ "ColorTest.class", "R", "ColorTest", "office.cardclub.example/projects/OKweb2.0/testing/archive/class" },
	{ "big.jar", "Z", "MyButton", "archive.example/projects/testing/archive/big" },
	{ "mywidgets.okar", "A", "MyLabel", "archive.example/projects/testing/archive/mywidgets" } };

    public void testLoadsEachKindAndReportsItsSize() throws Exception {
	File base = Files.createTempDirectory("codebase").toFile();
	File cache = Files.createTempDirectory("cache").toFile();
	String index = "";
	for (int i = 0; i < ARCHIVES.length; i++) {
	    File f = new File(base, ARCHIVES[i][0]);
	    Files.copy(new File("target/www/" + ARCHIVES[i][3], ARCHIVES[i][0]).toPath(), f.toPath());
	    // One index line per archive: name, 1, size in bytes, flags; for example "big.jar 1 "
	    // followed by the jar's length and " Z".
	    index += ARCHIVES[i][0] + " 1 " + f.length() + " " + ARCHIVES[i][1] + "\n";
	}
	FileOutputStream out = new FileOutputStream(new File(base, "index.txt"));
	out.write(index.getBytes());
	out.close();

	DeferredClassLoader dcl = new DeferredClassLoader(base.toURI().toString(), cache.getPath());
	for (int i = 0; i < ARCHIVES.length; i++)
	    assertSame(DeferredClassLoader.Loader.class, dcl.loadClass(ARCHIVES[i][2]).getClassLoader().getClass());
	// Polled for up to 5 s, after which the progress counts are compared.
	for (int i = 0; i < 50 && !dcl.allClassesLoaded(); i++)
	    Thread.sleep(100);
	for (int i = 0; i < ARCHIVES.length; i++)
	    assertEquals(ARCHIVES[i][0], new File(base, ARCHIVES[i][0]).length(), dcl.getArchiveProgress(ARCHIVES[i][0]));
	assertEquals(dcl.getApplicationSize(), dcl.getApplicationProgress());
	delete(new File[] { base, cache });
    }

    public void testGoesOnPastAFailedArchiveAndCachesNoPartOfIt() throws Exception {
	File base = Files.createTempDirectory("codebase").toFile();
	File cache = Files.createTempDirectory("cache").toFile();
	byte[] raw = Files.readAllBytes(new File("target/www/" + ARCHIVES[0][3], ARCHIVES[0][0]).toPath());
	byte[] jar = Files.readAllBytes(new File("target/www/" + ARCHIVES[1][3], ARCHIVES[1][0]).toPath());
	Files.write(new File(base, "ColorTest.class").toPath(), raw);
	Files.write(new File(base, "big.jar").toPath(), Arrays.copyOf(jar, jar.length / 2));	// the download breaks off
	// Absent.class is listed with size 100 but has no file; big.jar is listed at its full length
	// but holds only half of it.
	Files.write(new File(base, "index.txt").toPath(), ("Absent.class 1 100 R\nbig.jar 1 " + jar.length + " Z\nColorTest.class 1 " + raw.length + " R\n").getBytes());

	DeferredClassLoader dcl = new DeferredClassLoader(base.toURI().toString(), cache.getPath());
	final ClassLoader loader = dcl.loadClass("ColorTest").getClassLoader();
	for (int i = 0; i < 50 && !dcl.allClassesLoaded(); i++)
	    Thread.sleep(100);
	Thread absent = new Thread() {	// a class the loaded one refers to, in no archive
	    public void run() {
		try { loader.loadClass("Absent"); } catch (ClassNotFoundException e) { }
	    }
	};
	absent.setDaemon(true);
	absent.start();
	// If the thread is still alive after 5 s, the lookup for Absent never returned.
	absent.join(5000);
	assertFalse(absent.isAlive());

	// With the whole jar in place, a new loader on the same cache folder must find MyButton in it.
	Files.write(new File(base, "big.jar").toPath(), jar);
	assertNotNull(new DeferredClassLoader(base.toURI().toString(), cache.getPath()).loadClass("MyButton"));
	delete(new File[] { base, cache });
    }

    /**
     * Deletes the files directly inside each folder and then the folder itself.
     */
    static void delete(File[] dirs) {
	for (int d = 0; d < dirs.length; d++) {
	    File[] files = dirs[d].listFiles();
	    for (int i = 0; i < files.length; i++)
		files[i].delete();
	    dirs[d].delete();
	}
    }
}
