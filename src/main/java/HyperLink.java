/*
 * Splits one link text into words and gives each word its own HyperLabel that highlights together
 * with the others: each label forwards its mouse changes to updateState, which combines every
 * label's flags into one state and passes it to each label through setState.
 */
import java.util.Observer;

public class HyperLink {

  private boolean isVisited = false;
  private boolean isMouseOver = false;
  private boolean isMouseDown = false;
  private int linkState = HyperLabel.LabelStateUNVISITED;

  private HyperLabel[] labels;
  private String hyperLinkText;


  public HyperLink(String label) {
    StringWords sw = new StringWords(label);
    String[] words = sw.GetWords();
    labels = new HyperLabel[words.length]; 
    for (int i=0; i < words.length; i++) {
      labels[i] = new HyperLabel(words[i]);
      labels[i].setHyperLink(this);
    }
  }
  public HyperLink(String label, Observer obs) {
	this(label);
    setObserver(obs); 
  }

    public boolean isVisited() {
      return isVisited;
    }
  /**
   * isVisited is set here and in updateState but never cleared, so once visited every later call
   * pushes visited=true to each label; repeating the current state returns without touching the
   * labels.
   */
  public synchronized void setState(int state) {
    if (state == linkState) {
      return;
    }
    if (state == HyperLabel.LabelStateVISITED) {
      isVisited = true;
    } 
    for (int i=0; i<labels.length; i++) {
      labels[i].setVisited(isVisited);
      labels[i].setLabelState(state);
    } 
    linkState = state;
  }
  public synchronized void  updateState() {
    int newState;
    isMouseOver = false;
    isMouseDown = false;
    // A flag holds for the whole link if any label has it, so hovering the second of three words
    // colors all three with the mouse-over color.
    for (int i=0; i<labels.length; i++) {
      if (labels[i].isMouseOver()) isMouseOver = true;
      if (labels[i].isMouseDown()) isMouseDown = true;
      if (labels[i].isVisited()) isVisited = true;
    }
    if (isMouseDown) {
      newState = HyperLabel.LabelStateMOUSEDOWN; 
    }
    else if (isMouseOver) {
      newState = HyperLabel.LabelStateMOUSEOVER; 
    }
    else if (isVisited) {
      newState = HyperLabel.LabelStateVISITED;
      isVisited = true;
    }
    else {
      newState = HyperLabel.LabelStateUNVISITED;
    }
    setState(newState);
  } 

  public HyperLabel[] getLabels() {
    return labels;
  }


  public synchronized void setObserver(Observer o) {
	for (int i=0; i<labels.length; i++) {
      labels[i].setObserver(o);
	}
  }

}
