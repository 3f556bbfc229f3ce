/*
 * Collects small helpers the screens share: Toast notices, clipboard copy, a dropdown popup, date
 * formatting in the device locale, random alphanumeric strings and a read of the automatic-time
 * setting. It also holds thin suspend forwarders to functions in the activities package. The
 * object keeps no state, so its calls can come in any order; the forwarders must be called from a
 * coroutine.
 */
package com.welvara.trees.controller

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.welvara.trees.activities.FarmActivity
import com.welvara.trees.activities.dismissProgress
import com.welvara.trees.activities.eggsNotReady
import com.welvara.trees.activities.farmDocumentMissing
import com.welvara.trees.activities.onEggsAdded
import com.welvara.trees.activities.updateEggsError
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import www.sanju.motiontoast.MotionToastStyle

/**
 * Small helpers shared by the screens. Both notices, the motion toast and the cookie bar, are
 * Toasts carrying the title and the subtitle.
 */
object DummyMethods {

    fun showMotionToast(activity: Context, title: String, subtitle: String, motionToastStyle: MotionToastStyle) {
        showText(activity, title, subtitle)
    }

    fun showCookie(context: Context, title: String, message: String) {
        showText(context, title, message)
    }

    /**
     * An empty message gives the title alone; otherwise the message goes on a second line, so
     * ("Saved", "") shows "Saved" and ("Error", "timeout") shows "Error" above "timeout".
     */
    private fun showText(context: Context, title: String, message: String) {
        val text = if (message.isEmpty()) title else "$title\n$message"
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    /** True when the date and time come from the network; 1 is the platform's default. */
    fun isAutomaticTimeEnabled(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 1) == 1

    /**
     * Formats epoch milliseconds in the device's default time zone with a 24-hour clock. For
     * example, 0 in a UTC zone gives "01/01/1970 00:00". A new formatter is built per call, so no
     * formatter is shared between threads.
     */
    fun convertTime(millis: Long): String =
        SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(millis))

    fun convertTimeOnlyDay(millis: Long): String =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(millis))

    /**
     * Draws from 62 characters (a-z, A-Z, 0-9). A length of 0 or less gives an empty range and so
     * an empty string.
     */
    fun generateRandomString(length: Int): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..length).map { chars.random() }.joinToString("")
    }

    /**
     * Replaces whatever is on the clipboard. The label only describes the clip; the text is the
     * content.
     */
    fun copyText(context: Context, label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /** A small popup under the target view; a touch outside closes it. */
    fun showGuideView(context: Context, title: String, text: String, target: View) {
        // Shows the title, a blank line, then the text, in black on white.
        val view = TextView(context).apply {
            this.text = "$title\n\n$text"
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            setPadding(32, 24, 32, 24)
        }
        // The true argument makes the window focusable. It is anchored at the target view's
        // bottom-left corner.
        PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            .showAsDropDown(target)
    }

    // The steps of FarmActivity.updateEggStorage; their bodies live in activities/ (FarmDocumentMissing.kt, ...).
    suspend fun storageNotFound(pd: ProgressDialog, activity: FarmActivity) = farmDocumentMissing(pd, activity)

    /**
     * Each forwarder passes its arguments unchanged and returns what the activities function
     * returns. Here chickenDied calls eggsNotReady, and the others call the function imported
     * under the matching import.
     */
    suspend fun eggsStored(activity: FarmActivity) = onEggsAdded(activity)

    suspend fun chickenDied(activity: FarmActivity) = eggsNotReady(activity)

    suspend fun storageFailed(activity: FarmActivity, e: Exception) = updateEggsError(activity, e)

    suspend fun dismissEggDialog(pd: ProgressDialog) = dismissProgress(pd)
}
