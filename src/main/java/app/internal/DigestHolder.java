/*
 * Shared static slot for one MessageDigest, plus a latch that opens after a single countdown.
 */
package app.internal;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

public final class DigestHolder {
    public static volatile MessageDigest digest;
    public static final CountDownLatch latch = new CountDownLatch(1);
}
