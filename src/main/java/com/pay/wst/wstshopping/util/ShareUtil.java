/*
 * Sends text or an image to one of two messaging apps through an ACTION_SEND intent. The public
 * methods build the intent, then share pins it to the target package and starts it only when that
 * package is installed, otherwise showing a toast through ToastUtil. An image is first written to
 * a file and offered as a content URI, so the receiving app gets read access to that file alone.
 */
package com.pay.wst.wstshopping.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

public class ShareUtil {
    private static final String WX = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    public static void shareToWx(Activity activity, String text) {
        share(activity, WX, "微信", textIntent(text));
    }

    public static void shareToWx(Activity activity, Bitmap bitmap) {
        share(activity, WX, "微信", imageIntent(activity, bitmap));
    }

    public static void shareToQq(Activity activity, String text) {
        share(activity, QQ, "QQ", textIntent(text));
    }

    public static void shareToQq(Activity activity, Bitmap bitmap) {
        share(activity, QQ, "QQ", imageIntent(activity, bitmap));
    }

    private static Intent textIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * The bitmap is saved as a PNG under the app's Pictures folder and shared through the
     * FileProvider. A bitmap that cannot be saved gives null.
     */
    private static Intent imageIntent(Activity activity, Bitmap bitmap) {
        // The file name never changes, so each image share overwrites the previous picture.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            ToastUtil.showToast("图片保存失败");
            return null;
        }
        // getUriForFile needs a FileProvider declared with exactly this authority and covering
        // this file's folder; otherwise it throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to this one URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void share(Activity activity, String pkg, String appName, Intent intent) {
        // Null only comes from imageIntent, after its own failure toast.
        if (intent == null)
            return;
        intent.setPackage(pkg);
        // Checking first keeps startActivity from throwing ActivityNotFoundException for a
        // package-bound intent with no receiver.
        if (!AppUtils.isAppInstalled(activity, pkg)) {
            ToastUtil.showToast("未安装" + appName);
        } else {
            activity.startActivity(intent);
        }
    }
}
