// Stand-in for the club's web servers (www.cardclub.example and the other hosts whose
// images and class archives the code loads by fixed http:// URLs). A static file server
// on a free loopback port that the JVM uses as its HTTP proxy
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so each request carries its full
// URL. It answers with the first file found as <root>/<host><path> under the root folders
// it is given, and 404 otherwise. main prints the port as its first line of output.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.Files;

public class WebServer implements HttpHandler {
	private String[] roots;

	private WebServer(String[] roots) {
		this.roots = roots;
	}

	/**
	 * Starts serving the root folders; returns the port.
	 */
	public static int start(String[] roots) throws IOException {
		HttpServer server = HttpServer.create(
			new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new WebServer(roots));
		server.start();
		return server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args));
	}

	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		File file = null;
		for (int i = 0; i < roots.length && file == null; i++) {
			File f = new File(roots[i], uri.getHost() + uri.getPath());
			if (f.isFile())
				file = f;
		}
		if (file == null) {
			exchange.sendResponseHeaders(404, -1);
		}
		else {
			byte[] data = Files.readAllBytes(file.toPath());
			String type = URLConnection.guessContentTypeFromName(file.getName());
			if (type != null)
				exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, data.length);
			exchange.getResponseBody().write(data);
		}
		exchange.close();
	}
}
