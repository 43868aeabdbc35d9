// Stand-in for FirebaseApp: there is no Firebase service to set up.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    public static void initializeApp(Context context) {
        Log.d("FirebaseApp", "initialised for " + context.getPackageName());
    }
}
