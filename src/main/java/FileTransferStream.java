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
}
