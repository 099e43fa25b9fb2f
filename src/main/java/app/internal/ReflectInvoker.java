/*
 * Adapts a two-argument function to one of two behaviours picked by the mode given at
 * construction. Mode 0 reflectively calls a stored Method on a builder with the second argument.
 * Any other mode turns a JSON result into text and posts it, with a quoted key, to a web view
 * activity's UI thread. Both paths return Unit.
 */
package app.internal;

import com.dorletec.template.WebViewActivity;

import java.lang.reflect.Method;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ReflectInvoker implements PairFunction {
    public final int mode;
    public final Object target;

    public ReflectInvoker(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            switch (this.mode) {
                // The builder is checked for null before the reflective call; the second argument
                // is passed through unchecked.
                case 0:
                    Method method = (Method) this.target;
                    BuildableModel.Builder builder = (BuildableModel.Builder) obj;
                    Intrinsics.checkNotNullParameter(builder, "builder");
                    method.invoke(builder, obj2);
                    return Unit.INSTANCE;
                default:
                    WebViewActivity webViewActivity = (WebViewActivity) this.target;
                    String str = (String) obj;
                    JSONObject jSONObject = (JSONObject) obj2;
                    Intrinsics.checkNotNullParameter(str, "");
                    Intrinsics.checkNotNullParameter(jSONObject, "result");
                    String jSONObject2 = jSONObject.toString();
                    Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
                    // Both strings are JSON-quoted so each can be embedded as a string literal;
                    // runOnUiThread runs the task at once if already on the UI thread, otherwise
                    // it queues it.
                    String quote = JSONObject.quote(str);
                    String quote2 = JSONObject.quote(jSONObject2);
                    webViewActivity.runOnUiThread(new UiRunnable(4, webViewActivity, quote, quote2));
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from Method.invoke, such as InvocationTargetException, leave this
            // method as they are instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
