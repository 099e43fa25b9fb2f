/*
 * Applies the outcome of one dev-server connection attempt to a DevServerScreen, as a Runnable. It
 * first drops results from an outdated attempt. It then clears the busy flag and updates the
 * screen for the LinkState subtype that arrived: the title, detail, status, action buttons or
 * found-server list. The attempt's error travels separately in a ResultSlot, and the retryable
 * flag only changes the wording of the waiting message.
 */
package app.internal;

import android.view.ViewGroup;

import java.util.List;

import app.internal.DevServerLink.LinkState;
import app.internal.PortScanner.ServerCandidate;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionResultUpdater implements Runnable {

	/**
	 * Attempt number captured when the work started; compared with the screen's counter to spot
	 * stale results.
	 */
	public final int generation;
	public final DevServerScreen screen;
	public final LinkState result;
	public final boolean retryable;
	public final ResultSlot callbackState;

	public ConnectionResultUpdater(int i, DevServerScreen devServerScreen, LinkState linkState, boolean z, ResultSlot resultSlot) {
		generation = i;
		screen = devServerScreen;
		result = linkState;
		retryable = z;
		callbackState = resultSlot;
	}

	@Override
	public final void run() {
		int i = generation;
		DevServerScreen devServerScreen = screen;
		LinkState linkState = result;
		boolean z = retryable;
		ResultSlot resultSlot = callbackState;
		// A newer attempt or a finished screen makes this result obsolete, so nothing is touched,
		// not even the busy flag.
		if (i != devServerScreen.currentGeneration.get() || devServerScreen.finished) {
			return;
		}
		// The slot must hold an Exception or null; any other value fails the cast.
		Exception error = (Exception) resultSlot.value;
		devServerScreen.busy = false;
		if (linkState instanceof LinkState.Usb) {
			devServerScreen.connectionLabel = "USB";
			devServerScreen.setStatus("Connected over USB \u2014 " + ((LinkState.Usb) linkState).detail);
		} else if (linkState instanceof LinkState.Wifi) {
			// For Wi-Fi, a non-null error is shown as the port being taken on the phone, and the
			// host is not saved.
			if (error != null) {
				devServerScreen.clearFound();
				LinkState.Wifi wifi = (LinkState.Wifi) linkState;
				devServerScreen.setTitle("Port " + wifi.port + " is busy on this phone", false);
				devServerScreen.setDetail("Another app is using port " + wifi.port + " here, so the link to " + wifi.host + " cannot be opened. Close that app, or run your dev server on another port and enter it below.");
				devServerScreen.showActions();
				return;
			}
			// On success the host is stored under "host" in the screen's preferences before the
			// label and status change.
			devServerScreen.prefs.edit().putString("host", ((LinkState.Wifi) linkState).host).apply();
			devServerScreen.connectionLabel = StringUtil.concat("", ((LinkState.Wifi) linkState).host);
			devServerScreen.setStatus("Connected over Wi-Fi to " + ((LinkState.Wifi) linkState).host + "" + ((LinkState.Wifi) linkState).suffix);
		} else if (linkState instanceof LinkState.Unreachable) {
			devServerScreen.setTitle("USB link is up, but nothing answers on your PC's port " + ((LinkState.Unreachable) linkState).port, false);
			devServerScreen.setDetail("Start your dev server on the PC (for example: npm run dev). This screen connects by itself the moment it is running.");
			devServerScreen.showActions();
		} else if (linkState instanceof LinkState.Found) {
			devServerScreen.clearFound();
			// Exactly one candidate gets a fixed singular title; any other count is passed to
			// Plurals.format with the surrounding words.
			devServerScreen.setTitle(((LinkState.Found) linkState).servers.size() == 1 ? "Found a server on another port \u2014 is this yours?" : Plurals.format(((LinkState.Found) linkState).servers.size(), "Found ", " servers \u2014 pick yours"), false);
			devServerScreen.setDetail("");
			List<ServerCandidate> candidates = ((LinkState.Found) linkState).servers;
			ViewGroup viewGroup = devServerScreen.foundList;
			if (viewGroup != null) {
				viewGroup.removeAllViews();
				// At most 12 rows are added; with 20 candidates only the first 12 appear, each
				// bound to a FoundServerClick for its candidate.
				for (ServerCandidate serverCandidate : CollectionsKt.take(candidates, 12)) {
					ViewGroup viewGroup2 = devServerScreen.foundList;
					if (viewGroup2 != null) {
						viewGroup2.addView(devServerScreen.createFoundRow(serverCandidate.label + "\n" + serverCandidate.host + ":" + serverCandidate.port, new FoundServerClick(0, devServerScreen, serverCandidate)));
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("foundList");
						throw null;
					}
				}
				return;
			}
			// Reaching here means foundList was never assigned, which is reported as an
			// uninitialized property.
			Intrinsics.throwUninitializedPropertyAccessException("foundList");
			throw null;
		} else if (Intrinsics.areEqual(linkState, LinkState.Waiting.INSTANCE)) {
			devServerScreen.setTitle("Waiting for your dev server on port " + devServerScreen.port, true);
			devServerScreen.setDetail(z ? "Nothing answered yet. Check the two ways to connect below \u2014 this screen keeps trying." : "This screen connects by itself as soon as the server is reachable.");
			devServerScreen.showActions();
		} else {
			throw new NoWhenBranchMatchedException();
		}
	}
}
