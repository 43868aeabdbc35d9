/*
 * Runs the main screen: a toolbar with a navigation drawer, a newspaper list fragment and a banner
 * ad, plus an options menu that adds newspapers, opens external pages, sends invitations and
 * starts a list refresh. onCreate builds the views, fragments and drawer toggle, and onPostCreate
 * and onConfigurationChanged depend on that toggle already existing. State shared with the rest of
 * the app lives in static fields of the Newspaper application class. onResume reads recreateNeeded
 * and listNeedsUpdate to recreate the activity or reload the list, and onBackPressed compares the
 * database's total count with ratingCount to decide whether to ask for a rating. On destroy the ad
 * is released and the cache directory is pruned.
 */
package com.fenvonex.belgiumnewspapers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "com.fenvonex.belgiumnewspapers.MainActivity";
    private static final Uri appUri = Uri.parse("android-app://com.fenvonex.belgiumnewspapers/http/www.portal.example");
    /**
     * This field is static, so its value carries over to later activity instances. Only the
     * refresh menu item writes it, always with 0.
     */
    private static int refreshState = -1;
    /**
     * Set to the running application object at the end of onCreate. Because it is static, it
     * outlives the activity.
     */
    private static Newspaper application = null;
    private Menu optionsMenu;
    AdView adView;
    Toolbar toolbar;
    private int counter = 0;
    private FirebaseAnalytics analytics;
    private ActionBarDrawerToggle drawerToggle;
    FrameLayout displayContainer;
    private ListAdapter listAdapter;
    public fragments.NewspaperListFragment newspaperList;

    /**
     * onDestroy ignores the count returned here.
     */
    private int clearCache(Context context, int days) {
        // With days = 0 the cutoff is the current time, so nearly every cache file qualifies for
        // deletion.
        return deleteOldFiles(context.getCacheDir(), days);
    }

    // Deletes files older than the given number of days, recursing into subdirectories,
    // and returns how many were deleted
    private int deleteOldFiles(File file, int days) {
        // A null argument or a plain file yields 0. Only directories are scanned, so passing a
        // file path deletes nothing.
        if (file != null) {
            if (!file.isDirectory()) {
                return 0;
            }
            File[] files;
            try {
                files = file.listFiles();
            } catch (Exception e) {
                return 0;
            }
            // listFiles returns null when the directory cannot be read, and that case is treated
            // like an empty directory.
            if (files == null) {
                return 0;
            }
            int deleted = 0;
            // Each child directory is first emptied of old files recursively and is then tested
            // like any other file. Deleting a directory fails while it still has children, so only
            // directories left empty can be removed and counted.
            for (File child : files) {
                try {
                    if (child.isDirectory()) {
                        deleted += deleteOldFiles(child, days);
                    }
                    // The multiplication is done in long, so large day counts don't overflow int.
                    // For example, days = 2 deletes files last modified more than 172,800,000 ms ago.
                    if (child.lastModified() < new Date().getTime() - (days * 86400000L) && child.delete()) {
                        deleted++;
                    }
                } catch (Exception e) {
                    // Any exception stops the scan of this directory, and the count gathered so
                    // far is still returned.
                    break;
                }
            }
            return deleted;
        }
        return 0;
    }

    private void sendInvitation() {
        // Uses request code 0, which onActivityResult matches to log the outcome. All of the text
        // and images come from string resources.
        startActivityForResult(new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title)).setMessage(getString(R.string.invitation_message)).setDeepLink(Uri.parse(getString(R.string.invitation_deep_link))).setCustomImage(Uri.parse(getString(R.string.invitation_custom_image))).setCallToActionText(getString(R.string.invitation_cta)).build(), 0);
    }

    private void setRefreshState(int state) {
        refreshState = state;
    }

    private void setUpAds() {
        adView = findViewById(R.id.adview);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad's parent is cast to FrameLayout, so the layout has to keep the banner
                // directly inside a FrameLayout.
                FrameLayout frameLayout = (FrameLayout) MainActivity.this.adView.getParent();
                // The container is shown when the ad has loaded.
                if (frameLayout.getVisibility() == View.INVISIBLE || frameLayout.getVisibility() == View.GONE) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The listener is attached before loadAd, so a completed load reaches onAdLoaded.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showRefreshProgress(boolean show) {
        // optionsMenu is set only once onCreateOptionsMenu has run, so a call before the menu
        // exists does nothing.
        if (this.optionsMenu != null) {
            MenuItem findItem = this.optionsMenu.findItem(R.id.menu_refresh);
            if (findItem == null) {
                return;
            }
            if (show) {
                // A spinner layout takes the refresh item's place while a refresh runs; passing
                // null returns the item to its normal display.
                MenuItemCompat.setActionView(findItem, R.layout.actionbar_indeterminate_progress);
            } else {
                MenuItemCompat.setActionView(findItem, null);
            }
        }
    }

    @Override // java.lang.Object
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override // android.app.Activity
    public void finish() {
        if (this.listAdapter != null) {
            this.listAdapter = null;
        }
        super.finish();
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // super is called only when an intent is present.
        if (intent != null) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
        Log.d(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Only request code 0, the invitation flow, is handled.
        if (requestCode == 0) {
            // Any result other than OK, including a cancel, logs a single failure event with the
            // result code and returns.
            if (resultCode != RESULT_OK) {
                Bundle bundle = new Bundle();
                bundle.putString("invitationId", Integer.toString(android.R.attr.id));
                bundle.putString("status", "Fail, resultCode:" + Integer.toString(resultCode));
                this.analytics.logEvent("FirebaseAppInvite", bundle);
                return;
            }
            // Each sent invitation id gets its own analytics event, so sending to three recipients
            // logs three events.
            for (String invitationId : AppInviteInvitation.getInvitationIds(resultCode, intent)) {
                Log.d(TAG, "onActivityResult: sent invitation " + invitationId);
                Bundle bundle = new Bundle();
                bundle.putString("invitationId", invitationId);
                bundle.putString("status", "RESULT_OK");
                this.analytics.logEvent("FirebaseAppInvite", bundle);
            }
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // Once the database's total count reaches ratingCount and the app is not yet rated, Back
        // shows the rating dialog instead of leaving. For example, with ratingCount at 30, a count
        // of 30 opens the dialog and the screen stays.
        if (Newspaper.getDbAdapter().getTotalCount() >= Newspaper.ratingCount && !Newspaper.isRated) {
            fragments.RateAppDialogFragment rateAppDialogFragment = new fragments.RateAppDialogFragment();
            rateAppDialogFragment.show(getSupportFragmentManager(), "rateApplicationDialogFragment");
            return;
        }
        super.onBackPressed();
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Lets the toggle update its indicator for the new configuration. This needs the
        // drawerToggle that onCreate sets.
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Enable dark mode if the isDarkTheme preference is set to true
        AppCompatDelegate.setDefaultNightMode(Newspaper.isDarkTheme ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        this.analytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.main);
        this.toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(this.toolbar);
        this.displayContainer = findViewById(R.id.displayList);
        // The drawer listener below reads this field to hide and show the banner; setUpAds looks
        // up the same view again.
        this.adView = findViewById(R.id.adview);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // Opening hides the banner and closing shows it again; both rebuild the options menu.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, this.toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                if (MainActivity.this.adView != null) {
                    // Invisible, not gone, so the banner keeps its layout space while hidden.
                    MainActivity.this.adView.setVisibility(View.INVISIBLE);
                }
                super.onDrawerOpened(view);
                MainActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                if (MainActivity.this.adView != null) {
                    MainActivity.this.adView.setVisibility(View.VISIBLE);
                }
                super.onDrawerClosed(view);
                MainActivity.this.invalidateOptionsMenu();
            }
        };
        this.drawerToggle = toggle;
        drawerLayout.addDrawerListener(toggle);
        fragments.MainDrawerFragment mainDrawerFragment = new fragments.MainDrawerFragment();
        // The drawer fragment is added only on first creation. After a recreation the fragment
        // manager restores it, so adding it again would create a second copy.
        if (bundle == null)
            getFragmentManager().beginTransaction().add(R.id.left_drawer, mainDrawerFragment).commit();

        // A new list fragment is built in both cases. On recreation, replace swaps out the
        // restored instance so that newspaperList refers to the fragment actually shown.
        if (bundle == null) {
            this.newspaperList = new fragments.NewspaperListFragment();
            getFragmentManager().beginTransaction().add(R.id.displayList, this.newspaperList).commit();
        } else {
            this.newspaperList = new fragments.NewspaperListFragment();
            getFragmentManager().beginTransaction().replace(R.id.displayList, this.newspaperList).commit();
        }
        setUpAds();
        application = (Newspaper) getApplication();
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        // The menu is kept so showRefreshProgress can find the refresh item later.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
        // With 0 days, cache files last modified before now are removed as the activity is torn
        // down, after the ad has been destroyed.
        clearCache(this, 0);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent;
        switch (menuItem.getItemId()) {
            case R.id.menu_add_newspaper:
                com.fenvonex.belgiumnewspapers.AddNewspaperDialogFragment addNewspaperDialogFragment = new com.fenvonex.belgiumnewspapers.AddNewspaperDialogFragment();
                addNewspaperDialogFragment.show(getSupportFragmentManager(), "addNewspaperDialogFragment");
                addNewspaperDialogFragment.setOnNewspaperAddedListener(new com.fenvonex.belgiumnewspapers.AddNewspaperDialogFragment.OnNewspaperAddedListener() {
                    @Override
                    public void onNewspaperAdded() {
                        // When the dialog reports an added newspaper, the list is loaded again
                        // into the list fragment's recycler view.
                        loader.NewspaperLoader.load(MainActivity.this, MainActivity.this.newspaperList.recyclerView, MainActivity.this.newspaperList);
                    }
                });
                break;
            case R.id.menu_contact:
                intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.contact_url)));
                startActivity(intent);
                break;
            case R.id.menu_feedback:
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://spreadsheets.google.com/viewform?formkey=YOUR_FORM_KEY&entry_0=" + getString(R.string.app_name)));
                startActivity(intent);
                break;
            case R.id.menu_help:
                intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.help_url)));
                startActivity(intent);
                break;
            case R.id.menu_invite:
                sendInvitation();
                break;
            case R.id.menu_privacy_policy:
                intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.privacy_policy_url)));
                startActivity(intent);
                break;
            case R.id.menu_refresh:
                // The toast appears even when offline, but the spinner and the update task start
                // only when a network is available.
                setRefreshState(0);
                try {
                    NewspaperUpdateChecker newspaperUpdateChecker = new NewspaperUpdateChecker(this);
                    Toast.makeText(getApplicationContext(), getString(R.string.newspaper_list_update), Toast.LENGTH_SHORT).show();
                    if (utils.NetworkUtils.isNetworkAvailable(this)) {
                        showRefreshProgress(true);
                        newspaperUpdateChecker.newspaperUpdateTask.execute();
                    }
                } catch (Exception e) {
                    // An exception during the check is logged at debug level, and the selection
                    // still falls through to super.
                    Log.d("ERROR:", e.getMessage());
                }
                break;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                break;
        }
        // Every item, handled here or not, ends in the base class, so this method returns whatever
        // the base class returns.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override // android.app.Activity
    protected void onPause() {
        if (this.adView != null) {
            // The ad is paused before super.onPause and resumed in onResume, so it does no work
            // while the screen is in the background.
            this.adView.pause();
        }
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Matches the toolbar indicator to the drawer's restored open or closed state.
        this.drawerToggle.syncState();
    }

    @Override // android.app.Activity
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // The flag is cleared before recreate, so the new instance does not recreate again; the
        // night mode is applied first so the new instance uses the current theme.
        if (Newspaper.recreateNeeded) {
            Newspaper.recreateNeeded = false;
            AppCompatDelegate.setDefaultNightMode(Newspaper.isDarkTheme ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            recreate();
        }
        if (Newspaper.listNeedsUpdate) {
            // The list is reloaded and its adapter is set to itself so the recycler view lays out
            // its items again; only then is the flag cleared.
            loader.NewspaperLoader.load(this, this.newspaperList.recyclerView, this.newspaperList);
            RecyclerView recyclerView = this.newspaperList.recyclerView;
            recyclerView.setAdapter(recyclerView.getAdapter());
            Newspaper.listNeedsUpdate = false;
        }
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        String screenName = getString(R.string.app_name);
    }

    @Override // android.app.Activity
    protected void onStop() {
        String screenName = getString(R.string.app_name);
        super.onStop();
    }
}
