/**
 * Sorts the array in place with a top-down merge sort that shares one scratch array of the same
 * length, ordered by the given comparison. On ties the left element is taken first, so equal items
 * keep their order. Returns true only if some slot ends up holding a different reference; empty or
 * one-element arrays return false.
 */
public class Sort {
    public static boolean sort(Object[] a, SortComparison comp) {
        Object[] scratch = new Object[a.length];
        return sort(a, 0, a.length-1, scratch, comp);
    }

    private static boolean sort(Object[] a,
        int lo, int hi, Object[] scratch, SortComparison comp)
    {
        if(lo >= hi) {
            return false;
        }
        // recursion
        int mid = (lo+hi)/2;
        boolean hasSorted = sort(a, lo, mid, scratch, comp) | sort(a, mid+1, hi, scratch, comp);

        // merge
        for(int t_lo=lo, t_hi=mid+1, k=lo; k<=hi; k++)
        {
            if(t_lo <= mid && (t_hi > hi || comp.isLessOrEqual(a[t_lo], a[t_hi])))
            {
                scratch[k] = a[t_lo++];
            } else {
                scratch[k] = a[t_hi++];
            }
        }
        // copy sorted array into original array
        for(int k=lo; k<=hi; k++) {
            if(a[k]!=scratch[k])
                hasSorted = true;
            a[k] = scratch[k];
        }
        return hasSorted;
    }
}
