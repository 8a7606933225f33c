import java.io.InputStream;
import java.util.zip.ZipInputStream;

/**
 * A <code>CountingZipInputStream</code> counts the number of bytes
 * that are read from the underlying stream, using a
 * <code>CountingInputStream</code>.
 */
public class CountingZipInputStream extends ZipInputStream
{
	private CountingInputStream cis;

	/**
	 * The same counting stream is handed to the superclass and kept here, so bytesRead sees every
	 * byte the zip reader pulls.
	 */
	public CountingZipInputStream(CountingInputStream cis) {
		super(cis);
		this.cis = cis;
	}

	public CountingZipInputStream(InputStream is) {
		this(new CountingInputStream(is));
	}

	/**
	 * Counts raw bytes taken from the underlying stream, not the inflated bytes of entries.
	 */
	public int bytesRead() {
		return cis.bytesRead();
	}
}
