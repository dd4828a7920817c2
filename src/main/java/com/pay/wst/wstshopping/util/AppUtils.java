/*
 * Money arithmetic plus small device helpers. Amounts go through BigDecimal, built from each
 * double's decimal string, and are rounded half-up to two places before they turn back into
 * double, so price and commission callers get cent values. The rest are stateless checks and
 * measurements that read the given Context's package manager and resources.
 */
package com.pay.wst.wstshopping.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AppUtils {

    /** A missing (null) amount counts as 0. */
    private static BigDecimal money(Double value) {
        return value == null ? BigDecimal.ZERO : BigDecimal.valueOf(value);
    }

    /**
     * Half-up at two places: 4.455 becomes 4.46 and 4.454 becomes 4.45.
     */
    private static double cents(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** a - b to cents, e.g. a price less its coupon. */
    public static double computeDouble(Double a, double b) {
        // A null a counts as zero, so computeDouble(null, 20) is -20.0, while computeDouble(100.0,
        // 20) is 80.0.
        return cents(money(a).subtract(BigDecimal.valueOf(b)));
    }

    public static double subtract(double a, double b) {
        return computeDouble(a, b);
    }

    /** a * b * c to cents, e.g. price, commission rate and the rate's scale. */
    public static double multiply(double a, Double b, double c) {
        // For example, multiply(90, 5.0, 0.01) gives 4.5, and a null b makes the product 0.
        return cents(BigDecimal.valueOf(a).multiply(money(b)).multiply(BigDecimal.valueOf(c)));
    }

    public static double calculateTotal(Double quantity, Double unitPrice, Double factor) {
        return multiply(quantity, unitPrice, factor);
    }

    /** A mobile number: length digits starting with 1. */
    public static boolean isPhoneNumber(String phone, int length) {
        // matches needs the whole string to fit, so it must be a 1 followed by digits only; the
        // length is checked first, 11 by default.
        return phone != null && phone.length() == length && phone.matches("1\\d+");
    }

    public static boolean isPhoneNumber(String phone) {
        return isPhoneNumber(phone, 11);
    }

    /** A mainland ID card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isValidIdCard(String idCard) {
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource is absent, hence the fallback height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 7dp at density 1.5 is 10.5, plus
        // 0.5 is 11.0, cast to 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
