// Stand-in for Firebase Remote Config, which is not served here.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    /** Always false: nothing here turns developer mode on. */
    public boolean isDeveloperModeEnabled() {
        return false;
    }

    public static class Builder {
        /**
         * Firebase's builder can enable developer mode, but this one cannot.
         */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
