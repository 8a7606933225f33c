import java.awt.Image;
import java.net.MalformedURLException;

/**
 *  Encapsulates a bit of the abstraction and plumbing of drawing
 *  table graphics.
 */
public class TableImage {

    // Number of jersey colors and seat positions
    private static final int JERSEY_COLORS = 5;
    private static final int NUM_POSITIONS = 4;

    // The player images, indexed by position and jersey color
    private static Image[][] imagesFlipped;
    private static final int PI_OFFSET = 10;
    /**
     * Per-seat pixel offsets inside the table graphic, indexed by POSITION_*. For example, seat 2
     * (southeast) is drawn at (48, 48).
     */
    public static final int[] PLAYER_X_OFFSETS = {2,48,48,2};
    public static final int[] PLAYER_Y_OFFSETS = {2,2,48,48};
    public static final int TABLE_MIDPOINT = 38;    // Kinda the midpoint of the table
    public static final int POSITION_NORTHWEST = 0;
    public static final int POSITION_NORTHEAST = 1;
    public static final int POSITION_SOUTHEAST = 2;
    public static final int POSITION_SOUTHWEST = 3;

    // Color constants
    public static final int GRAY = 0;
    public static final int GREEN = 1;
    public static final int BLUE = 2;
    public static final int PURPLE = 3;
    public static final int RED = 4;

    // Stored state components
    private int[] players = new int[NUM_POSITIONS];
    private boolean selected;
    private static Image tableimage;
    public static final int TABLE_SIZE = 76;

    private static final String TABLES_DIR =
        "http://www.cardgame.example/assets/images/tableicon/";

    // Initialization of the images
    static {
        // Loaded once for all instances. File names come from seat and color indexes, for example
        // pi_2_4 for seat 2 in RED. If a URL is malformed, the loop stops and the remaining
        // entries stay null.
        imagesFlipped = new Image[NUM_POSITIONS][JERSEY_COLORS];
        try {
            for (int i = 0; i < NUM_POSITIONS; i++) {
                for (int j = 0; j < JERSEY_COLORS; j++) {
                    imagesFlipped[i][j] = ImageCache.getImage(
                        TABLES_DIR + "pi_" + i + "_" + j + ".gif");
                }
            }
            tableimage = ImageCache.getImage(TABLES_DIR + "ti.gif");
        } catch (MalformedURLException mue) {
            System.out.println(mue);
        }
    }

    /**
     * Constructor that builds the table graphics.
     * @param inPlayers jersey color per seat, -1 for an empty seat
     */
    public TableImage(int[] inPlayers)
    {
        // More than four entries throws. With fewer, the remaining seats stay 0, which is GRAY,
        // not empty.
        System.arraycopy(inPlayers, 0, players, 0, inPlayers.length);

        this.selected = false;
    }

    /** Get the jersey color for a player in a given seat. Returns -1 if no one is in the seat. */
    public int getJerseyColor(int position) {
        // position must be 0-3.
        return players[position];
    }

    /** Set the jersey color for a player in a given seat. Use -1 if no one is to be in the seat. */
    public void setJerseyColor(int position, int color) {
        // color must be -1 or below JERSEY_COLORS, or getPlayerImages will index past the color
        // row.
        players[position] = color;
    }

    public Image[] getPlayerImages() {
        Image[] playerImages = new Image[NUM_POSITIONS];
		for (int i = 0; i < NUM_POSITIONS; ++i) {
		    // A negative color means an empty seat, which gets no image.
		    if (players[i] >= 0) {
		        playerImages[i] = imagesFlipped[i][players[i]];
		    }
		    else {
		        playerImages[i] = null;
		    }
        }
        return playerImages;
    }

    public Image getTableImage() {
        return tableimage;
    }

    /** Prints the table values */
    public synchronized String paramString() {
        return("players={" + players[0] + "," + players[1] + "," +
               players[2] + "," + players[3] + "}");
    }
}
