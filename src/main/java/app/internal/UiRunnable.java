/*
 * When run, asks the activity to call window.onAppMintResult with first and second, after the page
 * checks that the function exists.
 */
package app.internal;

import com.dorletec.template.WebViewActivity;

public final class UiRunnable implements Runnable {
    public final int mode;
    public final WebViewActivity activity;
    public final String first;
    public final String second;

    public UiRunnable(int mode, WebViewActivity activity, String first, String second) {
        this.mode = mode;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Both strings are pasted into the script unquoted, so each must already be a valid
        // JavaScript expression, such as a quoted string or JSON.
        activity.evaluate("if (typeof window.onAppMintResult === 'function') window.onAppMintResult(" + first + ", " + second + ");");
    }
}
