package com.welvara.trees.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvavel.fastprefs.FastPrefs

/** Fires when its AlarmManager alarm is due; posts the reminder while "forestNotify" is on. */
class ClearForestReminder : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!FastPrefs(context).getBoolean("forestNotify", true)) return
        postReminder(
            context,
            intent.getStringExtra("forestReminderTitle"),
            intent.getStringExtra("forestReminderText"),
            intent.getIntExtra("forestReminderId", 0)
        )
    }
}
