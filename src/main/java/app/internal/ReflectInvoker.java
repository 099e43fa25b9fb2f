package app.internal;

import com.dorletec.template.WebViewActivity;

import java.lang.reflect.Method;

import org.json.JSONObject;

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
                case 0:
                    Method method = (Method) this.target;
                    BuildableModel.Builder builder = (BuildableModel.Builder) obj;
                    NullChecks.checkParameter(builder, "builder");
                    method.invoke(builder, obj2);
                    return UnitResult.INSTANCE;
                default:
                    WebViewActivity webViewActivity = (WebViewActivity) this.target;
                    String str = (String) obj;
                    JSONObject jSONObject = (JSONObject) obj2;
                    boolean z = WebViewActivity.ACTIVE;
                    NullChecks.checkParameter(str, "");
                    NullChecks.checkParameter(jSONObject, "result");
                    String jSONObject2 = jSONObject.toString();
                    NullChecks.checkExpression(jSONObject2, "toString(...)");
                    String quote = JSONObject.quote(str);
                    String quote2 = JSONObject.quote(jSONObject2);
                    webViewActivity.runOnUiThread(new UiRunnable(4, webViewActivity, quote, quote2));
                    return UnitResult.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
