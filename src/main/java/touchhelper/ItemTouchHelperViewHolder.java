package touchhelper;

/**
 * A row that hears when it is picked up and dropped.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
