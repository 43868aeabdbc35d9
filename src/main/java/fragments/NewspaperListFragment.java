/*
 * Inflates the newspaper list, fills it through NewspaperLoader and attaches an ItemTouchHelper,
 * which starts dragging a row when asked through onStartDrag.
 */
package fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonex.belgiumnewspapers.R;

import loader.NewspaperLoader;
import touchhelper.OnStartDragListener;
import touchhelper.SimpleItemTouchHelperCallback;

/**
 * The newspaper list: on the main screen, and in the news browser's drawer.
 */
public class NewspaperListFragment extends Fragment implements OnStartDragListener {
    /**
     * MainDrawerFragment and the tests read this to reload or inspect the list.
     */
    public RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.newspaper_list_fragment, container, false);
        // The fragment itself is the drag listener handed to the adapter.
        NewspaperLoader.load(getActivity(), recyclerView, this);
        itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return recyclerView;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Works only after onCreateView has created itemTouchHelper.
        itemTouchHelper.startDrag(viewHolder);
    }
}
