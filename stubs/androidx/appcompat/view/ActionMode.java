// Stand-in for AppCompat's ActionMode and its Callback: hands on to the framework's ActionMode.
package androidx.appcompat.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Unlike AppCompat, whose ActionMode is abstract and made by AppCompat itself, this stub is
 * concrete and forwards to the framework mode stored in onCreateActionMode.
 */
public class ActionMode {
    private final Callback callback;
    private android.view.ActionMode mode;

    /** The framework's callback, which hands each step on to this mode's callback. */
    public final android.view.ActionMode.Callback frameworkCallback = new android.view.ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(android.view.ActionMode actionMode, Menu menu) {
            mode = actionMode;
            return callback.onCreateActionMode(ActionMode.this, menu);
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode actionMode, Menu menu) {
            return callback.onPrepareActionMode(ActionMode.this, menu);
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode actionMode, MenuItem item) {
            return callback.onActionItemClicked(ActionMode.this, item);
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode actionMode) {
            callback.onDestroyActionMode(ActionMode.this);
        }
    };

    public ActionMode(Callback callback) {
        this.callback = callback;
    }

    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }

    public void finish() {
        mode.finish();
    }

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
