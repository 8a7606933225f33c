import java.awt.Label;
import java.awt.Panel;

/**
 * A TitlePanel shows a LogoPanel and a Title for this Panel.
 *
 */
public class TitlePanel extends Panel
{
   private Label label;


   public TitlePanel (String title)
   {
      // TitlePanelLayout relies on add order: the logo must be component 0 and the label component
      // 1.
      super (new TitlePanelLayout ());
      add (new LogoPanel (LogoPanel.LOGOTYPE_TITLE));
      label = new Label (title);
      label.setFont (Stylesheet.getFont (2));
      label.setBackground (Stylesheet.getBackground (2));
      label.setForeground (Stylesheet.getForeground (2));
      add (label);

      // paint the panel with the same background color as the title label
      setBackground (Stylesheet.getBackground (2));
   }

}
