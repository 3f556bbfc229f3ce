/*
 * Drives staking in DividendFragment inside StartActivity. openStaking first writes the global
 * rate to DividendAmount/DividendAmount and, when a start time is given, a UserDividends document.
 * It then opens the screen from the home staking button. The tests cover the labels for an active
 * stake, the manual-clock refusal, locking the whole balance with its 2000 minimum, a double tap,
 * listener removal on leaving, and the collection of a stake older than 30 days.
 */
package com.welvara.trees.staking

import android.app.AlarmManager
import android.app.ProgressDialog
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.talvavel.fastprefs.FastPrefs
import com.welvara.trees.R
import com.welvara.trees.activities.StartActivity
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.fragments.DividendFragment
import com.welvara.trees.fragments.HomeFragment
import com.welvara.trees.model.User
import com.welvara.trees.shell.ScreenTest
import com.welvara.trees.util.StakeReminder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Staking in DividendFragment, opened from the home screen's staking button. */
@RunWith(RobolectricTestRunner::class)
class DividendTest : ScreenTest() {

    /**
     * One day in milliseconds.
     */
    private val day = 86400000L

    /**
     * A null dividendTime writes no UserDividends document, which leaves the user with no active
     * stake.
     */
    private fun openStaking(rate: Double, dividendTime: Long?, user: (String) -> User): StartActivity {
        db.collection("DividendAmount").document("DividendAmount").set(mapOf("dividendAmount" to rate))
        val start = startAs {
            if (dividendTime != null) {
                db.collection("UserDividends").document(it).set(mapOf("userId" to it, "dividendTime" to dividendTime))
            }
            user(it)
        }
        start.tap(R.id.stakingBtn)
        assertTrue(start.shown() is DividendFragment)
        return start
    }

    private fun StartActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Walks the view tree depth first and clicks each TextView whose text equals the given text.
     * The return only ends the branch for that view, so the walk goes on through the other
     * children.
     */
    private fun clickText(root: View, text: String) {
        if (root is TextView && root.text.toString() == text) {
            root.performClick()
            return
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) clickText(root.getChildAt(i), text)
    }

    @Test
    fun showsLockedEarnedRateAndUnlockDate() {
        val lockedAt = System.currentTimeMillis() - 5 * day
        // 3000 locked at rate 0.02 shows 60 earned (3000 × 0.02). totalEarnedTc shows the stored
        // 120, and the unlock date is lockedAt plus 30 days.
        val start = openStaking(0.02, lockedAt) { user(it, accountType = 1).copy(lockedBalance = 3000, earnedTc = 120) }
        assertEquals("3000", start.text(R.id.lockedCoin))
        assertEquals("120", start.text(R.id.totalEarnedTc))
        assertEquals("1TC = 0.02", start.text(R.id.dividendAmount))
        assertEquals("60", start.text(R.id.earnedTc))
        assertEquals(DummyMethods.convertTime(lockedAt + 30 * day), start.text(R.id.dividendTime))
        assertEquals("Active", start.text(R.id.statusBtn))
    }

    @Test
    fun manualClockIsRefused() {
        // With AUTO_TIME 0 the screen shows an alert instead of staking. Its positive button must
        // start the date settings screen.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 0)
        openStaking(0.02, null) { user(it, accountType = 1) }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Make sure your phone's clock is set to automatic.",
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun manualClockLeavesNoProgressDialog() {
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 0)
        // After the alert is confirmed, the screen must fall back to HomeFragment with no
        // ProgressDialog left showing.
        val start = openStaking(0.02, null) { user(it, accountType = 1) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(start.shown() is HomeFragment)
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
    }

    @Test
    fun lockingTheBalance() {
        // The whole balance of 2500 is locked: balance becomes 0, lockedBalance 2500 and
        // stakeCounter 1. dividendTime must be set within a minute of now, and a StakeReminder
        // alarm must be set 29 to 30 days ahead. The activeDividend preference must become true.
        val start = openStaking(0.02, null) { user(it, accountType = 1, balance = 2500) }
        assertEquals("Inactive", start.text(R.id.statusBtn))
        start.tap(R.id.lockCoins)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Yes")
        settle()
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        val stored = doc("Users/$uid").toObject(User::class.java)!!
        assertEquals(0, stored.balance)
        assertEquals(2500, stored.lockedBalance)
        assertEquals(1, stored.stakeCounter)
        assertTrue(System.currentTimeMillis() - doc("UserDividends/$uid").getLong("dividendTime")!! < 60000)
        assertEquals("Coins Locked!\nYour Balance Updated.", ShadowToast.getTextOfLatestToast())
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(StakeReminder::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 29 * day..30 * day)
        assertTrue(FastPrefs(app).getBoolean("activeDividend", false))
        assertEquals("Active", start.text(R.id.statusBtn))
    }

    @Test
    fun tooLittleOrAlreadyLocked() {
        // 1500 is below the 2000 minimum. A toast says so, balance stays 1500 and no UserDividends
        // document is created.
        val start = openStaking(0.02, null) { user(it, accountType = 1, balance = 1500) }
        start.tap(R.id.lockCoins)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Yes")
        settle()
        assertEquals("Insufficient Balance\nMinimum 2000", ShadowToast.getTextOfLatestToast())
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals(1500L, doc("Users/$uid").getLong("balance"))
        assertFalse(doc("UserDividends/$uid").exists())
    }

    @Test
    fun doubleTapLocksOnce() {
        val start = openStaking(0.02, null) { user(it, accountType = 1, balance = 2500) }
        // Two taps open two confirm dialogs and both get "Yes". The values must still match a
        // single lock: 2500 locked, not 5000, and stakeCounter 1.
        repeat(2) { start.findViewById<View>(R.id.lockCoins).performClick() }
        ShadowDialog.getShownDialogs().takeLast(2).forEach { clickText(it.window!!.decorView, "Yes") }
        settle()
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        val stored = doc("Users/$uid").toObject(User::class.java)!!
        assertEquals(0, stored.balance)
        assertEquals(2500, stored.lockedBalance)
        assertEquals(1, stored.stakeCounter)
    }

    @Test
    fun leavingStakingStopsItsListeners() {
        val start = openStaking(0.02, System.currentTimeMillis() - 5 * day) {
            user(it, accountType = 1).copy(lockedBalance = 3000, earnedTc = 120)
        }
        // The views are kept before going back. After the user document changes, they must still
        // show 3000 and 120, which proves the fragment's listeners were removed.
        val locked = start.findViewById<TextView>(R.id.lockedCoin)
        val earned = start.findViewById<TextView>(R.id.totalEarnedTc)
        start.onBackPressed()
        settle()
        assertFalse(start.shown() is DividendFragment)
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        db.collection("Users").document(uid).update(mapOf("lockedBalance" to 0, "earnedTc" to 420))
        settle()
        assertEquals("3000", locked.text.toString())
        assertEquals("120", earned.text.toString())
    }

    @Test
    fun maturedStakeEarningNothingFreesTheScreen() {
        // 3000 locked at rate 0.0001 gives 0.3 TC, less than one coin, on a stake 31 days old.
        // Opening must still leave no ProgressDialog showing.
        openStaking(0.0001, System.currentTimeMillis() - 31 * day) { user(it, accountType = 1).copy(lockedBalance = 3000) }
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
    }

    @Test
    fun maturedStakeIsCollectedOnOpen() {
        // 3000 locked at rate 0.1 for 31 days earns 300. Balance becomes 100 + 3000 + 300 = 3400,
        // lockedBalance becomes 0, earnedTc becomes 20 + 300 = 320, and dividendTime is reset to
        // 0.
        val start = openStaking(0.1, System.currentTimeMillis() - 31 * day) {
            user(it, accountType = 1, balance = 100).copy(lockedBalance = 3000, earnedTc = 20)
        }
        settle()
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        val stored = doc("Users/$uid").toObject(User::class.java)!!
        assertEquals(3400, stored.balance)
        assertEquals(0, stored.lockedBalance)
        assertEquals(320, stored.earnedTc)
        assertEquals(0L, doc("UserDividends/$uid").getLong("dividendTime"))
        assertEquals(app.getString(R.string.your_balance_updated), start.text(R.id.dividendTime))
        assertEquals("0", start.text(R.id.lockedCoin))
        // The default passed here is true, so the assert only passes if activeDividend was stored
        // as false.
        assertFalse(FastPrefs(app).getBoolean("activeDividend", true))
    }
}
