// Stand-in for AppCompat's action mode (shrunk name i.b_2) and its callback (i.b_2.a_2): hands on
// to the framework's ActionMode.
package i;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public class b_2 implements ActionMode.Callback {
    private final a_2 callback;
    private ActionMode mode;

    public b_2(a_2 callback) {
        this.callback = callback;
    }

    /** The menu inflater. */
    public MenuInflater f() {
        return mode.getMenuInflater();
    }

    /** Finishes the action mode. */
    public void c() {
        mode.finish();
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        mode = actionMode;
        return callback.d(this, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return callback.c(this, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        return callback.a(this, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        callback.b(this);
    }

    /** d: created, c: prepared, a: an item was clicked, b: destroyed. */
    public interface a_2 {
        boolean d(b_2 mode, Menu menu);

        boolean c(b_2 mode, Menu menu);

        boolean a(b_2 mode, MenuItem item);

        void b(b_2 mode);
    }
}
