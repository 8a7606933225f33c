/**
 * A simple class that has information about columns, used to mediate
 * the display of columns.
 *
 */
public class ColumnInfo {
	/**
	 * name is the column label, returned by getName and included in paramString.
	 */
	private String name;
	private int width;
	private int minimumWidth;
	/**
	 * Expected to hold CENTER, LEFT or RIGHT; setJustification stores whatever int it is given.
	 */
	private int justification;

	public final static int CENTER = 0;
	public final static int LEFT = 1;
	public final static int RIGHT = 2;

	public ColumnInfo(String name) {
		// Defaults to a minimum width of 50, left justified.
		this(name, 50, LEFT);
	}

	public ColumnInfo(String name, int minimumWidth) {
		this(name, minimumWidth, LEFT);
	}

	public ColumnInfo(String name, int minimumWidth, int justification) {
		this.name = name;
		this.minimumWidth = minimumWidth;
		this.justification = justification;
		// Width starts at the minimum, so a new column begins at its floor.
		this.width = minimumWidth;
	}

	public int getJustification() {
		return justification;
	}

	public void setJustification(int justification) {
		this.justification = justification;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		// Clamps up to the minimum: with minimum 50, setWidth(30) stores 50 and setWidth(80)
		// stores 80.
		if (width < minimumWidth) this.width = minimumWidth;
		else this.width = width;
	}

	public int getMinimumWidth() {
		return this.minimumWidth;
	}

	public void setMinimumWidth(int minimumWidth) {
		// The current width is not re-clamped here, so it can sit below a raised minimum until the
		// next setWidth.
		this.minimumWidth = minimumWidth;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String string) {
		this.name = string;
	}

	public String paramString() {
		return "name="+name+" width="+width+" minimumWidth="+minimumWidth+
				" justification="+justification;
	}

}
