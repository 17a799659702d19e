/*
 * Names a file by what MD5Util.getMD5Str returns for the whole url, so equal urls map to the same
 * name. A null or empty url gives an empty name.
 */
package cn.lorletia.module.msfn.network.down.naming;

import android.text.TextUtils;

import cn.lorletia.module.msfn.utils.MD5Util;

public class Md5FileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
             fileName = MD5Util.getMD5Str(url);

        }
        return fileName;
    }
}
