/*
 * Returns the raw 20-byte SHA-1 MAC, not text, so callers encode it themselves. The key is fitted
 * to one 64-byte block, XORed into inner and outer pads, and two SHA-1 passes give H(outer pad,
 * H(inner pad, data)). Checked encoding and algorithm exceptions become IllegalStateException.
 */
package cn.teldato.zzm.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * HMAC-SHA1 (RFC 2104) of the UTF-8 data under the UTF-8 key. Written out over MessageDigest so
 * that any key length works, the empty key included.
 */
public class Signer {

    /**
     * SHA-1's block length in bytes; a longer key is first hashed down to 20 bytes.
     */
    private static final int BLOCK_SIZE = 64;

    public static byte[] sign(String data, String key) {
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            if (keyBytes.length > BLOCK_SIZE) {
                keyBytes = MessageDigest.getInstance("SHA-1").digest(keyBytes);
            }
            // Zero-pads to a full block: a 3-byte key gets 61 zero bytes, and a hashed key gets
            // 44.
            keyBytes = Arrays.copyOf(keyBytes, BLOCK_SIZE);
            byte[] inner = new byte[BLOCK_SIZE];
            byte[] outer = new byte[BLOCK_SIZE];
            for (int i = 0; i < BLOCK_SIZE; i++) {
                inner[i] = (byte) (keyBytes[i] ^ 0x36);
                outer[i] = (byte) (keyBytes[i] ^ 0x5c);
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(inner);
            byte[] innerHash = digest.digest(data.getBytes("UTF-8"));
            // digest() on the previous line reset the instance, so the outer pass can reuse it.
            digest.update(outer);
            return digest.digest(innerHash);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
