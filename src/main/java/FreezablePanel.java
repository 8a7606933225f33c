import java.awt.Panel;

/** 
 * A Panel class that can be <i>frozen</i> to prevent external
 * layouts from affecting the panel.  This Panel is designed to be
 * used by, say, a ScrollPane to freeze the dimensions of this panel
 * when the scroller is backtracking.
 */
public abstract class FreezablePanel extends Panel {
	private boolean frozen = false;

	/** Freeze or unfreeze this panel.  When the panel is frozen, 
	 * both the doLayout() and validate() methods are deactivated */
	public void setFrozen(boolean freeze) {
		// The flag is set before changeFrozenState runs, so the subclass sees the new state. It
		// runs even when the state is unchanged.
		this.frozen = freeze;
		changeFrozenState();
	}
	
	public boolean isFrozen() { return frozen; }
	
	public abstract void changeFrozenState();
	
	public void doLayout() {
		if (!frozen)
			super.doLayout();
	}

	public void validate() {
		if (!frozen)
			super.validate();
	}
}
