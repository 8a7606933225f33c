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
 * them, so each URL is loaded only once. A disk cache folder, when set,
 * holds local copies that are used before the network.
 */
public class ImageCache {
	private static URL imageBase = null;
	private static File diskCache = null;
	private static Hashtable images = new Hashtable();

	public static void setImageBase(URL url) {
		imageBase = url;
	}

	/**
	 * null turns the disk cache off.
	 */
	public static void setDiskCache(File folder) {
		diskCache = folder;
	}

	/**
	 * A full URL stays as it is; any other name is resolved against the
	 * image base.
	 */
	public static synchronized Image getImage(String name) throws MalformedURLException {
		URL url = new URL(imageBase, name);
		String key = url.toString();
		Image image = (Image) images.get(key);
		if (image == null) {
			File local = null;
			if (diskCache != null)
				local = new File(diskCache, url.getHost() + url.getFile());
			if (local != null && local.isFile())
				image = Toolkit.getDefaultToolkit().getImage(local.getPath());
			else
				image = Toolkit.getDefaultToolkit().getImage(url);
			images.put(key, image);
		}
		return image;
	}

	/**
	 * Waits until the image is loaded; returns null when it failed.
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
		if (tracker.isErrorID(0)) {
			synchronized (ImageCache.class) {
				images.remove(new URL(imageBase, name).toString());
			}
			return null;
		}
		return image;
	}
}
