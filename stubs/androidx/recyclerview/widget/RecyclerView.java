// Stand-in for AndroidX's RecyclerView: a vertical scrolling list that creates and binds a row for
// each of its adapter's items; a drag, led by an ItemTouchHelper, takes the touches after its start.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AndroidX's RecyclerView, this is a ScrollView that needs no layout manager and creates
 * and binds a row for every item at once, visible or not, with no recycling of rows.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;
    ItemTouchHelper touchHelper;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Rebinding runs at once inside setAdapter or notifyDataSetChanged, not on a later layout pass
     * as in AndroidX.
     */
    private void rebind() {
        rows.removeAllViews();
        holders.clear();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            // Every row is created with view type 0, since this Adapter has no getItemViewType,
            // unlike AndroidX's.
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            holder.owner = this;
            holders.add(holder);
            rows.addView(holder.itemView);
            adapter.onBindViewHolder(holder, position);
        }
    }

    private void move(int from, int to) {
        holders.add(to, holders.remove(from));
        View row = rows.getChildAt(from);
        rows.removeViewAt(from);
        rows.addView(row, to);
    }

    /** The row under a y coordinate of this view, or null. */
    ViewHolder holderAt(float y) {
        float rowsY = y + getScrollY();
        for (ViewHolder holder : holders) {
            if (rowsY >= holder.itemView.getTop() && rowsY < holder.itemView.getBottom()) {
                return holder;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchHelper == null || !touchHelper.onTouch(event)) {
            return super.dispatchTouchEvent(event);
        }
        // While dragging the rows get no touches: the press that started the drag is cancelled.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    public abstract static class Adapter {
        private RecyclerView recyclerView;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebind();
            }
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            if (recyclerView != null) {
                recyclerView.move(fromPosition, toPosition);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private RecyclerView owner;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The holder's position in the list, -1 when it is in none. */
        public final int getAdapterPosition() {
            return owner == null ? -1 : owner.holders.indexOf(this);
        }
    }
}
