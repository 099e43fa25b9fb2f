/*
 * Collects small static helpers for arithmetic, string building, single-entry maps and toast
 * display, and also acts as an instance factory and a change listener. The static methods share no
 * state. The instance methods complete a callback at once and return one shared component
 * singleton.
 */
package app.internal;

import android.widget.Toast;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.dorletec.template.WebViewActivity;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public final class ViewUtils implements InstanceFactory, Builder2.Listener {
    /**
     * Maps codes 1 to 4 to reason names; any other code throws NullPointerException.
     */
    public static String renderReason(int i) {
        if (i == 1) {
            return "beginToRender";
        }
        if (i == 2) {
            return "definedByJavascript";
        }
        if (i == 3) {
            return "onePixel";
        }
        if (i == 4) {
            return "unspecified";
        }
        throw null;
    }

    public static int addSubtractAdd(int i, int i1, int i2, int i3) {
        return i + i1 - i2 + i3;
    }

    /**
     * Integer division truncates before the floor is applied: for (7, 3, 2, 1, 5), 21 / 2 is 10,
     * plus 1 gives 11, which beats the floor 5. The product can overflow int.
     */
    public static int scaledAtLeast(int i, int i1, int i2, int i3, int i4) {
        return Math.max(i * i1 / i2 + i3, i4);
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so (2, 31, true) yields (1231 + 2)
     * * 31 = 38223.
     */
    public static int hashWithFlag(int i, int i1, boolean z) {
        return (Boolean.hashCode(z) + i) * i1;
    }

    public static String appendTwo(StringBuilder builder, String s, String s1) {
        builder.append(s);
        builder.append(s1);
        return builder.toString();
    }

    /**
     * Each call returns a new mutable HashMap holding only the one given entry.
     */
    public static HashMap handlerMap(Class c, HandlerEntry handler) {
        HashMap map = new HashMap<>();
        map.put(c, handler);
        return map;
    }

    public static HashMap adapterMap(Class c, AdapterEntry adapter) {
        HashMap map = new HashMap<>();
        map.put(c, adapter);
        return map;
    }

    /**
     * Both class-map helpers delegate to the same ProtoUtil call with the same arguments.
     */
    public static HashMap newClassMap(Class c, Object field) {
        return ProtoUtil.newClassMap(c, field);
    }

    public static HashMap newKeyedClassMap(Class c, Object field) {
        return ProtoUtil.newClassMap(c, field);
    }

    /**
     * The message is formatted when called; Toast needs a thread with a Looper, normally the UI
     * thread.
     */
    public static void showToast(MessageFormatter formatter, Object[] os, WebViewActivity activity, int i) {
        Toast.makeText(activity, formatter.format(os), i).show();
    }

    public static int sumWithSize(int i, int i1, int i2, int i3) {
        return VarintSizes.sizeOf(i) + i1 + i2 + i3;
    }

    @Override
    public void onChanged(Builder2.Callback callback, Builder2 builder2, boolean z) {
        callback.complete();
    }

    /**
     * Ignores the context and returns the same ComponentSingleton.INSTANCE on every call.
     */
    @Override
    public Object create(Context2 context2) {
        LazyRef<ScheduledExecutorService> lazy = ExecutorsRegistrar.a;
        return ComponentSingleton.INSTANCE;
    }
}
