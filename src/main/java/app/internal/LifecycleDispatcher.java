/*
 * Delivers lifecycle events to a Registry by posting each one to the front of a Handler's queue.
 * Before posting, it forces out the previous pending event, so events reach the registry in call
 * order.
 */
package app.internal;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleDispatcher {
	public DispatchRunnable pending;
    public final Registry registry;
	public final Handler handler;

	public LifecycleDispatcher(Consumer provider) {
		this.registry = new Registry(provider);
        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread that has one.
        this.handler = new Handler();
    }

	public final void dispatch(LifecycleSource.Event event) {
		DispatchRunnable previous = this.pending;
		if (previous != null) {
			previous.run();
        }
        this.pending = new DispatchRunnable(this.registry, event);
		this.handler.postAtFrontOfQueue(this.pending);
    }

	public static final class DispatchRunnable implements Runnable {
		public boolean dispatched;
		public final Registry registry;
		public final LifecycleSource.Event event;

		public DispatchRunnable(Registry registry, LifecycleSource.Event event) {
			Intrinsics.checkNotNullParameter(registry, "registry");
			Intrinsics.checkNotNullParameter(event, "event");
			this.registry = registry;
			this.event = event;
		}

		@Override
		public final void run() {
			// delivers the event at most once
			if (!dispatched) {
				registry.handleEvent(event);
				// Setting the flag here means the later handler run of an event already forced by
				// dispatch does nothing.
				dispatched = true;
			}
		}
	}
}
