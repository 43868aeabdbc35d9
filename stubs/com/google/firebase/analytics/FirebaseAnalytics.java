// Stand-in for Firebase Analytics: no analytics service is reached; each event is logged under the
// tag "FirebaseAnalytics" as its name and parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle parameters) {
        StringBuilder event = new StringBuilder(name);
        for (String key : parameters.keySet()) {
            event.append(' ').append(key).append('=').append(parameters.get(key));
        }
        Log.i("FirebaseAnalytics", event.toString());
    }
}
