package com.welvara.trees.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvavel.fastprefs.FastPrefs

/** Fires when its AlarmManager alarm is due; posts the reminder while "stakeNotify" is on. */
class StakeReminder : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!FastPrefs(context).getBoolean("stakeNotify", true)) return
        postReminder(
            context,
            intent.getStringExtra("stakeReminderTitle"),
            intent.getStringExtra("stakeReminderText"),
            intent.getIntExtra("stakeReminderId", 0)
        )
    }
}
