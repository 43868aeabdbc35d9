package util;

import android.os.Build;

public class Compat {
    /** WebView.onPause and onResume exist from Honeycomb on. */
    public static boolean canPauseWebView() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
