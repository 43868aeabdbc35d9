/*
 * Robolectric tests of the main screen, run through AppDriver. Each test starts MainActivity, taps
 * rows, the drawer, menus and dialogs, and checks the shown names, toasts, started intents and the
 * database behind Newspaper.getDbAdapter(). Settings such as the order are set directly on
 * Newspaper and made visible with reloaded(), which flags a list update and pauses and resumes the
 * screen. Steps within a test build on each other, because taps and edits stay in the database.
 */
package com.fenvonex.belgiumnewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppDriver {
    @Test
    public void startShowsTheDefaultNewspapersAToZ() {
        startMain();
        List<String> names = mainNames();
        List<String> sorted = new ArrayList<>(names);
        // The bundled list has 61 papers. Case-insensitive order puts "Voetbalkrant" before
        // "VoetbalNieuws", where plain string order would put 'N' before 'k'.
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, names);
        assertEquals("7sur7", names.get(0));
        assertEquals("Zita", names.get(names.size() - 1));
        assertEquals(61, names.size());
    }

    @Test
    public void drawerCategoryFiltersTheListAndCloses() {
        startMain();
        // Opening the drawer hides the ad banner, and choosing a category restores it.
        clickNavigation(main.toolbar);
        View drawer = main.findViewById(R.id.left_drawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(View.INVISIBLE, main.adView.getVisibility());
        ListView categories = (ListView) ((ViewGroup) drawer).getChildAt(0);
        // There are six categories; the tapped row's position picks "sport" from category_values.
        assertEquals(6, categories.getCount());
        shadowOf(categories).clickFirstItemContainingText("Sport");
        idle();
        assertEquals("sport", Newspaper.filterMode);
        assertEquals(List.of("Sporza", "Voetbal24", "Voetbalkrant", "VoetbalNieuws", "VoetbalPrimeur", "Walfoot"), mainNames());
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(View.VISIBLE, main.adView.getVisibility());
    }

    @Test
    public void homeShowsFavoritesOnlyWhenThereAreSome() {
        Newspaper app = (Newspaper) RuntimeEnvironment.getApplication();
        // The preference is committed before onCreate reruns, as on a new start of the app.
        Newspaper.prefs.edit().putBoolean("isHomeFavorites", true).commit();
        app.onCreate();
        // With no favorites yet, home stays on all papers.
        assertEquals("all", Newspaper.filterMode);
        Newspaper.getDbAdapter().setFavorite("lesoir", true);
        // After Le Soir becomes a favorite, a new start filters home to favorites.
        app.onCreate();
        startMain();
        assertEquals(List.of("Le Soir"), mainNames());
    }

    @Test
    public void eachSortOrderGivesTheListInItsOrder() {
        startMain();
        // Zita gets two visits and Pal one, so usage order puts Zita, then Pal, then the unvisited
        // papers starting with 7sur7.
        mainRow("Zita").performClick();
        mainRow("Zita").performClick();
        mainRow("Pal").performClick();
        // Moves place 61, the last, to place 1, so the custom order starts with Zita and the rest
        // keep their A to Z order.
        assertTrue(Newspaper.getDbAdapter().reorderNewspapers(main, 61, 1));
        Newspaper.setOrderBy("usage");
        assertEquals(List.of("Zita", "Pal", "7sur7"), reloaded().subList(0, 3));
        Newspaper.setOrderBy("user");
        assertEquals(List.of("Zita", "7sur7", "Androidworld"), reloaded().subList(0, 3));
        Newspaper.setOrderBy("az");
        assertEquals(List.of("7sur7", "Androidworld", "Apache"), reloaded().subList(0, 3));
    }

    @Test
    public void tappingAPaperCountsItHighlightsItAndOpensItInTheBrowser() {
        startMain();
        View row = mainRow("Le Soir");
        // One tap shows the name as a toast, highlights the row, counts one visit and opens the
        // in-app browser with the title and both URLs; Le Soir has the same mobile and web URL.
        row.performClick();
        assertEquals("Le Soir", ShadowToast.getTextOfLatestToast());
        assertEquals(0xFFCFD8DC, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(1, Newspaper.getDbAdapter().getTotalCount());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Le Soir", intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("https://www.lesoir.be", intent.getStringExtra("com.fenvonex.belgiumnewspapers.URL_MOBILE"));
        assertEquals("https://www.lesoir.be", intent.getStringExtra("com.fenvonex.belgiumnewspapers.URL_WEB"));
    }

    @Test
    public void theDefaultBrowserGetsTheChosenUrlWithAScheme() {
        startMain();
        // The three papers cover both URLs, only a mobile URL and only a web URL, all typed
        // without a scheme.
        addNewspaper("Local", "m.local.example", "www.local.example");
        addNewspaper("Mobile Only", "m.only.example", "");
        addNewspaper("Web Only", "", "www.webonly.example");
        Newspaper.setDefaultIEBrowser(true);
        mainRow("Local").performClick();
        assertEquals("http://m.local.example", shadowOf(main).getNextStartedActivity().getDataString());
        mainRow("Web Only").performClick();
        // With no mobile URL, the web one is used.
        assertEquals("http://www.webonly.example", shadowOf(main).getNextStartedActivity().getDataString());
        // Now the web URL is preferred, and a paper without one opens nothing and shows
        // no_web_site.
        Newspaper.setNonMobileSiteActive(true);
        mainRow("Local").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.local.example", intent.getDataString());
        mainRow("Mobile Only").performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.no_web_site), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressFavoritesAndUnfavoritesAPaper() {
        startMain();
        // A long press opens the row's actions; the favorite action's label switches between
        // adding and removing.
        mainRow("Le Soir").performLongClick();
        clickText(main, "Add to favorites");
        // The bundled paper is queried by the key "lesoir", and the user paper at 678 by its name.
        assertTrue(Newspaper.getDbAdapter().isFavorite("lesoir"));
        assertEquals("Le Soir added to favorites", ShadowToast.getTextOfLatestToast());
        mainRow("Le Soir").performLongClick();
        clickText(main, "Remove from favorites");
        assertFalse(Newspaper.getDbAdapter().isFavorite("lesoir"));
        assertEquals("Le Soir removed from favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksFirstThenHidesAnAppPaperAndRemovesAUserPaper() {
        startMain();
        addNewspaper("Mine", "mine.example", "mine.example");
        Newspaper.setOrderBy("user");
        mainRow("Le Soir").performLongClick();
        clickText(main, "Delete");
        // Cancelling the confirmation keeps the paper.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(mainNames().contains("Le Soir"));
        mainRow("Le Soir").performLongClick();
        clickText(main, "Delete");
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(mainNames().contains("Le Soir"));
        // A bundled paper is only marked deleted and hidden, while a user paper is removed from
        // the database.
        assertTrue(Newspaper.getDbAdapter().isDeleted("lesoir"));
        mainRow("Mine").performLongClick();
        clickText(main, "Delete");
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(Newspaper.getDbAdapter().exists("Mine"));
        List<String> names = mainNames();
        assertEquals(List.of("7sur7", "Androidworld"), names.subList(0, 2));
        // With Le Soir hidden, 60 rows remain, so the last place is names.size() and Zita moves
        // from it to the top.
        Newspaper.getDbAdapter().reorderNewspapers(main, names.size(), 1);
        assertEquals("Zita", reloaded().get(0));
    }

    @Test
    public void editSavesTheNewNameAndUrlsButNotAnEmptyName() {
        startMain();
        addNewspaper("Mine", "mine.example", "www.mine.example");
        mainRow("Mine").performLongClick();
        clickText(main, "Edit");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.newspaper_name_edit);
        assertEquals("Mine", name.getText().toString());
        assertEquals("www.mine.example", ((EditText) dialog.findViewById(R.id.newspaper_web_url_edit)).getText().toString());
        name.setText("");
        // An empty name keeps the dialog open and shows the error message.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.error_name_cant_empty), ((TextView) dialog.findViewById(R.id.error_message)).getText().toString());
        name.setText("Ours");
        ((EditText) dialog.findViewById(R.id.newspaper_url_edit)).setText("ours.example");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // After saving, no "Delete" view is left, so the row's action bar has closed.
        ArrayList<View> contextualBar = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(contextualBar, "Delete", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(List.of(), contextualBar);
        assertFalse(mainNames().contains("Mine"));
        mainRow("Ours").performClick();
        // The edited mobile URL is the one handed to the browser.
        assertEquals("ours.example", shadowOf(main).getNextStartedActivity().getStringExtra("com.fenvonex.belgiumnewspapers.URL_MOBILE"));
    }

    @Test
    public void addInsertsAUserFavoriteFirstInCustomOrder() {
        startMain();
        shadowOf(main).clickMenuItem(R.id.menu_add_newspaper);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the empty add dialog is refused the same way as an empty edit.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.error_name_cant_empty), ((TextView) dialog.findViewById(R.id.error_message)).getText().toString());
        addNewspaper("Mine", "mine.example", "");
        assertTrue(mainNames().contains("Mine"));
        // A paper the user adds is a favorite and marked as the user's own, and the custom order
        // puts it first.
        assertTrue(Newspaper.getDbAdapter().isFavorite("Mine"));
        assertTrue(Newspaper.getDbAdapter().isAddedByUser("Mine"));
        Newspaper.setOrderBy("user");
        assertEquals("Mine", reloaded().get(0));
    }

    /**
     * Adds a paper through the menu's dialog; an empty URL field is allowed as long as the name is
     * set.
     */
    private void addNewspaper(String name, String url, String webUrl) {
        shadowOf(main).clickMenuItem(R.id.menu_add_newspaper);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.newspaper_name_edit)).setText(name);
        ((EditText) dialog.findViewById(R.id.newspaper_url_edit)).setText(url);
        ((EditText) dialog.findViewById(R.id.newspaper_web_url_edit)).setText(webUrl);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void draggingARowByItsHandleMovesItAndTheOrderIsKept() {
        // In custom order the list begins 7sur7, Androidworld, Apache, Beursduivel.
        Newspaper.setOrderBy("user");
        startMain();
        RecyclerView list = main.newspaperList.recyclerView;
        View handle = rows(list).get(0).findViewById(R.id.handle);
        // The touch x is the handle's centre, so the press lands on the handle and starts the
        // drag.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, rows(list).get(0));
        // Rows are looked up again after each move because the dragged row has moved; passing two
        // rows carries 7sur7 from first to third before the drop.
        touch(list, MotionEvent.ACTION_MOVE, x, rows(list).get(1));
        touch(list, MotionEvent.ACTION_MOVE, x, rows(list).get(2));
        assertEquals(List.of("Androidworld", "Apache", "7sur7"), mainNames().subList(0, 3));
        touch(list, MotionEvent.ACTION_UP, x, rows(list).get(2));
        assertEquals(List.of("Androidworld", "Apache", "7sur7", "Beursduivel"), mainNames().subList(0, 4));
        // The drop saved the move, so a reload keeps it.
        assertEquals(List.of("Androidworld", "Apache", "7sur7", "Beursduivel"), reloaded().subList(0, 4));
    }

    private static void touch(RecyclerView list, int action, float x, View row) {
        // y is the row's vertical middle in the list's coordinates, minus its scroll.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, row.getTop() + row.getHeight() / 2f - list.getScrollY(), 0);
        list.dispatchTouchEvent(event);
        idle();
    }
}
