/*
 * Prints the visible texts of the launcher screen as an indented tree, once its first requests
 * have settled.
 */
package com.pay.wst.wstshopping;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the app's launcher activity, found through the manifest's MAIN/LAUNCHER
 * intent, started under Robolectric against the server stand-in; prints the texts the home screen shows.
 * Left out of the test run (pom.xml); run with -Dtest=StartApp.
 */
public class StartApp extends JobTest {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first resolved activity; get(0) throws if the manifest declares none for this
        // package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException when the resolved class is not an Activity.
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        settle();
        System.out.println("== " + info.activityInfo.name + " shows:");
        print(activity.getWindow().getDecorView(), 0);
    }

    private static void print(View view, int depth) {
        // An invisible view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts are skipped; indentation is two spaces per level of depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  ".repeat(depth) + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children of a view that is both a TextView and a ViewGroup keep their parent's
            // depth; other groups indent their children one level further.
            for (int i = 0; i < group.getChildCount(); i++)
                print(group.getChildAt(i), view instanceof TextView ? depth : depth + 1);
        }
    }
}
