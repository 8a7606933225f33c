import java.util.Hashtable;

public class Key {
	/** component separator in node keys */
	public static final char SEPARATOR = '|';

	/**
	 * return the number of components in the key name.
	 */
	public static int pathLength(String key) {
		// Separators plus one: "a|b|c" gives 3, "" gives 1 and "a|" gives 2.
		int n = 0;
		int cpos = -1;
		do{
			n++;
			cpos = key.indexOf(SEPARATOR,cpos+1);
		} while (cpos >= 0);
		return n;
	}

	/**
	 * submit a key, split it into its components
	 */
	public static String[] components(String key) {
		int num_components = pathLength(key);
		String[] comps = new String[num_components];
		int old_comp_pos = 0;
		int comp_pos = 0;
		int c = 0;
		do {
			comp_pos = key.indexOf(SEPARATOR, old_comp_pos);
			if (comp_pos<0) {
				// no more components
				if (old_comp_pos<key.length() ) {
					// we are the last one
					comps[c++] = key.substring(old_comp_pos);
				} else {
					// A trailing separator yields an empty last component, so "a|" splits to {"a",
					// ""}.
					comps[c++] = "";
				}
			} else {
				comps[c++] = key.substring(old_comp_pos, comp_pos);
			}
			old_comp_pos = comp_pos + 1;
		} while (comp_pos >= 0);

		return comps;
	}

	/**
	 * Get the key component specified by i.
	 * If i >= 0, walk left to right, 0 based.
	 * If i < 0, walk right to left, -1 being the last component.
	 */
	public static String getComponent(String key, int i) {

		if (i >= 0) {
			return getLeftComponent(key, i);
		} else {
			// Negated into a 1-based count from the right, so -1 asks for the last component.
			return getRightComponent(key, -i);
		}
	}

	/**
	 * Get component 0 based, walking the components from the left.
	 */
	private static String getLeftComponent(String key, int c) {

		int left = 0;
		int right = key.indexOf(SEPARATOR);

		while (right >= 0 && c > 0) {
			left = right + 1;
			right = key.indexOf(SEPARATOR, left);
			c--;
		}

		// Ran out of separators before reaching component c: ("a|b", 2) returns null.
		if (c > 0) {
			return null;
		} else if (right < 0) {
			return key.substring(left);
		} else {
			return key.substring(left, right);
		}
	}

	/**
	 * Get component 1 based, walking the components from the right.
	 */
	private static String getRightComponent(String key, int c) {

		int left = 0;
		int right = key.length();
		left = key.lastIndexOf(SEPARATOR)+1;

		// Stops once left is 0, meaning no separator remains to the left.
		while (left > 0 && c > 1) {
			c--;
			right = left - 1;
			if (right > 0) {
				left = key.lastIndexOf(SEPARATOR, right - 1) + 1;
			} else {
				left = 0;
			}
		}

		// Fewer components than requested: ("a|b", -3) returns null.
		if (c > 1) {
			return null;
		} else if (left >= 0) {
			return key.substring(left, right);
		} else {
			return key.substring(0, right);
		}
	}

	/**
	 * create parent key
	 */

	private static Hashtable ancestor_table = new Hashtable();

	public static String parent(String key) {

		String p = null;

		int k;
		k = key.lastIndexOf(SEPARATOR);
		if (k>=0) {
			// Parent strings are cached per key in one static table shared by all callers.
			p = (String)ancestor_table.get(key);
			if (p == null) {
				p = key.substring(0,k);
				ancestor_table.put(key, p);
			}
		}

		// Null for a single-component key, which ends the walk in ancestors.
		return p;
	}

	/**
	 * get all ancestors of a key (including the key)
	 * (the first entry in the array is the topmost ancestor, the last is the
	 * given key itself)
	 *
	 * since always the same keys come in here, this could be cached...
	 */
	public static String[] ancestors(String key) {

		int n = pathLength(key);
		String a[] = new String[n];

		// Fills from the end: "a|b|c" gives {"a", "a|b", "a|b|c"}.
		while (n > 0) {
			n--;
			a[n] = key;
			key = parent(key);
		}
		return a;
	}

	public static String getFinalKey(String key) {
		int sep = key.lastIndexOf(SEPARATOR);
		if (sep<0) {
			return key; // no separator - simply the key
		} else {
			return key.substring(sep+1);
		}
	}
}
