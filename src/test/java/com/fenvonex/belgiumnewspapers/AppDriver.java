package com.fenvonex.belgiumnewspapers;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user would: starts MainActivity and reads and touches its list.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void freshProcess() {
        // Each test is a new start of the app: the static state of the last one goes.
        Newspaper.filterMode = "all";
        Newspaper.ratingCount = 30;
        Newspaper.listNeedsUpdate = false;
        Newspaper.recreateNeeded = false;
    }

    protected MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the toolbar's navigation button, the one that opens and closes the drawer. */
    protected static void clickNavigation(android.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /** Clicks the view that shows a text, in the activity's window. */
    protected static void clickText(android.app.Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    protected static void clickDialogButton(int which) {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    protected static List<View> rows(RecyclerView list) {
        ViewGroup container = (ViewGroup) list.getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            rows.add(container.getChildAt(i));
        }
        return rows;
    }

    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(((TextView) row.findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    protected static View row(RecyclerView list, String name) {
        return rows(list).get(names(list).indexOf(name));
    }

    /** The main list after the screen is left and shown again with a list update pending. */
    protected List<String> reloaded() {
        Newspaper.listNeedsUpdate = true;
        controller.pause().resume();
        idle();
        return mainNames();
    }

    protected List<String> mainNames() {
        return names(main.newspaperList.recyclerView);
    }

    protected View mainRow(String name) {
        return row(main.newspaperList.recyclerView, name);
    }
}
