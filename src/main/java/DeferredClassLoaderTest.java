/*
 * Exercises a DeferredClassLoader against remote code bases, checking that the archives it fetches
 * land in a local cache directory, report the expected byte counts and yield classes defined by
 * its inner Loader. Most tests build a loader, call loadArchiveFile, then sleep a fixed time so
 * background loading can finish before any assertion runs. The static initializer clears the cache
 * once, setUp recreates it and tearDown deletes it, so each test method starts with an empty
 * cache. The paired loadX(false)/loadX(true) calls run inside one test method, so the second pass
 * sees the files the first pass cached. makeDCL and the two loadClasses overloads hold the checks
 * the tests share.
 */
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Observable;
import java.util.Observer;

import junit.framework.Assert;
import junit.framework.TestCase;

public class DeferredClassLoaderTest extends TestCase {
    /**
     * Milliseconds each test waits after loadArchiveFile; the tests have no other signal that
     * downloading finished, so a fetch slower than this makes later assertions fail.
     */
    private static final long SLEEP_DUR = 10000;	// flimsy
    static String tmpDir = System.getProperty( "java.io.tmpdir" );
    /**
     * The trailing separator is needed because makeDCL builds paths by plain concatenation, e.g.
     * cacheBase + "index.txt"; user.home is used only when java.io.tmpdir is unset.
     */
    static String cacheBase = (tmpDir == null ) ? System.getProperty( "user.home" ) + File.separator + "archive" + File.separator : tmpDir + File.separator + "archive" + File.separator;
    private DeferredClassLoader dcl;

    static {
	// Removes a cache left by an earlier run, because setUp's mkdir returns false and fails the
	// test when the directory already exists.
	File f = new File( cacheBase );
	if (f.exists()) {
	    if (!deleteDirectory(f))
		fail( "cannot remove directory " + f );
	}
    }

    public void setUp() {
	// mkdir creates only the last path element, so the temp or home directory above it must
	// already exist.
	if (!(new File( cacheBase ).mkdir() ))
	    fail( "cannot make directory " + cacheBase );
    }

    public void tearDown() {
	File dir = new File( cacheBase );
	// A missing directory is not an error here, since a test may never have used the cache.
	if (dir.exists()) {
	    if (!deleteDirectory( dir ))
		fail( "cannot remove directory " + cacheBase );
	}
    }
  
    /**
     * Passes null as the cache directory, so makeDCL's cache-content checks cannot be used;
     * expects every archive fetched remotely with the same byte counts as loadAll.
     */
    public void testNull() throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/all";
        dcl = new DeferredClassLoader( codeBase, null );
        dcl.loadArchiveFile();

	try {	Thread.sleep( SLEEP_DUR );
	} catch (InterruptedException ie) {
	    // do nothing
	}
	
	ClassArchive ca = dcl.getArchive( "ColorTest.class" );
	assertEquals( false, ca.useLocal() );
	assertEquals( 1452, ca.getBytesLoaded() );

	ca = dcl.getArchive( "classes.zip" );
	assertEquals( false, ca.useLocal() );
	assertEquals( 7580, ca.getBytesLoaded() );

	ca = dcl.getArchive( "classes.jar" );
	assertEquals( false, ca.useLocal() );
	assertEquals( 10213, ca.getBytesLoaded() );

	ca = dcl.getArchive( "classes.okar" );
	assertEquals( false, ca.useLocal() );
	assertEquals( 3001, ca.getBytesLoaded() );

	// The union of the classes from the single class file (1), the zip (12), the jar (11) and the
	// okar (11), 35 in all.
	String[] classNames = { "ColorTest",
				"GI",
				"InnerTest$1",
				"InnerTest$2",
				"InnerTest",
				"ReadThread",
				"SignedTest",
				"TT",
				"ThreadTest",
				"URLConnectionTest",
				"VDTest",
				"ZipTest",
				"AbstractTest",
				"AddNotifyTest",
				"AppletTest",
				"ArrayCopyTest",
				"BGTest$1",
				"BGTest$Help",
				"BGTest",
				"BooleanTest",
				"CardLayoutTest$InfoTable",
				"CardLayoutTest",
				"Inner",
				"MyLabel9",
				"ArcTest",
				"CLTest",
				"FillArcTest$1",
				"FillArcTest",
				"FontValidateTest$1",
				"FontValidateTest$2",
				"FontValidateTest$3",
				"FontValidateTest$4",
				"FontValidateTest$5",
				"FontValidateTest",
				"MyLabel" };
	loadClasses( classNames );
	// Progress must reach the full application size once all archives are in, and allClassesLoaded
	// must agree.
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    /**
     * Either the constructor or loadArchiveFile may throw for a null code base; the test only
     * requires that one of them did.
     */
    public void testNull2() throws IOException {
	// test the MalformedURLException
	Exception caughtMUE = null;
	try {
	    dcl = new DeferredClassLoader( null, null );
	    dcl.loadArchiveFile();
	} catch (MalformedURLException mue) {
	    caughtMUE = mue;
	}

	try {	Thread.sleep( SLEEP_DUR );
	} catch (InterruptedException ie) {
	    // do nothing
	}
	
	assertNotNull( caughtMUE );
    }

    /**
     * Without loadArchiveFile, a platform class must still resolve through loadClass.
     */
    public void testLabel() throws IOException { 
	String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/class";
	dcl = new DeferredClassLoader( codeBase, cacheBase );
	// have not called loadArchiveFile(), simulating the user not having
	// the archive.jar and we want to make sure we can still load java.*
	try {
	    Class cls = dcl.loadClass( "java.awt.Label" );
	} catch (ClassNotFoundException cnfe) {
	    fail();
	}

    }

    /**
     * Also skips loadArchiveFile; loadClass alone must find MyLabel and MyButton for this code
     * base or the test fails with the exception's message.
     */
    public void testMyWidgets() throws IOException {
	String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/mywidgets";
	dcl = new DeferredClassLoader( codeBase, cacheBase );
	try {
	    Class labelClass = dcl.loadClass( "MyLabel" );
	    Class buttonClass = dcl.loadClass( "MyButton" );
	} catch (ClassNotFoundException cnfe) {
	    fail( cnfe.getMessage() );
	}
    }

    /**
     * The cache must end up holding only index.txt, even though an archive keyed
     * "java.lang.Object.class" reports 1638 bytes fetched remotely.
     */
    public void testObject() throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/object";
	String fileNames [] = {"index.txt"};
	makeDCL( codeBase, fileNames );

	ClassArchive ca = dcl.getArchive( "java.lang.Object.class" );
	assertEquals( false, ca.useLocal() );
	assertEquals( 1638, ca.getBytesLoaded() );

	// test that it loaded the java.lang.Object from the bootstrap loader
	String[] classNames = { "java.lang.Object" };
	// null is the expected loader because getClassLoader returns null for classes defined by the
	// bootstrap loader, so a copy defined from the archive would fail.
	loadClasses( classNames, null );
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    /**
     * Same requirement with Object packed inside a jar that is cached as button_with_object.jar:
     * the bootstrap Object must still win.
     */
    public void testJarWithObject() throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/object2";
	String fileNames [] = {"index.txt", "button_with_object.jar" };
	makeDCL( codeBase, fileNames );

	ClassArchive ca = dcl.getArchive( "button_with_object.jar" );
	System.out.println( "false archive.useLocal():" + ca.useLocal() );
	assertEquals( false, ca.useLocal() );
	assertEquals( 8665, ca.getBytesLoaded() );

	// test that it loaded the java.lang.Object from the bootstrap loader
	String[] classNames = { "java.lang.Object" };
	loadClasses( classNames, null );
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	System.out.println( "true dcl.allClassesLoaded():" + dcl.allClassesLoaded() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    /**
     * Both passes share one test method so the second runs against the cache the first filled.
     */
    public void testClass() throws IOException{
	loadClass( false );
	loadClass( true );
    }

    /**
     * fromCache is the expected useLocal() result. setUp and tearDown run once per test method,
     * not per call, so the second call runs against the cache the first call filled. That is why
     * it expects useLocal() to be true.
     */
    public void loadClass( boolean fromCache ) throws IOException{
	String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/class";

	String fileNames [];
	if (!fromCache)
	    fileNames = new String[] {"index.txt","ColorTest.class"};
	else
	    fileNames = new String[] {"index.txt","ColorTest.class"};

	makeDCL( codeBase, fileNames );

	// The byte count is the same on both passes; only useLocal should change between them.
	ClassArchive ca = dcl.getArchive( "ColorTest.class" );
	assertEquals( fromCache, ca.useLocal() );
	assertEquals( 1452, ca.getBytesLoaded() );

	String[] classNames = { "ColorTest" };
	loadClasses( classNames );
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    public void testZip() throws IOException{
	loadZip( false );
	loadZip( true );
    }

    /**
     * Same two-pass pattern for a zip archive: 7580 bytes and twelve classes, cached as
     * classes.zip next to index.txt.
     */
    public void loadZip( boolean fromCache ) throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/zip";

	String fileNames [];
	if (!fromCache)
	    fileNames = new String[] {"index.txt","classes.zip"};
	else
	    fileNames = new String[] {"index.txt","classes.zip"};

	makeDCL( codeBase, fileNames );

	ClassArchive ca = dcl.getArchive( "classes.zip" );
	assertEquals( fromCache, ca.useLocal() );
	assertEquals( 7580, ca.getBytesLoaded() );

	String[] classNames = { "AbstractTest",
				"AddNotifyTest",
				"AppletTest",
				"ArrayCopyTest",
				"BGTest$1",
				"BGTest$Help",
				"BGTest",
				"BooleanTest",
				"CardLayoutTest$InfoTable",
				"CardLayoutTest",
				"Inner",
				"MyLabel9"};
	loadClasses( classNames );
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    public void testJar() throws IOException{
	loadJar( false );
	loadJar( true );
    }

    /**
     * Same two-pass pattern for a jar archive: 10213 bytes and eleven classes.
     */
    public void loadJar( boolean fromCache) throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/jar";

	String fileNames [];
	if (!fromCache)
	    fileNames = new String[] {"index.txt","classes.jar"};
	else
	    fileNames = new String[] {"index.txt","classes.jar"};

	makeDCL( codeBase, fileNames );

	ClassArchive ca = dcl.getArchive( "classes.jar" );
	assertEquals( fromCache, ca.useLocal() );
	assertEquals( 10213, ca.getBytesLoaded() );

	String[] classNames = { "GI",
				"InnerTest$1",
				"InnerTest$2",
				"InnerTest",
				"ReadThread",
				"SignedTest",
				"TT",
				"ThreadTest",
				"URLConnectionTest",
				"VDTest",
				"ZipTest"};
	loadClasses( classNames );
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    public void testOkar() throws IOException{
	loadOkar( false);
	loadOkar( true );
    }

    /**
     * Same two-pass pattern for the .okar archive: 3001 bytes and eleven classes.
     */
    public void loadOkar( boolean fromCache) throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/okar";

	String fileNames [];
	if (!fromCache)
	    fileNames = new String[] {"index.txt","classes.okar"};
	else
	    fileNames = new String[] {"index.txt","classes.okar"};

	makeDCL( codeBase, fileNames );

	ClassArchive ca = dcl.getArchive( "classes.okar" );
	assertEquals( fromCache, ca.useLocal() );
	assertEquals( 3001, ca.getBytesLoaded() );

	String[] classNames = {"ArcTest",
			       "CLTest",
			       "FillArcTest$1",
			       "FillArcTest",
			       "FontValidateTest$1",
			       "FontValidateTest$2",
			       "FontValidateTest$3",
			       "FontValidateTest$4",
			       "FontValidateTest$5",
			       "FontValidateTest",
			       "MyLabel"
			       };
	loadClasses( classNames );
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    public void testAll() throws IOException{
	loadAll( false );
	loadAll( true );
    }
    /**
     * Combines the four archives under one code base; all four must agree on useLocal and keep the
     * byte counts seen in their single-archive tests.
     */
    public void loadAll( boolean fromCache) throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/all";

	String fileNames [];
	if (!fromCache)
	    fileNames = new String[] {"index.txt","ColorTest.class","classes.zip","classes.jar", "classes.okar"};
	else
	    fileNames = new String[] {"index.txt","ColorTest.class","classes.zip","classes.jar", "classes.okar"};
	makeDCL( codeBase, fileNames );

	ClassArchive ca = dcl.getArchive( "ColorTest.class" );
	assertEquals( fromCache, ca.useLocal() );
	assertEquals( 1452, ca.getBytesLoaded() );

	ca = dcl.getArchive( "classes.zip" );
	assertEquals( fromCache, ca.useLocal() );
	assertEquals( 7580, ca.getBytesLoaded() );

	ca = dcl.getArchive( "classes.jar" );
	assertEquals( fromCache, ca.useLocal() );
	assertEquals( 10213, ca.getBytesLoaded() );

	ca = dcl.getArchive( "classes.okar" );
	assertEquals( fromCache, ca.useLocal() );
	assertEquals( 3001, ca.getBytesLoaded() );

	String[] classNames = { "ColorTest",
				"GI",
				"InnerTest$1",
				"InnerTest$2",
				"InnerTest",
				"ReadThread",
				"SignedTest",
				"TT",
				"ThreadTest",
				"URLConnectionTest",
				"VDTest",
				"ZipTest",
				"AbstractTest",
				"AddNotifyTest",
				"AppletTest",
				"ArrayCopyTest",
				"BGTest$1",
				"BGTest$Help",
				"BGTest",
				"BooleanTest",
				"CardLayoutTest$InfoTable",
				"CardLayoutTest",
				"Inner",
				"MyLabel9",
				"ArcTest",
				"CLTest",
				"FillArcTest$1",
				"FillArcTest",
				"FontValidateTest$1",
				"FontValidateTest$2",
				"FontValidateTest$3",
				"FontValidateTest$4",
				"FontValidateTest$5",
				"FontValidateTest",
				"MyLabel" };
	loadClasses( classNames );
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    /**
     * Four bare class files, each of which must appear in the cache and load through the Loader.
     */
    public void testForward() throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/forward";
	String fileNames [] = {"index.txt","JarLabel1.class","JarLabel2.class","JarTest$1.class","JarTest.class"};
	makeDCL( codeBase, fileNames );
	String[] classNames = { "JarLabel1",
				"JarLabel2",
				"JarTest$1",
				"JarTest" };
	loadClasses( classNames );
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    /**
     * co0 is deleted before it was ever added and again after adding, so it must get no updates
     * and the first delete must not throw. co1 watches the whole application and expects 4
     * updates; co2 and co4 watch JarLabel1.class and expect one each, while co3 is removed before
     * loading starts and expects none.
     */
    public void testObserver() throws IOException { 
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/forward";
	dcl = new DeferredClassLoader( codeBase, cacheBase );
	dcl.setProgressUpdateFrequency( 100 );
	assertEquals( 100, dcl.getProgressUpdateFrequency() );

	CountingObserver co0 = new CountingObserver();
	CountingObserver co1 = new CountingObserver();
	CountingObserver co2 = new CountingObserver();
	CountingObserver co3 = new CountingObserver();
	CountingObserver co4 = new CountingObserver();
	
	dcl.deleteApplicationProgressObserver( co0 );
	dcl.addApplicationProgressObserver( co0 );
	dcl.deleteApplicationProgressObserver( co0 );

	dcl.addApplicationProgressObserver( co1 );
	dcl.addArchiveProgressObserver( "JarLabel1.class", co2 );
	dcl.addArchiveProgressObserver( "JarLabel1.class", co3 );
	dcl.deleteArchiveProgressObserver( "JarLabel1.class", co3 );
	dcl.addArchiveProgressObserver( "JarLabel1.class", co4 );

        dcl.loadArchiveFile();
	try {	Thread.sleep( SLEEP_DUR );
	} catch (InterruptedException ie) {
	    // do nothing
	}

	assertEquals( 0, co0.count );
	assertEquals( 4, co1.count );
	assertEquals( 1, co2.count );
	assertEquals( 0, co3.count );
	assertEquals( 1, co4.count );
	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    /**
     * An archive name the loader does not know yields -1 for both size and progress instead of an
     * exception.
     */
    public void testBogus() throws IOException { 
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/forward";
	dcl = new DeferredClassLoader( codeBase, cacheBase );
	assertEquals( -1, dcl.getArchiveSize( "bogus" ) );
	assertEquals( -1, dcl.getArchiveProgress( "bogus" ) );
    }

    /**
     * The fetched bootstrap.jar must be flagged as bootstrap, and boostrapUpdated must report true
     * after this fresh download.
     */
    public void testBootstrap() throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/bootstrap";
	String fileNames [] = {"index.txt","bootstrap.jar"};
	makeDCL( codeBase, fileNames );
	assertEquals( true, dcl.getArchive( "bootstrap.jar" ).isBootstrap() );
	assertEquals( true, dcl.boostrapUpdated() );
    }

    public void testBig() throws IOException{
	loadBig( false );
	loadBig( true );
    }

    /**
     * Loads no classes, yet progress must equal size and allClassesLoaded must hold once the
     * 191716-byte archive is fetched.
     */
    public void loadBig( boolean fromCache ) throws IOException{
        String codeBase = "http://office.vendor.example/projects/webapp/testing/archive/big";

	String fileNames [];
	if (!fromCache)
	    fileNames = new String[] {"index.txt","big.jar"};
	else
	    fileNames = new String[] {"index.txt","big.jar"};

	makeDCL( codeBase, fileNames );

	ClassArchive ca = dcl.getArchive( "big.jar" );
	assertEquals( fromCache, ca.useLocal() );
	assertEquals( 191716, ca.getBytesLoaded() );

	assertEquals( dcl.getApplicationSize(), dcl.getApplicationProgress() );
	assertEquals( true, dcl.allClassesLoaded() );
    }

    /**
     * Requires the cache to hold exactly fileNames.length entries, each named file present; an
     * extra or missing file fails the test.
     */
    public void makeDCL( String codeBase, String fileNames[] ) throws IOException{
	dcl = new DeferredClassLoader( codeBase, cacheBase );

        dcl.loadArchiveFile();
	
	try {	Thread.sleep( SLEEP_DUR );
	} catch (InterruptedException ie) {
	    ie.printStackTrace();
	}
	
	System.out.println( "cacheBase:" + cacheBase );
	System.out.println( "(new File(cacheBase)).exists():" + (new File(cacheBase)).exists() );
	// Checked first because list() returns null for a missing directory, which would make the next
	// line throw.
	assertEquals( true, (new File(cacheBase)).exists() );
	assertEquals( fileNames.length, (new File(cacheBase)).list().length );
	int l = fileNames.length;
	for (int i = 0; i < l; i++) {
	    System.out.println( "fileNames[i]:" + fileNames[i] );
	    System.out.println( "fileNames[i].exists:" + (new File(cacheBase + fileNames[i])).exists() );
	    assertEquals( true, (new File(cacheBase + fileNames[i])).exists() );
	}
    }

    public void loadClasses( String[] classNames ) {
	int l = classNames.length;
	Class cls;
	for (int i = 0; i < l; i++) {  // for each class
	    try {
		cls = dcl.loadClass( classNames[i] );
		
		// make sure that the loaded class was loaded from the DeferredClassLoader$Loader
		Class loaderType = cls.getClassLoader().getClass();
		// assertSame on the Class objects requires exactly DeferredClassLoader.Loader; a subclass
		// of it would fail.
		assertSame( loaderType, DeferredClassLoader.Loader.class );
	    } catch (ClassNotFoundException cnfe) {
		fail( cnfe.getMessage() );
	    }
	}
    }

    public void loadClasses( String[] classNames, ClassLoader loader ) {
	int l = classNames.length;
	Class cls;
	for (int i = 0; i < l; i++) {  // for each class
	    try {
		cls = dcl.loadClass( classNames[i] );
		// Compares defining-loader identity with the expected loader, where null stands for the
		// bootstrap loader.
		assertSame( cls.getClassLoader(), loader );
	    } catch (ClassNotFoundException cnfe) {
		fail( cnfe.getMessage() );
	    }
	}
    }

    /**
     * Deletes depth first and stops at the first plain file that cannot be deleted; a subdirectory
     * left non-empty makes the final dir.delete() return false. A directory that does not exist
     * counts as success.
     */
    private static boolean deleteDirectory(File dir) {
	if (dir.exists()) {
	    String[] files = dir.list();
	    if (files !=null) {
		int l = files.length;
		for (int i = 0;  i < l; i++) {
		    File f = new File(dir, files[i]);
		    if (f.isDirectory())  
			deleteDirectory(f);  
		    else {
			if (!f.delete())
			    return false;
		    }
		}
	    }
	    return dir.delete();  
	}  
	else
	    return true;
    }

    /**
     * Counts update calls whatever the Observable or argument, so the tests can compare how often
     * each observer was notified.
     */
    class CountingObserver implements Observer {
	int count = 0;
	public void update( Observable obs, Object obj ) {
	    count++;
	}
    }
}
