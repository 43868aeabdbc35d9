// Stand-in for AppCompat's AppCompatActivity, on top of the framework's Activity.
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    /** Applies the default night mode of AppCompatDelegate, when one is set, to this screen's configuration. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_NO || mode == AppCompatDelegate.MODE_NIGHT_YES) {
            Configuration night = new Configuration();
            night.uiMode = (mode == AppCompatDelegate.MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO)
                    | (base.getResources().getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            applyOverrideConfiguration(night);
        }
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return new ActionBar(super.getActionBar());
    }

    /** As in an AppCompat activity, the toolbar is not the framework's action bar to the app's code. */
    @Override
    public android.app.ActionBar getActionBar() {
        return null;
    }

    /** The fragment manager that dialogs are shown with. */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    /** Starts an action mode; null when none could be started. */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        ActionMode mode = new ActionMode(callback);
        return startActionMode(mode.frameworkCallback) != null ? mode : null;
    }
}
