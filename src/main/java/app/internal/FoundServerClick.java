/*
 * Click handler for a found-server row: it makes that server the saved target and starts a fresh
 * attempt.
 */
package app.internal;

import android.view.View;

import app.internal.PortScanner.ServerCandidate;

public final class FoundServerClick implements View.OnClickListener {
    public final int mode;
    public final DevServerScreen screen;
    public final ServerCandidate candidate;

    public FoundServerClick(int mode, DevServerScreen screen, ServerCandidate candidate) {
        this.mode = mode;
        this.screen = screen;
        this.candidate = candidate;
    }

    @Override
    public void onClick(View view) {
        screen.port = candidate.port;
        // Saved first because attempt reads the host from prefs; the new attempt's generation also
        // cancels any pending retry.
        screen.prefs.edit().putString("host", candidate.host).putInt("port", candidate.port).apply();
        screen.attempt();
    }
}
