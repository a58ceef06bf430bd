/*
 * Builds MainActivity under Robolectric against whatever F.PROXY_SERVER_URL holds, then follows
 * the chain of activity starts. Each next screen is built from the intent its predecessor started,
 * until a screen starts nothing. Each hop is printed, and at the end so is the text of every
 * visible, non-empty TextView in the last screen's view tree.
 */
package com.selrono.quwan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrono.quwan.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app as its launcher does (README), against the API server stand-in at the app's
 * server setting, and prints what the screen shows. Not a test: the suite does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + F.PROXY_SERVER_URL);
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next;
        // getNextStartedActivity removes the intent it returns, and afterwards only the new screen
        // is asked, so further starts by an earlier screen are not followed.
        while ((next = Shadows.shadowOf(screen).getNextStartedActivity()) != null) {
            System.out.println(screen.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            Class<? extends Activity> clazz = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(clazz, next).setup().get();
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
