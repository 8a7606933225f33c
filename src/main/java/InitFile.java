import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 *  Manages the OKweb2 initialization file.  It contains basic
 *  setup information.
 */
public class InitFile
{
    // constants
    private static final String NAME_PROXY    = "proxy";
    private static final String NAME_PORT     = "port";
    private static final String NAME_USERNAME = "username";
    private static final String NAME_PASSWORD = "password";
    private static final String NAME_BROWSER  = "browser";

    private static final String SYSTEM_PROPERTY_HOME     = "user.home";
    private static final String SYSTEM_PROPERTY_OS_NAME  = "os.name";
    private static final String MAC_NAME_PREFIX          = "Mac";
    private static final String WINDOWS_HOME_DIRECTORY   = "C:\\Program Files\\OKweb2";
    private static final String OKWEB2_DIRECTORY_MAC     = "/Library/OKweb2";
    private static final String OKWEB2_DIRECTORY_UNIX    = "/OKweb2";

    // instance variables
    private String     proxy    = null;
    private Integer    port     = null;
    private String     username = null;
    private String     password = null;
    private String     browser  = null;
    private String     initFileName = null;

    private Properties properties = null;


//----- constructor ----------------------------------------------------------
/**
 * Create a new initialization file in the directory returned
 * from findProgramDirectory.
 */
    public InitFile()
        throws IOException
    {
        this(findProgramDirectory() + File.separator + "OKweb2.ini");
    }

//----- constructor ----------------------------------------------------------
/**
 * Create a new initialization file with a filename.
 */
    public InitFile(String initFile) 
    	throws IllegalArgumentException, FileNotFoundException
    {
        // initName assumed to be in proper directory
        // and include path

        initFileName = initFile;

        File       inFile = new File(initFileName);
        FileInputStream  fis = null;

        properties = new Properties();

        try
        {
            fis = new FileInputStream(inFile);
            properties.load(fis);
        }
        catch (FileNotFoundException e)
        {
            // this is ok -- it means the user has not saved credentials
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }

        if (fis != null)
        {
            try
            {
            	fis.close();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }

        proxy = properties.getProperty(NAME_PROXY);
        
        String portStr = properties.getProperty(NAME_PORT);
        if (portStr != null)
        {
            try
            {
                port = new Integer(portStr);
            }
            catch (NumberFormatException nfe)
            {
                nfe.printStackTrace();
            }
        }
        
        username = properties.getProperty(NAME_USERNAME);
        password = properties.getProperty(NAME_PASSWORD);
        browser  = properties.getProperty(NAME_BROWSER);
    }


//----- save() ---------------------------------------------------------------
/**
 * Write the information back to the initialization file.
 */
    public void save()
    	throws IOException, SecurityException
    {
        File       outFile = new File(initFileName);
        FileOutputStream fos = null;

        try
        {
            fos = new FileOutputStream(outFile);
            properties.save(fos, null);
        }
        catch (IOException ioe)
        {
            // only the open can fail here (save drops its own errors), so fos is null
            throw ioe;
        }

        if (fos != null)
        {
            try
            {
                fos.close();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }
    }

//----- setProxy() -----------------------------------------------------------
/**
 * Set a new proxy server.
 *
 * @param proxy Name of the proxy server
 */
    public void setProxy(String proxy)
    {
        this.proxy = proxy;

        properties.put(NAME_PROXY, proxy);
    }


//----- getProxy() -----------------------------------------------------------
/**
 * Return the proxy server.
 *
 * @return Name of the proxy server
 */
    public String getProxy()
    {
        return proxy;
    }


//----- setPort() -----------------------------------------------------------
/**
 * Set a new port number.
 *
 * @param port Port number
 */
    public void setPort(Integer port)
    {
        this.port = port;

        properties.put(NAME_PORT, port.toString());
    }


//----- getPort() -----------------------------------------------------------
/**
 * Return the port number.
 *
 * @return Port number
 */
    public Integer getPort()
    {
        return port;
    }


//----- setUsername() --------------------------------------------------------
/**
 * Set a new username.
 *
 * @param username Name of the user who will login to the OKbridge server.
 */
    public void setUsername(String username)
    {
        this.username = username;

        properties.put(NAME_USERNAME, username);
    }


//----- getUsername() --------------------------------------------------------
/**
 * Get the username.
 *
 * @return Name of the user who will login to the OKbridge server.
 */
    public String getUsername()
    {
        return username;
    }


//----- setPassword() --------------------------------------------------------
/**
 * Set a new password.
 *
 * @param password Password for the OKbridge server.
 */
    public void setPassword(String password)
    {
        this.password = password;

        properties.put(NAME_PASSWORD, password);
    }


//----- getPassword() --------------------------------------------------------
/**
 * Get the password.
 *
 * @return Password for the OKbridge server.
 */
    public String getPassword()
    {
        return password;
    }


//----- setBrowser() ---------------------------------------------------------
/**
 * Set a new browser.
 *
 * @param browser Name of the web browser program.
 */
    public void setBrowser(String browser)
    {
        this.browser = browser;

        properties.put(NAME_BROWSER, browser);
    }

//----- getBrowser() ---------------------------------------------------------
/**
 * Get the browser.
 *
 * @return Name of the web browser program.
 */
    public String getBrowser()
    {
        return browser;
    }

//----- findProgramDirectory() -----------------------------------------------
/**
 * Returns the directory associated with user's OKweb2 files. If the
 * directory does not exist, this routine attempts to construct it.
 *
 * @return location of the user's OKweb2 files.
 */
    public static String findProgramDirectory()
        throws IOException, SecurityException
    {
        // Retrieve user home directory
        String home = System.getProperty(SYSTEM_PROPERTY_HOME);

        String dirName = null; // name of OKweb2 directory, which will be returned

        if ((home == null) || (home.length() == 0))
        {
            // Home directory not found, use Windows default
            dirName = WINDOWS_HOME_DIRECTORY;
        }
        else
        if (home.charAt(0) == '/')
        {
            // Detect whether we are running on a Mac
            String osName = System.getProperty(SYSTEM_PROPERTY_OS_NAME);
            if ((osName != null) && osName.startsWith(MAC_NAME_PREFIX))
            {
                // Mac
                // create a Library directory under home directory
                dirName = home+OKWEB2_DIRECTORY_MAC;
            }
            else
            {
                // Unix
                dirName = home+OKWEB2_DIRECTORY_UNIX;
            }
        }
        else
        {
            // we guess Windows
            dirName = WINDOWS_HOME_DIRECTORY;
        }

        createDirectory(dirName);

        return dirName;
    }

//---- createDirectory() -----------------------------------------------------
/**
 * Create the directory that is the argument and any necessary parent
 * directories. If the directory exists, this method does nothing.
 *
 * @param dirName Directory to create -- may have parent directories.
 * @exception IOException Thrown when there is a problem writing to the disk.
 * @exception SecurityException Thrown by the mkdir methods if the Java
 * security system does not allow the writing.
 */
    private static void createDirectory(String dirName)
        throws IOException, SecurityException
    {
        // create file object
        File dir = new File(dirName);

        // if OKweb2 directory already exists, nothing to do
        if (dir.exists())
        {
            return;
        }

        // create directories as necessary
        int index = dirName.lastIndexOf(File.separator);
        if (index > 0)
        {
            String parentDir = dirName.substring(0, index);
            createDirectory(parentDir);
        }

        // make this directory
        dir.mkdir();
    }
}
