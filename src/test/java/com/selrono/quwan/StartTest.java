/*
 * Covers the first launch. With nothing set up, the main screen finishes and starts the guide. The
 * guide imports location data, clears the isFirst flag and sets its version to "10". It shows a
 * start button only on the last of its three pages, and tapping that button opens login and closes
 * the guide.
 */
package com.selrono.quwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.selrono.quwan.dao.LocationDao;
import com.selrono.quwan.ui.activity.GuideActivity;
import com.selrono.quwan.ui.activity.LoginActivity;
import com.selrono.quwan.ui.activity.MainActivity;
import com.selrono.quwan.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

public class StartTest extends AppTestBase {

    /** What the pager reports while the user swipes to that page. */
    private static void scrollTo(ViewPager pager, int page) throws Exception {
        // ViewPager's onPageScrolled is protected, so reflection calls it with offset 0 and 0
        // pixels, as if the pager had settled on that page; the pager then tells its page
        // listeners.
        Method onPageScrolled = ViewPager.class.getDeclaredMethod("onPageScrolled", int.class, float.class, int.class);
        onPageScrolled.setAccessible(true);
        onPageScrolled.invoke(pager, page, 0f, 0);
    }

    // job 1: fresh install -> guide (three pages, start only on the last) -> login
    @Test
    public void freshInstallOpensGuideThenLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        waitForStarted(main, GuideActivity.class);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Location 4078 appearing in LocationDao shows that the guide's location import has
        // finished.
        waitFor(() -> new LocationDao(guide).getLocation(4078) != null);
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.isFirst, true));
        assertEquals("10", GuideActivity.version);
        ViewPager pager = guide.findViewById(R.id.viewpager_guide);
        assertEquals(3, pager.getAdapter().getCount());
        View start = guide.findViewById(R.id.text_open_app);
        assertEquals(View.GONE, start.getVisibility());
        // Page 2 is the last of pages 0 to 2. Going back to page 1 hides the button again, so its
        // visibility follows the current page rather than being shown once.
        scrollTo(pager, 2);
        assertEquals(View.VISIBLE, start.getVisibility());
        scrollTo(pager, 1);
        assertEquals(View.GONE, start.getVisibility());
        scrollTo(pager, 2);

        click(guide, R.id.text_open_app);
        waitForStarted(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
    }
}
