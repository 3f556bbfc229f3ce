/*
 * Exercises SpinActivity for a user with balance 100 and spinTc 300, with or without a stored Spin
 * document. The open helper waits until the refresh label is filled, which marks the screen's
 * loading as done. The tests cover four cases: a spin that is due pays its prize into balance,
 * spinTc and the Spin winTc total and schedules a SpinGameReminder alarm; a spin that is not due
 * only counts down; a destroyed screen ignores later user changes; and the stats dialog shows the
 * stored totals.
 */
package com.welvara.trees.shop

import android.app.AlarmManager
import android.content.Context
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.TextView
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.SpinActivity
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.model.User
import com.welvara.trees.util.SpinGameReminder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SpinTest : AppTest() {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * When spin is null, no Spin document is written. An empty refresh label means the screen has
     * not finished loading, so callers only get the activity once it has text.
     */
    private fun open(uid: String, spin: Map<String, Any>?): SpinActivity {
        putUser(User(userId = uid, balance = 100, spinTc = 300))
        if (spin != null) db.collection("Spin").document(uid).set(spin)
        return Robolectric.buildActivity(SpinActivity::class.java).setup().get()
            .also { screen -> idleUntil { screen.binding.refreshTimeText.text.isNotEmpty() } }
    }

    // the wheel turns again 10 days after the last spin; its prize goes to balance and spinTc
    @Test
    fun spinningAfterTenDaysPaysThePrizeAndSetsTheReminder() {
        val uid = signIn()
        // A last spin exactly 10 days ago must count as due, so the label reads "Active".
        val lastTime = System.currentTimeMillis() - 10 * day
        val screen = open(uid, mapOf("userId" to uid, "lastTime" to lastTime, "winTc" to 700L))
        assertEquals("Active", screen.binding.refreshTimeText.text.toString())
        assertEquals("300 TC", screen.binding.totalEarningsText.text.toString())

        screen.binding.playBtn.performClick()
        // the wheel's 3-second turn, frame by frame
        val turn = screen.binding.wheel.animation
        // Asking for a transformation at the start time and then 3000 ms later moves the Animation
        // past its end. That lets the end of the turn be handled without real waiting, after which
        // the idleUntil waits for the result.
        val start = AnimationUtils.currentAnimationTimeMillis()
        turn.getTransformation(start, Transformation())
        turn.getTransformation(start + 3000, Transformation())
        idleUntil { screen.binding.refreshTimeText.text.startsWith("Next: ") }

        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.spinWinTitle).text.toString()
        // The number comes from the win dialog's title. It must be one of the six listed prizes.
        val prize = Regex("You Won (\\d+) TC").matchEntire(title)!!.groupValues[1].toInt()
        assertTrue(prize in listOf(500, 1000, 1200, 1500, 1800, 2000))
        val user = db.collection("Users").document(uid).get().result.toObject(User::class.java)!!
        assertEquals(100 + prize, user.balance)
        assertEquals(300 + prize, user.spinTc)
        val spin = db.collection("Spin").document(uid).get().result
        // winTc adds up across spins. With a prize of 1000, for example, the stored 700 becomes
        // 1700.
        assertEquals(700L + prize, spin.getLong("winTc"))
        assertTrue(spin.getLong("lastTime")!! > lastTime)
        // The total label updates on its own schedule, so it gets its own wait rather than a
        // direct assert.
        idleUntil { screen.binding.totalEarningsText.text.toString() == "${300 + prize} TC" }

        // The reminder is recognised by the saved intent inside the alarm's PendingIntent: it
        // names SpinGameReminder and carries the title extra.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        val reminder = shadowOf(alarm.operation).savedIntent
        assertEquals(SpinGameReminder::class.java.name, reminder.component!!.className)
        assertEquals("Now you can play again.", reminder.getStringExtra("spinReminderTitle"))
        // The test only requires the alarm to be more than 9 days ahead. That leaves slack below
        // the 10-day wait.
        assertTrue(alarm.triggerAtMs > System.currentTimeMillis() + 9 * day)
    }

    @Test
    fun beforeTenDaysTheScreenCountsDownAndTheWheelStays() {
        val uid = signIn()
        val lastTime = System.currentTimeMillis() - 3 * day
        val screen = open(uid, mapOf("userId" to uid, "lastTime" to lastTime, "winTc" to 700L))
        assertEquals("Next: " + DummyMethods.convertTimeOnlyDay(lastTime + 10 * day),
            screen.binding.refreshTimeText.text.toString())

        screen.binding.playBtn.performClick()
        idle()
        // A null animation shows that the wheel never started turning for a spin that was not due.
        assertEquals(null, screen.binding.wheel.animation)
        assertEquals(100, db.collection("Users").document(uid).get().result.getLong("balance")!!.toInt())
    }

    // a closed screen no longer follows the user's spinTc
    @Test
    fun aClosedScreenStopsFollowingTheUser() {
        val uid = signIn()
        putUser(User(userId = uid, balance = 100, spinTc = 300))
        val spin = Robolectric.buildActivity(SpinActivity::class.java).setup()
        idleUntil { spin.get().binding.refreshTimeText.text.isNotEmpty() }
        // The screen is paused, stopped and destroyed before the user document changes. The label
        // must keep "300 TC", which shows the screen stopped following the user.
        spin.pause().stop().destroy()
        db.collection("Users").document(uid).update("spinTc", 900)
        idle()
        assertEquals("300 TC", spin.get().binding.totalEarningsText.text.toString())
    }

    @Test
    fun theStatsDialogShowsWhatTheWheelPaidAndTook() {
        val uid = signIn()
        // A lastTime of now keeps the wheel from being due. winTc and lostTc are shown as stored,
        // sign included.
        val screen = open(uid, mapOf("userId" to uid, "lastTime" to System.currentTimeMillis(),
            "winTc" to 1500L, "lostTc" to -300L))
        screen.binding.seeDetails.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("1500 TC", dialog.findViewById<TextView>(R.id.winBtn).text.toString())
        assertEquals("-300 TC", dialog.findViewById<TextView>(R.id.lostBtn).text.toString())
    }
}
