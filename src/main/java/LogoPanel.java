import java.awt.Panel;

/**
 * Class to display different kinds of logos
 */
public class LogoPanel extends Panel {

	// Constants for the different possible places to use a logo
	public static final int LOGOTYPE_MAIN = 0;				// main logo in major applets
	public static final int LOGOTYPE_TITLE = 1;					// title logo for minor applets
	public static final int LOGOTYPE_COLLAPASEDINFO = 2;	// side-panel headers shown when panel is collapased
	public static final int LOGOTYPE_MAX	= 3;

	/**
	 * Indexed by the LOGOTYPE constants, so the order must match them and the length must equal
	 * LOGOTYPE_MAX.
	 */
	private static final String[] logoNames={
		"OKbridge-logo.gif",
		"logo2b.gif",
		"okbridge-banner-collapse.jpg",
	};

	public LogoPanel(int logoType) {

		// Out-of-range types give an empty panel instead of an array index error.
		if(logoType >= LOGOTYPE_MAIN && logoType < LOGOTYPE_MAX) {
			try {
				ImageLabel ib = new ImageLabel(ImageCache.getImage(logoNames[logoType]));
				add(ib);
			}
			catch(Exception e) {
				// Image failures are printed and leave the panel empty.
				System.out.println("Error creating logo panel: "+e);
			}
		}
	}
}
