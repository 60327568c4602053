/*
 * Turns text into its MD5 digest written as lower-case hexadecimal, through one static method that
 * keeps no state.
 */
package base.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for request signatures.
 */
public class EncryptUtil {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null text throws NullPointerException here; the 16-byte digest becomes 32 hex
            // digits.
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xFF gives the byte as 0 to 255 and %02x keeps two digits, so 10 prints as
                // "0a" and -1 as "ff".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so callers need no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
