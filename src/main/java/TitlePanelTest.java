/*
 * Shows a TitlePanel titled "hello" in its own Frame, run either as an applet through init or as
 * an application through main; closing the window disposes the frame.
 */
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TitlePanelTest extends TestApplet
{
   public void init ()
   {
      super.init ();
      main2 ();
   }

   public static void main (String [] argv)
   {
      main2 ();
   }

   public static void main2 ()
   {
      final Frame frame = new Frame ();

      frame.addWindowListener
         (new WindowAdapter ()
          {
             public void windowClosing (WindowEvent e)
             {
                frame.dispose ();
             }
          });

      frame.add (new TitlePanel ("hello"));
      // pack sizes the frame from TitlePanelLayout, which adds the logo and label widths and takes
      // the taller height.
      frame.pack ();
      frame.show ();
   }
}
