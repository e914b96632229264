/*
 * Home screen that hosts StepsFragment with StepsPresenter through BaseActivity's getViewClass and
 * getPresenterClass hooks, and starts WatchService each time it is created. Its options menu is
 * built from two parallel arrays. A menu item's id is an index into SCREENS, and picking the item
 * starts the activity at that index.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.steps;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.mivodex.ONE61STUDIO.SMARTWATCH.R;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.base.BaseActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.contactus.ContactUsActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.devicesettings.DeviceSettingsActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.privatepolicy.PrivatePolicyActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.profile.ProfileActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.scan.ScanActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.terms.TermsServiceActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.presentation.unpair.UnpairActivity;
import com.mivodex.ONE61STUDIO.SMARTWATCH.watch.WatchService;

/**
 * The home screen: today's steps, and a menu of the other screens. Keeps the watch link running.
 */
public class StepsActivity extends BaseActivity<StepsFragment, StepsPresenter> {

    /**
     * Activities the menu opens; entry i pairs with TITLES[i], so both arrays must keep the same
     * length and order.
     */
    private static final Class<?>[] SCREENS = {ProfileActivity.class, ScanActivity.class,
            DeviceSettingsActivity.class, UnpairActivity.class, ContactUsActivity.class,
            PrivatePolicyActivity.class, TermsServiceActivity.class};

    /**
     * Menu labels for SCREENS, index for index; a missing entry here would throw in
     * onCreateOptionsMenu at that index.
     */
    private static final int[] TITLES = {R.string.title_profile, R.string.title_scan,
            R.string.title_device_settings, R.string.title_unpair, R.string.contact_us,
            R.string.title_private_policy, R.string.title_terms_service};

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base);
        // Runs on every creation, and WatchService calls connect again on each start command it
        // receives.
        startService(new Intent(this, WatchService.class));
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.title_steps);
    }

    @Override
    protected Class<StepsFragment> getViewClass() {
        return StepsFragment.class;
    }

    @Override
    protected Class<StepsPresenter> getPresenterClass() {
        return StepsPresenter.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < SCREENS.length; i++) {
            // Uses i as both item id and order, so the menu lists SCREENS in array order and
            // onOptionsItemSelected can use the id directly as an index; for example the third
            // item has id 2 and opens DeviceSettingsActivity.
            menu.add(Menu.NONE, i, i, TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id picks the screen class from SCREENS, and returning true marks the selection
        // as handled.
        startActivity(new Intent(this, SCREENS[item.getItemId()]));
        return true;
    }
}
