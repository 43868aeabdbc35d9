/*
 * Shows the app's preference screen and reacts to five of its preferences: each change is passed
 * to a Newspaper setter, and a new order or theme also raises a flag that the main screen acts on
 * later (listNeedsUpdate, recreateNeeded).
 */
package com.fenvonex.belgiumnewspapers;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The settings; each change is stored by its preference and handed to Newspaper, and tells
 * MainActivity what to redo on return.
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // Each key must exist in R.xml.preferences, or findPreference returns null and setting the
        // listener throws.
        for (String key : new String[] { "orderBy", "isDefaultIEBrowser", "isNonMobileSiteActive", "isHomeFavorites", "isDarkTheme" }) {
            findPreference(key).setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // The order arrives as a string and the other four as booleans, matching the casts below.
        switch (preference.getKey()) {
            case "orderBy":
                Newspaper.setOrderBy((String) value);
                Newspaper.listNeedsUpdate = true;
                break;
            case "isDefaultIEBrowser":
                Newspaper.setDefaultIEBrowser((Boolean) value);
                break;
            case "isNonMobileSiteActive":
                Newspaper.setNonMobileSiteActive((Boolean) value);
                break;
            case "isHomeFavorites":
                Newspaper.setHomeFavorites((Boolean) value);
                break;
            case "isDarkTheme":
                Newspaper.setDarkTheme((Boolean) value);
                Newspaper.recreateNeeded = true;
                break;
        }
        // Returning true lets the preference store the new value; false would reject the change.
        return true;
    }
}
