import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Panel;

public class MessagePanel extends Panel {

  private Panel panel = new Panel();

  // Added components go into this enclosed panel, below the title.
  
  public MessagePanel(String title) {
    super();
    panel.setBackground(Stylesheet.getBackground(Stylesheet.TEXT_NORMAL));
    panel.setForeground(Stylesheet.getForeground(Stylesheet.TEXT_NORMAL));
    panel.setFont(Stylesheet.getFont(Stylesheet.TEXT_NORMAL));
    super.setLayout(new BorderLayout());
    super.add(new TitlePanel(title), "North");
    super.add(panel, "Center");
  }

  public Component add(Component comp) {
    return panel.add(comp);
  }

  public void add(Component comp, Object constraints) {
    panel.add(comp, constraints);
  }

  /*
   * Panel's constructor calls this before the enclosed panel exists.
   */
  public void setLayout(LayoutManager mgr) {
    if (panel != null)
      panel.setLayout(mgr);
  }
}
