import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A <code>FileTransferStream</code> returns what it reads from its
 * input stream and writes the same bytes to its output stream, the
 * cache file. The output stream may be null.
 */
public class FileTransferStream extends FilterInputStream
{
	private OutputStream os;

	public FileTransferStream(InputStream is, OutputStream os) {
		super(is);
		this.os = os;
	}

	public int read() throws IOException {
		int b = super.read();
		if (b >= 0 && os != null)
			os.write(b);
		return b;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int n = super.read(b, off, len);
		if (n > 0 && os != null)
			os.write(b, off, n);
		return n;
	}

	/**
	 * Skipped bytes are read, so the cache file gets them too.
	 */
	public long skip(long n) throws IOException {
		byte[] buf = new byte[(int) Math.min(n, 4096)];
		long skipped = 0;
		while (skipped < n) {
			int r = read(buf, 0, (int) Math.min(n - skipped, buf.length));
			if (r < 0)
				break;
			skipped += r;
		}
		return skipped;
	}
}
