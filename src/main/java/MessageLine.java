import java.awt.Dimension;
import java.awt.Label;
import java.awt.ScrollPane;

/**
 * A simple label that can (and should) be added to a panel 
 * enclosed in a scroll pane.
 */
class MessageLine extends Label {

  public MessageLine(String text) {
    // left justify
    super(text, Label.LEFT);
  }
  
  public Dimension getPreferredSize() {
    return new Dimension(((ScrollPane)getParent().getParent()).getViewportSize().width,
                         getFontMetrics(getFont()).charWidth('M')*5/3);
  }
  
}
