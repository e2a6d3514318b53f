// Stand-in for Firebase's com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (Firebase is not
// served here). Only the settings the app reads back from it.
package com.google.firebase.remoteconfig;

/**
 * Unlike the real class, this carries no fetch status or fetch time.
 */
public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
