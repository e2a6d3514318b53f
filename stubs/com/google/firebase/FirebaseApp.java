// Stand-in for Firebase's com.google.firebase.FirebaseApp (Firebase is not served here). Only the
// members the app and the other Firebase stand-ins call. No Firebase project is configured, so
// nothing starts an app by itself: getApps is empty until initializeApp is called.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The default Firebase app, holding the application context.
 */
public class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(apps);
    }

    /**
     * Makes the default app, or returns it when it already exists.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // The real initializeApp returns null when no options are found in resources; this one
        // always makes the app.
        if (apps.isEmpty()) {
            apps.add(new FirebaseApp(context.getApplicationContext()));
        }
        return apps.get(0);
    }

    public static synchronized FirebaseApp getInstance() {
        if (apps.isEmpty()) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return apps.get(0);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
