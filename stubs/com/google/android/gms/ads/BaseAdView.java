// Stand-in for the ads SDK's BaseAdView. No ad service is reached: a load "succeeds" at once with
// a blank banner; each call is logged under the tag "AdView".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    private AdListener listener;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "loaded");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void destroy() {
        Log.d("AdView", "destroyed");
    }

    public void pause() {
        Log.d("AdView", "paused");
    }

    public void resume() {
        Log.d("AdView", "resumed");
    }
}
