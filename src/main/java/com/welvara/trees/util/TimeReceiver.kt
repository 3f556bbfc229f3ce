package com.welvara.trees.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Fires when the mining counter's alarm is due and tells the user the cycle is over. */
class TimeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        postReminder(context, "Mining finished", "Your mining cycle is finished. Collect your coins.", 0)
    }
}
