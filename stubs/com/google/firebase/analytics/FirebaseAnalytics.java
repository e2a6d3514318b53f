// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (Firebase is not served
// here). Only the members and names the app uses. Nothing is sent anywhere: each logged event is
// kept, in order, in a list that getLoggedEvents returns.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<LoggedEvent> loggedEvents = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Events are kept only in memory, unlike the real logEvent, which sends them on;
        // getLoggedEvents has no real counterpart.
        loggedEvents.add(new LoggedEvent(name, params));
    }

    /**
     * Every event logged so far, oldest first.
     */
    public List<LoggedEvent> getLoggedEvents() {
        return loggedEvents;
    }

    /**
     * One logEvent call.
     */
    public static class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
