/*
 * A small replacement of Luban's OnCompressListener, written from the app's callers
 * (UploadModule, ZCodeUploadFileUtils): what Luban.launch reports to.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Called before compressing starts, on the thread that called launch. */
    void onStart();

    /** Called on the main thread with the compressed JPEG file. */
    void onSuccess(File file);

    /** Called on the main thread when the image could not be compressed. */
    void onError(Throwable e);
}
