/*
 * Wraps the private "timer_prefs" SharedPreferences that store the timer's two values. The setters
 * use apply, which writes to disk in the background while reads see the new value at once.
 */
package com.welvara.trees.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the mining timer: its start time in epoch seconds (0 = stopped) and its length in seconds.
 */
public class PrefUtils {
    private static final String START_TIME = "startedTime";
    private static final String MAX_TIME = "maxTime";
    private final SharedPreferences prefs;

    public PrefUtils(Context context) {
        prefs = context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE);
    }

    public long getStartedTime() {
        return prefs.getLong(START_TIME, 0);
    }

    public void setStartedTime(long startedTime) {
        prefs.edit().putLong(START_TIME, startedTime).apply();
    }

    public int getMaxTime() {
        // 43200 seconds is 12 hours, the length used until setMaxTime stores another.
        return prefs.getInt(MAX_TIME, 43200);
    }

    public void setMaxTime(int maxTime) {
        prefs.edit().putInt(MAX_TIME, maxTime).apply();
    }
}
