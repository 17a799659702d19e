package cn.lorletia.module.msfn.fileprovider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * The app's file provider, authority "<package>.fileprovider" (paths in @xml/file_paths). Files
 * handed to other apps (camera output, images to view, the update APK) go out as its content
 * Uris.
 */
public class FileProvider7 extends android.support.v4.content.FileProvider {

    public static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
