package com.fenvonex.belgiumnewspapers;

import android.database.Cursor;
import android.database.DataSetObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for a {@link RecyclerView} that uses a {@link Cursor} as its dataset.
 * Subclasses create the view holders and bind them in
 * {@link #bindViewHolder(RecyclerView.ViewHolder, Cursor, int)}, which receives the
 * {@link Cursor} moved to the position being bound.
 *
 * This adapter does not do anything if the {@link Cursor} is {@code null}.
 */
public abstract class CursorRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * False when there is no cursor or after the cursor reports it has been invalidated; while
     * false, the item count is 0.
     */
    private boolean dataValid;
    private int rowIdColumn;
    private DataSetObserver observer;
    private Cursor cursor;

    /**
     * Default constructor for use in subclasses.
     *
     * @param cursor The underlying cursor which should be considered the data source.
     */
    CursorRecyclerViewAdapter(Cursor cursor) {

        this.cursor = cursor;
        this.dataValid = cursor != null;
        // getColumnIndex returns -1 if the cursor has no "_id" column; swapCursor uses
        // getColumnIndexOrThrow and fails instead.
        this.rowIdColumn = this.dataValid ? this.cursor.getColumnIndex("_id") : -1;

        // A single observer is reused across cursor swaps, so it is unregistered from the old
        // cursor before being registered on the new one.
        this.observer = new CursorRecyclerViewAdapter.CursorObserver();

        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(this.observer);
        }
    }

    /**
     * Swap in a new Cursor, returning the old Cursor.  Unlike
     * {@link #changeCursor(Cursor)}, the returned old Cursor is <em>not</em>
     * closed.
     *
     * @param newCursor The new cursor to be used.
     * @return Returns the previously set Cursor, or null if there was not one.
     * If the given new Cursor is the same instance is the previously set
     * Cursor, null is also returned.
     */
    private Cursor swapCursor(Cursor newCursor) {
        // Swapping in the same cursor returns null, so changeCursor never closes the cursor that
        // is still in use.
        if (newCursor == this.cursor) {
            return null;
        } else {
            Cursor oldCursor = this.cursor;

            if (oldCursor != null && this.observer != null) {
                oldCursor.unregisterDataSetObserver(this.observer);
            }

            this.cursor = newCursor;
            if (newCursor != null) {
                if (this.observer != null) {
                    newCursor.registerDataSetObserver(this.observer);
                }

                // A replacement cursor without an "_id" column throws here, after this.cursor has
                // already been reassigned.
                this.rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
            } else {
                this.rowIdColumn = -1;
                this.dataValid = false;
            }

            notifyDataSetChanged();
            return oldCursor;
        }
    }

    @Override
    public int getItemCount() {
        if (this.dataValid && this.cursor != null) {
            return this.cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when the cursor cannot reach the position, so 0 stands for "no id" and not for
        // a real row.
        if (this.dataValid && this.cursor != null && this.cursor.moveToPosition(position)) {
            return this.cursor.getLong(this.rowIdColumn);
        } else {
            return 0L;
        }
    }

    /**
     * Called when the {@link RecyclerView.ViewHolder}
     * should be bound to the data at the given position.
     *
     * @param viewHolder The {@link RecyclerView.ViewHolder}
     *        which should bind the data.
     * @param cursor The {@link Cursor} positioned at the correct position.
     */
    protected abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // RecyclerView should not bind a holder while getItemCount returns 0, so reaching this
        // means the data was invalidated after the count was read.
        if (!this.dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (!this.cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        } else {
            this.bindViewHolder(viewHolder, this.cursor, position);
        }
    }

    /**
     * Closes the replaced cursor; use swapCursor instead when the caller still needs the old one.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = this.swapCursor(cursor);
        if (old != null) {
            old.close();
        }

    }

    private class CursorObserver extends DataSetObserver {
        private CursorObserver() {
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // A requery or content change makes the data usable again and triggers a full rebind.
            CursorRecyclerViewAdapter.this.dataValid = true;
            CursorRecyclerViewAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            CursorRecyclerViewAdapter.this.dataValid = false;
            CursorRecyclerViewAdapter.this.notifyDataSetChanged();
        }
    }
}
