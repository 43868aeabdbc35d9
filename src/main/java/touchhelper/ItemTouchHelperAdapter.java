package touchhelper;

/**
 * An adapter whose rows can be dragged to a new place.
 */
public interface ItemTouchHelperAdapter {
    /** Moves a row on screen while it is dragged. */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    /** Saves the order once a dragged row is dropped. */
    void persistOrder(int fromPosition, int toPosition);
}
