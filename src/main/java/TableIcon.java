import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Icon showing a table with up to four seated players and two centred labels. The tooltip text is
 * rebuilt lazily at paint time.
 */
public class TableIcon extends SelectableIcon {

    private static final int GRAPHIC_WIDTH = 76;
    private static final int GRAPHIC_HEIGHT = 76;
    private static final int SPACE_BETWEEN_LINES = 4;

    private TableImage tableImage;

    // Default: all four seats empty
    public static final int[] noPlayers = {-1, -1, -1, -1};

    /** The first string on the table graphic */
    private String upperLabel;

    /** The second string on the table graphic */
    private String lowerLabel;

    /**
     * Text is the name followed by each non-empty label with three leading spaces. For example,
     * name "T1", upper "Hi" and lower "" give "T1   Hi".
     */
    private Tooltip tooltip;

    /** Set when the name or labels change so the tooltip text is rebuilt */
    private boolean needTooltipUpdate;

    /**
     *  Constructor that creates an empty table with max of 4 seats
     *  and no labels.
     *  @param tableName The name of the table
     */
    public TableIcon(String tableName) {
        // TableImage copies the seat array, so setJerseyColor never changes the shared noPlayers.
        this(tableName, noPlayers, "", "");
    }

    /**
     *  Constructor that provides more details about the table.
     *  @param tableName The name of the table
     *  @param jerseyColors An array of jersey colors for players
     *  @param upperLabel The first string on the table
     *  @param lowerLabel The second string on the table
     */
    public TableIcon(String tableName, int[] jerseyColors, String upperLabel,
    String lowerLabel) {

        setName(tableName);

        this.upperLabel = upperLabel;
        this.lowerLabel = lowerLabel;
        tooltip = new Tooltip(this, "");
        needTooltipUpdate = true;
        // jerseyColors may hold at most four entries. Each is -1 for an empty seat or a TableImage
        // color constant.
        tableImage = new TableImage(jerseyColors);
    }

    /** Gets the name of the table */
    public String getTableName() {
        return(getName());
    }

    /** Sets the name of the table */
    public void setTableName(String tableName) {
        setName(tableName);
        needTooltipUpdate = true;
    }

    /** Gets the color of the jersey for the specified position */
    public int getJerseyColor(int position) {
        // position is a seat index 0-3, as in TableImage.POSITION_*.
        return(tableImage.getJerseyColor(position));
    }

    /** Sets the color of the jersey for the specified position */
    public void setJerseyColor(int position, int color) {
        // Seats are not part of the tooltip text, so the tooltip needs no rebuild.
        tableImage.setJerseyColor(position, color);
    }

    /** Gets the first label displayed on the table */
    public String getUpperLabel() {
        return(upperLabel);
    }

    /** Sets the first label displayed on the table */
    public void setUpperLabel(String upperLabel) {
        this.upperLabel = upperLabel;
        needTooltipUpdate = true;
    }

    /** Gets the second label displayed on the table */
    public String getLowerLabel() {
        return(lowerLabel);
    }

    /** Sets the second label displayed on the table */
    public void setLowerLabel(String lowerLabel) {
        this.lowerLabel = lowerLabel;
        needTooltipUpdate = true;
    }

    /**
     * Called by parent class to obtain the size of the icon graphic.
     */
    protected Dimension getGraphicDimension() {
        // Matches TableImage.TABLE_SIZE.
        return(new Dimension(GRAPHIC_WIDTH, GRAPHIC_HEIGHT));
    }

    /**
     * Rebuilds the tooltip text from the table name and labels.
     */
    private void updateTooltip() {
        // Labels must not be null, since equals is called on them.
        String upperLabelString = upperLabel.equals("") ? ""
                                      : "   " + upperLabel;
        String lowerLabelString = lowerLabel.equals("") ? ""
                                      : "   " + lowerLabel;
            tooltip.setText(getName() +
                upperLabelString + lowerLabelString);
    }

    /**
     * Paint the upper portion of the component. That is, paint everything but the border.
     * @param g the graphics object
     */
    protected Graphics paintUpper(Graphics g) {
        // First update the tooltip if necessary
        if (needTooltipUpdate) {
            // Rebuilt here instead of in each setter, so several changes between paints cost one
            // rebuild.
            updateTooltip();
            needTooltipUpdate = false;
        }

        // Now draw the actual graphic
        g.drawImage(tableImage.getTableImage(),2,2,this);

        // Now add images for all the players
        Image[] playerImages = tableImage.getPlayerImages();
        // Offsets are indexed by seat, the same index as playerImages.
        int[] playerXOffset = TableImage.PLAYER_X_OFFSETS;
        int[] playerYOffset = TableImage.PLAYER_Y_OFFSETS;
        for(int i = 0, j = playerImages.length; i < j; i++) {
            if(playerImages[i] != null) {
                g.drawImage(playerImages[i], playerXOffset[i],
                    playerYOffset[i], this);
            }
        }

	    // And the text
	    int midpoint = TableImage.TABLE_MIDPOINT;
        // 38 is half of the 76-pixel graphic. A label 20 pixels wide starts at x = 28. The upper
        // baseline is 2 pixels above the centre; the lower one is a text height plus 2 below it.
        int upperLabelX = midpoint - TestUtil.getTextWidth(this, upperLabel) / 2;
        int upperLabelY = midpoint - 2;
        int lowerLabelX = midpoint - TestUtil.getTextWidth(this, lowerLabel) / 2;
        int lowerLabelY = midpoint + 2 + TestUtil.getTextHeight(this);
	    g.setColor(Color.white);
	    g.drawString(upperLabel, upperLabelX, upperLabelY);
	    g.drawString(lowerLabel, lowerLabelX, lowerLabelY);

	    return(g);
    }


    /** Prints the table values */
    public synchronized String paramString() {
        return("tablename=" + getName() +
               ", tableImage={" + tableImage.paramString() + "}");
    }
}
