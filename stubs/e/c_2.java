// Stand-in for AppCompat's activity (shrunk name e.c_2), on top of the framework's Activity.
package e;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.widget.Toolbar;

public class c_2 extends Activity {
    /** Applies the default night mode of e_2, when one is set, to this screen's configuration. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        int mode = e_2.l();
        if (mode == 1 || mode == 2) {
            Configuration night = new Configuration();
            night.uiMode = (mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO)
                    | (base.getResources().getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            applyOverrideConfiguration(night);
        }
    }

    /** Sets the toolbar as the action bar. */
    public void F(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public a_2 y() {
        return new a_2(super.getActionBar());
    }

    /** As in an AppCompat activity, the toolbar is not the framework's action bar to the app's code. */
    @Override
    public ActionBar getActionBar() {
        return null;
    }

    /** The fragment manager that dialogs are shown with. */
    public FragmentManager p() {
        return getFragmentManager();
    }

    /** Starts an action mode; null when none could be started. */
    public i.b_2 G(i.b_2.a_2 callback) {
        i.b_2 mode = new i.b_2(callback);
        return startActionMode(mode) != null ? mode : null;
    }
}
