// Stand-in for the ads SDK's banner view (shrunk name d2.i_2). No ad service is reached: a load
// "succeeds" at once with a blank banner; each call is logged under the tag "AdView".
package d2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {
    private c_2 listener;

    public i_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void b(f_2 request) {
        Log.d("AdView", "loaded");
        if (listener != null) {
            listener.i();
        }
    }

    /** Destroys the banner. */
    public void a() {
        Log.d("AdView", "destroyed");
    }

    /** Pauses the banner. */
    public void c() {
        Log.d("AdView", "paused");
    }

    /** Resumes the banner. */
    public void d() {
        Log.d("AdView", "resumed");
    }
}
