/*
 * Shows one player as a selectable icon: a photo loaded from a web directory by player ID, small
 * overlay images for spectators and poor connections, and a tooltip built from the player's
 * details. The overlay and fallback images are fetched once for the whole class in a static
 * initializer. Each instance fetches its own photo in the constructor and falls back to the shared
 * default. Setters only store values and raise needTooltipUpdate, and the tooltip text is rebuilt
 * on the next paintUpper, so several setter calls in a row cost one rebuild.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;

public class PlayerIcon extends SelectableIcon {

    // These are the dimensions of the player's photo.
    // These are used to size the displayed image of the player's photo.
    private static final int GRAPHIC_WIDTH = 72;
    /**
     * Both sizes feed getGraphicDimension and the drawing offsets in paintUpper, so changing them
     * also moves the overlays.
     */
    private static final int GRAPHIC_HEIGHT = 85;

    // The player's photos and small graphics are stored in this directory on the webserver.
    private static final String PHOTO_DIRECTORY =
					"http://www.cardclub.example/okwebdev/images/playerphotos/";
    private static final String EXT = ".gif";
    private static final String DEFAULT_PHOTO = "okweb2default.gif";
    private static final String SPECTATOR = "spectator.gif";
    private static final String POOR_CONNECTION = "poorConnection.gif";
    private static Image defaultPhoto;
    private static Image spectatorImage;
    private static Image poorConImage;

	static{
		// The three images load in this order, so a MalformedURLException on one leaves that image
		// and the ones after it null.
		try{
			spectatorImage = ImageCache.getImage(PHOTO_DIRECTORY + SPECTATOR);
			poorConImage = ImageCache.getImage(PHOTO_DIRECTORY + POOR_CONNECTION);
			defaultPhoto = ImageCache.getImage(PHOTO_DIRECTORY + DEFAULT_PHOTO);
		}
		catch(MalformedURLException mue){
			System.out.println(mue);
		}
	}
    
    /**
     * Holds either the player's own photo or the shared defaultPhoto, and is drawn scaled in
     * paintUpper.
     */
    private Image photo;
    private boolean spectator;
    private boolean poorConnection;
    private String fullName, country, rating;
    private Tooltip tooltip;
    private boolean needTooltipUpdate;  // records whether the player's details have changed since we last
                                        // updated the tooltip.



    public PlayerIcon(String playerID){
        super();
        setName(playerID);
        spectator = false;
        poorConnection = false;
	    fullName = "";
	    country = "";
    	rating = "";
        needTooltipUpdate = false;

        // Starts with the bare player ID as its text. The details are added only after a setter
        // marks the tooltip stale and a paint follows.
        tooltip = new Tooltip(this, playerID);
        
		initUserPhoto();
    }
    
    private void initUserPhoto(){
		// prefetch photo so we know how big it is
		try{
			// The photo URL is the directory plus the player ID plus .gif, so the ID must form a
			// valid file name there.
			photo = ImageCache.getImage(PHOTO_DIRECTORY+getName()+EXT, this);
			// A height of -1 means the image's height is not known yet, so the player's photo is
			// treated as unavailable and the shared default is used instead.
			if(photo == null || photo.getHeight(this) == -1)
				photo = defaultPhoto;
		}
		catch(MalformedURLException mue){
			System.out.println(mue);
		}
    }


    protected Dimension getGraphicDimension(){
        return new Dimension(GRAPHIC_WIDTH, GRAPHIC_HEIGHT);
    }
    
    public boolean isSpectator(){
        return spectator;
    }
    /**
     * Like every setter here, this only stores the value and marks the tooltip stale. The text
     * itself is rebuilt on the next paint.
     */
    public void setSpectator(boolean spectator){
        this.spectator = spectator;
        needTooltipUpdate = true;
    }
    public boolean hasPoorConnection(){
        return poorConnection;
    }
    public void setPoorConnection(boolean poorConnection){
        this.poorConnection = poorConnection;
        needTooltipUpdate = true;
    }
    
    public String getCountry(){
	    return country;
    }
    public void setCountry(String country){
	    this.country = country;
	    needTooltipUpdate = true;
    }
    
    public String getFullName(){
	    return fullName;
    }
    public void setFullName(String fullName){
	    this.fullName = fullName;
	    needTooltipUpdate = true;
    }
	
	public String getRating(){
		return rating;
	}
	public void setRating(String rating){
		this.rating = rating;
		needTooltipUpdate = true;
	}

    /**
     * Joins the ID with each non-empty detail, prefixing each with three spaces and placing
     * spectator before poor connection. For example, sample2 with full name Pat Sample, rating
     * 38.0 and both flags set gives "sample2   Pat Sample   38.0   Spectator   Poor Connection".
     */
    private void updateTooltip()
    {
        String fullNameString = fullName.equals("") ? "" : "   " + fullName;
        String countryString = country.equals("") ? "" : "   " + country;
        String ratingString = rating.equals("") ? "" : "   " + rating;
        String poorConnectionString = poorConnection ? "   Poor Connection" : "";
        String spectatorString = spectator ? "   Spectator" : "";

        String tipString = getName() + fullNameString + countryString + ratingString +
                            spectatorString + poorConnectionString;
        tooltip.setText(tipString);
    }

    /**
     * Rebuilds a stale tooltip before drawing, then clears the flag so later paints skip the
     * rebuild until another setter runs.
     */
    protected Graphics paintUpper (Graphics g) {
        
        if(needTooltipUpdate){
            updateTooltip();
            needTooltipUpdate = false;
        }

        // draw the user's photo
        g.drawImage(photo, 2, 2, GRAPHIC_WIDTH+2, GRAPHIC_HEIGHT+2, this);
        // Pins the spectator image to the bottom-right of the photo area and the poor-connection
        // image to the bottom-left. Each position uses that image's own reported width and height.
        if(spectator)
            g.drawImage(spectatorImage, GRAPHIC_WIDTH - spectatorImage.getWidth(this),
                        GRAPHIC_HEIGHT - spectatorImage.getHeight(this), this);
        if(poorConnection)
            g.drawImage(poorConImage, 0, GRAPHIC_HEIGHT - poorConImage.getHeight(this), this);

        return g;
    }
    
    /**
     * Lists every detail field plus the selection state, without using the tooltip.
     */
    public synchronized String paramString(){
        return "PlayerID=" + getName() +
               " fullName=" + fullName + 
               " country=" + country + 
			   " rating=" + rating + 
               " spectator=" + spectator + 
               " poorConnection=" + poorConnection + 
               " selected=" + isSelected();
    }

}
