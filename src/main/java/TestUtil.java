/*
 * Test helpers share static state. Counters record assert outcomes per test method until
 * postConclusion prints the totals and resets them. Generators build random tables, players and
 * text rows for list widgets. Call assert_ any number of times, then postResult to close a method;
 * result and output carry state between those calls. Text helpers measure strings and place a
 * baseline using a component's font metrics.
 */
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;

public class TestUtil
{

  /**
   * Null means no assert has run yet for the current method; postResult treats that as success.
   */
  public static Boolean result = null;

  public static void post( String s )
  {
    if( s == null ) s = "";
    System.out.println( s );
  }

  public static void postIntroduction( Object o )
  {
    String name = o.getClass().getName();
    post( "Unit Test suite: " + name );
  }

  public static void postConclusion()
  {
    post( "Unit testing finished.  " );
    post( "Successfully completed " +
      methodCount +
      " testMethods, containing a total of " +
      assertCount +
      " asserts.  (" +
      failedAsserts +
      " failed assertions)");
    // The counters are reset so a later suite starts from zero.
    failedAsserts = 0;
    assertCount = 0;
    methodCount = 0;
  }

  private static String output = "";
  private static int methodCount = 0;
  private static int assertCount = 0;
  private static int failedAsserts = 0;

  public static void postResult( String methodName )
  {
    // A method with no asserts still counts as successful.
    if( result == null ) result = new Boolean( true );

    if( result == true )
    {
      post( "Success! - "+ output + " "+methodName );
      methodCount++;
    }
    else
    {
      post( "Failure! - "+ output + " "+methodName );
    }
    // Clearing both readies the state for the next test method.
    result = null;
    output = "";
  }

  public static void assert_( boolean in)
  {
    if( result == null ) result = new Boolean( true );

    if( in == true )
    {
      // Each assert adds one mark to the line postResult prints: a dot for a pass, a star for a
      // failure.
      output += ".";
      assertCount++;
    }
    else
    {
      output += "*";
      failedAsserts++;
    }

    // Once any assert fails, result stays false until postResult clears it.
    result = new Boolean( (in && result.booleanValue()) );
  }


  public static TableIcon getEmptyTable()
  {
    // All four seat entries are -1, the same value getRandJersey returns at its low end.
    return new TableIcon("a table", new int[] {-1,-1,-1,-1},
                                          getRandGameType(),
                                          getRandLowerLabelString());
  }

  public static TableIcon getEmptyTable( String name )
  {
    return new TableIcon( name, new int[] {-1,-1,-1,-1},
                                          getRandGameType(),
                                          getRandLowerLabelString());
  }

  public static int getRandJersey()
  {
    int jersey;
    jersey = (int)( Math.random() * 7); // 0,1,2,3,4,5,6
    jersey -= 2;    // -2,-1,0,1,2,3,4
    // Both -2 and -1 map to -1, so -1 comes up about 2 times in 7; for example, a draw of 0 gives
    // -2, then -1.
    if( jersey < -1 ) jersey = -1;
    return jersey;
  }

  public static int[] getRandJerseyArray()
  {
    int[] jerseyArray = new int[4];


    for(int player = 0; player < 4; player++)
    {
      int jersey =  getRandJersey();
      jerseyArray[player] = jersey;
    }

    return jerseyArray;
  }

  public static double getRandLowerLabel()
  {
    int points = (int)(Math.random() * 10); //0->9
    points *= 20;
    points += 400;
    // Integer division happens before the double return. A draw of 3 gives 60, then 460, then 46,
    // so results run from 40 to 58 in steps of 2.
    return points / 10;
  }

  public static String getRandLowerLabelString()
  {
    return new Double( getRandLowerLabel()).toString();
  }

  public static String getRandGameType()
  {
    String[] gameTypes = {"IMP","MP","Master","Rubber","Team"};
    return gameTypes[(int)(Math.random() * 5)]; //0->4
  }

  public static String getRandTableName( int i )
  {
    int randNum = (int)(Math.random() * 24); //0->23
    char randChar = 'A';
    // Offsets from 'A' give the letters 'A' to 'X'; a draw of 3 with i of 5 gives "D_Table5".
    randChar += randNum;
    String prefix = new Character(randChar).toString();

    return prefix +"_Table"+i;
  }

  public static TableIcon getRandTable( int i )
  {
    String tableName = getRandTableName(i);

    int[] jerseyArray = getRandJerseyArray();

    String upperLabel = getRandGameType();
    String lowerLabel = getRandLowerLabelString();

    return new TableIcon( tableName,
                          jerseyArray ,
                          upperLabel,
                          lowerLabel );
  }

  /**
   * Builds the same kind of random table as getRandTable, with the naming logic written inline.
   */
  public static TableIcon getRandTablePrefix( int i )
  {
    int randNum = (int)(Math.random() * 24); //0->23
    char randChar = 'A';
    randChar += randNum;
    String prefix = new Character(randChar).toString();

    String tableName = prefix +"_Table"+i;

    int[] jerseyArray = getRandJerseyArray();

    String upperLabel = getRandGameType();
    String lowerLabel = getRandLowerLabelString();

    return new TableIcon( tableName,
                          jerseyArray ,
                          upperLabel,
                          lowerLabel );
  }


  public static void addSomeTables( IconList iconList )
  {
    int numTables = (int)(Math.random() * 40) + 2;
    numTables = 4;

    for( int i = 0; i < numTables; i++ )
    {
      TableIcon tableIcon = getRandTable( i );
      iconList.addIcon( tableIcon );
    }
  }

  public static String getDefaultPhoto()
  {
    // For example, a draw of 0.6 gives ceil(2.4) = 3 and "face3.gif".
    int randNum =(int) Math.ceil(Math.random() * 4); //1 ->4
    return "face"+randNum+".gif";
  }

  public static PlayerIcon getRandPlayer( int i )
  {
    int randNum = (int)(Math.random() * 24); //0->23
    char randChar = 'A';
    randChar += randNum;

    String playerName = "Player-" + i;

    PlayerIcon playerIcon = new PlayerIcon(playerName);

    // Both flags come from the same draw; for example, 14 sets both flags and 7 sets neither.
    boolean pc = ((randNum % 2) == 0);
    boolean sp =  (randNum > 12) ;
    playerIcon.setPoorConnection(pc);
    playerIcon.setSpectator(sp);

    return playerIcon;
  }

  public static void addSomePeople( IconList iconList )
  {
    // Adds 6 to 25 players, named from Player-0 upward.
    int numPlayers = (int)(Math.random() * 20) + 6;

    for( int i = 0; i < numPlayers; i++ )
    {
      PlayerIcon playerIcon = getRandPlayer( i );
      iconList.addIcon( playerIcon );
    }
  }

  public static Vector getRandCellVector( int i )
  {
     Vector cells = new Vector();

     cells.addElement( getRandTableName(i) );

     // Adding 1 turns the jersey range -1..4 into 0..5 before it becomes a string.
     cells.addElement( new Integer(getRandJersey()+1).toString() );
     cells.addElement( new Integer(getRandJersey()+1 ).toString() );
     cells.addElement( new Integer(getRandJersey()+1 ).toString() );
     cells.addElement( new Integer(getRandJersey()+1 ).toString() );


    return cells;
  }

  public static Vector getSpecialCellVector( int i )
  {
     Vector cells = new Vector();

     // The first cell is the plain index, not a random table name.
     cells.addElement( new Integer( i ).toString() );

     cells.addElement( new Integer(getRandJersey()+1).toString() );
     cells.addElement( new Integer(getRandJersey()+1 ).toString() );
     cells.addElement( new Integer(getRandJersey()+1 ).toString() );
     cells.addElement( new Integer(getRandJersey()+1 ).toString() );


    return cells;
  }


  public static Vector getPopulatedColumnInfoVector()
  {
     Vector columnInfoVector = new Vector();
     // The five columns match the five cells built by getRandCellVector and getSpecialCellVector.
     columnInfoVector.addElement( new ColumnInfo("Table Name", 80));
     columnInfoVector.addElement( new ColumnInfo("Num A", 60, 1) );
     columnInfoVector.addElement( new ColumnInfo("Num B", 60, 0) );
     columnInfoVector.addElement( new ColumnInfo("Num C", 60, 2) );
     columnInfoVector.addElement( new ColumnInfo("Num D", 60, 0) );

     return columnInfoVector;
  }



  public static void addSomeData( MultiColumnTextList textList )
  {
    int numRows = (int)(Math.random() * 10) + 5;

    numRows = 8;

    for( int i = 0; i < numRows; i++ )
    {
        Vector vector = getRandCellVector( i );


      // Each row is a random table name followed by four counts.
      TextRow textLine = new TextRow( vector );
      textList.addRow( textLine );
    }
  }

  public static int getTextWidth( Component comp, String text )
  {
    Font font = comp.getFont();
    FontMetrics fm = comp.getFontMetrics(font);
    return fm.stringWidth(text);
  }

  public static int getTextHeight( Component comp )
  {
    // The height is fixed; the component's font is not consulted.
    return 15;
  }

  //-------------------------------------------------------------------

  public static int getBaseline( Component comp, int midline)
  {
    Font font = comp.getFont();
    FontMetrics fm = comp.getFontMetrics(font);

    int textHeight = fm.getAscent() + fm.getDescent();

    // With ascent 12 and descent 4, this gives 16/2 - 4 = 4 below the midline, which centres the
    // text's full height on it.
    return (textHeight / 2 -( fm.getDescent()) + midline);
  }
}
