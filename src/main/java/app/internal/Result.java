/*
 * Holds a status code and a resolution flag. A code of zero or below counts as success, so 0
 * succeeds and 8 fails.
 */
package app.internal;

public final class Result {
    public final int statusCode;
    public final boolean resolutionRequired;

    public Result(int statusCode, boolean resolutionRequired) {
        this.statusCode = statusCode;
        this.resolutionRequired = resolutionRequired;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public boolean isResolutionRequired() {
        return resolutionRequired;
    }
}
