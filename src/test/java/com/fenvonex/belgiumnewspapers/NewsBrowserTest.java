/*
 * Drives the newspaper browser screen under Robolectric. Each test taps a paper on the main list
 * and builds NewsBrowserActivity from the Intent that tap started. It then checks the WebFragment
 * in frame_container through Robolectric's WebView shadow, because that WebView never loads
 * anything itself. The tests cover the progress bar, the desktop-site setting, drawer picks with
 * back-stack and page-history navigation, the toolbar menu, state across a recreation, and rtsp
 * links. open sets the browser fields that every test then works through.
 */
package com.fenvonex.belgiumnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class NewsBrowserTest extends AppDriver {
    /**
     * Kept so tests can recreate the activity. recreate() yields a new instance, so browser must
     * be reassigned afterwards or it points at the destroyed one.
     */
    private ActivityController<NewsBrowserActivity> browserController;
    private NewsBrowserActivity browser;

    /** Taps a paper on the main list and starts the browser with the Intent that the tap sent. */
    private void open(String name) {
        startMain();
        mainRow(name).performClick();
        // getNextStartedActivity takes the Intent the row click started, so the browser receives
        // exactly the extras the main screen sent. setup() runs the create, start and resume
        // steps.
        browserController = Robolectric.buildActivity(NewsBrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        browser = browserController.get();
        // The fragment lookups in page() come after this idle, so the page fragment is expected to
        // be in place by then.
        idle();
    }

    private WebFragment page() {
        // Looked up again on every call. After a drawer pick or a back press it returns the
        // fragment now shown, so no test should hold on to an older result across those steps.
        return (WebFragment) browser.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private Menu menu() {
        return ((Toolbar) browser.findViewById(R.id.app_bar)).getMenu();
    }

    private String toolbarTitle() {
        return ((Toolbar) browser.findViewById(R.id.app_bar)).getTitle().toString();
    }

    private RecyclerView drawerList() {
        // The drawer's list is taken as the first child of left_drawer, so it depends on that
        // layout.
        return (RecyclerView) ((ViewGroup) browser.findViewById(R.id.left_drawer)).getChildAt(0);
    }

    @Test
    public void opensTheTappedPaperAndHidesTheProgressWhenThePageIsLoaded() {
        open("Le Soir");
        assertEquals("Le Soir", browser.getTitle().toString());
        // The progress bar stays visible until the test calls onPageFinished on the client by
        // hand, as the shadow WebView never finishes a page.
        assertEquals("https://www.lesoir.be", shadowOf(page().webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page().progressBar.getVisibility());
        shadowOf(page().webView).getWebViewClient().onPageFinished(page().webView, "https://www.lesoir.be");
        assertEquals(View.GONE, page().progressBar.getVisibility());
    }

    @Test
    public void theWebVersionSettingLoadsTheWebUrl() {
        // Set before open so the fragment reads the flag when it is created. It then loads the web
        // URL (here with a trailing slash) under a changed user agent.
        Newspaper.setNonMobileSiteActive(true);
        open("Clint");
        assertEquals("https://www.clint.be/", shadowOf(page().webView).getLastLoadedUrl());
        // A fresh WebView supplies the platform's default user agent for comparison.
        assertNotEquals(new WebView(browser).getSettings().getUserAgentString(), page().webView.getSettings().getUserAgentString());
        assertEquals(main.getString(R.string.menu_mobile_site), menu().findItem(R.id.menu_web_or_mobile).getTitle().toString());
    }

    @Test
    public void aPickInTheDrawerOpensThatPaperAndBackReturnsThroughHistoryAndPapers() {
        open("Le Soir");
        clickNavigation((Toolbar) browser.findViewById(R.id.app_bar));
        View drawer = browser.findViewById(R.id.left_drawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        row(drawerList(), "De Standaard").performClick();
        idle();
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals("De Standaard", browser.getTitle().toString());
        assertEquals("De Standaard", toolbarTitle());
        assertEquals("https://www.standaard.be", shadowOf(page().webView).getLastLoadedUrl());
        // Two back-stack entries: the first paper's and the drawer pick's. Entry 1 carries the
        // picked paper's name.
        assertEquals(2, browser.getFragmentManager().getBackStackEntryCount());
        assertEquals("De Standaard", browser.getFragmentManager().getBackStackEntryAt(1).getName());

        // With two history entries the WebView can go back. So the first back press calls goBack
        // once and leaves the back stack at 2. The second press pops to Le Soir, and the third
        // finishes the activity.
        shadowOf(page().webView).pushEntryToHistory("https://www.standaard.be");
        shadowOf(page().webView).pushEntryToHistory("https://www.standaard.be/article");
        browser.onBackPressed();
        idle();
        assertEquals(1, shadowOf(page().webView).getGoBackInvocations());
        assertEquals(2, browser.getFragmentManager().getBackStackEntryCount());
        browser.onBackPressed();
        idle();
        assertEquals("Le Soir", browser.getTitle().toString());
        assertEquals("Le Soir", toolbarTitle());
        // getUrl rather than getLastLoadedUrl, because the restored fragment's WebView is checked.
        assertEquals("https://www.lesoir.be", page().webView.getUrl());
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        idle();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void menuRefreshesSharesAndSwitchesBetweenMobileAndWebSites() {
        open("Clint");
        WebView webView = page().webView;
        // Captured before any switch so the return to the mobile site can be compared against it.
        String defaultAgent = webView.getSettings().getUserAgentString();
        menu().performIdentifierAction(R.id.menu_refresh, 0);
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        menu().performIdentifierAction(R.id.menu_share, 0);
        // Sharing goes through a chooser. Its wrapped Intent carries the page title as subject and
        // the mobile URL, without a trailing slash, as text.
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(webView.getTitle(), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://www.clint.be", share.getStringExtra(Intent.EXTRA_TEXT));

        // The first switch stores the flag, shows a toast, swaps the icon to the phone one,
        // changes the agent and loads the web URL. The second switch below undoes each of these.
        menu().performIdentifierAction(R.id.menu_web_or_mobile, 0);
        assertTrue(Newspaper.isNonMobileSiteActive);
        assertTrue(Newspaper.prefs.getBoolean("isNonMobileSiteActive", false));
        assertEquals(main.getString(R.string.desktop_site_opening), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_phone_android_white, shadowOf(menu().findItem(R.id.menu_web_or_mobile).getIcon()).getCreatedFromResId());
        assertNotEquals(defaultAgent, webView.getSettings().getUserAgentString());
        assertEquals("https://www.clint.be/", shadowOf(webView).getLastLoadedUrl());

        menu().performIdentifierAction(R.id.menu_web_or_mobile, 0);
        assertFalse(Newspaper.prefs.getBoolean("isNonMobileSiteActive", true));
        assertEquals(main.getString(R.string.mobile_site_opening), ShadowToast.getTextOfLatestToast());
        assertEquals(defaultAgent, webView.getSettings().getUserAgentString());
        assertEquals("https://www.clint.be", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theShownPaperSurvivesARecreation() {
        open("Le Soir");
        clickNavigation((Toolbar) browser.findViewById(R.id.app_bar));
        row(drawerList(), "Knack").performClick();
        idle();
        // After the pick, recreation must restore both back-stack entries and the picked paper.
        browser = browserController.recreate().get();
        idle();
        assertEquals("Knack", browser.getTitle().toString());
        assertEquals("Knack", toolbarTitle());
        assertEquals("https://www.knack.be", shadowOf(page().webView).getLastLoadedUrl());
        assertEquals(2, browser.getFragmentManager().getBackStackEntryCount());
        // One child means the drawer's list was not added a second time on recreation.
        assertEquals(1, ((ViewGroup) browser.findViewById(R.id.left_drawer)).getChildCount());

        // Popping back before the second recreation checks that the first paper, not the drawer
        // pick, is what gets restored.
        browser.onBackPressed();
        idle();
        browser = browserController.recreate().get();
        idle();
        assertEquals("Le Soir", toolbarTitle());
        assertEquals("https://www.lesoir.be", page().webView.getUrl());
    }

    @Test
    public void anRtspLinkGoesToAnOutsidePlayer() {
        open("Le Soir");
        final Uri stream = Uri.parse("rtsp://stream.example/live");
        // A hand-built main-frame GET with a user gesture, so only the rtsp scheme sets it apart
        // from an ordinary link.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return stream; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // Returning true keeps the WebView off the link, and an ACTION_VIEW Intent with the stream
        // URI is started instead.
        assertTrue(shadowOf(page().webView).getWebViewClient().shouldOverrideUrlLoading(page().webView, request));
        Intent intent = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(stream, intent.getData());
        // From here Robolectric's startActivity throws when no activity matches. The override
        // still returns true without the test failing, so that case is handled inside it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page().webView).getWebViewClient().shouldOverrideUrlLoading(page().webView, request));
    }
}
