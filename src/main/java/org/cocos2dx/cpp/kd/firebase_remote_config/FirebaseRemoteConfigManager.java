/*
 * Lazily created singleton around Firebase Remote Config. init stores the activity, applies
 * default settings and the bundled XML defaults, and starts a fetch whose result is activated on
 * success. Each getString call starts another fetch but returns the currently active value at
 * once, so anything that call fetches only appears in later reads. init must run before getString,
 * because the config instance is assigned only there.
 */
package org.cocos2dx.cpp.kd.firebase_remote_config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.freeclassic.game.woodypuzzle.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class FirebaseRemoteConfigManager {
    @SuppressLint("StaticFieldLeak")
    private final static String TAG = "FirebaseRCManager";
    private static FirebaseRemoteConfigManager instance = null;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Scopes the fetch callback, which Play Services removes when this activity stops.
     */
    private Activity mActivity;

    public static FirebaseRemoteConfigManager getInstance() {
        if(instance == null){
            instance = new FirebaseRemoteConfigManager();
        }
        return instance;
    }

    public void init(Activity activity){
        mActivity = activity;
        initFirebaseRemoteConfig();
    }

    private void initFirebaseRemoteConfig() {
        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Apply default Remote Config settings.
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().build();
        mFirebaseRemoteConfig.setConfigSettings(remoteConfigSettings);

        // Set the default values for the parameters.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Fetch parameters.
        fetchRemoteConfig();
    }

    /**
     * Fetches Remote Config and activates the fetched values on success.
     */
    private void fetchRemoteConfig() {
        // Fetched values are cached for 3600 seconds, so fetches within an hour reuse the cache;
        // developer mode uses 0 to go to the server every time.
        long cacheExpiration = 3600;
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                    @Override public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Only activated values are visible to getString; a failed fetch
                            // leaves the earlier active values or the XML defaults in place.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                    }
                });
    }

    public String getString(String key){
        fetchRemoteConfig();
        // Reads the active value, falling back to the bundled default for that key.
        String value = mFirebaseRemoteConfig.getString(key);
        Log.d(TAG, String.format("%s = %s",key, value));
        return value;
    }

}
