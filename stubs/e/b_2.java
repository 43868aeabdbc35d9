// Stand-in for AppCompat's drawer toggle (shrunk name e.b_2): the toolbar's navigation button
// opens and closes the drawer, and the drawer reports its opening (c) and closing (d) here.
package e;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class b_2 implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openRes;
    private final int closeRes;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void toggle() {
        if (drawerLayout.isDrawerOpen()) {
            drawerLayout.f(drawerLayout.getDrawer());
        } else {
            drawerLayout.openDrawer();
        }
    }

    /** The drawer has opened. */
    @Override
    public void c(View drawerView) {
        k();
    }

    /** The drawer has closed. */
    @Override
    public void d(View drawerView) {
        k();
    }

    /** The configuration changed. */
    public void f(Configuration configuration) {
        k();
    }

    /** The home item toggles the drawer. */
    public boolean g(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            toggle();
            return true;
        }
        return false;
    }

    /** Brings the navigation button in step with the drawer. */
    public void k() {
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen() ? closeRes : openRes);
    }
}
