/*
 * Applet that fills an IconList with four PlayerIcon objects, each set up with a different mix of
 * flags and details. It then prints two flag queries and two paramString results to standard
 * output.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Panel;

/*
<applet code="PlayerIconTest.class" width="500" height="200"></applet>
 */

public class PlayerIconTest extends Applet{

	public void init(){
		setLayout(new BorderLayout());

		Panel floatingPanel = new Panel();
		floatingPanel.setVisible(false);
		add(floatingPanel);
        IconList iconList = new IconList();
		add(iconList, BorderLayout.CENTER);
        // The four icons cover poor connection only, both flags with full name and rating, no
        // settings at all, and spectator with country and rating.
        PlayerIcon playerIcon = new PlayerIcon("sample1");
        playerIcon.setPoorConnection(true);
	    playerIcon.setCountry("USA");
        iconList.addIcon(playerIcon);
        PlayerIcon playerIcon2 = new PlayerIcon("sample2");
        playerIcon2.setPoorConnection(true);
        playerIcon2.setSpectator(true);
	    playerIcon2.setFullName("Pat Sample");
	    playerIcon2.setRating("38.0");
        iconList.addIcon(playerIcon2);
        PlayerIcon playerIcon3 = new PlayerIcon("sample3");
        iconList.addIcon(playerIcon3);
        PlayerIcon playerIcon4 = new PlayerIcon("foobar2");
        playerIcon4.setSpectator(true);
        playerIcon4.setCountry("China");
	    playerIcon4.setRating("64.1");
        iconList.addIcon(playerIcon4);

        System.out.println("Second player has a poor connection: " +
                            playerIcon2.hasPoorConnection());
        System.out.println("Second player is a spectator: " +
                            playerIcon2.isSpectator());
        // These lines read the setter values directly, while the tooltip text is built only on
        // paint.
        System.out.println(playerIcon.paramString());
        System.out.println(playerIcon2.paramString());
	}
}
