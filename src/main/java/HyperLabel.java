/*
 * Draws an underlined text label whose color follows four states, with mouse-down taking priority
 * over mouse-over, then visited, then unvisited. Mouse handlers set the label's own flags, then
 * either recompute its state directly or, once a HyperLink is attached, let that link recompute
 * one state across all its labels and push it back through setVisited and setLabelState. A click
 * marks the label visited and hands the label to the observer as the update argument, with a null
 * Observable, before the state is refreshed.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observer;

public class HyperLabel extends SimpleLabel implements MouseListener {

  public final static int LabelStateMOUSEOVER  = 0;
  public final static int LabelStateMOUSEDOWN  = 1;
  public final static int LabelStateVISITED    = 2;
  public final static int LabelStateUNVISITED  = 3;

  public  static Color defaultMouseOverColor  = Color.red;  
  public  static Color defaultMouseDownColor  = Color.black;  
  public  static Color defaultVisitedColor    = new Color(128, 0, 128);
  public  static Color defaultUnvisitedColor  = Color.blue;   

  private boolean isVisited = false;
  private boolean isMouseOver = false;
  private boolean isMouseDown = false;

  private int labelState = LabelStateUNVISITED;

  private Cursor savedCursor, handCursor = new Cursor(Cursor.HAND_CURSOR);

  /**
   * Per-label colors are copied from the static defaults when the label is constructed, so
   * changing a default later affects only labels created afterwards.
   */
  private Color mouseOverColor   = defaultMouseOverColor;
  private Color mouseDownColor   = defaultMouseDownColor;
  private Color visitedColor     = defaultVisitedColor;
  private Color unvisitedColor   = defaultUnvisitedColor;
  private Color currentColor     = unvisitedColor;

  private Observer observer = null;

  public HyperLabel(String label) {
    super(label);
    addMouseListener(this);
  } 
  
  public HyperLabel(String label, Observer obs) {
    this(label);
    observer = obs;
  }


  public boolean isVisited() {
    return isVisited;
  }
  public synchronized void setVisited(boolean visited) {
    isVisited = visited;
  }
  public boolean isMouseOver() {
    return isMouseOver;
  }
  public boolean isMouseDown() {
    return isMouseDown;
  }

  // Getters and Setters
  public int getLabelState() {
    return labelState;
  }  

  /**
   * Maps a state constant to its color and repaints; repeating the current state returns early
   * with no repaint, and an unknown value throws before any field changes.
   */
  public synchronized void setLabelState(int state) {
    if (labelState == state) {
      return;
    }
    if (state == LabelStateMOUSEOVER) {
      currentColor = mouseOverColor;
    }
    else if (state == LabelStateMOUSEDOWN) {
      currentColor = mouseDownColor;
    }
    else if (state == LabelStateVISITED) {
      currentColor = visitedColor;
    }
    else if (state == LabelStateUNVISITED) {
      currentColor = unvisitedColor;
    }
    else {
      throw new IllegalArgumentException("Illegal value for labelState: " + state);
    }
    labelState = state;
    repaint();
  }
  /**
   * The order of checks decides the color: for example a visited label under a pressed mouse shows
   * mouseDownColor, and after release while still hovered shows mouseOverColor.
   */
  private void updateLabelState() {
    if (isMouseDown) {
      setLabelState(LabelStateMOUSEDOWN);
    }
    else if (isMouseOver) {
      setLabelState(LabelStateMOUSEOVER);
    }
    else if (isVisited) {
      setLabelState(LabelStateVISITED);
    }
    else {
      setLabelState(LabelStateUNVISITED);
    }
  }
  private void setLinkState(int state) {
    if (link == null) {
      setLabelState(state);
    }
    else {
      link.setState(state);
    }
  }   
  /**
   * Every mouse handler ends here, so a label that belongs to a link is colored from the flags of
   * all the link's labels rather than only its own.
   */
  private void updateLinkState() {
    if (link == null) {
      updateLabelState();
    }
    else {
      link.updateState();
    }
  }   




  //
  // Painting and mouse events
  //

  public synchronized void paint(Graphics g) {
    // The state color is set on the graphics before the inherited painting, and the underline runs
    // along y equal to fontAscent from 0 to labelWidth.
    g.setColor(currentColor);
    super.paint(g);
    g.drawLine(0, fontAscent, labelWidth, fontAscent);
  }
  public synchronized void mousePressed(MouseEvent e) {
    isMouseDown = true;
    updateLinkState();
  }
  public synchronized void mouseReleased(MouseEvent e) {
    isMouseDown = false;
    updateLinkState();
  }
  public synchronized void mouseEntered(MouseEvent e) {
    isMouseOver = true;
    // The cursor in use on entry is saved so mouseExited can restore it instead of a fixed
    // default.
    savedCursor = getCursor();
    setCursor(handCursor);
    updateLinkState();
  }
  public synchronized void mouseExited(MouseEvent e) {
    isMouseOver = false;
    setCursor(savedCursor);
    updateLinkState();
  }
  public synchronized void mouseClicked(MouseEvent e) {
    isVisited = true;
    if (observer != null) {
      observer.update(null, this);
    } 
    updateLinkState();
  }

  private HyperLink link;
  public synchronized void setHyperLink(HyperLink link) {
    this.link = link;
  }
  public HyperLink getHyperLink() {
    return link;
  }



  public synchronized void setObserver(Observer o) {
	  observer = o;
  }

}
