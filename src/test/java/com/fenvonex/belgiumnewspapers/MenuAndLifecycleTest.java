/*
 * Robolectric tests of the main screen's other duties: the rating prompt on back, the options
 * menu's links, invitations, the ad banner's lifecycle and cache cleanup on leaving. Outcomes are
 * read from started intents, dialogs, saved preferences and log entries kept by ShadowLog.
 */
package com.fenvonex.belgiumnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.appinvite.AppInviteInvitation;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MenuAndLifecycleTest extends AppDriver {
    /**
     * Each tap counts one visit to the paper, as in the main screen tests.
     */
    private void visit(String name, int times) {
        for (int i = 0; i < times; i++) {
            mainRow(name).performClick();
        }
    }

    /**
     * Returns the messages logged under one tag during this test, in order.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void backAsksForARatingOnceThereAreEnoughVisitsAndRateOpensTheStore() {
        startMain();
        visit("Le Soir", 29);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        startMain();
        visit("Le Soir", 1);
        main.onBackPressed();
        idle();
        assertFalse(main.isFinishing());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenvonex.belgiumnewspapers", store.getDataString());
        assertTrue(Newspaper.prefs.getBoolean("isRated", false));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterRaisesTheThresholdAndBackThenLeaves() {
        startMain();
        visit("Le Soir", 30);
        main.onBackPressed();
        idle();
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        // From 30, "later" leaves a threshold of 110, above the 30 visits made, so the next back
        // finishes.
        assertEquals(110, Newspaper.prefs.getInt("ratingCount", 0));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuLinksOpenTheirPages() {
        startMain();
        int[] items = { R.id.menu_contact, R.id.menu_feedback, R.id.menu_help, R.id.menu_privacy_policy };
        String[] urls = { "http://www.portal.example/contact", "https://spreadsheets.google.com/viewform?formkey=YOUR_FORM_KEY&entry_0=Belgium Newspapers",
                "http://www.portal.example/help", "http://www.portal.example/privacy" };
        // Each menu item must open exactly the URL at the same index.
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }

    @Test
    public void anInvitationLogsAnEventForEachSentIdOrOneFailure() {
        startMain();
        shadowOf(main).clickMenuItem(R.id.menu_invite);
        ShadowActivity.IntentForResult invite = shadowOf(main).getNextStartedActivityForResult();
        // The invitation is started for a result with request code 0.
        assertEquals(0, invite.requestCode);
        assertEquals(AppInviteInvitation.ACTION, invite.intent.getAction());
        assertEquals(main.getString(R.string.invitation_message), invite.intent.getCharSequenceExtra("message").toString());
        // An OK result with two ids logs one analytics event per id, in order.
        shadowOf(main).receiveResult(invite.intent, Activity.RESULT_OK, new Intent().putExtra(AppInviteInvitation.EXTRA_IDS, new String[] { "a1", "b2" }));
        assertEquals(2, logged("FirebaseAnalytics").size());
        assertTrue(logged("FirebaseAnalytics").get(0).contains("invitationId=a1"));
        assertTrue(logged("FirebaseAnalytics").get(1).contains("invitationId=b2"));
        // A cancelled result logs one failure with resultCode 0, the value of RESULT_CANCELED.
        shadowOf(main).receiveResult(invite.intent, Activity.RESULT_CANCELED, null);
        assertTrue(logged("FirebaseAnalytics").get(2).contains("status=Fail, resultCode:0"));
    }

    @Test
    public void theBannerLoadsAndIsPausedResumedAndDestroyedWithTheScreen() {
        startMain();
        assertEquals(View.VISIBLE, ((View) main.adView.getParent()).getVisibility());
        controller.pause().resume().pause().stop().destroy();
        // Setup logs loaded and resumed, each pause and resume is mirrored, stop logs nothing, and
        // destroy logs destroyed.
        assertEquals(List.of("loaded", "resumed", "paused", "resumed", "paused", "destroyed"), logged("AdView"));
    }

    @Test
    public void leavingTheMainScreenDeletesTheOldCacheFiles() throws Exception {
        startMain();
        File old = new File(main.getCacheDir(), "old.txt");
        File folder = new File(main.getCacheDir(), "pages");
        File oldInFolder = new File(folder, "page.html");
        File future = new File(main.getCacheDir(), "future.txt");
        folder.mkdirs();
        for (File file : new File[] { old, oldInFolder, future }) {
            file.createNewFile();
        }
        long day = 86400000L;
        // Files dated three days back are deleted, including one inside a subfolder, while a file
        // dated a day ahead stays.
        old.setLastModified(System.currentTimeMillis() - 3 * day);
        oldInFolder.setLastModified(System.currentTimeMillis() - 3 * day);
        future.setLastModified(System.currentTimeMillis() + day);
        controller.pause().stop().destroy();
        assertFalse(old.exists());
        assertFalse(oldInFolder.exists());
        assertTrue(future.exists());
    }
}
