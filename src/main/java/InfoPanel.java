import java.awt.Insets;

/**
 *  InfoPanel is just a Panel with a RoundedBorder and LineBorder
 *  with Stylesheet settings applied to them.  Useful for putting
 *  stuff into that use  the Stylesheet.
 */
public class InfoPanel
    extends BorderablePanel
{
    public InfoPanel(String title)
    {
        LineBorder    inside  = new LineBorder(
                                    new Insets(1, 1, 1, 1),
                                    Stylesheet.INFOPANEL_LINEBORDER_COLOR);
        RoundedBorder outside = new RoundedBorder(
                                    new Insets(30, 5, 30, 5), title);

        outside.setFont(Stylesheet.INFOPANEL_FONT);
        outside.setBackground(Stylesheet.INFOPANEL_BACKGROUND_COLOR);
        outside.setForeground(Stylesheet.INFOPANEL_FOREGROUND_COLOR);

        setBorder(new CompoundBorder(outside, inside));
    }
}
