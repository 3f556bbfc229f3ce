/*
 * Signs a user in, opens KycActivity and taps its verify button, which must start a countdown and
 * store its start time in PrefUtils. Pausing the screen must then leave an alarm clock set on
 * AlarmManager.
 */
package com.welvara.trees.unlinked

import android.app.AlarmManager
import android.content.Context
import android.widget.TextView
import com.welvara.trees.R
import com.welvara.trees.activities.KycActivity
import com.welvara.trees.model.User
import com.welvara.trees.util.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KycActivityTest : UnlinkedScreenTest() {

    // the button starts a mining cycle of just under 12 hours; leaving the screen sets the alarm for its end
    @Test
    fun startsTheMiningTimer() {
        // Stored in the uid field from UnlinkedScreenTest instead of a local.
        uid = signIn()
        putUser(User(userId = uid, username = "Ann", email = "ann@example.com"))
        val controller = Robolectric.buildActivity(KycActivity::class.java).setup()
        val status = controller.get().findViewById<TextView>(R.id.verifyStatus)
        assertEquals("Start mining", status.text.toString())

        controller.get().findViewById<android.view.View>(R.id.kycVerifyBtn).performClick()
        settle()
        // The first tick must read 11 hours and 59 minutes in the spaced "hh  :  mm : ss" layout.
        // The status text serves as the failure message.
        assertTrue(status.text.toString(), Regex("11 {2}: {2}59 : \\d\\d").matches(status.text))
        // startedTime is kept in seconds and must be within 5 seconds of now.
        assertTrue(System.currentTimeMillis() / 1000 - PrefUtils(app).startedTime < 5)

        controller.pause()
        val alarms = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // getNextAlarmClock only reports alarms set as alarm clocks, so a non-null value shows
        // that pausing set one.
        assertNotNull(alarms.nextAlarmClock)
    }
}
