/*
 * Checks WebViewActivity through its page bridge. Each test clears device state and opens the
 * activity on a localhost URL, then calls the AppMint methods as the page would. It reads back the
 * scripts the activity sends to the page, the URL it loaded and the toasts it shows.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.internal.ModuleInstallClient;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private Page page;

    @Before
    public void open() {
        Page.resetDevice();
        page = new Page(new Intent().setData(Uri.parse("http://localhost:5173/")));
    }

    /**
     * Waits up to five seconds for at least one new script and returns the last one, or "" if none
     * came. addAll is true only when scripts arrived in that round.
     */
    private String lastScript() {
        List<String> scripts = new ArrayList<>();
        Page.settle(() -> scripts.addAll(page.scripts()) || !scripts.isEmpty());
        return scripts.isEmpty() ? "" : scripts.get(scripts.size() - 1);
    }

    @Test
    public void loadsTheIntentsUrlAndSetsUpThePagesCalls() {
        assertEquals("http://localhost:5173/", shadowOf(page.activity.webView).getLastLoadedUrl());
        assertTrue(WebViewActivity.enabled && WebViewActivity.ACTIVE);
    }

    @Test
    public void synchronousRequestsReachTheRequestHandler() {
        // The call answers at once with only a callback id, 1 for the first call on a fresh
        // activity. The result follows as a script that passes a JSON string to
        // window.onAppMintResult.
        assertEquals("{\"callbackId\":\"1\"}", page.calls.request("BarcodeScanner", "isTorchEnabled", "{}"));
        assertEquals("if (typeof window.onAppMintResult === 'function') window.onAppMintResult(\"1\", "
                + "\"{\\\"success\\\":true,\\\"data\\\":{\\\"enabled\\\":false},\\\"methodName\\\":\\\"isTorchEnabled\\\"}\");", lastScript());
        // An unknown method is answered at once with NotAllowedError and no callback id.
        assertEquals("{\"\":false,\"error\":\"NotAllowedError\"}", page.calls.request("BarcodeScanner", "noSuchCall", "{}"));
    }

    @Test
    public void workMakesTheRequestAndTellsThePageWhileActive() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port. The handler records the method, the X-Token header and the
        // body, then answers 201 with the two bytes ok.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Token") + " " + new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(201, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/jobs";
        // The lower-case method arrives as POST and the headers JSON becomes request headers, as
        // the received list shows.
        page.calls.work("job1", url, "post", "{\"X-Token\":\"t\"}", "body");
        String script = lastScript();
        assertTrue(script, script.startsWith("window.dispatchEvent(new CustomEvent(\"appmint:work\", {detail: {\"id\":\"job1\",\"status\":201,\"body\":\"ok\"}}));"));
        assertTrue(script.contains("window[\"onAppMintWork\"]({\"id\":\"job1\""));
        assertEquals(List.of("POST t body"), received);

        // Once the activity is paused, the request is still made, but no script reaches the page.
        page.controller.pause();
        page.calls.work("job2", url, "GET", null, null);
        Page.settle(() -> received.size() == 2);
        assertEquals("GET null ", received.get(1));
        assertTrue(page.scripts().isEmpty());
        server.stop(0);
        // With the server stopped, calling runWork directly returns a JSON object whose error
        // names the ConnectException.
        assertTrue(WorkJobBridge.runWork(page.activity, "job3", url, "GET", null, null).getString("error").contains("ConnectException"));
    }

    @Test
    public void moduleCheckReportsFailedMissingAndAvailable() {
        // Three states in turn. No Play services gives failed. Play services without the module in
        // ModuleInstallClient.installed gives missing. The module listed there gives available,
        // through both the event and the callback.
        page.calls.checkModule("barcode_ui");
        assertTrue(lastScript().contains("\"status\":\"failed\",\"message\":\"Google Play services is not available\"}"));
        Page.installPlayServices();
        page.calls.checkModule("barcode_ui");
        assertTrue(lastScript().contains("\"status\":\"missing\",\"message\":\"not installed\",\"available\":false"));
        ModuleInstallClient.installed.add("barcode_ui");
        page.calls.checkModule("barcode_ui");
        String script = lastScript();
        assertTrue(script.startsWith("window.dispatchEvent(new CustomEvent(\"appmint:module\""));
        assertTrue(script.contains("window[\"onAppMintModule\"]({\"module\":\"barcode_ui\",\"status\":\"available\",\"message\":\"installed\",\"available\":true})"));
    }

    @Test
    public void aFailedPageLoadShowsAToast() {
        // Calls the client's error callback directly, as a refused connection would.
        shadowOf(page.activity.webView).getWebViewClient().onReceivedError(page.activity.webView, -6, "net::ERR_CONNECTION_REFUSED", "http://localhost:5173/");
        assertEquals("The page could not be loaded: net::ERR_CONNECTION_REFUSED", ShadowToast.getTextOfLatestToast());
    }
}
