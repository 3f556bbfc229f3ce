/*
 * Tests of the screens opened from the drawer, namely follow tasks, news, burn numbers,
 * achievements, settings and donors, built on FragsTest's helpers for starting the app as a seeded
 * user, opening drawer items, waiting and reading views and documents. Each test seeds the user
 * and any server data, opens its screen, and checks both what the screen shows and what it writes
 * under Users/{uid} and Achievements. Rewards are checked as balance totals, so each expected sum
 * shows every reward was paid once and no more. Several tests leave the screen, go back or rebuild
 * the activity with controller.recreate, then change the server and settle, to show that a
 * detached screen no longer reacts to it.
 */
package com.welvara.trees.frags

import android.app.Activity
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvavel.fastprefs.FastPrefs
import com.welvara.trees.R
import com.welvara.trees.activities.BuyCompleteActivity
import com.welvara.trees.model.News
import com.welvara.trees.model.User
import com.welvara.trees.util.CardGameReminder
import com.welvara.trees.util.FarmReminder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest : FragsTest() {

    /** Taps a follow button and comes back from the browser. */
    private fun follow(button: Int) {
        // The task opens the link with ACTION_VIEW for a result; the test checks that intent and
        // answers it with RESULT_CANCELED, so the reward must not depend on the result code.
        view<View>(button).performClick()
        val sent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, sent.intent.action)
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_CANCELED, null)
        settle()
    }

    // each follow task pays 50 once; its row hides live; the others stay
    @Test
    fun followTasksPayOnce() {
        // Starting at 1000, each follow task should add 50.
        startApp(User(accountType = 0, balance = 1000))
        drawer(R.id.navFollow)
        waitUntil("rows") { view<View>(R.id.twitterLay).visibility == View.VISIBLE }

        follow(R.id.followTwitter)
        waitUntil("twitter paid") { num("Users/$uid", "balance") == 1050L }
        // The task's flag is set to 1 along with the payment.
        assertEquals(1L, num("Users/$uid", "twitterEarned"))
        waitUntil("twitter hidden") { view<View>(R.id.twitterLay).visibility == View.GONE }

        follow(R.id.followTelegram)
        waitUntil("telegram paid") { num("Users/$uid", "balance") == 1100L }
        waitUntil("telegram hidden") { view<View>(R.id.telegramLay).visibility == View.GONE }

        // back from Twitter again: already paid; Binance, followed after it, is paid once that check has run
        follow(R.id.followTwitter)
        // Binance follows straight after the repeated Twitter return; the total of 1000 + 3 × 50 =
        // 1150 shows the second Twitter return paid nothing.
        follow(R.id.followBinance)
        waitUntil("binance paid") { num("Users/$uid", "binanceEarned") == 1L }
        assertEquals(1150L, num("Users/$uid", "balance"))
        // Tasks not yet done keep their rows, and the status text stays hidden while any remain.
        assertEquals(View.VISIBLE, view<View>(R.id.certikLay).visibility)
        assertEquals(View.GONE, view<View>(R.id.statusText).visibility)
    }

    // the last task done: every row hidden and the status text shown
    @Test
    fun allFollowTasksDone() {
        // Three tasks already done and nothing in the balance, so the Certik vote is the last
        // task.
        startApp(User(balance = 0, twitterEarned = 1, telegramEarned = 1, binanceEarned = 1))
        drawer(R.id.navFollow)
        waitUntil("done rows hidden") { view<View>(R.id.binanceLay).visibility == View.GONE }
        assertEquals(View.VISIBLE, view<View>(R.id.certikLay).visibility)

        follow(R.id.voteCertik)
        waitUntil("certik paid") { num("Users/$uid", "certikVoted") == 1L }
        // 0 plus the one reward of 50.
        assertEquals(50L, num("Users/$uid", "balance"))
        waitUntil("status") { view<View>(R.id.statusText).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.certikLay).visibility)
    }

    // while another screen is shown, the follow rows stop following the server; back, they follow it again
    @Test
    fun followRowsStopWhileAway() {
        startApp(User(accountType = 0))
        drawer(R.id.navFollow)
        waitUntil("rows") { view<View>(R.id.twitterLay).visibility == View.VISIBLE }
        // Kept to check the old view after the screen is replaced.
        val oldRow = view<View>(R.id.twitterLay)

        drawer(R.id.navNews)
        // Changed on the server while the follow screen is not shown.
        db.collection("Users").document(uid).update("twitterEarned", 1)
        settle()
        // The old row was not redrawn, so nothing was still listening.
        assertEquals(View.VISIBLE, oldRow.visibility)

        activity.onBackPressed()
        // The follow screen shown again reads the new value and hides the Twitter row.
        waitUntil("hidden on return") { view<View>(R.id.twitterLay).visibility == View.GONE }
    }

    // the screen rebuilt while the browser is open: coming back from it keeps the screen
    @Test
    fun backFromTheBrowserAfterRebuild() {
        startApp(User(accountType = 0, balance = 1000))
        drawer(R.id.navFollow)
        view<View>(R.id.followTwitter).performClick()
        // Keeps the request code of the browser launch, since the answer must reach the rebuilt
        // activity under it.
        val sent = shadowOf(activity).nextStartedActivityForResult
        // Replaces the activity while the browser is open, and the rest of the test uses the new
        // one.
        activity = controller.recreate().get()
        settle()

        shadowOf(activity).callOnActivityResult(sent.requestCode, Activity.RESULT_CANCELED, null)
        settle()
        // The answer is handed to the new activity, and the follow screen is still there with its
        // Twitter row shown.
        assertEquals(View.VISIBLE, view<View>(R.id.twitterLay).visibility)
    }

    // status 1 only, newest first; long text cut at 200 and expanded by a tap; details link
    @Test
    fun newsList() {
        // 50 words of "Trees " trimmed gives 299 characters, well over the 200 at which long text
        // is cut.
        val long = "Trees ".repeat(50).trim()
        // News fields are positional: text, id, status, image, link; this one has an empty link,
        // and the next has status 0.
        db.collection("News").document("1").set(News("Old news", "1", 1, "https://img.example/1.png", ""))
        db.collection("News").document("2").set(News("Hidden news", "2", 0, "https://img.example/2.png", "https://news.example/2"))
        db.collection("News").document("3").set(News(long, "3", 1, "https://img.example/3.png", "https://news.example/3"))
        startApp(User(accountType = 1))
        drawer(R.id.navNews)

        // Two rows, because the status-0 item is left out.
        waitUntil("news") { count() == 2 }
        // Item 3 comes before item 1, and its text is cut to its first 200 characters and followed
        // by the read-more marker.
        assertEquals(listOf(long.substring(0, 200) + " \nRead More...", "Old news"), rows { text(it, R.id.news) })

        row(0).findViewById<View>(R.id.news).performClick()
        // One tap replaces the cut text with the whole text.
        assertEquals(long, text(row(0), R.id.news))

        row(0).findViewById<View>(R.id.goDetails).performClick()
        // The details button opens the item's link.
        assertEquals("https://news.example/3", shadowOf(activity).nextStartedActivity.dataString)
        row(1).findViewById<View>(R.id.goDetails).performClick()
        // With an empty link the details button starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    // the burn numbers come from Remote Config; the club info opens its guide view
    @Test
    fun burnNumbers() {
        // Only this number comes from the server; the three below have no server value, so their
        // values are the app's own.
        serverValue("tscscanNumber", "777")
        startApp(User(accountType = 1))
        drawer(R.id.navBurn)

        waitUntil("numbers") { view<TextView>(R.id.tscscanNumber).text.toString() == "777 TC" }
        waitUntil("others") { view<TextView>(R.id.sportNumber).text.toString() == "50000 TC" }
        assertEquals("180000 TC", view<TextView>(R.id.bscscanNumber).text.toString())
        assertEquals("120000 TC", view<TextView>(R.id.tronscanNumber).text.toString())

        view<View>(R.id.sportClubInfo).performClick()
        // The club info opens a popup window, which Robolectric records on the application.
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        assertTrue((popup.contentView as TextView).text.startsWith("WelvaRa Football Club"))
    }

    // each reached tier is paid once on open, written under Achievements, and never twice
    @Test
    fun achievementsPaidOnce() {
        // A gold account with counters above several reward tiers and a balance of 1000.
        startApp(User(accountType = 3, balance = 1000, startedCounter = 60, referralUsers = 12, stakeCounter = 6))
        drawer(R.id.navAch)

        // mining 50+ → 400, invites 10+ → 200, staking 5+ → 5000, gold → 2000
        waitUntil("all paid") { num("Users/$uid", "balance") == 8600L }
        // Each reward is marked in its own subcollection under Achievements/{uid}, in a document
        // named by the uid.
        assertEquals(true, doc("Achievements/$uid/Achievements/$uid").get("tc400"))
        assertEquals(true, doc("Achievements/$uid/AchievementsInviters/$uid").get("tc200friend"))
        assertEquals(true, doc("Achievements/$uid/AchievementsStakeCounter/$uid").get("tc5000stake"))
        // Together with the three above: 1000 + 400 + 200 + 5000 + 2000 = 8600.
        assertEquals(true, doc("Achievements/$uid/AchievementsAccountType/$uid").get("tc2000gold"))
        assertEquals("Your Balance Updated", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.onaylandi, image(view(R.id.statusImage2)))
        assertEquals(R.drawable.onaylandi, image(view(R.id.statusImageGoldAccount)))

        // Leaves and reopens the screen, so every check runs again on marked achievements.
        activity.onBackPressed()
        settle()
        drawer(R.id.navAch)
        // the checks run one after another over 4 seconds; the account check comes last
        waitUntil("checked again") { image(view(R.id.statusImageGoldAccount)) == R.drawable.onaylandi }
        // Extra time for any late payment to land before the balance is read.
        repeat(50) { settle(); Thread.sleep(10) }
        // Still 8600, so no reward was paid a second time.
        assertEquals(8600L, num("Users/$uid", "balance"))
    }

    // left as soon as the checks end: the account reward is still paid, its late answer finds no screen
    @Test
    fun achievementPaidAfterLeaving() {
        startApp(User(accountType = 3, balance = 1000))
        drawer(R.id.navAch)
        // The progress dialog the screen shows while its checks run.
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().last()
        // Steps the main looper one task at a time, so the screen is left the moment the dialog
        // closes.
        while (progress.isShowing) shadowOf(Looper.getMainLooper()).runOneTask()
        activity.onBackPressed()
        // 1000 plus the 2000 gold reward, paid after the screen is gone.
        waitUntil("paid") { num("Users/$uid", "balance") == 3000L }
    }

    // the screen rebuilt (the phone turned) during the checks: the old screen's pending checks stop, no crash
    @Test
    fun achievementChecksStopWithTheirScreen() {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects any exception thrown on any thread instead of letting it end the run.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            // Three invited friends with a balance of 1000; the expected 1050 below means one
            // reward of 50.
            startApp(User(accountType = 0, balance = 1000, referralUsers = 3))
            drawer(R.id.navAch)
            // Rebuilt while the first screen's checks are still pending.
            activity = controller.recreate().get()
            waitUntil("invites paid") { num("Users/$uid", "balance") == 1050L }
            repeat(50) { settle() }
            // No pending check of the old screen threw.
            assertEquals(emptyList<Throwable>(), crashes)
            // The invite reward was paid once, not once per screen.
            assertEquals(1050L, num("Users/$uid", "balance"))
        } finally {
            // Puts back the previous handler even if an assertion failed.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    // left, the screen no longer follows the account achievements
    @Test
    fun achievementsStopFollowingWhenLeft() {
        startApp(User(accountType = 0))
        drawer(R.id.navAch)
        val progress = ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().last()
        waitUntil("checked") { !progress.isShowing }
        // Kept to check the view after the screen has been left.
        val goldTick = view<View>(R.id.statusImageGoldAccount)
        activity.onBackPressed()
        settle()

        db.collection("Achievements").document(uid).collection("AchievementsAccountType").document(uid)
            .set(mapOf("userId" to uid, "tc2000gold" to true))
        settle()
        // The detached view was not updated, so its listener had stopped.
        assertNotEquals(R.drawable.onaylandi, image(goldTick))
    }

    // six switches, on by default, saved in prefs and read by the reminders
    @Test
    fun settingsSwitches() {
        startApp(User(accountType = 1))
        drawer(R.id.navSettings)
        val ids = listOf(R.id.cardSwitch, R.id.potionSwitch, R.id.spinSwitch, R.id.stakingSwitch, R.id.farmSwitch, R.id.forestSwitch)
        // Every switch starts on when no preference has been saved.
        assertTrue(ids.all { view<SwitchCompat>(it).isChecked })

        view<SwitchCompat>(R.id.cardSwitch).performClick()
        assertEquals("Notifications Disabled", ShadowToast.getTextOfLatestToast())
        view<SwitchCompat>(R.id.stakingSwitch).performClick()
        val prefs = FastPrefs(app)
        // Switched off, each switch saves false under its own key.
        assertFalse(prefs.getBoolean("cardGameNotify", true))
        assertFalse(prefs.getBoolean("stakeNotify", true))

        activity.onBackPressed()
        settle()
        drawer(R.id.navSettings)
        // Reopened, the screen reads the saved choices back.
        assertFalse(view<SwitchCompat>(R.id.cardSwitch).isChecked)
        assertFalse(view<SwitchCompat>(R.id.stakingSwitch).isChecked)
        assertTrue(view<SwitchCompat>(R.id.farmSwitch).isChecked)

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        CardGameReminder().onReceive(app, Intent(app, CardGameReminder::class.java).putExtra("cardReminderTitle", "Cards").putExtra("cardReminderId", 7))
        FarmReminder().onReceive(app, Intent(app, FarmReminder::class.java).putExtra("farmReminderTitle", "Eggs").putExtra("farmReminderId", 8))
        // Both reminders fire, but only the farm one posts, because the card switch is off.
        assertEquals(listOf("Eggs"), notifications.allNotifications.map { it.extras.getCharSequence("android.title").toString() })

        view<SwitchCompat>(R.id.cardSwitch).performClick()
        assertEquals("Notifications Enabled", ShadowToast.getTextOfLatestToast())
        // Switched back on, the key is saved as true.
        assertTrue(prefs.getBoolean("cardGameNotify", false))
    }

    // donors by trees donated (none-donors left out), the total, donate and the info dialog
    @Test
    fun donorsBoard() {
        serverValue("trees", "345")
        // d5 has donated nothing and must not appear.
        for ((id, trees) in listOf("d1" to 1, "d2" to 25, "d3" to 3, "d4" to 7, "d5" to 0)) {
            db.collection("Users").document(id).set(User(userId = id, username = "Donor $id", treeDonation = trees,
                imageUrl = "https://img.example/$id.png"))
        }
        startApp(User(accountType = 1))
        drawer(R.id.navDonors)

        waitUntil("total") { view<TextView>(R.id.totalDonation).text.toString() == "345 TREE" }
        waitUntil("board") { count() == 4 }
        // Highest donation first: 25, 7, 3, 1.
        assertEquals(listOf("Donor d2", "Donor d4", "Donor d3", "Donor d1"), rows { text(it, R.id.username) })
        assertEquals(listOf("1.", "2.", "3.", "4."), rows { text(it, R.id.positionText) })
        assertEquals(listOf("25 TREE", "7 TREE", "3 TREE", "1 TREE"), rows { text(it, R.id.treeDonation) })
        // Each of the four places has its own image, first to fourth.
        assertEquals(listOf(R.drawable.tree_leader, R.drawable.donor_gold, R.drawable.donor_silver, R.drawable.donor_bronz),
            rows { image(it.findViewById(R.id.treeImage)) })
        // The top row also gets its own background.
        assertEquals(R.drawable.donor1_bg, background(row(0).findViewById(R.id.donorBg)))

        view<View>(R.id.donateBtn).performClick()
        val buy = shadowOf(activity).nextStartedActivity
        assertEquals(BuyCompleteActivity::class.java.name, buy.component!!.className)
        // Donating opens the purchase screen with product 1donation.
        assertEquals("1donation", buy.getStringExtra("packet_type"))

        view<View>(R.id.seeInfoDialog).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    // the board pages in 10 at a time as it is scrolled
    @Test
    fun donorsPageIn() {
        // Twelve donors with 1 to 12 trees, more than one page of 10.
        for (n in 1..12) db.collection("Users").document("d$n").set(User(userId = "d$n", username = "Donor $n", treeDonation = n))
        startApp(User(accountType = 1))
        drawer(R.id.navDonors)

        // At least the first page of 10 is in before scrolling.
        waitUntil("first page") { view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount >= 10 }
        // Scrolling to the bottom brings in the next page.
        view<RecyclerView>(R.id.recyclerView).scrollBy(0, 100000)
        waitUntil("second page") { view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 12 }
        // All twelve, from the most trees down.
        assertEquals((12 downTo 1).map { "Donor $it" }, rows { text(it, R.id.username) })
    }
}
