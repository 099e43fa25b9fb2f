/*
 * Plays the page and the device around a WebViewActivity under Robolectric. The constructor
 * resumes the activity, takes the object it registered as the page's AppMint bridge, and counts
 * the log lines already under WebViewActivity.TAG. From then on, scripts() reads each later
 * message under that tag as a script sent to the page. The static helpers set device state, run
 * the main looper, read the visible texts and draw barcode images.
 */
package com.dorletec.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.internal.ModuleInstallClient;
import app.internal.GoogleApiAvailability;
import app.internal.GoogleApiAvailabilityLight;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Plays the page's and the device's part for a WebViewActivity. */
public final class Page {
    public final ActivityController<WebViewActivity> controller;
    public final WebViewActivity activity;
    public final WebViewActivity.NativeCalls calls;
    /**
     * Count of TAG log entries already handed out, so each scripts() call returns only newer ones.
     */
    private int seen;
    /**
     * The permission request last answered, compared by identity because
     * getLastRequestedPermission keeps returning the same request after it has been answered.
     */
    private Object answered;

    public Page(Intent intent) {
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        activity = controller.get();
        calls = (WebViewActivity.NativeCalls) shadowOf(activity.webView).getJavascriptInterface("AppMint");
        seen = ShadowLog.getLogsForTag(WebViewActivity.TAG).size();
    }

    /**
     * Clears static state that would otherwise carry over between tests in one JVM: the installed
     * module names and the scanner.frame property that the scan tests point at a PNG.
     */
    public static void resetDevice() {
        ModuleInstallClient.installed.clear();
        System.clearProperty("scanner.frame");
    }

    public static void installPlayServices() {
        // Registers a package named GoogleApiAvailability.GMS at the version code that
        // GoogleApiAvailabilityLight declares, so Play services checks against the shadow package
        // manager find it.
        PackageInfo info = new PackageInfo();
        info.packageName = GoogleApiAvailability.GMS;
        info.setLongVersionCode(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds, five seconds at most. */
    public static void settle(BooleanSupplier until) {
        // 250 rounds of 20 ms give the five seconds. The condition is checked after each idle, so
        // settle(() -> true) runs the looper once and returns.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The texts that the activity shows, each followed by |. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first in child order. Only shown TextViews (buttons among them) add
     * their text, so a screen with a visible Connecting label and a hidden error label gives
     * "Connecting|".
     */
    private static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return all.toString();
        }
        return view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "|" : "";
    }

    /** The scripts sent to the page since the last call. */
    public List<String> scripts() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(WebViewActivity.TAG);
        // subList is only a view of the log, so it is mapped into a new list before seen moves to
        // the end.
        List<String> scripts = logs.subList(seen, logs.size()).stream().map(log -> log.msg).toList();
        seen = logs.size();
        return scripts;
    }

    /** Answers the camera permission prompt, if one is open, as the user would. */
    public boolean answerPermissionPrompt(boolean grant) {
        var request = shadowOf(activity).getLastRequestedPermission();
        // No prompt yet, or the last one was already answered, so callers can poll this every
        // round.
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        if (grant) {
            shadowOf(activity).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The result is delivered by hand below, so the Activity flag for a pending request is
        // cleared as it would be when a real prompt closes. Left set, it would make a later
        // requestPermissions count as overlapping this one.
        org.robolectric.util.ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** A PNG file with the barcodes side by side. */
    public static File barcodes(Object... formatsAndTexts) throws Exception {
        // Arguments come in pairs, format then text: barcodes(QR_CODE, "first", CODE_128,
        // "SECOND-2") draws two codes.
        List<BitMatrix> codes = new ArrayList<>();
        int width = 0;
        for (int i = 0; i < formatsAndTexts.length; i += 2) {
            BitMatrix code = new MultiFormatWriter().encode((String) formatsAndTexts[i + 1], (BarcodeFormat) formatsAndTexts[i], 400, 300);
            codes.add(code);
            width += code.getWidth();
        }
        // Each code gets a 400-pixel-high column at its own width, so two 400-wide codes give an
        // 800 by 400 image. Rows below a code's height stay white.
        BufferedImage image = new BufferedImage(width, 400, BufferedImage.TYPE_INT_RGB);
        int left = 0;
        for (BitMatrix code : codes) {
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < 400; y++) {
                    image.setRGB(left + x, y, y < code.getHeight() && code.get(x, y) ? 0 : 0xFFFFFF);
                }
            }
            left += code.getWidth();
        }
        File file = File.createTempFile("barcodes", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }
}
