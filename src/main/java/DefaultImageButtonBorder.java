/**
 * Configures a two-pixel border whose type and one-pixel margin offsets depend on armed.
 */
class DefaultImageButtonBorder extends ImageButtonBorder {
	public DefaultImageButtonBorder(boolean armed) {
		setBorderThickness(2);
		if (armed) {
			setType(2);
			setMargins(1, 1, 0, 0);
		}
		else {
			setType(3);
			setMargins(0, 0, 1, 1);
		}
	}
}
