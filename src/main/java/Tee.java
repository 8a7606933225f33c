import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/** 
 * Utility program: read from an input stream and copy the output to an 
 * OutputStream and System.out.
 *
 * One scan thread.
 *
 * @bug	Only line-oriented in the messaging prefix (ick)
 */

public class Tee {
	String messagePrefix;
	Socket in;
	InputStream instream;
	Socket out;
	OutputStream outstream;
	TeeThread thread;

	/**
	 * Build a new Tee and start its scan thread.
	 *
	 * @param messagePrefix A "tag" attached at the beginning of each
	 *      line to distinguish it from output from other concurrent
	 *      Tees.
	 */

	public Tee(String messagePrefix, Socket in, Socket out)
		throws IOException
	{
		this.messagePrefix = messagePrefix;

		this.in = in;
		this.instream = this.in.getInputStream();

		this.out = out;
		this.outstream = this.out.getOutputStream();

		this.thread = new TeeThread(this);
		// The constructor starts the thread, so the streams are fetched first. The thread reads
		// them as soon as it starts.
		this.thread.start();
	}

	private static class TeeThread extends Thread {
		final Tee tee;

		TeeThread(Tee tee)
		{
			this.tee = tee;
		}

		public void run()
		{
			try {
				int ch = this.tee.instream.read();
				int lineLength = 0;
				// Copies one byte at a time until read() returns -1 at end of stream. The loop
				// also ends on the first exception.
				while(ch != -1) {
					// The prefix is written only to System.out, never to outstream, and only
					// before the first byte of each line.
					if(lineLength == 0)
						System.out.print(this.tee.messagePrefix);
					this.tee.outstream.write(ch);
					System.out.write(ch);
					lineLength++;
					// Both copies are flushed only at a newline. A last line without '\n' is not
					// flushed here.
					if(ch == '\n') {
						this.tee.outstream.flush();
						System.out.flush();
						lineLength = 0;
					}
					ch = this.tee.instream.read();
				}
			}

			catch(Exception e) {
				System.out.println(
					"Exception in tee: " + e);
				e.printStackTrace();
			}
		}
	}
}
