/*
 * Activity that keeps trying to link to a dev server and, once an attempt succeeds, opens the web
 * view at localhost on the chosen port. Each attempt runs DevServerLink.link on a single
 * background thread, then posts two tasks to the main thread: a ConnectionResultUpdater with the
 * resulting state, and afterAttempt, which launches the web view when connectionLabel is set and
 * otherwise schedules a retry. A generation counter ties each posted result to the attempt that
 * made it, so the results of superseded attempts are ignored. Port and host live in shared
 * preferences, which connect and FoundServerClick write before starting a new attempt.
 */
package app.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorletec.template.WebViewActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Links the phone to the developer's dev server, then opens the web view on it. */
public final class DevServerScreen extends Activity {
    /**
     * Port used when none is saved; it is also one of PortScanner.USUAL_PORTS.
     */
    public static final int DEFAULT_PORT = 5173;
    /**
     * Wait between an attempt that set no label and the next one.
     */
    public static final long RETRY_MILLIS = 2000;

    /**
     * Incremented by every attempt; posted results compare against it, so only the newest
     * attempt's outcome acts.
     */
    public final AtomicInteger currentGeneration = new AtomicInteger();
    /**
     * Set once the web view is launched or the activity is destroyed; it stops any further retries
     * and launches.
     */
    public boolean finished;
    public boolean busy;
    /**
     * Non-null means an attempt linked; afterAttempt reads it as success.
     */
    public String connectionLabel;
    public SharedPreferences prefs;
    public ViewGroup foundList;
    /**
     * Port for the next attempt; connect and FoundServerClick change it before they call attempt.
     */
    public int port;

    /**
     * A single thread runs link calls in submission order, so a new attempt waits until a running
     * probe or scan is done.
     */
    private final ExecutorService linker = Executors.newSingleThreadExecutor();
    /**
     * Posts results back to the main thread, where the views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Becomes true after the first failed attempt; every attempt after that passes it on as
     * retryable.
     */
    private boolean failedOnce;
    private TextView title;
    private ProgressBar progress;
    private TextView detail;
    private TextView status;
    private LinearLayout actions;
    private EditText portInput;
    private EditText hostInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Port and host persist here across restarts, under the same keys that connect and
        // FoundServerClick write.
        prefs = getSharedPreferences("dev_server", MODE_PRIVATE);
        port = prefs.getInt("port", DEFAULT_PORT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        title = new TextView(this);
        title.setTextSize(20);
        progress = new ProgressBar(this);
        detail = new TextView(this);
        status = new TextView(this);
        foundList = new LinearLayout(this);
        ((LinearLayout) foundList).setOrientation(LinearLayout.VERTICAL);
        actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.VERTICAL);
        actions.setVisibility(View.GONE);
        portInput = new EditText(this);
        portInput.setHint("Port");
        portInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        portInput.setText(String.valueOf(port));
        hostInput = new EditText(this);
        hostInput.setHint("Your PC's Wi-Fi address");
        // An empty saved host means link tries only localhost and a localhost scan.
        hostInput.setText(prefs.getString("host", ""));
        Button connect = new Button(this);
        connect.setText("Connect");
        connect.setOnClickListener(v -> connect());
        actions.addView(portInput);
        actions.addView(hostInput);
        actions.addView(connect);
        for (View view : new View[] {title, progress, detail, status, foundList, actions}) {
            root.addView(view);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        // The progress bar shows before the first attempt, and the title names the saved port.
        setTitle("Connecting to your dev server on port " + port, true);
        // The first attempt starts at once, without waiting for the user.
        attempt();
    }

    @Override
    protected void onDestroy() {
        // afterAttempt and the delayed retries check this, so no attempt or launch follows
        // destruction.
        finished = true;
        // Drops queued link tasks and interrupts the running one; an afterAttempt it still posts
        // returns early because finished is set.
        linker.shutdownNow();
        super.onDestroy();
    }

    private void connect() {
        try {
            // Whitespace is trimmed; a non-number, e.g. an empty field, leaves port unchanged and
            // starts no attempt.
            port = Integer.parseInt(portInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            setDetail("Enter the port your dev server runs on.");
            return;
        }
        // Saved before attempt because attempt reads the host back from prefs, not from the field.
        prefs.edit().putInt("port", port).putString("host", hostInput.getText().toString().trim()).apply();
        attempt();
    }

    public void attempt() {
        // Each call supersedes earlier attempts, including their pending retries.
        int generation = currentGeneration.incrementAndGet();
        // Port and host are copied now, so the background run does not see later edits.
        int attemptPort = port;
        String host = prefs.getString("host", "");
        // retryable is false on the very first attempt and true from then on.
        boolean retryable = failedOnce;
        busy = true;
        linker.execute(() -> {
            ResultSlot slot = new ResultSlot();
            DevServerLink.LinkState state = DevServerLink.link(host, attemptPort, slot);
            // The updater is posted before afterAttempt, so afterAttempt sees any change the
            // updater made.
            handler.post(new ConnectionResultUpdater(generation, this, state, retryable, slot));
            handler.post(() -> afterAttempt(generation));
        });
    }

    private void afterAttempt(int generation) {
        // Results of a superseded attempt, or results arriving after launch or destruction, change
        // nothing.
        if (generation != currentGeneration.get() || finished) {
            return;
        }
        // A label means the attempt linked; the web view loads localhost, which in the Wi-Fi case
        // reaches the PC through DevServerLink's loopback forward.
        if (connectionLabel != null) {
            // Set before the launch so that a retry already posted cannot start another attempt.
            finished = true;
            startActivity(new Intent(this, WebViewActivity.class).setData(Uri.parse("http://localhost:" + port + "/")));
            return;
        }
        // No label: remember the failure and try again after RETRY_MILLIS.
        failedOnce = true;
        handler.postDelayed(() -> {
            // Checked again when the timer fires, so a manual connect or a found-server click in
            // the meantime cancels this retry.
            if (generation == currentGeneration.get() && !finished) {
                attempt();
            }
        }, RETRY_MILLIS);
    }

    public void setTitle(String text, boolean busy) {
        title.setText(text);
        progress.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    public void setDetail(String text) {
        detail.setText(text);
    }

    public void setStatus(String text) {
        status.setText(text);
    }

    public void clearFound() {
        foundList.removeAllViews();
    }

    public void showActions() {
        actions.setVisibility(View.VISIBLE);
    }

    /**
     * Rows keep their text's own case, and the caller supplies the click action.
     */
    public View createFoundRow(String text, View.OnClickListener click) {
        Button row = new Button(this);
        row.setAllCaps(false);
        row.setText(text);
        row.setOnClickListener(click);
        return row;
    }
}
