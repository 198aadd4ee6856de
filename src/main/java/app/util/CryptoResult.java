/*
 * Carries one nullable string result, plus static helpers for key length and hex output.
 */
package app.util;

import java.nio.charset.StandardCharsets;

/**
 * The outcome of AppUtils.encrypt/decrypt (the text, or null when it failed), with the helpers they use.
 */
public final class CryptoResult {
    /**
     * The only Companion instance there is, since its constructor is private.
     */
    public static final Companion Companion = new Companion();

    public final String value;

    public CryptoResult(String value) {
        this.value = value;
    }

    /** AES takes keys of 128, 192 or 256 bits: the key text's UTF-8 bytes must be 16, 24 or 32 long. */
    public static boolean isValidKeyLength(String key) {
        if (key == null) {
            return false;
        }
        // Counts bytes, not characters: 16 characters that include one two-byte letter make 17
        // bytes and fail the check.
        int length = key.getBytes(StandardCharsets.UTF_8).length;
        return length == 16 || length == 24 || length == 32;
    }

    /** Lower-case hex text of the bytes, two characters a byte. */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes exactly two hex digits, so the builder is sized once.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF after the shift drops sign extension: byte -1 gives "ff", and 0x0A
            // gives "0a" with its leading zero.
            builder.append(Character.forDigit((b >> 4) & 0xF, 16));
            builder.append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    /** Holder of the static helpers, as the callers name it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
