/*
 * Opens the settings screen from the main menu and clicks its rows by position. It then checks the
 * static Newspaper fields, the stored preferences and what the main screen does when it resumes.
 * Row 0 opens the order dialog, rows 1 to 3 switch the three boolean settings and row 4 the dark
 * theme. Changes of order and theme take effect on the main screen only through its pause and
 * resume.
 */
package com.fenvonex.belgiumnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SettingsTest extends AppDriver {
    /** Starts the settings screen and gives its list of settings. */
    private ListView openSettings(ActivityController<SettingsActivity> settings) {
        settings.setup();
        idle();
        return settings.get().getListView();
    }

    private ActivityController<SettingsActivity> settingsFromMenu() {
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Only built here, not set up; openSettings runs setup so each test controls when the
        // screen starts.
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent);
    }

    @Test
    public void eachSettingIsStoredAndHandedToTheApp() {
        startMain();
        ListView settings = openSettings(settingsFromMenu());
        // Rows 1 to 3 together turn on the three flags and their preferences. Neither
        // listNeedsUpdate nor recreateNeeded may be left set by them.
        for (int position = 1; position <= 3; position++) {
            shadowOf(settings).performItemClick(position);
        }
        idle();
        assertTrue(Newspaper.isDefaultIEBrowser && Newspaper.isNonMobileSiteActive && Newspaper.isHomeFavorites);
        assertTrue(Newspaper.prefs.getBoolean("isDefaultIEBrowser", false));
        assertTrue(Newspaper.prefs.getBoolean("isNonMobileSiteActive", false));
        assertTrue(Newspaper.prefs.getBoolean("isHomeFavorites", false));
        assertFalse(Newspaper.listNeedsUpdate || Newspaper.recreateNeeded);
    }

    @Test
    public void anOrderChangeRefreshesTheListOnReturn() {
        startMain();
        // Tapping Zita raises its use, so under the usage order it must come first.
        mainRow("Zita").performClick();
        ListView settings = openSettings(settingsFromMenu());
        shadowOf(settings).performItemClick(0);
        idle();
        // Row 1 of the order dialog selects the "usage" order.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle();
        assertEquals("usage", Newspaper.orderBy);
        assertEquals("usage", Newspaper.prefs.getString("orderBy", ""));
        // The list is reordered on resume, which then clears listNeedsUpdate.
        controller.pause().resume();
        idle();
        assertEquals(List.of("Zita", "7sur7"), mainNames().subList(0, 2));
        assertFalse(Newspaper.listNeedsUpdate);
    }

    @Test
    public void aThemeChangeRecreatesTheMainScreenWithDarkRows() {
        startMain();
        ListView settings = openSettings(settingsFromMenu());
        shadowOf(settings).performItemClick(4);
        idle();
        assertTrue(Newspaper.prefs.getBoolean("isDarkTheme", false));
        // 2 is MODE_NIGHT_YES.
        assertEquals(2, AppCompatDelegate.getDefaultNightMode());
        MainActivity before = main;
        controller.pause().resume();
        idle();
        // Resume recreates the main screen, so the controller now holds a new instance.
        main = controller.get();
        assertTrue(main != before);
        assertFalse(Newspaper.recreateNeeded);
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.left_drawer)).getChildCount());
        // Rows are black on the dark theme. After tapping Zita and then 7sur7, only the last
        // tapped row turns grey (0xFF5D5D5D).
        assertEquals(0xFF000000, ((ColorDrawable) mainRow("Zita").getBackground()).getColor());
        mainRow("Zita").performClick();
        mainRow("7sur7").performClick();
        assertEquals(0xFF000000, ((ColorDrawable) mainRow("Zita").getBackground()).getColor());
        assertEquals(0xFF5D5D5D, ((ColorDrawable) mainRow("7sur7").getBackground()).getColor());
        TypedValue window = new TypedValue();
        main.getTheme().resolveAttribute(android.R.attr.colorBackground, window, true);
        // A window background luminance under 0.2 confirms the dark theme's attributes were
        // applied.
        assertTrue(Color.luminance(window.data) < 0.2f);
    }
}
