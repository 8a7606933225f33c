import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * <p>Creates a socket pair; useful for testing streams before
 * making them multithreaded, or for communicating between
 * threads.
 * 
 */
public class SocketPair {
    /**
     * @return an array of two connected sockets.
     * These are connected (and bound to local ports), so you can
     * start using them right away.
     */
    static public Socket[] create() throws IOException {
        Socket sockets[] = new Socket[2];
        // Port 0 lets the system choose any free port.
        ServerSocket server = new ServerSocket(0);
        sockets[0] = new Socket(server.getInetAddress(), server.getLocalPort());
        // The client socket is already connected, so accept returns it without waiting for another
        // peer.
        sockets[1] = server.accept();
        // Closing the listener leaves both connected sockets open.
        server.close();
        return sockets;
    }
}
