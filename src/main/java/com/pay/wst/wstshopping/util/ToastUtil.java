/*
 * Every show variant ends in the same short toast, with no styling difference between them; init
 * must run before the first one, because show reads the static context.
 */
package com.pay.wst.wstshopping.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts shown on the application context that MyApplication hands over at start. */
public class ToastUtil {
    /**
     * Holds whatever context init was given, for the life of the process.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showErrorToast(String msg) {
        show(msg);
    }

    public static void showInfo(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }
}
