/*
 * Opens a URL in a web browser and falls back to a modal error dialog when that fails.
 * showDocument takes exactly one route, chosen by the constructor used: the applet context, an
 * explicit browser program, or BrowserLauncher. Only the program and BrowserLauncher routes can
 * report failure.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;

public
class Browser
{
    private static final String NEW_WINDOW_TARGET     = "_blank";
    private static final String ERROR_MESSAGE_PART_1  =
	"Attempt to display document ";
    private static final String ERROR_MESSAGE_PART_2  =
	" failed because a web browser could not " +
	"be located on your computer";
    private AppletContext appletContext  = null;
    private String browserLocation  = null;

    public
    Browser()
    {
    }

    public
    Browser(AppletContext appletContext)
    {
	this.appletContext = appletContext;
    }

    public
    Browser(String browserLocation)
    {
	this.browserLocation = browserLocation;
    }

    public
    void
    showDocument(URL url)
    {
	// Inside an applet, the document is sent to a new browser window through the "_blank" target,
	// and no error check follows.
	if (appletContext != null)
	{
	    appletContext.showDocument(url, NEW_WINDOW_TARGET);
	    return;
	}
	boolean    success  = false;
	if (browserLocation != null)
	{
	    // Runs the browser program with the URL as its only argument. inheritIO sends the
	    // program's console output to this process's console.
	    String[]    cmd  = {
		browserLocation, url.toString()
	    };
	    int    exitCode  = -1;
	    try
	    {
		Process    process  =
		    new ProcessBuilder(cmd).inheritIO().start();
		try
		{
		    // Success means an exit code of 0. If start throws or the wait is interrupted,
		    // exitCode stays -1 and the error dialog is shown.
		    exitCode  = process.waitFor();
		}
		catch (InterruptedException    ie)
		{
		}
	    }
	    catch (IOException    ioe)
	    {
		ioe.printStackTrace();
	    }
	    if (exitCode == 0)
	    {
		success  = true;
	    }
	}
	else
	{
	    try
	    {
		// With neither an applet context nor a browser path, the URL goes to BrowserLauncher, and
		// only an IOException counts as failure.
		BrowserLauncher.openURL(url.toString());
		success  = true;
	    }
	    catch (IOException    ioe)
	    {
		ioe.printStackTrace();
	    }
	}
	if (! success)
	{
	    StringBuffer    msg  =
		new StringBuffer();
	    msg.append(ERROR_MESSAGE_PART_1);
	    msg.append(url.toString());
	    msg.append(ERROR_MESSAGE_PART_2);
	    showErrorMessage(msg.toString());
	}
    }

    private
    void
    showErrorMessage(String msg)
    {
	// Looks for a Frame to own the modal dialog, starting with the applet's parent. If none is
	// found, a temporary Frame is created and disposed of after the dialog returns.
	Frame    frame  = null;
	Frame    fallback  = null;
	if (appletContext != null)
	{
	    Applet    applet  = null;
	    Enumeration    applets  = appletContext.getApplets();
	    if (applets.hasMoreElements())
	    {
		applet  = (Applet)applets.nextElement();
	    }
	    Component    appletParent  = applet.getParent();
	    if (appletParent instanceof Frame)
	    {
		frame  = (Frame)appletParent;
	    }
	}
	if (frame == null)
	{
	    Frame[]    frames  = null;
	    if ((frames != null) && (frames.length != 0))
	    {
		frame  = frames[0];
	    }
	}
	if (frame == null)
	{
	    frame  = fallback  = new Frame();
	}
	if (frame != null)
	{
	    Component    parent  = frame.getParent();
	    // Climbs to the outermost enclosing Frame, so the dialog is attached to a top-level
	    // window.
	    while ((parent != null) && (parent instanceof Frame))
	    {
		frame   = (Frame)parent;
		parent  = frame.getParent();
	    }
	    final Dialog    dialog  = new Dialog(frame, true);
	    Label    label  = new Label(msg);
	    dialog.add(label);
	    dialog.addWindowListener(new WindowAdapter()
	    {
		public
		void
		windowClosing(WindowEvent    e)
		{
		    // Disposing the dialog on close ends the blocking modal show call below.
		    dialog.dispose();
		}
	    });
	    dialog.pack();
	    frame.toFront();
	    frame.show();
	    // A modal dialog's show blocks until it closes, so the temporary frame is disposed only
	    // after the user dismisses the message.
	    dialog.show();
	    if (fallback != null)
	    {
		fallback.dispose();
	    }
	}
    }
}
