/*
 * On a first start without the location permission, it hands over to PermissionsActivity and
 * finishes without building anything. Otherwise it fills a tabbed pager, starts ServiceMain, and
 * sets up the TimeManagedAds banner for this key and place. onDestroy releases the ads only when
 * that setup ran.
 */
package com.fentator.pipla.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import co.com.fentator.commons.adds.TimeManagedAds;
import co.com.fentator.commons.permissions.PermissionHelper;
import co.com.fentator.commons.permissions.PermissionsActivity;

import com.fentator.pipla.R;
import com.fentator.pipla.fragments.MainDashboardFragment;
import com.fentator.pipla.fragments.SpecialEventsFragment;
import com.fentator.pipla.fragments.WeekFragment;
import com.fentator.pipla.services.ServiceMain;

/**
 * The launcher: today, the week and the special events as pages, the ads banner below them.
 * On its first start without the location permission it sends the user to ask for it. Its menu
 * opens the settings.
 */
public class RestrictionsActivity extends AppCompatActivity {
    private static final String ADS_KEY = "com.fentator.pipla";
    private static final String ADS_PLACE = "main";
    /**
     * This flag lives in this activity's own preferences and makes the permission hand-off happen
     * at most once. After that, starts go on even if the permission is still missing.
     */
    private static final String PERMISSIONS_REQUESTED = "permissions_requested";
    // PermissionHelper's code for the location permission
    private static final int[] PERMISSIONS = {3};

    /**
     * This stays null when onCreate returned early for the permission hand-off.
     */
    private TimeManagedAds ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        if (!preferences.getBoolean(PERMISSIONS_REQUESTED, false)
                && PermissionHelper.hasMissingPermissions(this, PERMISSIONS)) {
            // The flag is stored before leaving, so a user who denies the request is not sent back
            // on the next start.
            preferences.edit().putBoolean(PERMISSIONS_REQUESTED, true).apply();
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, PERMISSIONS);
            intent.putExtra(PermissionsActivity.EXTRA_ACTIVITY, getClass().getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // finish plus return skips the layout, the service and the ads, which leaves ads null.
            finish();
            return;
        }
        setContentView(R.layout.activity_restrictions);
        // The page count follows this string array. getItem maps 0 to the dashboard, 1 to the
        // week, and any other position to special events, so a fourth title would add a second
        // events page.
        final String[] titles = getResources().getStringArray(R.array.restriction_pages);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return MainDashboardFragment.newInstance();
                }
                return position == 1 ? WeekFragment.newInstance() : SpecialEventsFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        // This runs on every onCreate that gets past the permission step, recreations included.
        ServiceMain.start(this);
        TimeManagedAds.initAdds(this);
        ads = TimeManagedAds.getInstance(ADS_KEY, ADS_PLACE);
        ads.checkAndShowBanner(this, R.id.ads_layout, TimeManagedAds.ADS_DEFAULT_BANNER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.restrictions, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; other items go to the superclass.
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early return in onCreate.
        if (ads != null) {
            ads.onDestroy(this);
        }
        super.onDestroy();
    }
}
