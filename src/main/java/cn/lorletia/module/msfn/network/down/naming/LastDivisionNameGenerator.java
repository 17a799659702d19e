/*
 * Names a file after the url's last path segment, cutting off the extension when a dot follows the
 * last slash. A null or empty url gives an empty name.
 */
package cn.lorletia.module.msfn.network.down.naming;

import android.text.TextUtils;

public class LastDivisionNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            int lastPos = url.lastIndexOf("/");
            int start = 0;
            int end = url.length() - 1;
            int suffixPos = url.lastIndexOf(".");
            if (suffixPos >0  && lastPos<suffixPos  ) {
                end = suffixPos;
            }
            if (lastPos >0 && end< url.length() -1) {
                start = lastPos + 1;
                return url.substring(start, end);

            }
            // no extension after the last "/": keep the part after it
            fileName = url.substring(lastPos + 1);
        }
        return fileName;
    }
}
