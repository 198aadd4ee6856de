/*
 * Computes a SHA-256 digest of a string's UTF-8 bytes and returns it as hex through
 * CryptoResult.bytesToHex.
 */
package app.crypto;

import app.util.CryptoResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of a request's plaintext payload, sent beside it as the "hash" form field: SHA-256, as lower-case
 * hex. The backend computes the same over the payload it decrypts.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String text) {
        try {
            // UTF-8 is fixed, so the digest does not depend on the device's default charset; a
            // null text throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return CryptoResult.bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required algorithm on Java platforms, so this branch is not expected;
            // it rethrows unchecked rather than returning a value.
            throw new IllegalStateException(e);
        }
    }
}
