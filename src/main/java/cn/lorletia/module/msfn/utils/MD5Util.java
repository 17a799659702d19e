/*
 * getMD5Str digests the bytes once and writes each byte as two characters from HEX; a null str
 * throws NullPointerException.
 */
package cn.lorletia.module.msfn.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lower-case hex digits.
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMD5Str(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The high nibble comes first, and the mask drops sign bits copied in by the shift
                // of a negative byte, so 0xF3 gives 'f' then '3'.
                chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
