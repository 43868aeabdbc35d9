/*
 * Tracks one drag: onMove shifts rows on screen as the dragged row passes them, and on drop
 * clearView saves the whole move once and resets both positions.
 */
package touchhelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves a dragged row over the rows it passes, and saves the order once, from where the drag
 * started to where the row is dropped.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private int fromPosition = -1;
    private int toPosition = -1;

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // -1 means no drag is in progress, so only the first move records the start; dragging row
        // 0 over rows 1 then 2 gives fromPosition 0 and toPosition 2.
        if (fromPosition == -1) {
            fromPosition = viewHolder.getAdapterPosition();
        }
        toPosition = target.getAdapterPosition();
        return ((ItemTouchHelperAdapter) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), toPosition);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        // A row dropped back where it started saves nothing.
        if (fromPosition != -1 && fromPosition != toPosition) {
            ((ItemTouchHelperAdapter) recyclerView.getAdapter()).persistOrder(fromPosition, toPosition);
        }
        fromPosition = -1;
        toPosition = -1;
    }
}
