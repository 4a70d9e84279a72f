// Stand-in for Firebase Remote Config, which is not served here. The Remote Config server is not
// rebuilt: fetch reads the published values from the .properties file named by the system
// property firebase.remoteconfig.values; unset or unreadable, the fetch fails, as it does offline.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Properties defaults = new Properties();
    private Properties active = new Properties();
    private Properties fetched;
    private long lastFetchMillis;
    private FirebaseRemoteConfigSettings configSettings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        // This stub needs no FirebaseApp, while Firebase's getInstance throws if the default app
        // was never initialized.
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

    /** Reads a defaults XML resource: a defaultsMap of entries, each with a key and a value. */
    public synchronized void setDefaults(int resourceId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("key")) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && parser.getName().equals("value")) {
                    defaults.setProperty(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable Remote Config defaults " + resourceId, e);
        }
    }

    /** A fetch within cacheExpirationSeconds of the last successful one reuses what that one got. */
    public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
        long now = System.currentTimeMillis();
        // Only this cache window affects a fetch here, while Firebase's client can also fail a
        // fetch as throttled.
        if (fetched != null && now - lastFetchMillis < cacheExpirationSeconds * 1000) {
            return new Task<>(true);
        }
        Properties values = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("firebase.remoteconfig.values")))) {
            values.load(reader);
        } catch (Exception e) {
            return new Task<>(false);
        }
        fetched = values;
        lastFetchMillis = now;
        return new Task<>(true);
    }

    /** Makes the last fetched values active; false when there is nothing new to activate. */
    public synchronized boolean activateFetched() {
        if (fetched == null || fetched == active) {
            return false;
        }
        active = fetched;
        return true;
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, defaults.getProperty(key, ""));
    }
}
