// Stand-in for the ads SDK's AdView: the blank banner of d2.i_2.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends d2.i_2 {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
