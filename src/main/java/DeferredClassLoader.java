/*
 * Downloads a set of class archives listed in a remote index, caches them in a local directory,
 * and defines their classes on demand. The constructor reads the remote and cached indexes to
 * decide which archives may come from the cache. loadArchiveFile starts one background Downloader,
 * which walks the archive list, passes class bytes to loadIt and rebuilds the cached index.
 * loadClass and getClassData wait on this object's monitor until the wanted class appears or the
 * downloads and Loader threads have all finished. Progress is reported per archive and for the
 * whole application.
 */
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;

public class DeferredClassLoader extends ClassLoader {
    /**
     * Defined classes by binary name, filled by Loader threads and read by loadClass.
     */
    private Hashtable classes;
    /**
     * Raw class bytes written by loadIt, keyed by name without the .class suffix.
     */
    private Hashtable byteEntries;
    private String codeBase;
    private String cacheBase;
    private static final String  INDEX_NAME = "index.txt";
    /**
     * Set when the Downloader has gone through the archive list; with an empty loading list it
     * means no more classes can arrive.
     */
    private boolean archivesRead;
    private boolean loadingStarted;
    private boolean bootstrapUpdated;
    private Hashtable archives;
    /**
     * Archives in index order, which is also the order they are downloaded in.
     */
    private Vector archiveList;
    /**
     * Names handed to a Loader thread that has not finished yet.
     */
    private Vector loading;
    /**
     * Cached archives that the remote index no longer lists; their files are removed after
     * downloading.
     */
    private Vector delete;
    /**
     * Sum of all archive sizes, the total for application progress.
     */
    private int overallLength;
    private final ObservableProgress overallObservableProgress;



    /**
     * cb is the code base URL prefix and cache is the cache directory; a separator is appended to
     * each. An unreadable remote index makes construction fail with IOException.
     */
    public DeferredClassLoader(String cb, String cache) throws IOException {
        classes = new Hashtable();
        byteEntries = new Hashtable();
        archives = new Hashtable();
        archiveList = new Vector();
        loading = new Vector();
        overallObservableProgress = new ObservableProgress();
        codeBase = cb +"/";
        cacheBase = cache+File.separator;
        readIndex();
    }


    /**
     * Each remote index line becomes one archive entry. A cached entry replaces the remote one
     * only when its version matches and its file still exists, so a changed version forces a new
     * download.
     */
    private void readIndex() throws IOException {
        String line = null;
        URL url = new URL(codeBase+INDEX_NAME);
        URLConnection conn = url.openConnection();
        InputStreamReader isr = new InputStreamReader(conn.getInputStream());
        BufferedReader br = new BufferedReader(isr);

        try {
            while ( (line = br.readLine()) != null) {
                ClassArchive remote = new ClassArchive(line,false);
                archives.put(remote.getFilename(),remote);
                archiveList.addElement(remote);
            }
        }
        finally { isr.close(); }

        try {
            String localLine = null;
            // Created before the cached index is opened, so the Downloader has a list even when no
            // cached index exists.
            delete = new Vector();
            
            File index = new File(cacheBase+INDEX_NAME);
            FileInputStream fis = new FileInputStream(index);
            br = new BufferedReader(new InputStreamReader(fis));
               
            try {
                while ( (localLine = br.readLine()) != null) {
                    ClassArchive local = new ClassArchive(localLine,true);
                    ClassArchive remote = getArchive(local.getFilename());

                    // Cached archives the server no longer lists are queued for deletion.
                    if (remote == null) {
                        delete.addElement(local);
                        continue;                    
                    }
       

                    if ( local.getVersion().equals(remote.getVersion()) && 
                         (new File(cacheBase+local.getFilename()).exists())) {
                        archives.put(local.getFilename(),local);
                        // The cached entry takes the remote entry's slot, which keeps the download
                        // order; finding that slot relies on ClassArchive equality matching the
                        // two entries.
                        int pos = archiveList.indexOf(local);
                        archiveList.removeElement(local);
                        archiveList.insertElementAt(local,pos);                                                
                    }
                           
                }
            }
            finally { fis.close(); }
        }
        catch(FileNotFoundException fnfe) {
            // With no cached index, no cached file can be matched to a version, so every file in
            // the cache directory is removed; list returns null when the directory doesn't exist.
            File dir = new File(cacheBase);
            String[] files = dir.list();
            if (files != null)
                for(int i = 0,len=files.length;i<len;i++)                             
                    new File(cacheBase+files[i]).delete();
        }
        // The total counts every listed archive, whether it will come from the cache or the
        // network.
        Enumeration enumeration = archiveList.elements();
        while(enumeration.hasMoreElements())
            overallLength +=((ClassArchive)enumeration.nextElement()).getSize();
    }

    /**
     * Starts the Downloader at most once; being synchronized keeps two callers from both starting
     * one.
     */
    public synchronized void loadArchiveFile() {
        if (!loadingStarted) {
            new Downloader(this).start();
            loadingStarted = true;
        }
    }
    
    static class Downloader extends Thread {
        final DeferredClassLoader owner;
       
        Downloader(DeferredClassLoader loader) {
            owner = loader;
        }
        
        public void run() {
            // An IOException is swallowed so archivesRead is still set and waiters are woken,
            // letting loadClass and getClassData stop waiting.
            try { loadArchiveFile(); } catch(IOException e) {}
            owner.archivesRead = true;
            synchronized(owner) {
                owner.notifyAll();
            }
        }
        
        public void loadArchiveFile() throws IOException {
            // The cached index is rebuilt: it is deleted first and each archive that loads without
            // an IOException is appended, so a failed archive isn't recorded and is fetched from
            // the network next time.
            new File(owner.cacheBase+INDEX_NAME).delete();
            Enumeration enumeration = owner.archiveList.elements();
            while (enumeration.hasMoreElements()) {
                ClassArchive archive = (ClassArchive)enumeration.nextElement();
                try {
                    // Dispatch by archive kind: a single class file, a zip, otherwise the
                    // manifest-plus-data format read by loadOkar.
                    if (archive.isRaw())
                        owner.doClassFile(archive);
                    else if (archive.isZip())
                        owner.doZipFile(archive);
                    else
                        owner.doOkarFile(archive);
                }
                catch (IOException ioe) {ioe.printStackTrace(); continue;}
          
                try {
                    FileOutputStream fos = new FileOutputStream(owner.cacheBase+INDEX_NAME,true);
                    archive.write(new DataOutputStream(fos));
                    fos.close();
                }
                catch(IOException ioe) {}             
            }

            // Stale cached files are removed only after all downloads; names that cacheFile
            // rejects are skipped.
            Enumeration deleteEnumeration = owner.delete.elements();
            while(deleteEnumeration.hasMoreElements()) {
                ClassArchive archive = (ClassArchive)deleteEnumeration.nextElement();
                try { owner.cacheFile(archive.getFilename()).delete(); }
                catch(FileNotFoundException fnfe) {}
            }
        }
    }


    /**
     * Maps a name into the cache directory by comparing canonical paths. A name such as ../x that
     * resolves outside the directory, or a path that can't be canonicalized, gives
     * FileNotFoundException, which callers treat like a missing cache file.
     */
    private File cacheFile(String filename) throws FileNotFoundException {
        File file = new File(cacheBase+filename);
        try {
            String base = new File(cacheBase).getCanonicalPath();
            // The trailing separator stops a sibling directory such as cache2 from matching the
            // prefix cache.
            if (!base.endsWith(File.separator))
                base += File.separator;
            if (file.getCanonicalPath().startsWith(base))
                return file;
        }
        catch(IOException ioe) {}
        throw new FileNotFoundException(filename);
    }

    /**
     * Loads a single class archive. Its name minus the six-character suffix (Foo.class gives Foo)
     * is first tried on the system loader; if found, the archive counts as fully loaded and
     * nothing is fetched.
     */
    private void doClassFile(ClassArchive archive) throws IOException {
        byte [] data = null;
        String filename = archive.getFilename();
        try {
            super.findSystemClass(filename.substring(0,filename.length()-6));
            archive.setBytesLoaded(archive.getSize());            
            overallObservableProgress.incrSize(archive.getSize());
            return;
        }
        catch (ClassNotFoundException cnfe) { }
        // Cached bytes are used when allowed; if they can't be found, the class is downloaded
        // instead.
        if (archive.useLocal())
            try {data = ByteUtil.getBytes(cacheFile(filename));}
            catch (FileNotFoundException fnfe) {}
        if (data == null) {
            data = ByteUtil.getBytes(new URL(codeBase+filename));
            // Writing the cache copy is best effort; if it fails, the downloaded bytes are still
            // loaded.
            try {
                FileOutputStream fos = new FileOutputStream(cacheFile(filename));
                fos.write(data);
                fos.close();
            }
            catch(IOException ioe) {}
            if (archive.isBootstrap())
                bootstrapUpdated = true;
        }
        loadIt(filename,data);
        archive.setBytesLoaded(data.length);
        overallObservableProgress.incrSize(data.length);
    }
    
    /**
     * Prefers the cached copy; a FileNotFoundException from cacheFile or from opening the file
     * falls back to the code base URL.
     */
    private void doZipFile(ClassArchive archive) throws IOException {
        String filename = archive.getFilename();
        if (archive.useLocal())
            try {
                loadZip(cacheFile(filename),archive);
                return;
            }
            catch (FileNotFoundException fnfe) {}        
        loadZip(new URL(codeBase+filename),archive);        
    }

    /**
     * Same cache-then-network choice as doZipFile, for the format read by loadOkar.
     */
    private void doOkarFile(ClassArchive archive) throws IOException {
        String filename = archive.getFilename();
        if (archive.useLocal())
            try {
                loadOkar(cacheFile(filename),archive);
                return;
            }
            catch (FileNotFoundException fnfe) {}        
        loadOkar(new URL(codeBase+filename),archive);        
    }
        
    /**
     * After the entries are read, whatever is left in the file past what the zip stream consumed
     * is read as a trailer and counted, both in overall progress and in the archive's loaded
     * bytes.
     */
    private void loadZip(File file, ClassArchive archive) throws IOException  {
        FileInputStream fis = new FileInputStream(file);
        try {
            CountingZipInputStream czis = new CountingZipInputStream(fis);
            loadZip(czis, archive);
            int trailer = ByteUtil.getBytes(fis).length;        
            overallObservableProgress.incrSize(trailer);         
            archive.setBytesLoaded(czis.bytesRead()+trailer);
            czis.close();
        }
        finally { fis.close(); }
    }

    /**
     * Same as the file-based loadZip, with the entries parsed by loadOkar.
     */
    private void loadOkar(File file, ClassArchive archive) throws IOException  {
        FileInputStream fis = new FileInputStream(file);
        try {
            CountingZipInputStream czis = new CountingZipInputStream(fis);
            loadOkar(czis, archive);
            int trailer = ByteUtil.getBytes(fis).length;        
            overallObservableProgress.incrSize(trailer);         
            archive.setBytesLoaded(czis.bytesRead()+trailer);
            czis.close();
        }
        finally { fis.close(); }
    }


    /**
     * Streams the archive from the code base through a FileTransferStream built with the cache
     * file's output stream, which stays null if the cache file can't be opened.
     */
    private void loadZip(URL url, ClassArchive archive) throws IOException  {
        FileOutputStream fos = null;
        try {fos = new FileOutputStream(cacheFile(archive.getFilename()));}
        catch(IOException ioe) {}
        
        InputStream is = null;
        try {
            is = url.openConnection().getInputStream();
            FileTransferStream fts = new FileTransferStream(is, fos);
            CountingZipInputStream czis = new CountingZipInputStream(fts);
        
            loadZip(czis, archive);
        
            // The bytes left after the last entry are read as the trailer and counted.
            int trailer = ByteUtil.getBytes(fts).length;
            overallObservableProgress.incrSize(trailer);         
            archive.setBytesLoaded(czis.bytesRead()+trailer);

            czis.close();
        }
        finally {
            if (is != null)
                is.close();
            if (fos != null)
                fos.close();
        }
    }

    /**
     * Network counterpart of the file-based loadOkar, set up the same way as loadZip for a URL.
     */
    private void loadOkar(URL url, ClassArchive archive) throws IOException {
        FileOutputStream fos = null;
        try {fos = new FileOutputStream(cacheFile(archive.getFilename()));}
        catch(IOException ioe) {}

        InputStream is = null;
        try {
            URLConnection conn = url.openConnection();
            is = conn.getInputStream();
            FileTransferStream fts = new FileTransferStream(is, fos);
            CountingZipInputStream czis = new CountingZipInputStream(fts);

            loadOkar(czis, archive);

            int trailer = ByteUtil.getBytes(fts).length;
            overallObservableProgress.incrSize(trailer);
            archive.setBytesLoaded(czis.bytesRead()+trailer);

            czis.close();
        }
        finally {
            if (is != null)
                is.close();
            if (fos != null)
                fos.close();
        }
    }
  
  /**
   * Every entry is read in full so the stream advances, but only names ending in .class are
   * defined. Per-entry progress goes to the archive, and the total bytes read go to overall
   * progress once at the end.
   */
  private void loadZip(CountingZipInputStream czis, ClassArchive archive)
       throws IOException {       
       ZipEntry entry = czis.getNextEntry();
       
       while (entry != null) {
           byte[] data = ByteUtil.getBytes(entry,czis);
           if (entry.getName().endsWith(".class"))
               loadIt(entry.getName(),data);
           archive.setBytesLoaded(czis.bytesRead());
           entry = czis.getNextEntry();
       }
       archive.setBytesLoaded(czis.bytesRead());
       overallObservableProgress.incrSize(czis.bytesRead());
       
      // Unlike doClassFile, this flag is set even when the archive came from the cache.
      if (archive.isBootstrap())
      bootstrapUpdated = true;
  }

    /**
     * The first entry is a text manifest with one line per class, giving a name and a byte length;
     * the second entry holds all the class bytes back to back in manifest order. For the line
     * Foo.class 1200, 1200 bytes are read and defined as Foo.
     */
    private void loadOkar(CountingZipInputStream czis, ClassArchive archive)
       throws IOException {
        ZipEntry manifest = czis.getNextEntry();
        byte[] manifestBytes = ByteUtil.getBytes(manifest,czis);
        ByteArrayInputStream bais = new ByteArrayInputStream(manifestBytes);
        InputStreamReader isr = new InputStreamReader(bais);
        BufferedReader br = new BufferedReader(isr);
        // Moves the stream to the second entry, where the concatenated class bytes begin.
        czis.getNextEntry();
        String line = null;
        while ( (line = br.readLine()) != null) {
            StringTokenizer st = new StringTokenizer(line);
            String name = st.nextToken();
            // Each length must match its class exactly, or every later class gets shifted bytes.
            byte[] data = ByteUtil.getBytes(Integer.parseInt(st.nextToken()),czis);
            loadIt(name,data);
            archive.setBytesLoaded(czis.bytesRead()); 
        }
        overallObservableProgress.incrSize(czis.bytesRead());
        if (archive.isBootstrap())
            bootstrapUpdated = true;
        }
  
  /**
   * Stores the class bytes and defines the class on its own Loader thread.
   */
  private void loadIt(String name, byte[] data) {
      System.out.println("loadit name:" + name);
      if (name.endsWith(".class"))
          name = name.substring(0,name.length()-6);      
      // Added to loading before the thread starts, so allClassesLoaded can't report completion
      // while this class is still pending.
      loading.addElement(name);
      byteEntries.put(name,data);
      new Thread(new Loader(this,name)).start();
      // Wakes threads waiting in loadClass or getClassData so they check again for the new bytes
      // or class.
      synchronized(this) { notifyAll(); }
  }

  /**
   * Tries Class.forName with this class's own defining loader first, then the table of defined
   * classes. Otherwise it starts downloading and waits until a Loader defines the class or nothing
   * is left to load, then throws ClassNotFoundException. resolve is not used.
   */
  protected synchronized Class loadClass(String name, boolean resolve) 
              throws ClassNotFoundException
   {
     try {
        return Class.forName(name);
     }
     catch (ClassNotFoundException cnfe) {
         
         Class cls = (Class)classes.get(name);
         
         if (cls == null) {
             
             if (!loadingStarted)
                 loadArchiveFile();
                 
             while(true) {                 
                 cls = (Class)classes.get(name);
                 if (cls != null)
                     return cls;
                 if (allClassesLoaded())
                     break;                 
                 // wait releases this monitor, which Loader threads need in order to remove their
                 // name from loading and notify.
                 try { wait(); }
                 catch (InterruptedException ie) { }                                 
             }
             throw new ClassNotFoundException();
         }
         return cls;
     }
 }
    
    public ClassArchive getArchive(String name) {
        return (ClassArchive)archives.get(name);
    }

    /**
     * Gives -1 for a name with no archive.
     */
    public int getArchiveSize(String name) {
        try { return getArchive(name).getSize(); }
        catch(NullPointerException npe) { return -1; }
    }

    /**
     * Gives -1 for a name with no archive.
     */
    public int getArchiveProgress(String name) {
        try { return getArchive(name).getBytesLoaded(); }
        catch(NullPointerException npe) { return -1; }
    }
    
    /**
     * An unknown name throws NullPointerException here, unlike the size and progress getters.
     */
    public void addArchiveProgressObserver(String name, Observer o) {
        getArchive(name).addProgressObserver(o);
    }

    public void deleteArchiveProgressObserver(String name, Observer o) {
        getArchive(name).deleteProgressObserver(o);
    }

    public int getApplicationSize() { return overallLength; }
    public int getApplicationProgress() { return overallObservableProgress.getSize(); }
    public void addApplicationProgressObserver(Observer obs) {
        overallObservableProgress.addObserver(obs);
    }
    public void deleteApplicationProgressObserver(Observer obs) {
        overallObservableProgress.deleteObserver(obs);
    }
    
    /**
     * The frequency is static on ObservableProgress, so every loader shares it.
     */
    public int getProgressUpdateFrequency() {
        return ObservableProgress.getFrequency();
    }
    
    public void setProgressUpdateFrequency(int frequency) {
        ObservableProgress.setFrequency(frequency);
    }
   
    /**
     * True only once the Downloader has finished and every Loader thread has removed its name.
     */
    public boolean allClassesLoaded() {
        if (archivesRead && loading.size() == 0)
            return true;
        return false;
    }
    
    public boolean boostrapUpdated() {
        return bootstrapUpdated;
    }
        
    /**
     * Each class is defined by its own Loader instance, so that class's references resolve through
     * this loadClass: the owner's table first, then the system loader, then downloaded bytes,
     * waiting for them if needed.
     */
    static class Loader extends ClassLoader implements Runnable {
        private String className;
        final DeferredClassLoader owner;
        
        private Loader(DeferredClassLoader loader, String className) {
            owner = loader;
            this.className = className;
        }
        
        public void run() {
            // loadClass(String) leads to loadClass(name, false); the finally block removes the
            // name even on failure, so waiters aren't left blocked.
            try { loadClass(className); } catch (ClassNotFoundException cnfe) { }
            finally {
                synchronized(owner) {
                    owner.loading.removeElement(className);
                    owner.notifyAll();                
                }
            }
        }
        
        protected Class loadClass(String name, boolean resolve) 
                    throws ClassNotFoundException
        {
            
            Class cls = (Class)owner.classes.get(name);                            // first check class table
            if (cls != null)
                return cls;      
            try {
                return super.findSystemClass(name);
            }
            catch (ClassNotFoundException cnfe) { }
            byte[] classData = owner.getClassData(name);
        
            if (classData == null) { throw new ClassNotFoundException(); }
            
            cls = defineClass(name,classData,0,classData.length);
            
            if (cls == null) {throw new ClassFormatError(); }
            if (resolve) { resolveClass(cls); }                    
            // Published to the owner's table, where the owner's loadClass and other Loaders look
            // it up.
            owner.classes.put(name,cls);
            
            return cls;
        }
    }
   
    /**
     * Blocks until bytes for the name arrive or the Downloader has finished; after that it returns
     * whatever is stored, which is null for a name no archive supplied.
     */
    private byte[] getClassData(String name) {
        byte[] data = (byte[])byteEntries.get(name);
        
        while(data == null) {
           
            try { 
                // Waits only while downloading is still running; loadIt and the end of the
                // Downloader both notify this monitor.
                synchronized(this) { if (!archivesRead) wait(); }
            } catch(InterruptedException ie) { }
            if (archivesRead)
                return (byte[])byteEntries.get(name); 
            data = (byte[])byteEntries.get(name);            
        }      
        return data;
     }
}
