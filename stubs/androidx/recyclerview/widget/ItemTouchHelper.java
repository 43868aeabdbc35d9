// Stand-in for AndroidX's ItemTouchHelper: after startDrag it follows the touch on its list; each
// move over another row is handed to the callback's onMove, and lifting the finger drops the row.
package androidx.recyclerview.widget;

import android.view.MotionEvent;

public class ItemTouchHelper {
    public static final int ACTION_STATE_DRAG = 2;
    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder selected;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.touchHelper = this;
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        selected = viewHolder;
        callback.onSelectedChanged(viewHolder, ACTION_STATE_DRAG);
    }

    /** Takes a touch on the list while a row is dragged; false when none is. */
    boolean onTouch(MotionEvent event) {
        if (selected == null || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            RecyclerView.ViewHolder target = recyclerView.holderAt(event.getY());
            if (target != null && target != selected) {
                callback.onMove(recyclerView, selected, target);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            RecyclerView.ViewHolder dropped = selected;
            selected = null;
            callback.clearView(recyclerView, dropped);
        }
        return true;
    }

    public abstract static class Callback {
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }
    }
}
