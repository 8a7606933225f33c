// Stand-in for the proxy map servers (proxymap1.example, proxymap2.example) that ProxyLocator asks.
// It reads "<user> <clientVersion>" from each client, answers "<proxy> <port>\n" from its table
// (stubs/proxymap.txt) or "Error <reason>\n", and closes. Usage: ProxyMapServer [port [address]]
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ProxyMapServer extends Thread {
	private ServerSocket server;
	private Hashtable table = new Hashtable();	// user -> its line of the table

	public ProxyMapServer(int port, String address, String tableFile) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(tableFile));
		String line;
		while ((line = in.readLine()) != null) {
			StringTokenizer st = new StringTokenizer(line);
			if (!line.startsWith("#") && st.countTokens() >= 3)
				table.put(st.nextToken(), line);
		}
		in.close();
		server = new ServerSocket(port, 50, InetAddress.getByName(address));
	}

	public void run() {
		while (true) {
			final Socket client;
			try {
				client = server.accept();
			}
			catch (IOException e) {
				return;		// closed
			}
			new Thread() {
				public void run() {
					answer(client);
				}
			}.start();
		}
	}

	public void close() throws IOException {
		server.close();
	}

	private void answer(Socket client) {
		try {
			String request = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
			if (request != null) {
				System.out.println("request: " + request);
				String reply = lookup(request);
				OutputStream out = client.getOutputStream();
				out.write(reply.getBytes());
				out.flush();
				System.out.print("answer:  " + reply);
			}
			client.close();
		}
		catch (IOException e) {
			System.out.println("ProxyMapServer: " + e);
		}
	}

	private String lookup(String request) {
		int space = request.indexOf(' ');
		String user = space < 0 ? request : request.substring(0, space);
		String version = space < 0 ? "" : request.substring(space + 1);
		String entry = (String)table.get(user);
		if (entry == null)
			return "Error unknown user " + user + "\n";
		StringTokenizer st = new StringTokenizer(entry);
		st.nextToken();
		String proxy = st.nextToken() + " " + st.nextToken() + "\n";
		while (st.hasMoreTokens())
			if (st.nextToken().equals(version))
				return proxy;
		return "Error client version " + version + " is not served\n";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 7795;
		String address = args.length > 1 ? args[1] : "127.0.0.1";
		ProxyMapServer s = new ProxyMapServer(port, address, "stubs/proxymap.txt");
		System.out.println("Proxy map stand-in on " + address + ":" + port);
		s.start();
	}
}
