/*
 * Tries to obtain a MessageDigest into DigestHolder.digest, and in every case counts down
 * DigestHolder.latch so threads waiting on it can proceed.
 */
package app.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestInitializer implements Runnable {

    @Override
    public final void run() {
        try {
            DigestHolder.digest = MessageDigest.getInstance("");
        }
        catch(NoSuchAlgorithmException ex) {
            // the digest stays unset; waiters are still released
        }
        finally {
            DigestHolder.latch.countDown();
        }
    }
}
