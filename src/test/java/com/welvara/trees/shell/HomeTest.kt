/*
 * Checks HomeFragment inside StartActivity through the ScreenTest helpers. Each test opens the
 * screen as a user of one account type and taps buttons with settling. It then reads back screen
 * text, toasts, started activities, scheduled alarms, PrefUtils and FastPrefs values, and the user
 * document. The twelve-hour claim cycle is followed from its start through pause and resume to its
 * payout, with startedTime in epoch seconds. Account types seen here: 0 is free, 2 is Silver
 * paying 50 per cycle, 3 reaches the kingdom, potions and staking, 4 is Gold, and 5 pays 300.
 */
package com.welvara.trees.shell

import android.app.AlarmManager
import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.talvavel.fastprefs.FastPrefs
import com.welvara.trees.R
import com.welvara.trees.activities.KingdomStartActivity
import com.welvara.trees.activities.PotionsActivity
import com.welvara.trees.activities.StartActivity
import com.welvara.trees.fragments.CardGameFragment
import com.welvara.trees.fragments.DividendFragment
import com.welvara.trees.fragments.HomeFragment
import com.welvara.trees.fragments.KycFragment
import com.welvara.trees.fragments.ShopFragment
import com.welvara.trees.model.User
import com.welvara.trees.util.PrefUtils
import com.welvara.trees.util.TimeReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.util.ReflectionHelpers
import prinerel.sdk.PrineRelInterstitial
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.NetworkInterface

/** HomeFragment, StartActivity's first screen. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : ScreenTest() {

    private fun StartActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Read anew on each use: the shadow of the app's AlarmManager, whose scheduled alarms the
     * timer test inspects.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test
    fun planCardAndBalance() {
        val start = startAs { user(it, accountType = 2, balance = 700) }
        assertEquals("700", start.text(R.id.balanceText))
        assertEquals("12/h 50 TC - Silver", start.text(R.id.currentPackageText))
        assertEquals("Active", start.text(R.id.daysLeftTv))
    }

    @Test
    fun subscriptionShowsDaysLeft() {
        // The subscription started 10 days less one hour ago, so 9 days 23 hours have passed, and
        // 80 days left are expected. The extra hour keeps the time clear of an exact day boundary.
        val start = startAs {
            db.collection("SubTimes").document(it).set(mapOf("type" to "goldpacket",
                "subTimeMillis" to System.currentTimeMillis() - 10L * 86400000 + 3600000))
            user(it, accountType = 4)
        }
        assertEquals("12/h 100 TC - Gold", start.text(R.id.currentPackageText))
        assertEquals("80 Days Left", start.text(R.id.daysLeftTv))
    }

    @Test
    fun startsATwelveHourCycle() {
        val start = startAs { user(it) }
        // Tapping the counter stores startedTime, disables the counter, and starts the countdown
        // just under twelve hours.
        start.tap(R.id.counterLay)
        val started = PrefUtils(app).startedTime
        assertTrue(started > 0)
        assertFalse(start.findViewById<android.view.View>(R.id.counterLay).isEnabled)
        assertTrue(start.text(R.id.counterText).startsWith("11  :  59 : "))
    }

    @Test
    fun adFirstForAccountsWithAds() {
        // With removeAds = 0, a rewarded ad is loaded in the fragment's rewarded field. After the
        // tap it is no longer loaded, and the cycle has started.
        val start = startAs { user(it).copy(removeAds = 0) }
        val ad: PrineRelInterstitial = ReflectionHelpers.getField(start.shown(), "rewarded")
        assertTrue(ad.isLoaded)
        start.tap(R.id.counterLay)
        assertFalse(ad.isLoaded)
        assertTrue(PrefUtils(app).startedTime > 0)
    }

    @Test
    fun needsTheAutomaticClock() {
        val start = startAs { user(it) }
        // With automatic time off, the tap only shows a toast and no cycle starts.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 0)
        start.tap(R.id.counterLay)
        assertEquals("Make sure your phone's clock is set to automatic.", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, PrefUtils(app).startedTime)
    }

    @Test
    fun timerSurvivesTheBackground() {
        val start = startAs { user(it) }
        start.tap(R.id.counterLay)
        // Pausing schedules exactly one alarm-clock alarm aimed at TimeReceiver. It stores maxTime
        // between 43170 and 43199, a little under twelve hours' 43200 seconds, as time passed
        // while settling.
        controller.pause()
        val alarm = alarms.scheduledAlarms.single()
        assertTrue(alarm.alarmClockInfo != null)
        assertEquals(TimeReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        assertTrue(PrefUtils(app).maxTime in 43170..43199)

        // Resuming cancels that alarm, and the countdown carries on from the stored start.
        controller.resume()
        settle()
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertTrue(start.text(R.id.counterText).startsWith("11  :  59 : "))
    }

    /**
     * Puts startedTime 43300 s in the past, 100 s beyond twelve hours, with maxTime 43180, so the
     * next launch finds the cycle over. Call it before the activity starts.
     */
    private fun cycleEnded() {
        PrefUtils(app).startedTime = System.currentTimeMillis() / 1000 - 43300
        PrefUtils(app).maxTime = 43180
    }

    @Test
    fun cycleEndPaysByAccountType() {
        cycleEnded()
        // Silver pays 50: balance 100 + 50 = 150, claimed 10 + 50 = 60, startedCounter 3 + 1 = 4.
        // The cycle is cleared, and the cached user stored in FastPrefs under "user" holds the new
        // balance too.
        val start = startAs { user(it, accountType = 2, balance = 100).copy(claimed = 10, startedCounter = 3) }
        val stored = doc("Users/${start.uid}").toObject(User::class.java)!!
        assertEquals(150, stored.balance)
        assertEquals(60, stored.claimed)
        assertEquals(4, stored.startedCounter)
        assertEquals("50 Coin Added!", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, PrefUtils(app).startedTime)
        assertEquals(150, Gson().fromJson(FastPrefs(app).sharedPreferences.getString("user", null), User::class.java).balance)

        // a diamond account's cycle pays 300
        controller.pause().stop().destroy()
        // A fresh StartActivity is built into controller without signing in again, so the same
        // user is paid on launch: 100 + 300 = 400.
        cycleEnded()
        putUser(user(start.uid, accountType = 5, balance = 100))
        controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        settle()
        assertEquals(400L, doc("Users/${start.uid}").getLong("balance"))
        assertEquals("300 Coin Added!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deviceIsRecordedOnce() {
        val start = startAs { user(it) }
        assertTrue(doc("Users/${start.uid}").getString("deviceInfo")!!.startsWith("Model: "))
        assertTrue(FastPrefs(app).getBoolean("isDeviceAdded", false))

        // Home opened again on this device: the record is not written again, even where the server lost it
        db.collection("Users").document(start.uid).update("deviceInfo", "")
        // Switching to the wallet tab and back builds a new HomeFragment. With isDeviceAdded
        // already set, it leaves the blanked server field as it is.
        val home = start.shown()
        val bar = start.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        bar.selectedItemId = R.id.navWallet
        settle()
        bar.selectedItemId = R.id.navHome
        settle()
        assertTrue(start.shown() is HomeFragment && start.shown() !== home)
        assertEquals("", doc("Users/${start.uid}").getString("deviceInfo"))
    }

    @Test
    fun deviceRecordHoldsTheDeviceAddress() {
        val start = startAs { user(it) }
        // The text between "IP: " and the next ", " in deviceInfo.
        val ip = doc("Users/${start.uid}").getString("deviceInfo")!!.substringAfter("IP: ").substringBefore(", ")
        val addresses = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .filter { !it.isLoopbackAddress }.map { it.hostAddress }
        // It must be one of this machine's non-loopback addresses, or the text "null" when there
        // are none; the ip is the failure message.
        assertTrue(ip, if (addresses.isEmpty()) ip == "null" else ip in addresses)
    }

    @Test
    fun shopKycAndInviteLink() {
        val start = startAs { user(it) }
        start.tap(R.id.buyBtn)
        assertTrue(start.shown() is ShopFragment)
        start.onBackPressed()
        settle()
        start.tap(R.id.kycBtn)
        assertTrue(start.shown() is KycFragment)
        start.onBackPressed()
        settle()
        // Invite starts a chooser whose wrapped share intent carries the store link with referral
        // code ANNCODE1 as its referrer.
        start.tap(R.id.inviteBtn)
        val chooser = shadowOf(start).nextStartedActivity
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.welvara.trees&referrer=ANNCODE1",
            share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun freeAccountGames() {
        // A free account is refused staking and the farm until KYC verified, and the spin unless
        // gold or diamond, with no activity started. The card game is open to it.
        val start = startAs { user(it, accountType = 0) }
        start.tap(R.id.stakingBtn)
        assertEquals("You must be at least KYC verified user for staking.", ShadowToast.getTextOfLatestToast())
        start.tap(R.id.farmBtn)
        assertEquals("You must be at least KYC verified user for this game.", ShadowToast.getTextOfLatestToast())
        start.tap(R.id.spinBtn)
        assertEquals("This game available for gold and diamond users.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(start).nextStartedActivity)
        start.tap(R.id.cardGameBtn)
        assertTrue(start.shown() is CardGameFragment)
    }

    @Test
    fun verifiedAndGoldAccountGames() {
        val start = startAs { user(it, accountType = 3) }
        start.tap(R.id.kingdomBtn)
        assertEquals(KingdomStartActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        start.tap(R.id.potionsBtn)
        assertEquals(PotionsActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        start.tap(R.id.stakingBtn)
        assertTrue(start.shown() is DividendFragment)

        // With kingdomGameStatusNew set to false on the server before the next tap, the kingdom
        // button shows the maintenance toast instead of opening.
        serverValue("kingdomGameStatusNew", "false")
        start.onBackPressed()
        settle()
        start.tap(R.id.kingdomBtn)
        assertEquals("This game is currently under maintenance.\nPlease try again later.", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The signed-in user's uid; the test fails at !! if no one is signed in.
     */
    private val StartActivity.uid get() = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
}
