/*
 * Checks the stored newspaper data: the default list, upgrades from older databases, the content
 * provider and the session settings read from the manifest. OldInstall and OlderInstall are
 * application classes chosen with @Config. They write an old-style database before super.onCreate,
 * so the app opens and upgrades that file as it starts. Only the version number differs between
 * them, which separates the upgrade from 20 from the one from 19 or earlier.
 */
package com.fenvonex.belgiumnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import app.sessionconfig.ManifestSessionConfig;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoredDataTest extends AppDriver {
    /** The app started over an extensionless database file of version 20, left by an old install. */
    public static class OldInstall extends Newspaper {
        /**
         * Overridable so OlderInstall reuses the same rows under version 19.
         */
        int version() {
            return 20;
        }

        @Override
        public void onCreate() {
            // The file has no .db extension; the test expects it renamed to newspapersdata.db by
            // the app.
            File legacy = getDatabasePath("newspapersdata");
            // The databases folder may not exist yet in a fresh test sandbox.
            legacy.getParentFile().mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(legacy, null);
            db.execSQL("create table newspapers (_id integer primary key autoincrement, newspaper_key text not null, newspaper_name text not null,"
                    + " newspaper_url text not null, newspaper_web_url text not null, newspaper_type text not null, newspaper_is_favorite integer,"
                    + " newspaper_is_deleted integer, newspaper_order integer, newspaper_addedby text not null, counter INTEGER)");
            String insert = "insert into newspapers (newspaper_key, newspaper_name, newspaper_url, newspaper_web_url, newspaper_type,"
                    + " newspaper_is_favorite, newspaper_is_deleted, newspaper_order, newspaper_addedby, counter) values (?,?,?,?,?,?,?,?,?,?)";
            // Zita is deleted, Knack and Le Soir carry use counts, Le Soir and the user-added Mine
            // are favorites, and Gone is an app paper the upgrade is expected to drop.
            db.execSQL(insert, new Object[] { "zita", "Zita", "u", "u", "news", 0, 1, 1, "app", 0 });
            db.execSQL(insert, new Object[] { "knack", "Knack", "u", "u", "news", 0, 0, 2, "app", 2 });
            db.execSQL(insert, new Object[] { "lesoir", "Le Soir", "u", "u", "news", 1, 0, 3, "app", 5 });
            db.execSQL(insert, new Object[] { "Mine", "Mine", "u", "u", "user", 1, 0, 4, "user", 1 });
            db.execSQL(insert, new Object[] { "gone", "Gone", "u", "u", "news", 0, 0, 5, "app", 0 });
            // setVersion writes SQLite's user_version. SQLiteOpenHelper compares it with the app's
            // version to choose the upgrade path.
            db.setVersion(version());
            db.close();
            // Closed before super.onCreate so the app opens the file itself.
            super.onCreate();
        }
    }

    public static class OlderInstall extends OldInstall {
        @Override
        int version() {
            return 19;
        }
    }

    private static List<String> customOrder() {
        List<String> keys = new ArrayList<>();
        // The cursor is closed by try-with-resources. Column 1 is read as the paper's key.
        try (Cursor cursor = Newspaper.getDbAdapter().getAllByOrder()) {
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(1));
            }
        }
        return keys;
    }

    @Test
    public void aFreshInstallNumbersTheDefaultPapersAToZ() {
        startMain();
        List<String> aToZ = mainNames();
        // On a fresh install the "user" order matches A to Z. Its 61 papers end with zita at index
        // 60.
        Newspaper.setOrderBy("user");
        assertEquals(aToZ, reloaded());
        assertEquals(61, customOrder().size());
        assertEquals("zita", customOrder().get(60));
    }

    @Test
    @Config(application = OldInstall.class)
    public void anOldDatabaseIsRenamedAndUpgradedKeepingCountsOrderDeletionsAndFavorites() {
        Context app = RuntimeEnvironment.getApplication();
        assertFalse(app.getDatabasePath("newspapersdata").exists());
        assertTrue(app.getDatabasePath("newspapersdata.db").exists());
        // The old order of Knack, Le Soir and Mine is kept, and ssurs, absent from the old file,
        // follows them.
        assertEquals(List.of("knack", "lesoir", "Mine", "ssurs"), customOrder().subList(0, 4));
        assertTrue(Newspaper.getDbAdapter().isDeleted("zita"));
        assertFalse(Newspaper.getDbAdapter().exists("gone"));
        assertEquals(8, Newspaper.getDbAdapter().getTotalCount());
        assertTrue(Newspaper.getDbAdapter().isFavorite("lesoir"));
        // levif, absent from the old file, starts as no favorite.
        assertFalse(Newspaper.getDbAdapter().isFavorite("levif"));
        assertFalse(Newspaper.getDbAdapter().isDeleted("ssurs"));
    }

    @Test
    @Config(application = OlderInstall.class)
    public void anUpgradeFromVersion19OrBeforeResetsTheFavoritesOfAppPapers() {
        // From version 19 the app paper Le Soir loses its favorite mark, but the user's own paper
        // keeps it.
        assertFalse(Newspaper.getDbAdapter().isFavorite("lesoir"));
        assertTrue(Newspaper.getDbAdapter().isFavorite("Mine"));
        assertEquals(8, Newspaper.getDbAdapter().getTotalCount());
    }

    @Test
    public void theProviderDeletesAPaperAsItsFirstCall() {
        // Deleting through a freshly set-up provider as its first call must still reach the
        // database. The key is passed as the selection.
        NewspapersDbAdapter provider = Robolectric.setupContentProvider(NewspapersDbAdapter.class, "com.fenvonex.belgiumnewspapers.NewspaperProvider");
        provider.delete(NewspapersDbAdapter.databaseUri, "lesoir", null);
        assertTrue(Newspaper.getDbAdapter().isDeleted("lesoir"));
    }

    @Test
    public void sessionSettingsComeFromTheManifestMetaDataOrAreNull() {
        Context app = RuntimeEnvironment.getApplication();
        // With no metadata in the manifest, each setting is null.
        assertNull(new ManifestSessionConfig(app).isSessionEnabled());
        assertNull(new ManifestSessionConfig(app).getSamplingRate());
        assertNull(new ManifestSessionConfig(app).getRestartTimeout());
        Bundle metaData = new Bundle();
        metaData.putBoolean("firebase_sessions_enabled", true);
        metaData.putDouble("firebase_sessions_sampling_rate", 0.25);
        metaData.putInt("firebase_sessions_sessions_restart_timeout", 1800);
        // Changing the installed package's metadata lets a new ManifestSessionConfig read these
        // values.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        ManifestSessionConfig config = new ManifestSessionConfig(app);
        assertEquals(Boolean.TRUE, config.isSessionEnabled());
        assertEquals(0.25, config.getSamplingRate(), 0);
        // 1800 seconds is expected back as a 30-minute duration.
        assertEquals(j7.a_2.j(DurationKt.toDuration(30, DurationUnit.MINUTES)), config.getRestartTimeout());
    }
}
