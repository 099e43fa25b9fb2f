/*
 * Pairs a Result with an AccountResolution; InternalsTest passes a null resolution when the outer
 * result has failed.
 */
package app.internal;

public final class SignInResponse {
    public final Result result;
    public final AccountResolution accountResolution;

    public SignInResponse(Result result, AccountResolution accountResolution) {
        this.result = result;
        this.accountResolution = accountResolution;
    }
}
