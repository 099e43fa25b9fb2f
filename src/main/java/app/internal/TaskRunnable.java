/*
 * Runs one of three jobs chosen by a mode field, reusing one set of generic fields whose meaning
 * depends on that mode. Mode 0 passes a task payload's data and five strings to the work bridge.
 * Mode 1 answers a web request, stores the answer in a result slot, then releases a latch so a
 * waiting thread can read it. Other modes run work for a web view activity and send the JSON
 * result back to it as an event.
 */
package app.internal;

import com.dorletec.template.TaskPayload;
import com.dorletec.template.WebViewActivity;
import com.dorletec.template.WorkJobBridge;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final Object extra1;
    public final Object extra2;

    /**
     * General constructor; the last two strings go into the Object extras, which modes 0 and 2
     * cast back to String.
     */
    public TaskRunnable(Object obj, String str, String str2, String str3, String str4, String str5, int i) {
        this.mode = i;
        this.target = obj;
        this.arg1 = str;
        this.arg2 = str2;
        this.arg3 = str3;
        this.extra1 = str4;
        this.extra2 = str5;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.mode) {
                case 0:
                    TaskPayload taskPayload = (TaskPayload) this.target;
                    WorkJobBridge.runWork(taskPayload.data, this.arg1, this.arg2, this.arg3, (String) this.extra1, (String) this.extra2);
                    return;
                case 1:
                    ResultSlot resultSlot = (ResultSlot) this.target;
                    WebViewActivity webViewActivity = (WebViewActivity) this.extra1;
                    String str = this.arg1;
                    String str2 = this.arg2;
                    String str3 = this.arg3;
                    CountDownLatch countDownLatch = (CountDownLatch) this.extra2;
                    try {
                        // Any Exception from the handler is replaced by a JSON object whose error
                        // field is "NotAllowedError", so the slot always receives a string.
                        str = webViewActivity.getRequestHandler().handleRequest(str, str2, str3);
                    } catch (Exception unused) {
                        str = new JSONObject().put("", false).put("error", "NotAllowedError").toString();
                        Intrinsics.checkNotNull(str);
                    }
                    resultSlot.value = str;
                    // The value is written before countDown, and CountDownLatch makes writes
                    // before countDown visible to a thread returning from await, so the waiter
                    // sees this answer.
                    countDownLatch.countDown();
                    return;
                default:
                    WebViewActivity webViewActivity2 = (WebViewActivity) this.target;
                    // Unlike mode 0, the activity itself is passed as the first argument, and the
                    // returned object's string form is what reaches the event.
                    String jSONObject = WorkJobBridge.runWork(webViewActivity2, this.arg1, this.arg2, this.arg3, (String) this.extra1, (String) this.extra2).toString();
                    Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
                    webViewActivity2.dispatchEvent("appmint:work", "onAppMintWork", jSONObject);
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Mode 1 constructor: the activity and latch are stored in the Object extras so run can cast
     * them back.
     */
    public TaskRunnable(ResultSlot resultSlot, WebViewActivity webViewActivity, String str, String str2, String str3, CountDownLatch countDownLatch) {
        this.mode = 1;
        this.target = resultSlot;
        this.extra1 = webViewActivity;
        this.arg1 = str;
        this.arg2 = str2;
        this.arg3 = str3;
        this.extra2 = countDownLatch;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
