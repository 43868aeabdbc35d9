package loader;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvonex.belgiumnewspapers.CursorRecyclerViewAdapter;
import com.fenvonex.belgiumnewspapers.Newspaper;
import com.fenvonex.belgiumnewspapers.NewspaperAdapter;

import touchhelper.OnStartDragListener;

/**
 * Loads the newspapers of the current category, in the current order, into a list, and closes the
 * cursor of the list it replaces.
 */
public class NewspaperLoader {
    public static void load(Activity activity, RecyclerView recyclerView, OnStartDragListener dragListener) {
        RecyclerView.Adapter replaced = recyclerView.getAdapter();
        recyclerView.setAdapter(new NewspaperAdapter(activity, Newspaper.getDbAdapter().getNewspapersByType(Newspaper.filterMode), dragListener));
        if (replaced != null) {
            ((CursorRecyclerViewAdapter) replaced).changeCursor(null);
        }
    }
}
