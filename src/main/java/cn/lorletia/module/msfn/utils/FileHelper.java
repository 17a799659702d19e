/*
 * Resolves an image Uri to a filesystem path in getPath. That method sorts the Uri by scheme and
 * by document authority. File Uris are answered directly. Document picker Uris are first mapped to
 * an external storage path or to a downloads or media content Uri. Those content Uris, like any
 * other content Uri, go to getDataColumn, which asks the content resolver for the DATA column.
 * Each unresolvable case yields null rather than an exception.
 */
package cn.lorletia.module.msfn.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked or captured image Uri into a file path.
 */
public class FileHelper {

    /**
     * Handles file Uris, media content Uris and the storage, download and media document Uris of
     * the document picker. Returns null when no path can be found.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Document Uris also use the content scheme, so they are tested before the generic content
        // branch, which would otherwise query them as they are.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // The length check stops a bare "primary" id from indexing past the array; ids of
                // volumes other than primary fall through to null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the full path after its four-character prefix, so the
                // prefix is stripped and the rest returned.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // Other download ids are treated as numeric row ids; a non-numeric id throws
                    // NumberFormatException, which is turned into null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:1234"
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    // The part after the colon is the row id, passed as a selection argument:
                    // "image:1234" queries _id=1234 in the external images table.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the DATA column of the first row. The result is null when the query returns no
     * cursor or no rows, when the column is absent, or when the query throws; exceptions are
     * printed and swallowed.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even on the early return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
