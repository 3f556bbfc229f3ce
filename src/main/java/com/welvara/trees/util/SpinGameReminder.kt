package com.welvara.trees.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvavel.fastprefs.FastPrefs

/** Fires when its AlarmManager alarm is due; posts the reminder while "spinGameNotify" is on. */
class SpinGameReminder : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!FastPrefs(context).getBoolean("spinGameNotify", true)) return
        postReminder(
            context,
            intent.getStringExtra("spinReminderTitle"),
            intent.getStringExtra("spinReminderText"),
            intent.getIntExtra("spinReminderId", 0)
        )
    }
}
