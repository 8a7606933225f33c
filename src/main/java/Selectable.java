/**
 * An interface for all selectable objects
 *
 */

public interface Selectable {
	
	/**
	 * Return true of this object is currently 'selected'
	 * By default, objects are not selected
	 * @return boolean 
	 */
	public boolean isSelected();
	
	/**
	 * This method sets the selection state
	 * @param newSelected parameter indicated the new select state
	 */
	public void setSelected(boolean newSelected);


	
}
