/*
 * Shows one TableImage on a 100 by 100 canvas. It draws the table graphic at the origin, then the
 * player image of each occupied seat at that seat's fixed offset.
 */
import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 *  Displays a table image with random jerseys
 */
public class TableImageTest extends Applet {

    public void init() {

        setBackground(IconList.ICON_LIST_BG_COLOR);
        TestCanvas cancan = new TestCanvas(this);
        add(cancan);
    }


    // The test tables to look at
    static class TestCanvas extends Canvas {
        TableImage tableImage;

        public Dimension getPreferredSize() {
            return(new Dimension(100, 100));
        }
        public TestCanvas(TableImageTest test) {
            // TableImage copies this array into its own four-element seat array.
            tableImage = new TableImage(TestUtil.getRandJerseyArray());
            // Empties the northwest seat whatever the array held. getPlayerImages then returns
            // null there, so paint skips that seat.
            tableImage.setJerseyColor(0, -1);
            System.out.println(tableImage.paramString());
        }

        public void paint(Graphics g) {
            Image image = tableImage.getTableImage();
            g.drawImage(image, 0, 0, this);

	    Image[] playerImages = tableImage.getPlayerImages();
	    int[] playerXOffset = TableImage.PLAYER_X_OFFSETS;
	    int[] playerYOffset = TableImage.PLAYER_Y_OFFSETS;
	    // Players land at (2,2), (48,2), (48,48) and (2,48). TableIcon draws its table at (2,2),
	    // but this canvas draws it at (0,0).
	    for(int i = 0, j = playerImages.length; i < j; i++) {
		if(playerImages[i] != null) {
		    g.drawImage(playerImages[i], playerXOffset[i],
			playerYOffset[i], this);
		}
	    }
        }
    }

}
