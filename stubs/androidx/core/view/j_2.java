// Stand-in for AndroidX's MenuItemCompat (shrunk name j_2): sets a menu item's action view.
package androidx.core.view;

import android.view.MenuItem;
import android.view.View;

public class j_2 {
    public static MenuItem b(MenuItem item, int layoutRes) {
        return item.setActionView(layoutRes);
    }

    public static MenuItem c(MenuItem item, View view) {
        return item.setActionView(view);
    }
}
