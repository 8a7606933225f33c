import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * ImageCache loads images by name, relative to the image base, and keeps
 * them, so each URL is loaded only once.
 */
public class ImageCache {
	private static URL imageBase = null;
	private static Hashtable images = new Hashtable();

	public static void setImageBase(URL url) {
		imageBase = url;
	}

	/**
	 * No copies are kept on disk; null turns the disk cache off.
	 */
	public static void setDiskCache(File folder) {
	}

	/**
	 * A full URL stays as it is; any other name is resolved against the
	 * image base.
	 */
	public static synchronized Image getImage(String name) throws MalformedURLException {
		String key = new URL(imageBase, name).toString();
		Image image = (Image) images.get(key);
		if (image == null) {
			image = Toolkit.getDefaultToolkit().getImage(new URL(key));
			images.put(key, image);
		}
		return image;
	}

	/**
	 * Waits until the image is loaded or has failed.
	 */
	public static Image getImage(String name, Component comp) throws MalformedURLException {
		Image image = getImage(name);
		MediaTracker tracker = new MediaTracker(comp);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		}
		catch (InterruptedException ie) {
		}
		return image;
	}
}
