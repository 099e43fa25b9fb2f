/*
 * Probes a fixed list of ports often used by web dev servers on each given host and lists every
 * one that answers HTTP, labelled with its page title. It reuses DevServerLink.probe, so connect
 * and read limits and the HTTP check are the same as for the main link.
 */
package app.internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PortScanner {
    /**
     * Includes DevServerScreen's default 5173; link passes the port it already tried as skipPort,
     * so that port is not probed twice.
     */
    public static final int[] USUAL_PORTS = {3000, 3001, 4200, 5000, 5173, 5174, 8000, 8080, 8081, 8100, 19006};
    /**
     * Lazy, case-insensitive and matching across lines; group 1 is the title text with surrounding
     * whitespace left out.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>\\s*(.*?)\\s*</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public static final class ServerCandidate {
        public final String label;
        public final String host;
        public final int port;

        public ServerCandidate(String label, String host, int port) {
            this.label = label;
            this.host = host;
            this.port = port;
        }
    }

    public static List<ServerCandidate> scan(List<String> hosts, int skipPort) {
        List<ServerCandidate> found = new ArrayList<>();
        // Hosts go in order and ports in array order, so for [localhost, host] every localhost
        // server comes first.
        for (String host : hosts) {
            for (int port : USUAL_PORTS) {
                if (port == skipPort) {
                    continue;
                }
                try {
                    String page = DevServerLink.probe(host, port);
                    if (page != null) {
                        Matcher title = TITLE.matcher(page);
                        // With no title tag, the label falls back to the port, e.g. "Server on
                        // port 3000".
                        found.add(new ServerCandidate(title.find() ? title.group(1) : "Server on port " + port, host, port));
                    }
                } catch (IOException e) {
                    // nothing on this port
                }
            }
        }
        return found;
    }
}
