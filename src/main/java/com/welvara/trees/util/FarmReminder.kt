package com.welvara.trees.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvavel.fastprefs.FastPrefs

/** Fires when its AlarmManager alarm is due; posts the reminder while "farmNotify" is on. */
class FarmReminder : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!FastPrefs(context).getBoolean("farmNotify", true)) return
        postReminder(
            context,
            intent.getStringExtra("farmReminderTitle"),
            intent.getStringExtra("farmReminderText"),
            intent.getIntExtra("farmReminderId", 0)
        )
    }
}
