/*
 * Runs the first-launch guide screen and prepares shared app state before login. The base class
 * drives setup through the initHead, initContent, initLocation and initLogic hooks. initHead wires
 * the image pager, and initContent sends the start button to LoginActivity. initLocation fills
 * static globals in F (channel, version code, user), starts analytics, initialises the database
 * and location data, and stores the version string and first-launch flag through PropertiesUtil.
 */
package com.selrono.quwan.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selrono.quwan.F;
import com.selrono.quwan.R;
import com.selrono.quwan.adapter.ViewpagerAdapter;
import com.selrono.quwan.base.BaseAppCompatActivity;
import com.selrono.quwan.dao.BaseDao;
import com.selrono.quwan.dao.LocationDao;
import com.selrono.quwan.dao.UserDao;
import com.selrono.quwan.dao.domain.user.UserDo;
import com.selrono.quwan.util.PropertiesUtil;
import com.selrono.quwan.util.SystemUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * Three-page intro pager over the images in guideImages. The start button shows only on the last
 * page. initLocation loads the app version and any stored user, then marks the first launch as
 * done.
 */
public class GuideActivity extends BaseAppCompatActivity {
    /**
     * Static so other code can read it after this screen finishes; it stays "" if the package
     * lookup fails.
     */
    public static String version = "";
    public PackageInfo packageInfo;
    private UserDo user;
    private PropertiesUtil prop;
    private UserDao userDao;
    private ViewpagerAdapter adapter;
    /**
     * Array order is page order, and its length decides which page counts as last in the scroll
     * listener.
     */
    private int[] guideImages = new int[]{R.drawable.bg_guide_01, R.drawable.bg_guide_02, R.drawable.bg_guide_03};
    private LocationDao locationDao;

    public GuideActivity() {
        super(R.layout.activity_guide, true);
    }

    @Bind(R.id.viewpager_guide)
    ViewPager viewpager;
    @Bind(R.id.text_open_app)
    TextView text_start;

    @Override
    protected void initHead() {
        adapter = new ViewpagerAdapter(this, guideImages);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the leftmost visible page, so while dragging from the second page to
                // the third the button stays hidden. It only shows once the last page is the one
                // settled on.
                text_start.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initLogic() {
    }

    @Override
    protected void initContent() {
        text_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before LoginActivity starts, and finish drops the guide from
                // the back stack so Back cannot return to it.
                F.IS_OPEN_APP = false;
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initLocation() {
        prop = PropertiesUtil.getInstance();
        F.CHANNEL_ID = SystemUtil.getAppMetaData(this);
        userDao = UserDao.getInstance(this);
        locationDao = LocationDao.getInstance(this);
        {
            // Catching Throwable keeps an analytics start-up failure from aborting the version,
            // user and database setup that follows.
            try {
                TCAgent.init(this);
                TCAgent.setReportUncaughtExceptions(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        try {
            packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            // Removes only the last dot from the version name. For example "1.2.3" has its last
            // dot at index 3, so "1.2" plus "3" gives "1.23".
            version = version.substring(0, version.lastIndexOf(".")) + version.substring(version.lastIndexOf(".") + 1, version.length());
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.VERSION, version);
            F.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // F.user is only replaced when a stored user exists; otherwise it keeps whatever value it
        // already held.
        user = userDao.getUser();
        if (user != null) {
            F.user = user;
        }
        BaseDao baseDao = new BaseDao(this);
        baseDao.init();
        // Posting defers location data loading until the calling thread's looper reaches this
        // message, after initLocation has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                locationDao.initData(GuideActivity.this);
            }
        });
        // Runs after the try blocks, so the flag is cleared even when the package lookup failed.
        prop.setBoolean(PropertiesUtil.SpKey.isFirst, false);

    }
}
