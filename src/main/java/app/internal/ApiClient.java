/*
 * Mutable state for one client connection: a step counter, flags, account details, the last
 * failure and a retry count, changed through small helpers.
 */
package app.internal;

public class ApiClient {
    public int step;
    public boolean connected;
    public boolean resumed;
    public AccountAccessor accountAccessor;
    public String accountName;
    public int sessionId;
    public Result failure;
    public int retries;
    public boolean succeeded;

    public boolean checkFlag(int expected) {
        return step == expected;
    }

    public void fail(Result result) {
        failure = result;
    }

    public void retry() {
        retries++;
    }

    /**
     * Advancing the step means a later checkFlag with the old step returns false.
     */
    public void finishSuccess() {
        succeeded = true;
        step++;
    }
}
