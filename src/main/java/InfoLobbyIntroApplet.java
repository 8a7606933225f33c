/*
 * Applet for trying the lobby introduction under each stylesheet. A choice lists the style names,
 * and each button press applies the selected style and then opens a new frame with a fresh
 * introduction panel.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 *  Test application only.
 */
public class InfoLobbyIntroApplet
    extends Applet
    implements
        ActionListener,
        WindowListener
{
    Frame       infoFrame = null;
    InfoLobbyIntro ili    = null;
    Choice      styleChoice = null;

    public void init()
    {
        styleChoice = new Choice();

        for (int i = 0; i < Stylesheet.stylename.length; i++)
            styleChoice.add(Stylesheet.stylename[i]);

        styleChoice.select(0);

        Button b = new Button("Click for Lobby Intro");
        b.addActionListener(this);

        add(styleChoice);
        add(b);
    }

    private void setStyle()
    {
        Stylesheet.setStyle(styleChoice.getSelectedIndex());
    }

    public void actionPerformed(ActionEvent e)
    {
        // The style is set before InfoLobbyIntro is constructed, so the panel is created with the
        // chosen style already in place.
        setStyle();

        // Every click creates another frame; the fields keep only the latest frame and panel.
        infoFrame = new Frame("Lobby Intro");
        ili = new InfoLobbyIntro();
        // The width limit is set before pack, so packing lays out within it.
        ili.setMaximumWidth(275);
        infoFrame.add(ili);
        infoFrame.addWindowListener(this);
        infoFrame.pack();
        infoFrame.show();
    }

    public void windowClosing(WindowEvent e)
    {
        // Disposes whichever frame raised the event, so several intro frames can be closed
        // independently.
        e.getWindow().dispose();
    }

    public void windowClosed     (WindowEvent e) {}
    public void windowOpened     (WindowEvent e) {}
    public void windowIconified  (WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowActivated  (WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
}
