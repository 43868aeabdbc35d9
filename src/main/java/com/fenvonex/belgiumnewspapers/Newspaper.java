/*
 * Loads preferences and opens the newspaper database when the process starts, then keeps the
 * settings in static fields that activities read and change directly. onCreate has to run before
 * the static setters, because most of them write through the shared preferences editor it creates.
 * The setters for theme, favorites home and non-mobile site persist and commit their value, and
 * setRated commits through its own editor. setOrderBy and setDefaultIEBrowser change only the
 * field. orderBy is limited to az, usage or user both at load time and in setOrderBy.
 */
package com.fenvonex.belgiumnewspapers;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class Newspaper extends Application {
    private static NewspapersDbAdapter dbAdapter;
    private static Newspaper instance;
    static SharedPreferences.Editor prefsEditor;
    /**
     * The total at which the rating prompt appears. Each call to incrementRatingCount raises it by
     * ratingIncrement, for example from 30 to 110, and at start the stored value replaces this
     * default.
     */
    public static int ratingCount = 30;
    public static int ratingIncrement = 80;
    public static int selectedIndex = -1;
    public static boolean isHomeFavorites = false;
    public static String orderBy = "user";
    public static String filterMode = "all";
    public static boolean isDefaultIEBrowser = false;
    public static boolean isNonMobileSiteActive = false;
    public static boolean listNeedsUpdate = false;
    public static boolean recreateNeeded = false;
    public static boolean isRated = false;
    public static boolean isDarkTheme = false;
    public static int webDbVersion = 0;
    static SharedPreferences prefs;

    static {
        // Forces the day mode at class load; onCreate later applies the stored dark-theme choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static NewspapersDbAdapter getDbAdapter() {
        return dbAdapter;
    }

    public static void incrementRatingCount() {
        ratingCount = ratingCount + ratingIncrement;
        prefsEditor.putInt("ratingCount", ratingCount);
        prefsEditor.commit();
    }

    private void moveDatabaseFile() {
        // An existing file without an extension is renamed to newspapersdata.db. onCreate calls
        // this before the adapter is created.
        File databasePath = getDatabasePath("newspapersdata");
        if (databasePath.exists()) {
            databasePath.renameTo(new File(databasePath.getParentFile(), "newspapersdata.db"));
        }
    }

    public static void setDefaultIEBrowser(boolean flag) {
        isDefaultIEBrowser = flag;
    }

    public static void setDarkTheme(boolean flag) {
        prefsEditor.putBoolean("isDarkTheme", flag);
        isDarkTheme = flag;
        prefsEditor.commit();

        // Enable dark mode if the isDarkTheme preference is set to true
        AppCompatDelegate.setDefaultNightMode(isDarkTheme ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void setHomeFavorites(boolean value) {
        prefsEditor.putBoolean("isHomeFavorites", value);
        Newspaper.isHomeFavorites = value;
        prefsEditor.commit();
    }

    public static void setNonMobileSiteActive(boolean flag) {
        prefsEditor.putBoolean("isNonMobileSiteActive", flag);
        isNonMobileSiteActive = flag;
        prefsEditor.commit();
    }

    public static void setOrderBy(String orderByString) {
        // Any other value is ignored and the current order is kept; the choice is not written to
        // preferences here.
        if (orderByString.equals("az") || orderByString.equals("usage") || orderByString.equals("user")) {
            orderBy = orderByString;
        }
    }

    public static void setRated(boolean flag) {
        isRated = flag;
        // Uses a new editor from prefs rather than prefsEditor; both write to the same default
        // preferences.
        SharedPreferences.Editor sharedPreferencesEditor = prefs.edit();
        sharedPreferencesEditor.putBoolean("isRated", flag);
        sharedPreferencesEditor.commit();
    }

    public Newspaper() {
        instance = this;
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        setTheme(R.style.AppTheme);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept for the life of the process and shared by the static setters.
        prefsEditor = prefs.edit();

        moveDatabaseFile();
        dbAdapter = new NewspapersDbAdapter(this);
        dbAdapter.open();

        webDbVersion = prefs.getInt("versionWebDB", 0);
        orderBy = prefs.getString("orderBy", "az");
        // An unknown stored value is reset to az and written back, so later starts read a valid
        // order.
        if (!orderBy.equals("az") && !orderBy.equals("usage") && !orderBy.equals("user")) {
            prefsEditor.putString("orderBy", "az");
            orderBy = "az";
            prefsEditor.commit();
        }
        isDefaultIEBrowser = prefs.getBoolean("isDefaultIEBrowser", false);
        isNonMobileSiteActive = prefs.getBoolean("isNonMobileSiteActive", false);
        isHomeFavorites = prefs.getBoolean("isHomeFavorites", false);

        // This runs after the database is opened, so hasFavorites can be asked. Favorites become
        // the filter only when they are the home view and at least one exists.
        if (isHomeFavorites && dbAdapter.hasFavorites()) {
            filterMode = "favorites";
        }

        isDarkTheme = prefs.getBoolean("isDarkTheme", false);
        AppCompatDelegate.setDefaultNightMode(isDarkTheme ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        isRated = prefs.getBoolean("isRated", false);
        // The stored count, when present, replaces the default of 30.
        ratingCount = prefs.getInt("ratingCount", ratingCount);
    }
}
