/*
 * Stand-in for the maker's native Z-code decoder (ZZMJni + its .so), which is not to be had:
 * its decode never finds a Z-code, so cn.teldato.zzm.Zcode falls through to its zxing path.
 */
package com.lorletia.zzmandroid;

public class ZZMJni {

    /**
     * Decodes a Z-code from a luminance image. The native decoder is absent, so no Z-code is
     * ever found: the answer is "", which Zcode reads as "not a Z-code".
     */
    public String decode(byte[] data, int width, int height) {
        return "";
    }
}
