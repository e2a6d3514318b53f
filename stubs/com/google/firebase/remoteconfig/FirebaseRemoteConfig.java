// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase is not
// served here). Only the members the app calls. No Firebase project is configured, so values are
// the defaults from the XML resource given to setDefaults; fetch completes unsuccessfully and
// activateFetched has nothing to activate. setDefaults reads the resource through the context of
// the default FirebaseApp (FirebaseApp.initializeApp must have run, as with real Firebase).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        configSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(configSettings);
    }

    /**
     * Replaces the defaults with the entries of an XML resource in the form
     * {@code <defaultsMap><entry><key>..</key><value>..</value></entry></defaultsMap>}.
     */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId);
        defaults.clear();
        try {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else if ("value".equals(parser.getName())) {
                        defaults.put(key, parser.nextText());
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalStateException("Cannot read the remote config defaults", e);
        } finally {
            parser.close();
        }
    }

    /**
     * The default for the key, or 0 when it has none.
     */
    public long getLong(String key) {
        // Only the defaults are consulted, as nothing is ever fetched; the real getLong prefers
        // activated fetched values.
        String value = defaults.get(key);
        return value == null ? 0L : Long.parseLong(value);
    }

    /**
     * There is no server to fetch from: the task completes unsuccessfully.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // The real fetch asks the server; this task fails at once, so success listeners never run.
        return Tasks.forException(new IllegalStateException("No Firebase project is configured"));
    }

    /**
     * Nothing was ever fetched, so nothing is activated.
     */
    public boolean activateFetched() {
        return false;
    }
}
