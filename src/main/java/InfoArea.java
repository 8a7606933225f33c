/*
 * Tab pane for the information area. Its seven tab images and two icon images are loaded once, in
 * a static initializer, and shared by every instance. The constructor applies the stylesheet font
 * and colour, then places the tear-off and collapse icons to the right of the tabs, each in its
 * own black panel.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *  TabbedPane at the top of the Main Window (the Information area),
 *  with Tearoff and Collapse icons on the right side of the tabs.
 */

public class InfoArea
	extends TabbedPane
{

// static variables
    static private Image[] images = new Image[7];

    static private Image collapseImage, tearOffImage;

    static
    {
        try
        {
            URL test_image_url = new URL("http://www.vendor.example/images/");

            // The image base is set before the first getImage call below.
            ImageCache.setImageBase(test_image_url);

            images[0] = ImageCache.getImage("TabsES.gif");
            images[1] = ImageCache.getImage("TabsEU.gif");
            images[2] = ImageCache.getImage("TabsSE.gif");
            images[3] = ImageCache.getImage("TabsUE.gif");
            images[4] = ImageCache.getImage("TabsSU.gif");
            images[5] = ImageCache.getImage("TabsUS.gif");
            images[6] = ImageCache.getImage("TabsUU.gif");

            collapseImage = ImageCache.getImage("but1.gif");
            tearOffImage  = ImageCache.getImage("but2.gif");
        }
        catch (MalformedURLException e)
        {
            // On a malformed URL the failure is only printed; entries not yet loaded stay null,
            // and later constructors still run with those nulls.
            e.printStackTrace();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////

// Construction

    public InfoArea()
    	throws InterruptedException
    {
        // The superclass receives the shared static array itself, not a per-instance one.
        super(images);

        setFont(Stylesheet.INFOAREA_TAB_FONT);
        setForeground(Stylesheet.INFOAREA_TAB_FOREGROUND_COLOR);

        Panel p1 = new Panel();
        p1.setBackground(Color.black);
        p1.add(new ImageLabel(tearOffImage));
        addRightSideIcon(p1);

        Panel p2 = new Panel();
        p2.setBackground(Color.black);
        p2.add(new ImageLabel(collapseImage));
        addRightSideIcon(p2);
    }
}
