/*
 * Exercises the main screen's refresh item against a local HTTP server from the updateserver
 * package. The server is reached through the JVM's http.proxyHost and http.proxyPort properties.
 * Each test writes one line, "belgium:" followed by '|'-separated entries, starts the server on a
 * free port and taps refresh. The result arrives asynchronously, so tests poll with await until a
 * dialog, toast or cleared progress view shows up. The @After hook stops the server and clears
 * both properties so no later test is sent to a dead port.
 */
package com.fenvonex.belgiumnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import updateserver.UpdateServer;

/** The refresh item against the update server of stubs/, which the app reaches as its HTTP proxy. */
public class NewspaperUpdateTest extends AppDriver {
    /**
     * Stays null in tests that never call serve, which is why stopServer checks it.
     */
    private HttpServer server;

    private void serve(String list) throws Exception {
        // Removed when the JVM exits.
        Path data = Files.createTempFile("newspapers", ".txt");
        data.toFile().deleteOnExit();
        Files.writeString(data, "belgium:" + list + "\n");
        // Port 0 lets the system choose a free port; the real one is read back from the server's
        // address.
        server = UpdateServer.start(0, data);
        proxyTo(server.getAddress().getPort());
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static String entry(String key, String name, String type) {
        return "newspaper_key=" + key + ",newspaper_name=" + name + ",newspaper_url=https://" + key + ".example,newspaper_web_url=https://www."
                + key + ".example,newspaper_type=" + type;
    }

    private MenuItem refreshItem() {
        return main.toolbar.getMenu().findItem(R.id.menu_refresh);
    }

    /**
     * Tries up to 200 times, 25 ms apart (about 5 s), calling idle each time so results posted to
     * the main thread get handled. It ends with a plain assertion if the condition never holds.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void refreshOffersNewPapersAndKnownFavoritesAndImportsWhatStaysChecked() throws Exception {
        startMain();
        // Le Soir is made a favorite and Zita is deleted before the server offers five entries.
        Newspaper.getDbAdapter().setFavorite("lesoir", true);
        Newspaper.getDbAdapter().deleteNewspaper("zita");
        serve(String.join("|", entry("brusselsnews", "Brussels News", "news"), entry("gentsport", "Gent Sport", "sport"),
                entry("lesoir", "Le Soir Plus", "news"), entry("knack", "Knack Weekly", "news"), entry("zita", "Zita", "news")));
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        assertEquals(main.getString(R.string.newspaper_list_update), ShadowToast.getTextOfLatestToast());
        // An action view, the progress indicator, is shown on the item during the download and
        // removed once it ends.
        assertNotNull(refreshItem().getActionView());
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(refreshItem().getActionView());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView offers = dialog.getListView();
        // Only three are offered: the two unknown papers, checked, and the favorite Le Soir under
        // its new name, unchecked. Knack and Zita are not offered.
        assertEquals(3, offers.getCount());
        assertEquals(List.of("Brussels News", "Gent Sport", "Le Soir Plus"), List.of(offers.getItemAtPosition(0), offers.getItemAtPosition(1), offers.getItemAtPosition(2)));
        assertTrue(offers.isItemChecked(0));
        assertTrue(offers.isItemChecked(1));
        assertFalse(offers.isItemChecked(2));
        // Unchecking Gent Sport keeps it out. OK then adds Brussels News as a favorite and keeps
        // "Le Soir", while Knack takes its new name and Zita is back on the list without being
        // offered.
        shadowOf(offers).performItemClick(1);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        List<String> names = mainNames();
        assertTrue(names.contains("Brussels News"));
        assertTrue(Newspaper.getDbAdapter().isFavorite("brusselsnews"));
        assertFalse(names.contains("Gent Sport"));
        assertTrue(names.contains("Le Soir"));
        assertFalse(names.contains("Le Soir Plus"));
        assertTrue(names.contains("Knack Weekly"));
        assertTrue(names.contains("Zita"));
    }

    @Test
    public void offersBelowTheDialogsFoldStayCheckedWhenOkIsPressed() throws Exception {
        startMain();
        List<String> entries = new ArrayList<>();
        // Thirty offers run past the dialog's visible rows, so paper29 is imported only if its
        // checked state does not depend on its row being drawn.
        for (int i = 0; i < 30; i++) {
            entries.add(entry("paper" + i, "Paper " + i, "news"));
        }
        serve(String.join("|", entries));
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        await(() -> ShadowDialog.getLatestDialog() != null);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Newspaper.getDbAdapter().exists("paper29"));
    }

    @Test
    public void aTokenWithoutAValueIsSkippedAndImportedPapersAreNotReportedAsFailed() throws Exception {
        startMain();
        // The trailing "stray" token has no '=' and must be skipped without losing the entry
        // before it.
        serve(entry("ostend", "Ostend Times", "news") + ",stray");
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        await(() -> ShadowDialog.getLatestDialog() != null);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(mainNames().contains("Ostend Times"));
        // importNewspapers returns text listing failures. Here a record repeating newspaper_name
        // is imported and yields "", which the test reads as nothing reported failed.
        assertEquals("", Newspaper.getDbAdapter().importNewspapers(main, new ArrayList<>(List.of("newspaper_name=Gent Sport," + entry("gentsport", "Gent Sport", "sport")))));
        assertTrue(Newspaper.getDbAdapter().exists("gentsport"));
    }

    @Test
    public void aScreenThatFinishesDuringTheDownloadGetsNoDialog() throws Exception {
        startMain();
        serve(entry("ostend", "Ostend Times", "news"));
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        // Finishing right after the tap means the download ends on a finished screen. The progress
        // still clears, but no dialog appears.
        main.finish();
        await(() -> refreshItem().getActionView() == null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aListWithNothingToOfferSaysThereIsNoUpdate() throws Exception {
        startMain();
        // Knack already exists under that name, so nothing is offered and the dialog only carries
        // the no_update message.
        serve(entry("knack", "Knack", "news"));
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(main.getString(R.string.no_update), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void aServerThatIsDownGivesTheNetworkErrorAndStopsTheProgress() throws Exception {
        startMain();
        // Binding port 0 and closing the socket at the end of the try leaves a port with nothing
        // listening. The connection fails, giving the network_error toast.
        try (ServerSocket closed = new ServerSocket(0)) {
            proxyTo(closed.getLocalPort());
        }
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        assertNotNull(refreshItem().getActionView());
        await(() -> main.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(refreshItem().getActionView());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutANetworkOnlyTheFirstToastAppears() {
        startMain();
        // With no active network only the first toast is shown, and no progress view is left on
        // the item.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.menu_refresh);
        idle();
        assertEquals(main.getString(R.string.newspaper_list_update), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(refreshItem().getActionView());
    }
}
