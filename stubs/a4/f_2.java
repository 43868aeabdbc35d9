// Stand-in for the Firebase app (shrunk name a4.f_2): there is no Firebase service to set up.
package a4;

import android.content.Context;
import android.util.Log;

public class f_2 {
    /** Initialises the Firebase app. */
    public static void q(Context context) {
        Log.d("FirebaseApp", "initialised for " + context.getPackageName());
    }
}
