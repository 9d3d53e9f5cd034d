/*
 * Hashes text with MD5 and writes the 16-byte digest as 32 lowercase hex characters; a null
 * argument throws from getBytes.
 */
package com.welbelia.utils.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Helper_MD5 {
    /** The MD5 of the UTF-8 bytes of str, as 32 lower-case hex digits. */
    public static String encryptToMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns the byte into 0..255, so -1 becomes 255 and prints "ff",
                // and %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is rethrown unchecked and
            // callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
