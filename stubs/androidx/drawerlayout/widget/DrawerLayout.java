// Stand-in for AndroidX's DrawerLayout: the child laid out with gravity start is the drawer, shown
// over the content while open and gone while closed; listeners hear of opening (c) and closing (d).
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getDrawer().setVisibility(GONE);
    }

    public View getDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
                return child;
            }
        }
        return null;
    }

    public boolean isDrawerOpen() {
        return getDrawer().getVisibility() == VISIBLE;
    }

    public void openDrawer() {
        View drawer = getDrawer();
        drawer.setVisibility(VISIBLE);
        for (DrawerListener listener : listeners) {
            listener.c(drawer);
        }
    }

    /** Adds a drawer listener. */
    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Closes the drawer. */
    public void f(View drawer) {
        drawer.setVisibility(GONE);
        for (DrawerListener listener : listeners) {
            listener.d(drawer);
        }
    }

    /** c: the drawer opened, d: it closed. */
    public interface DrawerListener {
        void c(View drawerView);

        void d(View drawerView);
    }
}
