/*
 * Exercises the BarcodeScanner plugin end to end through the page bridge. start() sends a request
 * and keeps its callback id. result() waits for the matching onAppMintResult script, turns it into
 * the data's JSON or code:message, and collects the events sent before it; call() does both steps.
 * Each test sets device state (Play services, installed modules, the frame file named by
 * scanner.frame, the declared permissions) to steer the plugin into each branch.
 */
package com.dorletec.template.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import app.internal.InputImage;
import app.internal.MlKitKt;
import app.internal.ModuleInstallClient;

import com.dorletec.template.Page;
import com.google.zxing.BarcodeFormat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each call goes as the page makes it, through the web view's request handler. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerPluginTest {
    /**
     * The message the plugin rejects with when Play services is missing, with the separator in
     * front. A rejection without a code renders as just :message, so MISSING alone means no code.
     */
    private static final String MISSING = ":Google Play services is not available";
    private Page page;
    /**
     * Filled by result(). JUnit makes a new instance for each test, so the list starts empty every
     * time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void open() {
        Page.resetDevice();
        page = new Page(new Intent().setData(Uri.parse("http://localhost:5173/")));
    }

    private String start(String method, String options) throws Exception {
        return new JSONObject(page.calls.request("BarcodeScanner", method, options)).getString("callbackId");
    }

    /** The call's answer to the page: its data, or "CODE:message" when it rejects. The events sent before it go to events. */
    private String result(String id) throws Exception {
        String prefix = "window.onAppMintResult(\"" + id + "\", ";
        List<String> scripts = new ArrayList<>();
        // addAll is true only when new scripts came in that round, and the last of them must be
        // this call's answer. Events sent earlier in the same rounds stay in scripts and are
        // parsed below.
        Page.settle(() -> scripts.addAll(page.scripts()) && scripts.get(scripts.size() - 1).contains(prefix));
        JSONObject answer = null;
        for (String script : scripts) {
            if (script.startsWith("window.dispatchEvent(")) {
                // 38 is the length of window.dispatchEvent(new CustomEvent( plus the opening
                // quote, so the cut gives the event name, and 9 skips "{detail: ". A progress
                // event with detail {"state":1} thus becomes
                // googleBarcodeScannerModuleInstallProgress {"state":1}.
                events.add(script.substring(38, script.indexOf("\", {detail: ")) + " " + script.substring(script.indexOf("{detail: ") + 9, script.indexOf("}));if")));
            } else if (script.contains(prefix)) {
                // The answer is passed as a JSON string literal. Wrapping it in brackets and
                // reading element 0 of the array unescapes it before it is parsed as an object.
                answer = new JSONObject(new JSONArray("[" + script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(");")) + "]").getString(0));
            }
        }
        JSONObject error = answer.optJSONObject("error");
        // An error object means a rejection. A missing code gives "", so a cancel reads ":scan
        // canceled.".
        return error == null ? answer.getJSONObject("data").toString() : error.optString("code") + ":" + error.getString("message");
    }

    private String call(String method, String options) throws Exception {
        return result(start(method, options));
    }

    @Test
    public void isSupportedWherePlayServicesIs() throws Exception {
        assertEquals("{\"supported\":false}", call("isSupported", "{}"));
        Page.installPlayServices();
        assertEquals("{\"supported\":true}", call("isSupported", "{}"));
    }

    @Test
    public void cameraPermission() throws Exception {
        String flags = ",\"restricted\":false,\"unknown\":false}";
        assertEquals("{\"granted\":false,\"denied\":false,\"asked\":false,\"neverAsked\":true" + flags, call("checkPermission", "{}"));
        assertEquals("{\"camera\":\"prompt\"}", call("checkPermissions", "{}"));
        // At first the state is never asked and prompt. A denied request gives denied and asked.
        // force false answers without opening a prompt, while force true prompts again, and
        // granting it turns every answer to granted.
        String id = start("requestPermissions", "{}");
        assertTrue(page.answerPermissionPrompt(false));
        assertEquals("{\"camera\":\"denied\"}", result(id));
        assertEquals("{\"granted\":false,\"denied\":true,\"asked\":true,\"neverAsked\":false" + flags, call("checkPermission", "{\"force\":false}"));
        id = start("checkPermission", "{\"force\":true}");
        assertTrue(page.answerPermissionPrompt(true));
        assertEquals("{\"granted\":true,\"denied\":false,\"asked\":true,\"neverAsked\":false" + flags, result(id));
        assertEquals("{\"camera\":\"granted\"}", call("checkPermissions", "{}"));
    }

    @Test
    public void undeclaredCameraPermissionAnswersGranted() throws Exception {
        // Leaves INTERNET as the app's only requested permission, so camera is not declared. The
        // plugin then answers granted and opens no prompt, which the last assertion checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.dorletec.template").requestedPermissions = new String[] {Manifest.permission.INTERNET};
        assertEquals("{\"granted\":true}", call("checkPermission", "{\"force\":true}"));
        // substring(20) drops the first 20 characters, the length of {"camera":"granted"}, from
        // the requestPermissions answer before it is appended.
        assertEquals("{\"camera\":\"granted\"}", call("checkPermissions", "{}") + call("requestPermissions", "{}").substring(20));
        assertTrue(!page.answerPermissionPrompt(true));
    }

    @Test
    public void scanAnswersTheBarcodeACancelOrAFailure() throws Exception {
        // Without Play services the scan rejects with code FAILED. With Play services but no frame
        // to read, it is canceled with no code.
        assertEquals("FAILED" + MISSING, call("scan", "{}"));
        Page.installPlayServices();
        assertEquals(":scan canceled.", call("scan", "{}"));
        System.setProperty("scanner.frame", Page.barcodes(BarcodeFormat.QR_CODE, "hello").getPath());
        assertTrue(call("scan", "{\"formats\":[\"QR_CODE\"]}").contains("\"format\":\"QR_CODE\",\"rawValue\":\"hello\",\"valueType\":\"TEXT\"}]}"));
        // The frame holds only a QR code, so limiting formats to EAN_13 finds nothing and the scan
        // is canceled.
        assertEquals(":scan canceled.", call("scan", "{\"formats\":[\"EAN_13\"]}"));
    }

    @Test
    public void startScanSendsTheBarcodeEventsOrTheScanError() throws Exception {
        Page.installPlayServices();
        System.setProperty("scanner.frame", Page.barcodes(BarcodeFormat.EAN_13, "5901234123457").getPath());
        // The code is found even though formats holds only an unknown name and targetedFormats
        // spells ean_13 in lower case with spaces. A found code sends barcodeScanned, then
        // barcodesScanned, before the answer.
        assertEquals("{\"hasContent\":true,\"content\":\"5901234123457\",\"format\":\"EAN_13\"}", call("startScan", "{\"formats\":[\"nope\"],\"targetedFormats\":[\" ean_13 \"]}"));
        assertTrue(events.size() == 2 && events.get(0).startsWith("barcodeScanned {\"barcode\":{") && events.get(1).startsWith("barcodesScanned {\"barcodes\":[{"));
        assertTrue(events.get(1).contains("\"rawValue\":\"5901234123457\",\"valueType\":\"PRODUCT\""));
        events.clear();
        assertEquals("{\"hasContent\":false}", call("startScan", "{\"formats\":[\"QR_CODE\"]}"));
        assertTrue(events.isEmpty());
        // A frame path that does not exist gives no content and exactly one scanError event.
        System.setProperty("scanner.frame", "/no/such/frame.png");
        assertEquals("{\"hasContent\":false}", call("startScan", "{}"));
        assertTrue(events.size() == 1 && events.get(0).startsWith("scanError {\"message\":\""));
        assertEquals("{}", call("stopScan", null));
    }

    @Test
    public void previewCallsAnswerWithoutAPreviewAndSettingsOpen() throws Exception {
        // The preview setup calls succeed with {}. Torch and zoom changes reject as unavailable,
        // and the torch queries answer false.
        for (String method : new String[] {"prepare", "showBackground", "hideBackground"}) {
            assertEquals("{}", call(method, "{}"));
        }
        for (String method : new String[] {"toggleTorch", "enableTorch", "disableTorch", "setZoomRatio", "getZoomRatio", "getMinZoomRatio", "getMaxZoomRatio"}) {
            assertTrue(call(method, "{}").startsWith("UNAVAILABLE:Not available in this app"));
        }
        assertEquals("{\"enabled\":false}{\"available\":false}{\"isEnabled\":false}", call("isTorchEnabled", "{}") + call("isTorchAvailable", "{}") + call("getTorchState", "{}"));
        for (String method : new String[] {"openSettings", "openAppSettings"}) {
            call(method, "{}");
            Intent started = shadowOf(page.activity).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.dorletec.template", started.getAction() + " " + started.getDataString());
        }
    }

    @Test
    public void scannerModuleAvailabilityAndInstall() throws Exception {
        // Without Play services, both calls reject with no code.
        assertEquals(MISSING + MISSING, call("isGoogleBarcodeScannerModuleAvailable", "{}") + call("installGoogleBarcodeScannerModule", "{}"));
        Page.installPlayServices();
        assertEquals("{\"available\":false}", call("isGoogleBarcodeScannerModuleAvailable", "{}"));
        events.clear();
        // Install reports progress as state 1, then state 2 at 50 and again at 100, then state 4,
        // all before the call's answer. A second install then rejects because the module is
        // present.
        call("installGoogleBarcodeScannerModule", "{}");
        String progress = "googleBarcodeScannerModuleInstallProgress {\"state\":";
        assertEquals(List.of(progress + "1}", progress + "2,\"progress\":50}", progress + "2,\"progress\":100}", progress + "4}"), events);
        assertEquals("{\"available\":true}", call("isGoogleBarcodeScannerModuleAvailable", "{}"));
        assertEquals(":The Google Barcode Scanner Module is already installed.", call("installGoogleBarcodeScannerModule", "{}"));
    }

    @Test
    public void readBarcodesFromImage() throws Exception {
        File image = Page.barcodes(BarcodeFormat.QR_CODE, "first", BarcodeFormat.CODE_128, "SECOND-2");
        String options = "{\"path\":\"" + image.getPath() + "\"";
        assertEquals(MISSING, call("readBarcodesFromImage", options + "}"));
        Page.installPlayServices();
        String all = call("readBarcodesFromImage", options + "}");
        // Reading an image adds the barcode scanning module's name to
        // ModuleInstallClient.installed.
        assertTrue(ModuleInstallClient.installed.contains("play-services-mlkit-barcode-scanning"));
        assertTrue(all.contains("\"format\":\"QR_CODE\",\"rawValue\":\"first\"") && all.contains("\"format\":\"CODE_128\",\"rawValue\":\"SECOND-2\""));
        String onlyCode128 = call("readBarcodesFromImage", "{\"path\":\"file://" + image.getPath() + "\",\"formats\":[\"CODE_128\"]}");
        assertTrue(onlyCode128.contains("SECOND-2") && !onlyCode128.contains("first"));
        // A blank path rejects. A file that is not an image rejects with the reader's message
        // appended.
        assertEquals(":path must be provided.", call("readBarcodesFromImage", "{\"path\":\" \"}"));
        assertTrue(call("readBarcodesFromImage", "{\"path\":\"pom.xml\"}").startsWith(":image could not be read: "));
    }

    @Test
    public void formatNamesAndBarcodeJson() throws Exception {
        // 256 is the QR_CODE bit. 288 is 256 plus the EAN_13 bit 32, two formats at once, so it
        // has no single name.
        assertEquals("QR_CODE", BarcodeScannerPlugin.Companion.formatNameOf(256));
        assertNull(BarcodeScannerPlugin.Companion.formatNameOf(288));
        // Each row gives a format, a text and a fragment that barcodeToJson must produce. The
        // URL's slashes come out escaped, WPA gives encryption type 2, and the MECARD name
        // Doe,John splits into last and first. The PDF_417 text starts with @ and holds "ANSI ",
        // so it is read as a driver's licence.
        Object[][] cases = {
            {BarcodeFormat.QR_CODE, "https://example.com", "\"valueType\":\"URL\",\"urlBookmark\":{\"url\":\"https:\\/\\/example.com\"}"},
            {BarcodeFormat.QR_CODE, "WIFI:S:home;T:WPA;P:secret;;", "\"wifi\":{\"encryptionType\":2,\"password\":\"secret\",\"ssid\":\"home\"}"},
            {BarcodeFormat.QR_CODE, "MECARD:N:Doe,John;TEL:+15551234;;", "\"name\":{\"first\":\"John\",\"last\":\"Doe\""},
            {BarcodeFormat.PDF_417, "@\n\u001e\rANSI 636000090002DL00410278ZV03190008DLDAQT64235789\nDCSSAMPLE\nDACMICHAEL\n", "\"valueType\":\"DRIVERS_LICENSE\",\"driverLicense\":{\"documentType\":\"DL\",\"firstName\":\"MICHAEL\",\"lastName\":\"SAMPLE\",\"licenseNumber\":\"T64235789\"}"},
        };
        for (Object[] row : cases) {
            InputImage image = InputImage.fromFilePath(RuntimeEnvironment.getApplication(), Uri.fromFile(Page.barcodes(row[0], row[1])));
            // Mask 0 decodes every known format, and the first barcode found is converted.
            String json = BarcodeScannerPlugin.Companion.barcodeToJson(MlKitKt.decodeAll(image, 0).get(0)).toString();
            assertTrue(json, json.contains((String) row[2]));
        }
    }
}
