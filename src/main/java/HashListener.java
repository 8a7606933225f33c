/**
 * Receives HashEvent updates through its single callback, hashUpdatePerformed.
 */
public interface HashListener {
	public void hashUpdatePerformed(HashEvent e);
}
