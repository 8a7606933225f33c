/*
 * Help panel that lays out three headed sections of introductory text in a left-aligned flow,
 * separated by paragraph and section breaks, and ending with a clickable link. The link's observer
 * only prints a message to standard output.
 */
import java.awt.FlowLayout;
import java.util.Observable;
import java.util.Observer;

/**
 *  OKbridge Lobby introduction text with a link to the newcomer's
 *  tutorial.
 */
public class InfoLobbyIntro
    extends TextFlowPanel
{
    /**
     * These four strings are static and non-final, shared by every instance. text4 ends without
     * punctuation because the link text "click here." completes its sentence.
     */
    static String text1 =
        "The OKbridge Lobby is made up of five sections, " +
        "each containing people and bridge games for you to select to watch or play.  " +
        "These sections are: My Tables, Friends, Players, All Tables, and Tournaments.";

    static String text2 =
        "Click on a tab to go to a section.  You can switch views of each section by " +
        "clicking the View List or View Icons button at the bottom of the Lobby area.";

    static String text3 =
        "You may Ask to Play, Watch a table, or start you own game (New Table).";

    static String text4 =
        "If you would like to view the newcomer's tutorial, please";

    public InfoLobbyIntro()
    {
        super(FlowLayout.LEFT, 3, 0);

        add(new HeaderLabel("What is the Lobby?"));
        // newParagraph separates text inside a section, while newSection separates one headed
        // section from the next.
        add(LineBreak.newParagraph());
        add(text1);
        add(LineBreak.newParagraph());
        add(text2);
        add(LineBreak.newSection());

        add(new HeaderLabel("What do I do next?"));
        add(LineBreak.newParagraph());
        add(text3);
        add(LineBreak.newSection());

        add(new HeaderLabel("OKbridge Tutorial"));
        add(LineBreak.newParagraph());
        add(text4);
        addHyperLink("click here.",
            new Observer()
            {
                public void update(Observable o, Object arg)
                {
                    System.out.println("Help link clicked");
                }
            });
    }
}
