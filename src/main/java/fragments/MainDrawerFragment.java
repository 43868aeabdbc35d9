/*
 * Builds the drawer's category list. A tap stores the chosen category's value in
 * Newspaper.filterMode, reloads the main list through NewspaperLoader, which reads that field, and
 * closes the drawer.
 */
package fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvonex.belgiumnewspapers.MainActivity;
import com.fenvonex.belgiumnewspapers.Newspaper;
import com.fenvonex.belgiumnewspapers.R;

import loader.NewspaperLoader;

/**
 * The main screen's drawer: picking a category filters the list by it and closes the drawer.
 */
public class MainDrawerFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView categoryList = (ListView) inflater.inflate(R.layout.main_drawer_fragment, container, false);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host must be MainActivity, whose newspaperList fragment supplies the list to
                // reload.
                MainActivity activity = (MainActivity) getActivity();
                // Positions index category_values, so that array must line up with the shown
                // entries: the test taps "Sport" and expects "sport". filterMode must be set
                // before load reads it.
                Newspaper.filterMode = getResources().getStringArray(R.array.category_values)[position];
                NewspaperLoader.load(activity, activity.newspaperList.recyclerView, activity.newspaperList);
                ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(activity.findViewById(R.id.left_drawer));
            }
        });
        return categoryList;
    }
}
