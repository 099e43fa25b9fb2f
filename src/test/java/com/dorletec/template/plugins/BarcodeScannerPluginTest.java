package com.dorletec.template.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import app.internal.i40;
import app.internal.r31;
import app.internal.xg;

import com.dorletec.template.Page;
import com.google.zxing.BarcodeFormat;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each call goes as the page makes it: through the web view's request handler, answered to the page. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerPluginTest {
    private Page page;
    private final List<String> events = new ArrayList<>();

    @Before
    public void open() {
        Page.resetDevice();
        page = new Page(new Intent().setData(Uri.parse("http://localhost:5173/")));
    }

    private String start(String method, String options) throws Exception {
        return new JSONObject(page.calls.request("BarcodeScanner", method, options)).getString("callbackId");
    }

    /** The call's answer to the page; the events sent before it are kept in events. */
    private JSONObject result(String id) throws Exception {
        String prefix = "window.onAppMintResult(\"" + id + "\", ";
        List<String> scripts = new ArrayList<>();
        Page.settle(() -> scripts.addAll(page.scripts()) && scripts.get(scripts.size() - 1).contains(prefix));
        JSONObject answer = null;
        for (String script : scripts) {
            if (script.startsWith("window.dispatchEvent(")) {
                events.add(script.substring(38, script.indexOf("\", {detail: ")) + " " + script.substring(script.indexOf("{detail: ") + 9, script.indexOf("}));if")));
            } else if (script.contains(prefix)) {
                String quoted = script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(");"));
                answer = new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
            }
        }
        return answer;
    }

    private JSONObject call(String method, String options) throws Exception {
        return result(start(method, options));
    }

    private JSONObject data(String method, String options) throws Exception {
        JSONObject answer = call(method, options);
        assertTrue(answer.toString(), answer.getBoolean("success"));
        return answer.getJSONObject("data");
    }

    private static String error(JSONObject answer) throws Exception {
        assertFalse(answer.optBoolean("success"));
        JSONObject error = answer.getJSONObject("error");
        return error.optString("code") + ":" + error.getString("message");
    }

    @Test
    public void isSupportedWherePlayServicesIs() throws Exception {
        assertFalse(data("isSupported", "{}").getBoolean("supported"));
        Page.installPlayServices();
        assertTrue(data("isSupported", "{}").getBoolean("supported"));
    }

    @Test
    public void cameraPermission() throws Exception {
        assertEquals("{\"granted\":false,\"denied\":false,\"asked\":false,\"neverAsked\":true,\"restricted\":false,\"unknown\":false}", data("checkPermission", "{}").toString());
        assertEquals("prompt", data("checkPermissions", "{}").getString("camera"));
        assertFalse(page.answerPermissionPrompt(true));

        String id = start("requestPermissions", "{}");
        assertTrue(page.answerPermissionPrompt(false));
        assertEquals("denied", result(id).getJSONObject("data").getString("camera"));
        JSONObject denied = data("checkPermission", "{\"force\":false}");
        assertTrue(denied.getBoolean("denied") && denied.getBoolean("asked") && !denied.getBoolean("granted"));

        id = start("checkPermission", "{\"force\":true}");
        assertTrue(page.answerPermissionPrompt(true));
        JSONObject granted = result(id).getJSONObject("data");
        assertEquals("{\"granted\":true,\"denied\":false,\"asked\":true,\"neverAsked\":false,\"restricted\":false,\"unknown\":false}", granted.toString());
        assertEquals("granted", data("checkPermissions", "{}").getString("camera"));
    }

    @Test
    public void undeclaredCameraPermissionAnswersGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.dorletec.template").requestedPermissions = new String[] {Manifest.permission.INTERNET};
        assertEquals("{\"granted\":true}", data("checkPermission", "{\"force\":true}").toString());
        assertEquals("{\"camera\":\"granted\"}", data("checkPermissions", "{}").toString());
        assertEquals("{\"camera\":\"granted\"}", data("requestPermissions", "{}").toString());
        assertFalse(page.answerPermissionPrompt(true));
    }

    @Test
    public void scanAnswersTheBarcodeACancelOrAFailure() throws Exception {
        assertEquals("FAILED:Google Play services is not available", error(call("scan", "{}")));
        Page.installPlayServices();
        assertEquals(":scan canceled.", error(call("scan", "{}")));
        System.setProperty("scanner.frame", Page.barcodes(BarcodeFormat.QR_CODE, "hello").getPath());
        JSONObject barcode = data("scan", "{\"formats\":[\"QR_CODE\"]}").getJSONArray("barcodes").getJSONObject(0);
        assertEquals("hello QR_CODE TEXT", barcode.getString("rawValue") + " " + barcode.getString("format") + " " + barcode.getString("valueType"));
        assertEquals(":scan canceled.", error(call("scan", "{\"formats\":[\"EAN_13\"]}")));
    }

    @Test
    public void startScanSendsTheBarcodeEventsOrTheScanError() throws Exception {
        Page.installPlayServices();
        System.setProperty("scanner.frame", Page.barcodes(BarcodeFormat.EAN_13, "5901234123457").getPath());
        JSONObject found = data("startScan", "{\"formats\":[\"nope\"],\"targetedFormats\":[\" ean_13 \"]}");
        assertEquals("{\"hasContent\":true,\"content\":\"5901234123457\",\"format\":\"EAN_13\"}", found.toString());
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("barcodeScanned {\"barcode\":{"));
        assertTrue(events.get(1).startsWith("barcodesScanned {\"barcodes\":[{"));
        assertTrue(events.get(1).contains("\"rawValue\":\"5901234123457\",\"valueType\":\"PRODUCT\""));

        events.clear();
        assertFalse(data("startScan", "{\"formats\":[\"QR_CODE\"]}").getBoolean("hasContent"));
        assertTrue(events.isEmpty());
        System.setProperty("scanner.frame", "/no/such/frame.png");
        assertFalse(data("startScan", "{}").getBoolean("hasContent"));
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("scanError {\"message\":\""));
        assertEquals("{\"callbackId\":\"4\"}", page.calls.request("BarcodeScanner", "stopScan", null));
    }

    @Test
    public void previewCallsAnswerWithoutAPreviewAndSettingsOpen() throws Exception {
        for (String method : new String[] {"prepare", "showBackground", "hideBackground"}) {
            assertEquals(0, data(method, "{}").length());
        }
        for (String method : new String[] {"toggleTorch", "enableTorch", "disableTorch", "setZoomRatio", "getZoomRatio", "getMinZoomRatio", "getMaxZoomRatio"}) {
            assertTrue(error(call(method, "{}")).startsWith("UNAVAILABLE:Not available in this app"));
        }
        assertEquals("{\"enabled\":false}{\"available\":false}{\"isEnabled\":false}", data("isTorchEnabled", "{}") + "" + data("isTorchAvailable", "{}") + data("getTorchState", "{}"));
        for (String method : new String[] {"openSettings", "openAppSettings"}) {
            data(method, "{}");
            Intent started = shadowOf(page.activity).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.dorletec.template", started.getAction() + " " + started.getDataString());
        }
    }

    @Test
    public void scannerModuleAvailabilityAndInstall() throws Exception {
        assertEquals(":Google Play services is not available", error(call("isGoogleBarcodeScannerModuleAvailable", "{}")));
        assertEquals(":Google Play services is not available", error(call("installGoogleBarcodeScannerModule", "{}")));
        Page.installPlayServices();
        assertFalse(data("isGoogleBarcodeScannerModuleAvailable", "{}").getBoolean("available"));
        events.clear();
        data("installGoogleBarcodeScannerModule", "{}");
        assertEquals(List.of("googleBarcodeScannerModuleInstallProgress {\"state\":1}",
                "googleBarcodeScannerModuleInstallProgress {\"state\":2,\"progress\":50}",
                "googleBarcodeScannerModuleInstallProgress {\"state\":2,\"progress\":100}",
                "googleBarcodeScannerModuleInstallProgress {\"state\":4}"), events);
        assertTrue(data("isGoogleBarcodeScannerModuleAvailable", "{}").getBoolean("available"));
        assertEquals(":The Google Barcode Scanner Module is already installed.", error(call("installGoogleBarcodeScannerModule", "{}")));
    }

    @Test
    public void readBarcodesFromImage() throws Exception {
        File image = Page.barcodes(BarcodeFormat.QR_CODE, "first", BarcodeFormat.CODE_128, "SECOND-2");
        String options = new JSONObject().put("path", image.getPath()).toString();
        assertEquals(":Google Play services is not available", error(call("readBarcodesFromImage", options)));
        Page.installPlayServices();
        JSONArray all = data("readBarcodesFromImage", options).getJSONArray("barcodes");
        assertTrue(i40.installed.contains("play-services-mlkit-barcode-scanning"));
        List<String> values = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            values.add(all.getJSONObject(i).getString("format") + " " + all.getJSONObject(i).getString("rawValue"));
        }
        values.sort(null);
        assertEquals(List.of("CODE_128 SECOND-2", "QR_CODE first"), values);
        String onlyCode128 = new JSONObject().put("path", "file://" + image.getPath()).put("formats", new JSONArray().put("CODE_128")).toString();
        assertEquals("SECOND-2", data("readBarcodesFromImage", onlyCode128).getJSONArray("barcodes").getJSONObject(0).getString("rawValue"));

        assertEquals(":path must be provided.", error(call("readBarcodesFromImage", "{\"path\":\" \"}")));
        File text = File.createTempFile("notes", ".txt");
        Files.writeString(text.toPath(), "not an image");
        assertTrue(error(call("readBarcodesFromImage", "{\"path\":\"" + text.getPath() + "\"}")).startsWith(":image could not be read: "));
        assertTrue(error(call("readBarcodesFromImage", "{\"path\":\"/no/such.png\"}")).startsWith(":image could not be read: "));
    }

    private static Object at(Object json, String path) throws Exception {
        for (String key : path.split("\\.")) {
            json = json instanceof JSONArray ? ((JSONArray) json).opt(Integer.parseInt(key)) : ((JSONObject) json).opt(key);
        }
        return json;
    }

    @Test
    public void formatNamesAndBarcodeJson() throws Exception {
        assertEquals("QR_CODE", BarcodeScannerPlugin.Companion.formatNameOf(256));
        assertNull(BarcodeScannerPlugin.Companion.formatNameOf(288));
        Object[][] cases = {
            {BarcodeFormat.QR_CODE, "https://example.com", "URL", "urlBookmark.url", "https://example.com"},
            {BarcodeFormat.QR_CODE, "WIFI:S:home;T:WPA;P:secret;;", "WIFI", "wifi.encryptionType", 2},
            {BarcodeFormat.QR_CODE, "MECARD:N:Doe,John;TEL:+15551234;EMAIL:j@d.com;;", "CONTACT_INFO", "contactInfo.name.first", "John"},
            {BarcodeFormat.QR_CODE, "BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20270101T100000Z\nEND:VEVENT", "CALENDAR_EVENT", "calendarEvent.start", "20270101T100000Z"},
            {BarcodeFormat.EAN_13, "9780201379624", "ISBN", "format", "EAN_13"},
            {BarcodeFormat.PDF_417, "@\n\u001e\rANSI 636000090002DL00410278ZV03190008DLDAQT64235789\nDCSSAMPLE\nDACMICHAEL\n", "DRIVERS_LICENSE", "driverLicense.firstName", "MICHAEL"},
            {BarcodeFormat.DATA_MATRIX, "plain", "TEXT", "bytes.4", (int) 'n'},
        };
        for (Object[] row : cases) {
            File file = Page.barcodes(row[0], row[1]);
            xg barcode = app.internal.MlKitKt.decodeAll(r31.a(RuntimeEnvironment.getApplication(), Uri.fromFile(file)), 0).get(0);
            JSONObject json = BarcodeScannerPlugin.Companion.barcodeToJson(barcode);
            assertEquals(row[1] + " " + row[2] + " " + row[4], json.getString("rawValue") + " " + json.getString("valueType") + " " + at(json, (String) row[3]));
        }
    }
}
