// Stand-in for Firebase Remote Config (firebase-config needs the Firebase core libraries that are not served on
// Maven Central). The "server" is the file remote_config.properties at the root of stubs/ (on the class path):
// fetch() reads it, plus any value a test set with setServerValue, activate() makes the fetched values the
// active ones, get*() read the active values (a missing key reads as 0 / false / ""), reset() clears fetched and
// active values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private static final Map<String, String> serverOverrides = new HashMap<>();

    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    /** Test hook: the server now holds this value for key (the app sees it after its next fetch and activate);
     *  null gives the key back to remote_config.properties. */
    public static void setServerValue(String key, String value) {
        synchronized (serverOverrides) {
            if (value == null) serverOverrides.remove(key); else serverOverrides.put(key, value);
        }
    }

    public Task<Void> fetch() {
        Properties server = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream("remote_config.properties")) {
            server.load(in);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : server.stringPropertyNames()) {
            values.put(key, server.getProperty(key));
        }
        synchronized (serverOverrides) {
            values.putAll(serverOverrides);
        }
        synchronized (this) {
            fetched = values;
        }
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> activate() {
        if (fetched == null || fetched.equals(active)) {
            return Tasks.forResult(false);
        }
        active = fetched;
        return Tasks.forResult(true);
    }

    public synchronized Task<Void> reset() {
        fetched = null;
        active = new HashMap<>();
        return Tasks.forResult(null);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public synchronized long getLong(String key) {
        String value = active.get(key);
        return value == null ? 0L : Long.parseLong(value.trim());
    }

    public synchronized boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }
}
