/*
 * Shows LogoPanel in each of its three logo types for visual checking, either as an applet through
 * init or standalone through main, and both paths run main2. Frames one to three each hold a
 * single logo type, while frame four holds all three in one row under FlowLayout so they can be
 * compared side by side. Each frame disposes only itself when its window is closed.
 */
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class LogoPanelTest extends TestApplet {

  public void init() {
    super.init();
    main2();
  }

  public static void main(String argv[]) {
    main2();
  }

  public static void main2() {
    Frame frame1 = new Frame();
    // The anonymous listener can use frame1 because the local is never reassigned; closing
    // disposes this frame without ending the program.
    frame1.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          frame1.dispose();
        }
      } // anonymous inner class
    );
    frame1.setLayout(new FlowLayout());
    Frame frame2 = new Frame();
    frame2.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          frame2.dispose();
        }
      } // anonymous inner class
    );
    frame2.setLayout(new FlowLayout());
    Frame frame3 = new Frame();
    frame3.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          frame3.dispose();
        }
      } // anonymous inner class
    );
    frame3.setLayout(new FlowLayout());
    Frame frame4 = new Frame();
    frame4.addWindowListener(
      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          frame4.dispose();
        }
      } // anonymous inner class
    );
    frame4.setLayout(new FlowLayout());

    frame1.add(new LogoPanel(LogoPanel.LOGOTYPE_MAIN));
    frame2.add(new LogoPanel(LogoPanel.LOGOTYPE_TITLE));
    frame3.add(new LogoPanel(LogoPanel.LOGOTYPE_COLLAPASEDINFO));
    frame4.add(new LogoPanel(LogoPanel.LOGOTYPE_MAIN));
    frame4.add(new LogoPanel(LogoPanel.LOGOTYPE_TITLE));
    frame4.add(new LogoPanel(LogoPanel.LOGOTYPE_COLLAPASEDINFO));

    // Packing before showing sizes each frame to its logo panels' preferred sizes.
    frame1.pack();
    frame1.show();
    frame2.pack();
    frame2.show();
    frame3.pack();
    frame3.show();
    frame4.pack();
    frame4.show();
  }
}
