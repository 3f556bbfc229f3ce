/*
 * Builds and posts a reminder notification for the reminder receivers. The id passed in is both
 * the notification id and the PendingIntent request code. A later reminder with the same id
 * replaces the earlier one and its tap intent.
 */
package com.welvara.trees.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.welvara.trees.R

private const val CHANNEL_ID = "reminders"

/** Posts one notification on the "Reminders" channel; a tap opens the app. */
internal fun postReminder(context: Context, title: String?, text: String?, id: Int) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Notification channels exist from API 26 on; creating a channel with an existing id again
    // does not add a duplicate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
    // Null when the package has no launcher activity; the notification then has no tap action.
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
    val notification = NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.drawable.logo_yellow)
        .setContentTitle(title)
        .setContentText(text)
        .setAutoCancel(true)
        .setContentIntent(
            launch?.let { PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_IMMUTABLE) }
        )
        .build()
    manager.notify(id, notification)
}
