/*
 * Robolectric tests for DevServerScreen. Each test stores a host and port in the dev_server
 * preferences, builds the screen, then checks the text it shows and the WebViewActivity intent it
 * starts. An empty host takes the USB path and a real host the Wi-Fi path, which the tests reach
 * through a second loopback address. Real HttpServer instances play the dev server.
 */
package app.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorletec.template.Page;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Servers run on loopback; the PC's address, a setting of the screen, is the next loopback address. */
@RunWith(RobolectricTestRunner.class)
public class DevServerScreenTest {
    private static String PC;

    @BeforeClass
    public static void pcAddress() throws IOException {
        byte[] address = InetAddress.getLoopbackAddress().getAddress();
        address[3]++;
        PC = InetAddress.getByAddress(address).getHostAddress();
    }

    private static int freePort() throws IOException {
        // Port 0 lets the system pick a free port; closing the socket on return leaves that port
        // for the test server to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static HttpServer serve(String host, int port, String title) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", exchange -> {
            byte[] page = ("<title>" + title + "</title>").getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static DevServerScreen open(String host, int port) {
        // commit writes synchronously, so the host and port are stored before the activity is
        // built and set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("dev_server", 0).edit().putString("host", host).putInt("port", port).commit();
        return Robolectric.buildActivity(DevServerScreen.class).setup().get();
    }

    private static void assertShows(DevServerScreen screen, String expected) {
        // Waits until the expected text appears, since the screen's checks run in the background;
        // on failure, the assertion message is the full shown text.
        Page.settle(() -> Page.texts(screen).contains(expected));
        String shown = Page.texts(screen);
        assertTrue(shown, shown.contains(expected));
    }

    private static String opened(DevServerScreen screen) {
        // Gives the class and URL of the next started activity; if none was started, getComponent
        // is called on null and throws.
        Intent started = shadowOf(screen).getNextStartedActivity();
        return started.getComponent().getClassName() + " " + started.getDataString();
    }

    @Test
    public void usbOpensTheWebView() throws Exception {
        int port = freePort();
        HttpServer server = serve("localhost", port, "App");
        DevServerScreen screen = open("", port);
        assertShows(screen, "Connected over USB \u2014 localhost:" + port);
        // Over USB the WebView opens localhost on the same port.
        assertEquals("com.dorletec.template.WebViewActivity http://localhost:" + port + "/", opened(screen));
        assertEquals("USB", screen.connectionLabel);
        server.stop(0);
    }

    @Test
    public void wifiForwardsThePortOrTellsItIsBusy() throws Exception {
        int port = freePort();
        HttpServer server = serve(PC, port, "Over Wi-Fi");
        DevServerScreen screen = open(PC, port);
        assertShows(screen, "Connected over Wi-Fi to " + PC + ":" + port);
        // Over Wi-Fi the WebView still opens localhost, and a fetch from localhost returns the
        // page served at the PC address, which shows that the screen forwards the port.
        assertEquals("com.dorletec.template.WebViewActivity http://localhost:" + port + "/", opened(screen));
        assertEquals("<title>Over Wi-Fi</title>", new String(new URL("http://localhost:" + port + "/").openStream().readAllBytes()));
        server.stop(0);

        int busyPort = freePort();
        server = serve(PC, busyPort, "Over Wi-Fi");
        // Holding localhost:busyPort first means the port cannot be forwarded, so the screen must
        // report it as busy.
        try (Socket taken = new Socket()) {
            taken.bind(new InetSocketAddress("localhost", busyPort));
            assertShows(open(PC, busyPort), "Port " + busyPort + " is busy on this phone|Another app is using port ");
        }
        server.stop(0);
    }

    @Test
    public void usbUpButNothingAnswers() throws Exception {
        // The socket is bound and listening but the test never replies, so connections succeed
        // without any HTTP answer.
        try (ServerSocket silent = new ServerSocket(freePort())) {
            assertShows(open("", silent.getLocalPort()), "USB link is up, but nothing answers on your PC's port " + silent.getLocalPort());
        }
    }

    @Test
    public void serversOnOtherPortsAreListedAndOneCanBePicked() throws Exception {
        // The server listens on fixed port 19006 while the screen is configured with another port;
        // clicking the first listed entry must connect there and store 19006 as the port.
        HttpServer server = serve("localhost", 19006, "My app");
        DevServerScreen screen = open("", freePort());
        assertShows(screen, "Found a server on another port \u2014 is this yours?|||My app\nlocalhost:19006|");
        screen.foundList.getChildAt(0).performClick();
        assertShows(screen, "Connected over USB");
        assertEquals("com.dorletec.template.WebViewActivity http://localhost:19006/", opened(screen));
        assertEquals(19006, screen.prefs.getInt("port", 0));
        server.stop(0);
    }

    @Test
    public void nothingAnswersSoItWaitsAndKeepsTrying() throws Exception {
        int port = freePort();
        DevServerScreen screen = open("", port);
        assertShows(screen, "Waiting for your dev server on port " + port + "|This screen connects by itself");
        // Advancing the main looper by RETRY_MILLIS runs the screen's delayed retry; afterwards it
        // shows the hint and has still started no activity.
        ShadowLooper.idleMainLooper(DevServerScreen.RETRY_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertShows(screen, "Nothing answered yet. Check the two ways to connect below");
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }
}
