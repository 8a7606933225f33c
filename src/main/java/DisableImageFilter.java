import java.awt.image.RGBImageFilter;

// Filters an image to make it look inactive 
class DisableImageFilter extends RGBImageFilter {

	public DisableImageFilter() {
		// Forces per-pixel calls with real coordinates; color-table filtering has no position.
		canFilterIndexColorModel = false;
	}

	public int filterRGB(int x, int y, int rgb) {
		// Make every other pixel, in a checkerboard pattern, fully transparent

		if (((x % 2) ^ (y % 2)) == 1) {
			// Clears the alpha byte. For example, (1, 0) becomes transparent and (1, 1) stays.
			return rgb & 0x00FFFFFF;
		}
		else {
			return rgb;
		}
	}
}
