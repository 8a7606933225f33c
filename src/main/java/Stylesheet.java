/*
 * Static table of fonts, colors and break sizes, picked first by a global size style and then by a
 * text type. setStyle chooses the row, and each getter returns the entry for the current style, so
 * one call changes what every caller sees. The same class also holds fixed fonts and colors for
 * header labels, the info panel and info area tabs, and these do not depend on the style.
 */
import java.awt.Color;
import java.awt.Font;

/**
 * Note that this is not a "real" stylesheet -- it doesn't actually
 * manipulate css objects. Instead, it is sort of a stylesheet generator
 * which lets you choose a number of fonts, styles, and sizes given a
 * context from which to choose.
 */
public class Stylesheet
{
  /**
   * Display names indexed by the STYLE_ constants; there are STYLE_TYPES of them.
   */
  public static final String[] stylename = { "Small", "Medium", "Large" };
  public static final int STYLE_SMALL = 0; 
  public static final int STYLE_MEDIUM = 1; 
  public static final int STYLE_LARGE = 2; 
  public static final int STYLE_TYPES = 3; 

  public static final int TEXT_NORMAL = 0;
  public static final int TEXT_HEADING = 1;
  public static final int TEXT_TITLE = 2;
  public static final int TEXT_BOLD = 3;
  public static final int TEXT_TYPES = 4;

  /**
   * The array is first by style of text, then by type.
   * This makes it easy to choose between different
   * styles independent of which color scheme and which
   * font is being used.
   */
  private static Font[][] fonts;
  /**
   * Built the same way as fonts: indexed as [style][textType] with the same bounds.
   */
  private static Color[][] foregrounds;
  private static Color[][] backgrounds;
  /**
   * One value per style, read only through the current style.
   */
  private static int[] paragraphBreaks;
  private static int[] sectionBreaks;

  /**
   * Shared by every caller in the JVM; changing it changes what all the getters return.
   */
  private static int style = STYLE_SMALL;

  /**
   * Text color reused by the header label, info panel and info area tab constants below.
   */
  private static final Color GRAY1 = new Color(98,101,119);

  public static final Font HEADERLABEL_FONT = new Font("Verdana",Font.BOLD,11);
 /**
  * At the moment, these "highlight" and "shadow" have nothing to do with
  * 3D lighting; they are merely constants which should be used for a label's
  * 3D shading effect.
  */
  public static final Color HEADERLABEL_HIGHLIGHT_COLOR = Color.white;
  public static final Color HEADERLABEL_SHADOW_COLOR = new Color(170,173,186);
  public static final Color HEADERLABEL_TEXT_COLOR = GRAY1;
  public static final Color HEADERLABEL_BACKGROUND_COLOR = new Color(229,229,224);

  public static final Font INFOPANEL_FONT = new Font("Verdana",Font.BOLD,13);
  /**
   * This Color constructor takes the RGB components packed into one 0xRRGGBB integer.
   */
  public static final Color INFOPANEL_BACKGROUND_COLOR = new Color(0xefefef);
  public static final Color INFOPANEL_FOREGROUND_COLOR = GRAY1;
  public static final Color INFOPANEL_LINEBORDER_COLOR = new Color(151,142,39);

  public static final Font INFOAREA_TAB_FONT = new Font("Verdana",Font.BOLD,11);
  public static final Color INFOAREA_TAB_FOREGROUND_COLOR = GRAY1;
  
  static {
    // Runs once when the class is initialized, so the tables are full before any getter can run.
    // Each outer array has STYLE_TYPES rows, and each row gets TEXT_TYPES entries.
    fonts = new Font[STYLE_TYPES][];
    foregrounds = new Color[STYLE_TYPES][];
    backgrounds = new Color[STYLE_TYPES][];
    paragraphBreaks = new int[STYLE_TYPES];
    sectionBreaks = new int[STYLE_TYPES];

    fonts[STYLE_SMALL] = new Font[TEXT_TYPES];
    // The small style uses Verdana for normal text and SansSerif for the other types, while the
    // medium and large styles use SansSerif throughout.
    fonts[STYLE_SMALL][TEXT_NORMAL] = new Font("Verdana",Font.PLAIN,10);
    fonts[STYLE_SMALL][TEXT_HEADING] = new Font("SansSerif",Font.BOLD,12);
    fonts[STYLE_SMALL][TEXT_TITLE] = new Font("SansSerif",Font.BOLD,18);
    fonts[STYLE_SMALL][TEXT_BOLD] = new Font("SansSerif",Font.BOLD,12);
    foregrounds[STYLE_SMALL] = new Color[TEXT_TYPES];
    foregrounds[STYLE_SMALL][TEXT_NORMAL] = Color.black;
    foregrounds[STYLE_SMALL][TEXT_HEADING] = Color.black;
    foregrounds[STYLE_SMALL][TEXT_TITLE] = Color.black;
    foregrounds[STYLE_SMALL][TEXT_BOLD] = Color.black;
    backgrounds[STYLE_SMALL] = new Color[TEXT_TYPES];
    backgrounds[STYLE_SMALL][TEXT_NORMAL] = new Color(251,251,230);
    backgrounds[STYLE_SMALL][TEXT_HEADING] = Color.yellow;
    backgrounds[STYLE_SMALL][TEXT_TITLE] = Color.white;
    backgrounds[STYLE_SMALL][TEXT_BOLD] = Color.white;
    paragraphBreaks[STYLE_SMALL] = 8;
    sectionBreaks[STYLE_SMALL] = 18;

    fonts[STYLE_MEDIUM] = new Font[TEXT_TYPES];
    fonts[STYLE_MEDIUM][TEXT_NORMAL] = new Font("SansSerif",Font.PLAIN,14);
    fonts[STYLE_MEDIUM][TEXT_HEADING] = new Font("SansSerif",Font.BOLD,14);
    fonts[STYLE_MEDIUM][TEXT_TITLE] = new Font("SansSerif",Font.BOLD,20);
    fonts[STYLE_MEDIUM][TEXT_BOLD] = new Font("SansSerif",Font.BOLD,14);
    foregrounds[STYLE_MEDIUM] = new Color[TEXT_TYPES];
    foregrounds[STYLE_MEDIUM][TEXT_NORMAL] = Color.black;
    foregrounds[STYLE_MEDIUM][TEXT_HEADING] = Color.black;
    foregrounds[STYLE_MEDIUM][TEXT_TITLE] = Color.black;
    foregrounds[STYLE_MEDIUM][TEXT_BOLD] = Color.black;
    backgrounds[STYLE_MEDIUM] = new Color[TEXT_TYPES];
    backgrounds[STYLE_MEDIUM][TEXT_NORMAL] = Color.white;
    backgrounds[STYLE_MEDIUM][TEXT_HEADING] = Color.yellow;
    backgrounds[STYLE_MEDIUM][TEXT_TITLE] = Color.white;
    backgrounds[STYLE_MEDIUM][TEXT_BOLD] = Color.white;
    paragraphBreaks[STYLE_MEDIUM] = 10;
    sectionBreaks[STYLE_MEDIUM] = 2;

    fonts[STYLE_LARGE] = new Font[TEXT_TYPES];
    fonts[STYLE_LARGE][TEXT_NORMAL] = new Font("SansSerif",Font.PLAIN,16);
    fonts[STYLE_LARGE][TEXT_HEADING] = new Font("SansSerif",Font.BOLD,16);
    fonts[STYLE_LARGE][TEXT_TITLE] = new Font("SansSerif",Font.BOLD,20);
    fonts[STYLE_LARGE][TEXT_BOLD] = new Font("SansSerif",Font.BOLD,16);
    foregrounds[STYLE_LARGE] = new Color[TEXT_TYPES];
    foregrounds[STYLE_LARGE][TEXT_NORMAL] = Color.black;
    foregrounds[STYLE_LARGE][TEXT_HEADING] = Color.black;
    foregrounds[STYLE_LARGE][TEXT_TITLE] = Color.black;
    foregrounds[STYLE_LARGE][TEXT_BOLD] = Color.black;
    backgrounds[STYLE_LARGE] = new Color[TEXT_TYPES];
    backgrounds[STYLE_LARGE][TEXT_NORMAL] = Color.white;
    backgrounds[STYLE_LARGE][TEXT_HEADING] = Color.yellow;
    backgrounds[STYLE_LARGE][TEXT_TITLE] = Color.white;
    backgrounds[STYLE_LARGE][TEXT_BOLD] = Color.white;
    paragraphBreaks[STYLE_LARGE] = 12;
    sectionBreaks[STYLE_LARGE] = 3;
  }

  /**
   * There is no range check: style must lie between 0 and STYLE_TYPES-1, or the getters below
   * throw ArrayIndexOutOfBoundsException.
   */
  public static void setStyle(int style) {
    Stylesheet.style = style;
  }

  public static int getStyle() {
    return style;
  }

  /**
   * Looks up the current style's row, then the text type within it. For example, after
   * setStyle(STYLE_MEDIUM), getFont(TEXT_TITLE) returns SansSerif bold 20. textType must lie
   * between 0 and TEXT_TYPES-1.
   */
  public static Font getFont(int textType) {
    return fonts[style][textType];
  }

  public static Color getBackground(int textType) {
    return backgrounds[style][textType];
  }

  public static Color getForeground(int textType) {
    return foregrounds[style][textType];
  }
  
  /**
   * Returns the value for the current style, for example 8 under STYLE_SMALL and 12 under
   * STYLE_LARGE.
   */
  public static int getParagraphBreakSize() {
    return paragraphBreaks[style];
  }

  /**
   * Under the default STYLE_SMALL this returns 18, and under STYLE_MEDIUM it returns 2.
   */
  public static int getSectionBreakSize() {
    return sectionBreaks[style];
  }
}
