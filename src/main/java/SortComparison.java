/**
 * <p>Defines a comparison between two objects.</p>
 * 
 * @see Sort
 */
public interface SortComparison {
    /**
     * @return true if x is less-than or equal to y, otherwise false
     */
    public boolean isLessOrEqual(Object x, Object y);

}
