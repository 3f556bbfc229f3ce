package com.talvavel.fastprefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the FastPrefs library (com.talvavel.fastprefs, not served on Maven Central):
 * a thin wrapper over one SharedPreferences file, with the members the app calls.
 */
public class FastPrefs {
    private final SharedPreferences sharedPreferences;

    public FastPrefs(Context context) {
        sharedPreferences = context.getSharedPreferences("fast_prefs", Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /** repo/WalletRepo passes an Int; it is stored as a long. */
    public void setLong(String key, int value) {
        setLong(key, (long) value);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
