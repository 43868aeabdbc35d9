/*
 * Shows one newspaper's pages in a WebFragment inside a drawer layout whose drawer holds the
 * newspaper list. onCreate reads the paper's name and its mobile and web addresses from the
 * launching intent, stores them in currentNewspaper and opens the paper on first creation only.
 * Each opened paper goes onto the fragment back stack under its name. Back first moves within the
 * page's own history, then pops to the previous paper and shows its title, and otherwise falls
 * back to the default Back. The record is saved and restored under the keys name, mobile and web,
 * and the menu actions work on the fragment currently in the container.
 */
package com.fenvonex.belgiumnewspapers;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class NewsBrowserActivity extends AppCompatActivity {
    FragmentManager fragmentManager;
    private Menu optionsMenu;
    private ActionBarDrawerToggle drawerToggle;
    private String title = "";
    NewspaperRecord currentNewspaper;
    /**
     * Holds the most recently opened fragment. Back and the menu actions look up the fragment by
     * its container id instead of using this field.
     */
    WebFragment browserFragment = null;

    public void showRefreshProgress(boolean show) {
        if (this.optionsMenu != null) {
            MenuItem findItem = this.optionsMenu.findItem(R.id.menu_refresh);
            if (findItem == null) {
                return;
            }
            if (show) {
                MenuItemCompat.setActionView(findItem, R.layout.actionbar_indeterminate_progress);
            } else {
                MenuItemCompat.setActionView(findItem, null);
            }
        }
    }

    public void openNewspaper(NewspaperRecord newspaperRecord) {
        // A new fragment is built for each paper and gets both addresses as arguments under urlWeb
        // and urlMobile; the fragment chooses which one to load.
        this.browserFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("urlWeb", newspaperRecord.webUrl);
        bundle.putString("urlMobile", newspaperRecord.url);
        this.browserFragment.setArguments(bundle);
        this.fragmentManager = getFragmentManager();
        // Adding to the back stack under the paper's name keeps the previous paper's fragment, and
        // onBackPressed and onRestoreInstanceState later read that name back as the title.
        this.fragmentManager.beginTransaction()
                .replace(R.id.frame_container, this.browserFragment)
                .addToBackStack(newspaperRecord.name)
                .commit();
    }

    @Override // android.app.Activity
    public void finish() {
        super.finish();
    }

    @Override // android.app.Activity, android.content.ContextWrapper
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // When no page fragment is in the container, only the default Back at the end runs.
        WebFragment webFragment = (WebFragment) getFragmentManager().findFragmentById(R.id.frame_container);
        if (webFragment != null) {
            // The page's own history is used first, so Back moves through the site before it
            // leaves the paper.
            if (webFragment.canGoBack()) {
                webFragment.goBack();
                return;
            }
            int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
            // With more than one entry, the top entry is popped and the title is taken from the
            // entry below it. For example, with three entries the title comes from index 1, the
            // paper that becomes visible.
            if (backStackEntryCount != 1) {
                getFragmentManager().popBackStack();
                setTitle(getFragmentManager().getBackStackEntryAt(backStackEntryCount - 2).getName());
                return;
            }
            super.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override // android.app.Activity
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.drawerToggle.onConfigurationChanged(configuration);
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.news_browser);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                NewsBrowserActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                NewsBrowserActivity.this.invalidateOptionsMenu();
            }
        };
        this.drawerToggle = toggle;
        drawerLayout.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        fragments.NewspaperListFragment drawerFragment = new fragments.NewspaperListFragment();
        FragmentManager fragmentManager = getFragmentManager();
        // The drawer list is added only on first creation; on recreation the fragment manager
        // restores it.
        if (bundle == null)
            fragmentManager.beginTransaction().add(R.id.left_drawer, drawerFragment).commit();
        showRefreshProgress(true);
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            String dataString = intent.getDataString();
            String mobileUrl = intent.getStringExtra("com.fenvonex.belgiumnewspapers.URL_MOBILE");
            String webUrl = intent.getStringExtra("com.fenvonex.belgiumnewspapers.URL_WEB");
            // The title extra becomes both the record's name and the screen title, and onResume
            // also applies it to the framework action bar.
            this.title = intent.getStringExtra("android.intent.extra.TITLE");
            this.currentNewspaper = new NewspaperRecord();
            this.currentNewspaper.name = this.title;
            this.currentNewspaper.url = mobileUrl;
            this.currentNewspaper.webUrl = webUrl;
            setTitle(this.currentNewspaper.name);
            // After a recreation the fragment manager has restored the pages already.
            if (bundle == null)
                openNewspaper(this.currentNewspaper);
        }
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        // The menu layout follows the app-wide non-mobile-site flag, so it is chosen again each
        // time the menu is created.
        getMenuInflater().inflate(Newspaper.isNonMobileSiteActive ? R.menu.menu_news_browser_web : R.menu.menu_news_browser_mobile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        WebFragment webFragment = (WebFragment) getFragmentManager().findFragmentById(R.id.frame_container);
        // The drawer toggle gets the first chance at each item, and if it consumes the event
        // nothing else runs.
        if (this.drawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // When the list is ordered by usage, Home starts a new MainActivity before
                // finishing and then falls through to super. Otherwise it only finishes and
                // returns true.
                if (Newspaper.orderBy.equals("usage")) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    break;
                }
                finish();
                return true;
            case R.id.menu_refresh:
                // These three items use the fragment found in the container, so they need a page
                // fragment to be showing.
                webFragment.webView.reload();
                break;
            case R.id.menu_share:
                webFragment.shareContent();
                break;
            case R.id.menu_web_or_mobile:
                // The mode is toggled first, so the reload uses the address that matches the new
                // mode.
                webFragment.toggleDesktopMode(menuItem);
                webFragment.loadUrlForMode();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override // android.app.Activity
    protected void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        this.drawerToggle.syncState();
    }

    @Override // android.app.Activity
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override // android.app.Activity
    protected void onRestoreInstanceState(Bundle bundle) {
        // Rebuilds the record from the keys written in onSaveInstanceState. The pages are already
        // back, restored with the back stack, and the title names its top entry, the page shown;
        // after a Back that is no longer the record's paper.
        this.currentNewspaper = new NewspaperRecord();
        this.currentNewspaper.name = bundle.getString("name");
        this.currentNewspaper.url = bundle.getString("mobile");
        this.currentNewspaper.webUrl = bundle.getString("web");
        FragmentManager fragmentManager = getFragmentManager();
        // Reading index count - 1 needs at least one back stack entry; for example, with two
        // entries it reads index 1.
        setTitle(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        if (getActionBar() != null) {
            // The title is applied only when the framework action bar exists. The toolbar's title
            // was already set through setTitle in onCreate.
            getActionBar().setTitle(this.title);
        }
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle bundle) {
        // Written before super so the three keys end up in the bundle that onRestoreInstanceState
        // reads. This relies on currentNewspaper having been set in onCreate.
        bundle.putString("name", this.currentNewspaper.name);
        bundle.putString("mobile", this.currentNewspaper.url);
        bundle.putString("web", this.currentNewspaper.webUrl);
        super.onSaveInstanceState(bundle);
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onStart() {
        super.onStart();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    protected void onStop() {
        super.onStop();
    }
}
