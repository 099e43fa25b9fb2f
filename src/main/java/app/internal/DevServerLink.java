/*
 * Decides how the phone can reach a dev server on a given port and reports the outcome as a
 * LinkState. link first checks localhost, then the configured PC host; when the PC answers, it
 * opens a loopback forward so that connections to localhost on that port are relayed to the PC. If
 * neither answers, it scans the usual ports on both hosts through PortScanner, which uses the same
 * probe. The forward's server socket and host are static state shared across calls, so a later
 * link for the same host and port reuses the running forward and does not probe localhost again.
 */
package app.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.internal.PortScanner.ServerCandidate;

/** One attempt to link the phone to the dev server: over USB (adb reverse) or over Wi-Fi. */
public final class DevServerLink {
    /**
     * The running forward, or null before the first Wi-Fi link; openForward replaces it, and it
     * may be left pointing at a closed socket.
     */
    private static ServerSocket forward;
    /**
     * The host the current forward relays to; link compares it to tell whether the open forward
     * still matches.
     */
    private static String forwardHost;

    /**
     * Outcome of link: Usb when localhost answers HTTP, Unreachable when localhost takes the
     * connection but sends no HTTP, Wifi when the PC host answers, Found with the servers a scan
     * turned up, and Waiting when nothing answered.
     */
    public abstract static class LinkState {
        public static final class Usb extends LinkState {
            /**
             * Text naming what answered, e.g. "localhost:5173".
             */
            public final String detail;

            public Usb(String detail) {
                this.detail = detail;
            }
        }

        public static final class Wifi extends LinkState {
            public final String host;
            public final int port;
            public final String suffix;

            public Wifi(String host, int port, String suffix) {
                this.host = host;
                this.port = port;
                this.suffix = suffix;
            }
        }

        public static final class Unreachable extends LinkState {
            public final int port;

            public Unreachable(int port) {
                this.port = port;
            }
        }

        public static final class Found extends LinkState {
            public final List<ServerCandidate> servers;

            public Found(List<ServerCandidate> servers) {
                this.servers = servers;
            }
        }

        public static final class Waiting extends LinkState {
            public static final Waiting INSTANCE = new Waiting();
        }
    }

    /** Links to the port on localhost or on the PC's address; an error opening the forward goes into the slot. */
    public static LinkState link(String host, int port, ResultSlot slot) {
        // When our own forward already listens on localhost at this port for this host, probing
        // localhost would only reach the forward, so that check is skipped.
        boolean forwarding = forward != null && !forward.isClosed() && forward.getLocalPort() == port && host.equals(forwardHost);
        if (!forwarding) {
            try {
                // A connection that opens but gets no HTTP reply yields Unreachable and does not
                // fall through to the Wi-Fi check.
                String page = probe("localhost", port);
                return page == null ? new LinkState.Unreachable(port) : new LinkState.Usb("localhost:" + port);
            } catch (IOException refused) {
                // nothing on localhost's port: no USB link
            }
        }
        // Reached only when localhost refused or our forward is already up; an empty host means
        // none was entered, so the code goes straight to the scan.
        if (!host.isEmpty() && answers(host, port)) {
            if (!forwarding) {
                try {
                    // Binds localhost on the same port and relays to the PC, so a page loaded from
                    // localhost reaches the Wi-Fi server.
                    openForward(host, port);
                } catch (IOException e) {
                    // A failure to open the forward is not fatal: the error goes into the slot and
                    // Wifi is still returned.
                    slot.value = e;
                }
            }
            // The suffix is ":" plus the port, e.g. ":5173".
            return new LinkState.Wifi(host, port, ":" + port);
        }
        // Nothing answered on the chosen port, so the usual ports, minus this one, are tried on
        // localhost and, when a host is set, on that host; with an empty host this is
        // scan(["localhost"], port).
        List<ServerCandidate> found = PortScanner.scan(host.isEmpty() ? List.of("localhost") : List.of("localhost", host), port);
        // An empty scan returns the shared Waiting instance; otherwise every answering server is
        // listed.
        return found.isEmpty() ? LinkState.Waiting.INSTANCE : new LinkState.Found(found);
    }

    /** The start of the HTTP answer on the port, or null when it takes the connection but answers nothing. */
    public static String probe(String host, int port) throws IOException {
        // The socket is created unconnected so a failed connect can close it before rethrowing;
        // callers treat that IOException as nothing listening.
        Socket socket = new Socket();
        try {
            // The 400 ms limit bounds the wait on each unreachable port, so a two-host scan of at
            // most 22 ports spends under about 9 s waiting to connect.
            socket.connect(new InetSocketAddress(host, port), 400);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        StringBuilder text = new StringBuilder();
        // try-with-resources closes the socket on every exit, including the null return below.
        try (socket) {
            // A server that holds the connection open ends the read after 1.5 s with
            // SocketTimeoutException, and the text received so far is kept.
            socket.setSoTimeout(1500);
            // An HTTP/1.0 request without keep-alive asks the server to close after replying, so
            // the loop usually ends at end of stream and not on the timeout.
            socket.getOutputStream().write(("GET / HTTP/1.0\r\nHost: " + host + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4096-byte chunks until end of stream or until 16384 characters are reached;
            // the cap is checked before each read, so the text can pass it by up to one chunk.
            for (int n; text.length() < 16384 && (n = in.read(buffer)) > 0; ) {
                text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            }
        } catch (SocketTimeoutException e) {
            // what came so far
        } catch (IOException e) {
            // A reset or other error after connecting counts as taking the connection but
            // answering nothing, not as refusing it.
            return null;
        }
        // Only a reply that begins with an HTTP status line counts as a server; anything else,
        // including an empty reply, gives null.
        return text.toString().startsWith("HTTP/") ? text.toString() : null;
    }

    /**
     * Turns both a refused connection and a non-HTTP reply into false.
     */
    public static boolean answers(String host, int port) {
        try {
            return probe(host, port) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** Opens the port on localhost and forwards each connection to the PC's address. */
    private static synchronized void openForward(String host, int port) throws IOException {
        // Only one forward runs at a time; closing the old one makes its blocked accept throw, and
        // its loop then sees isClosed and ends.
        if (forward != null) {
            forward.close();
        }
        // Binding only the loopback address means the relay takes connections from the phone
        // itself; if binding throws, forward still refers to the closed old socket, which link's
        // isClosed check treats as no forward.
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        forward = server;
        forwardHost = host;
        // One daemon thread per forward accepts connections until that forward's socket is closed;
        // it reads its own server, not the static field, so the loop of a replaced forward still
        // ends.
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket local = server.accept();
                    // Each local connection opens a fresh connection to the PC; if that fails, the
                    // exception is swallowed and the loop waits for the next connection.
                    Socket remote = new Socket(host, port);
                    // One pump for each direction; each closes the socket it writes to when its
                    // input ends, which breaks the other pump's read, so that pump closes its
                    // socket too.
                    pipe(local.getInputStream(), remote.getOutputStream(), remote);
                    pipe(remote.getInputStream(), local.getOutputStream(), local);
                } catch (IOException e) {
                    // the forward was closed, or the PC did not take this connection
                }
            }
        });
        // Daemon threads do not keep the process alive.
        accept.setDaemon(true);
        accept.start();
    }

    private static void pipe(InputStream in, OutputStream out, Socket target) {
        Thread thread = new Thread(() -> {
            try (target) {
                // Blocks, copying, until the input reaches end of stream or fails.
                in.transferTo(out);
            } catch (IOException e) {
                // either side closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
