package app.internal;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleDispatcher {
	public AdBreakDateTime pending;
    public final Registry registry;
	public final Handler handler;

	public LifecycleDispatcher(Consumer provider) {
		this.registry = new Registry(provider);
        this.handler = new Handler();
    }

	public final void dispatch(LifecycleSource.Event event) {
		AdBreakDateTime adBreakDateTime = this.pending;
		if (adBreakDateTime != null) {
			adBreakDateTime.run();
        }
        AdBreakDateTime adBreakDateTime2 = new AdBreakDateTime(this.registry, event);
        this.pending = adBreakDateTime2;
		this.handler.postAtFrontOfQueue(adBreakDateTime2);
    }

	public static final class AdBreakDateTime implements Runnable {
		public boolean dispatched;
		public final Registry registry;
		public final LifecycleSource.Event event;

		public AdBreakDateTime(Registry registry, LifecycleSource.Event event) {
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
				dispatched = true;
			}
		}
	}
}
