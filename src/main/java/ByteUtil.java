/*
 * Reads whole streams, files, URL bodies and zip entries into byte arrays. When a length is known
 * in advance, getBytes(int, InputStream) reads exactly that many bytes; otherwise
 * getBytes(InputStream) reads to end of stream into a growing buffer.
 */
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;

public
class ByteUtil
{
    // reads until end of stream, growing the buffer as needed
    public
    static
    byte[]
    getBytes(InputStream is)
	throws IOException
    {
	byte[]    buffer  = new byte[4096];
	int offset = 0;
	int count  = 0;
	while ((count = is.read(buffer, offset, buffer.length - offset)) >= 0)
	{
	    offset += count;
	    // Grows whenever fewer than 4096 bytes are free, to twice the length plus count. The new
	    // size is at least double, so at least 4096 bytes are free afterwards and read is never
	    // asked for zero bytes. For example, a first read of 100 bytes gives offset 100 >= 0, and
	    // the buffer grows to 8192 + 100 = 8292.
	    if (offset >= buffer.length - 4096)
	    {
		byte[]    grown  = new byte[buffer.length * 2 + count];
		System.arraycopy(buffer, 0, grown, 0, buffer.length);
		buffer  = grown;
	    }
	}
	byte[]    ret     = new byte[offset];
	System.arraycopy(buffer, 0, ret, 0, offset);
	return(ret);
    }
    public static byte[] getBytes(URL url) throws IOException
    {
        URLConnection	conn   = url.openConnection();
        InputStream is = conn.getInputStream();
	int		length = conn.getContentLength();
        try
        {
            // A content length of -1 means unknown, so the stream is read to its end; either way
            // the stream is closed afterwards.
            return length>-1 ? getBytes(length,is) : getBytes(is);
        }
        finally
        {
            is.close();
        }
    }
    public static byte[] getBytes(File file) throws IOException
    {
        FileInputStream	fis = new FileInputStream(file);
	try
	{
	    return getBytes(fis);
	}
	finally
	{
	    fis.close();
	}
    }
    public static byte[] getBytes(ZipEntry entry, InputStream is)
	throws IOException
    {
	int		size = (int)entry.getSize();
        // getSize returns -1 when the size is unknown. This overload leaves closing the stream to
        // the caller.
        return size>-1 ? getBytes(size,is) : getBytes(is);
    }
    public static byte[] getBytes(int size, InputStream is) throws IOException
    {
	byte[]		ret = new byte[size];
	int		count = 0;
	while (count < size)
	{
	    // read may return fewer bytes than requested, hence the loop. Running out early throws
	    // EOFException instead of returning a short array.
	    int read = is.read(ret, count, size-count);
	    if (read < 0) throw new EOFException();
	    count += read;
	}
	return ret;
    }
}
