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
      label.setFont (Stylesheet.getFont (Stylesheet.TEXT_TITLE));
      label.setBackground (Stylesheet.getBackground (Stylesheet.TEXT_TITLE));
      label.setForeground (Stylesheet.getForeground (Stylesheet.TEXT_TITLE));
      add (label);

      // paint the panel with the same background color as the title label
      setBackground (Stylesheet.getBackground (Stylesheet.TEXT_TITLE));
   }

}
