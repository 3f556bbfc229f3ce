package com.welvara.trees.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talvavel.fastprefs.FastPrefs

/** Fires when its AlarmManager alarm is due; posts the reminder while "cardGameNotify" is on. */
class CardGameReminder : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!FastPrefs(context).getBoolean("cardGameNotify", true)) return
        postReminder(
            context,
            intent.getStringExtra("cardReminderTitle"),
            intent.getStringExtra("cardReminderText"),
            intent.getIntExtra("cardReminderId", 0)
        )
    }
}
