/*
 * Turns a picked image URI into a file-system path, reading file URIs directly and asking the
 * content resolver for all others.
 */
package com.pay.wst.wstshopping.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {

    /**
     * A file: uri gives its path; a content: uri is looked up in the media store's data column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            // Only the first row's single requested column is read; finally closes the cursor even
            // when reading throws.
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }
}
