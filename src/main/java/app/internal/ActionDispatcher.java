/*
 * Packs several one-argument callbacks into one Invokable. The constructor stores a target and a
 * kind number, and invoke(t) switches on that kind to decide how the target and t are cast and
 * combined. Some kinds forward both to a static helper and return its result. The others run a
 * callback or complete a Completer and return Unit.INSTANCE. A kind paired with the wrong target
 * type fails with ClassCastException only when invoke runs.
 */
package app.internal;

import android.app.Activity;

import com.onesignal.core.internal.application.IActivityLifecycleHandler;
import com.onesignal.core.internal.application.impl.ApplicationService;
import com.onesignal.inAppMessages.IInAppMessageLifecycleListener;
import com.onesignal.inAppMessages.internal.InAppMessage;
import com.onesignal.inAppMessages.internal.InAppMessagesManager;
import com.onesignal.inAppMessages.internal.triggers.ITriggerHandler;
import com.onesignal.inAppMessages.internal.triggers.TriggerModel;
import com.onesignal.inAppMessages.internal.triggers.impl.DynamicTriggerController$dynamicTriggerShouldFire$1$2;
import com.onesignal.inAppMessages.internal.triggers.impl.TriggerController;
import com.dorletec.template.ModuleChecker;
import com.dorletec.template.WebViewActivity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActionDispatcher implements Invokable {

	/**
	 * Selects the branch in invoke; any value outside 0 to 6 takes the default branch.
	 */
	public final int kind;
	public final Object target;

	public ActionDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	/**
	 * The listener is not stored; this form always builds kind 4, which completes the target with
	 * null.
	 */
	public ActionDispatcher(Completer target, Completer.Listener listener) {
		kind = 4;
		this.target = target;
	}

	@Override
	public final Object invoke(Object t) {
		switch (kind) {
			case 6:
				return TriggerController.a((TriggerModel) target, (ITriggerHandler) t);
			case 5: {
				ModuleChecker viewModel = (ModuleChecker) target;
				JSONObject response = (JSONObject) t;

				Intrinsics.checkNotNullParameter(response, "");
				viewModel.callback.invoke(response);
				return Unit.INSTANCE;
			}
			case 4: {
				Completer deferred = (Completer) this.target;
				deferred.complete(null);
				return Unit.INSTANCE;
			}
			case 3: {
				IInAppMessageLifecycleListener it = (IInAppMessageLifecycleListener) t;
				InAppMessage iam = (InAppMessage) this.target;
				return InAppMessagesManager.b(iam, it);
			}
			case 2: {
				ITriggerHandler handler = (ITriggerHandler) t;
				String triggerId = (String) this.target;
				return DynamicTriggerController$dynamicTriggerShouldFire$1$2.a(triggerId, handler);
			}
			case 1: {
				Event e = (Event) t;
				BiInvokable callback = (BiInvokable) this.target;
				// Only the event's value is forwarded; the second argument is always null.
				callback.invoke(e.value(), null);
				return Unit.INSTANCE;
			}
			case 0: {
				IActivityLifecycleHandler it = (IActivityLifecycleHandler) t;
				Activity currentActivity = (Activity) target;
				return ApplicationService.c(currentActivity, it);
			}
			// The string argument is only null-checked; the callback receives the current
			// WebViewActivity.enabled flag as a Boolean.
			default: {
				Invokable callback = (Invokable) target;
				String value = (String) t;

				boolean enabled = WebViewActivity.enabled;
				Intrinsics.checkNotNullParameter(value, "");
				callback.invoke(Boolean.valueOf(enabled));
				return Unit.INSTANCE;
			}
		}
	}
}
