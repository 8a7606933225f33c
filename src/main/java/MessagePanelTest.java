/*
 * Shows two MessagePanel frames to check that layouts and added components go to the enclosed
 * panel below the title, one using BorderLayout and one FlowLayout. Each frame disposes itself on
 * close.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessagePanelTest extends TestApplet {

  public void init() {
    super.init();
    main2();
  }

  public static void main(String argv[]) {
    main2();
  }

  public static void main2() {

    Frame frame1 = new Frame();
    frame1.addWindowListener(

      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          frame1.dispose();
        }
      } // anonymous inner class
    );
    Frame frame2 = new Frame();
    frame2.addWindowListener(

      new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          frame2.dispose();
        }
      } // anonymous inner class
    );

    MessagePanel mp1 = new MessagePanel("MessagePanel 1");
    // MessagePanel passes setLayout to its enclosed panel, so the NORTH and SOUTH constraints
    // below place the buttons inside it rather than around the title.
    mp1.setLayout(new BorderLayout());
    mp1.add(new Button("NORTH button"), BorderLayout.NORTH);
    mp1.add(new Button("SOUTH button"), BorderLayout.SOUTH);
    frame1.add(mp1);

    MessagePanel mp2 = new MessagePanel("MessagePanel 2");
    mp2.setLayout(new FlowLayout());
    mp2.add(new Button("button3"));
    mp2.add(new Button("button4"));
    frame2.add(mp2);

    frame1.pack();
    frame1.show();
    frame2.pack();
    frame2.show();
  }
}
