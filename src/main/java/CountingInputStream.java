import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A <code>CountingInputStream</code> counts the raw bytes read
 * through it from the underlying stream.
 */
public class CountingInputStream extends FilterInputStream
{
	private int count = 0;

	public CountingInputStream(InputStream is) {
		super(is);
	}

	public int read() throws IOException {
		int b = super.read();
		if (b >= 0)
			count++;
		return b;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int n = super.read(b, off, len);
		if (n > 0)
			count += n;
		return n;
	}

	public int bytesRead() {
		return count;
	}
}
