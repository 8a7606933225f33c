import junit.framework.TestCase;

public class MergeSortTest extends TestCase
{
    public void testReportsSortingBelowTopMerge() {
	// Only the left half [2 1] is out of order; the top merge of [1 2] and [3 4] moves nothing.
	Object[] a = {2, 1, 3, 4};
	assertTrue(Sort.sort(a, new SortComparison() {
	    public boolean isLessOrEqual(Object x, Object y) {
		return ((Integer)x).intValue() <= ((Integer)y).intValue();
	    }
	}));
	assertEquals("[1, 2, 3, 4]", java.util.Arrays.asList(a).toString());
    }
}
