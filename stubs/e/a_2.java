// Stand-in for AppCompat's action bar (shrunk name e.a_2): hands on to the framework's ActionBar.
package e;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar actionBar;

    a_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows home as up. */
    public void r(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** Enables the home button. */
    public void u(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
