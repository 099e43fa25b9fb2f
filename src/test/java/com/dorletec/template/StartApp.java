/*
 * Runs the app by hand under Robolectric. It saves the dev server's host and port, optionally
 * installs Play services, and lets DevServerScreen work until it starts the next activity. It then
 * opens that intent in a Page and plays each line of the -Dscript file as a page call, printing
 * the scripts, toasts and prompts that follow until the page goes quiet.
 */
package com.dorletec.template;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.internal.DevServerScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app and plays the page from the script that -Dscript names (see README). Not a test: run it by name. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // -Dport and -Dhost go into the dev_server preferences, written synchronously with commit
        // before the screen is built to read them. Without -Dhost the host is empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("dev_server", 0).edit()
                .putInt("port", Integer.getInteger("port", DevServerScreen.DEFAULT_PORT)).putString("host", System.getProperty("host", "")).commit();
        if (Boolean.getBoolean("playServices")) {
            Page.installPlayServices();
        }
        DevServerScreen screen = Robolectric.buildActivity(DevServerScreen.class).setup().get();
        String shown = "";
        // Up to 12 rounds of at most five seconds each, stopping once the screen shows Connected.
        // The screen's visible texts are printed only when they change.
        for (int i = 0; i < 12 && !shown.contains("Connected"); i++) {
            Page.settle(() -> shadowOf(screen).peekNextStartedActivity() != null);
            if (!shown.equals(Page.texts(screen))) {
                shown = Page.texts(screen);
                System.out.println("screen: " + shown);
            }
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next == null) {
            return;
        }
        Page page = new Page(next);
        System.out.println("web view: " + next.getDataString());
        boolean grant = !"deny".equals(System.getProperty("camera"));
        int toasts = 0;
        for (String line : Files.readAllLines(Path.of(System.getProperty("script")))) {
            String[] call = line.trim().split(" ", 2);
            if (call[0].isEmpty() || call[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            // The line "request Plugin method [options]" returns its answer at once, and options
            // default to {}.
            if (call[0].equals("request")) {
                String[] args = call[1].split(" ", 3);
                System.out.println("  answer: " + page.calls.request(args[0], args[1], args.length > 2 ? args[2] : "{}"));
            } else if (call[0].equals("work")) {
                String[] args = (call[1] + "    ").split(" ", 5);
                page.calls.work(args[0], args[1], args[2], args[3], args[4].trim());
            } else {
                page.calls.checkModule(call[1]);
            }
            // Runs until about 50 rounds in a row send no script and answer no prompt, roughly a
            // second of quiet at 20 ms each. Any script or answered prompt starts the count over.
            for (int quiet = 0; quiet < 50; quiet++) {
                Page.settle(() -> true);
                boolean answered = page.answerPermissionPrompt(grant);
                List<String> scripts = page.scripts();
                scripts.forEach(script -> System.out.println("  page <- " + script));
                if (ShadowToast.shownToastCount() > toasts) {
                    toasts = ShadowToast.shownToastCount();
                    System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                }
                quiet = scripts.isEmpty() && !answered ? quiet : 0;
                Thread.sleep(20);
            }
        }
    }
}
