package cn.lorletia.module.msfn.utils;

/**
 * Hashing for local names. The MD5 here is the same as MD5Util's, so a start-page image saved by
 * Md5FileNameGenerator is found again under HomeModule.getDownName.
 */
public class EncryptUtil {

    public static String encryptMD5(String str) {
        return MD5Util.getMD5Str(str);
    }
}
