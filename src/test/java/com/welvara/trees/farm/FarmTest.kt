/*
 * Tests of the chicken farm screens against the test server that AppTest clears before each test:
 * the farm screen's egg counts and expiry, collecting eggs and its reminder alarm, the purchase
 * history, buying a chicken through BillingClient, and selling eggs on the market. Each test signs
 * in, seeds Farm/{uid} (and Users/{uid} where money moves) with the helpers below, opens an
 * activity with Robolectric, and then polls with idleUntil, because the screens finish their work
 * on background threads and post back later. settle is used instead where the assertion is that
 * something did not happen, and serverFarm reads back what the screen wrote.
 */
package com.welvara.trees.farm

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.BuyFarmActivity
import com.welvara.trees.activities.FarmActivity
import com.welvara.trees.activities.FarmHistoryActivity
import com.welvara.trees.activities.FarmSellActivity
import com.welvara.trees.model.Farm
import com.welvara.trees.model.User
import com.welvara.trees.repo.runFarmBalanceUpdate
import com.welvara.trees.util.FarmReminder
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FarmTest : AppTest() {

    /** Gives the screen half a second to do something it must not do. */
    private fun settle() = repeat(50) { idle(); Thread.sleep(10) }

    /** Farm/{uid}: a chicken bought [age] days ago whose eggs were last collected [sinceCollect] days ago. */
    private fun putFarm(uid: String, chicken: String, age: Long, sinceCollect: Long, egg: Int = 0, sold: Int = 0) {
        // Whole dates are shifted before being split into fields, so month and year boundaries
        // come out right: on March 5 of a non-leap year, age 10 gives February 23.
        val start = LocalDate.now().minusDays(age)
        val last = LocalDate.now().minusDays(sinceCollect)
        // Farm takes its fields by position, so this order must match its constructor; the
        // collection date goes in as day, month and, near the end, year, and the start date as
        // day, month and year.
        db.collection("Farm").document(uid).set(Farm(uid, egg, chicken, 0, 0, last.dayOfMonth, last.monthValue,
            start.dayOfMonth, start.monthValue, start.year, last.year, sold))
        // Lets the write land before a screen is opened on it.
        idle()
    }

    /**
     * Reads the task's result straight away; toObject gives null when the document is missing,
     * which the unpaid-purchase test relies on.
     */
    private fun serverFarm(uid: String) = db.collection("Farm").document(uid).get().result.toObject(Farm::class.java)

    /**
     * setup drives create, start and resume; the idle runs what those steps posted to the main
     * looper.
     */
    private fun openFarm() = Robolectric.buildActivity(FarmActivity::class.java).setup().get().also { idle() }

    /**
     * The text of the most recent toast, or null if none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun showsTheEggsTheDaysLeftAndThePendingEggs() {
        val uid = signIn()
        // With 7 eggs in store, the asserted values below imply 30 pending eggs for 2 days and 80
        // days left after 10 days of age.
        putFarm(uid, "tavukpremium", age = 10, sinceCollect = 2, egg = 7)
        val screen = openFarm()
        // The pending text only appears once the screen's background work has posted back, so the
        // test waits for it before reading the other fields.
        idleUntil { screen.binding.updatedText.text.toString() == "+30 EGG" }
        assertEquals("7", screen.binding.egg.text.toString())
        assertEquals("80 days left", screen.binding.remainingDays.text.toString())
    }

    @Test
    fun anExpiredChickenIsWrittenDiedWithItsLastEggs() {
        val uid = signIn()
        putFarm(uid, "tavukstandart", age = 31, sinceCollect = 3, egg = 4, sold = 9)
        val screen = openFarm()
        // The screen itself writes "died" when it finds the chicken expired, so the test waits on
        // the server document, not on the view.
        idleUntil { serverFarm(uid)!!.chicken == "died" }
        val farm = serverFarm(uid)!!
        // The last eggs are credited before the chicken dies: 4 stored plus 5 per day for the 3
        // days since the last collection gives 19.
        assertEquals(4 + 5 * 3, farm.egg)
        // The count of eggs sold must come through the rewrite untouched.
        assertEquals(9, farm.totalEggsSold)
        idleUntil { screen.binding.egg.text.toString() == "19" }
        assertEquals("Your chicken died.", screen.binding.remainingDays.text.toString())
    }

    // closed farm and egg market screens no longer follow the server
    @Test
    fun closedFarmScreensStopFollowingTheServer() {
        val uid = signIn()
        // The market screen reads the user as well as the farm, so both are seeded before it
        // opens.
        putUser(User(userId = uid))
        putFarm(uid, "tavukstandart", age = 1, sinceCollect = 0, egg = 7)
        val screens = listOf(FarmActivity::class.java, FarmSellActivity::class.java)
            .map { Robolectric.buildActivity(it).setup().also { settle() } }
        // Full teardown, so any listener the screens registered should be gone before the server
        // changes.
        screens.forEach { it.pause().stop().destroy() }

        db.collection("Farm").document(uid).update("egg", 9)
        settle()
        // Both screens still show the old 7; a listener left registered would have redrawn 9.
        assertEquals(listOf("7", "7"), screens.map { it.get().findViewById<TextView>(R.id.egg)!!.text.toString() })
    }

    @Test
    fun collectingReadyEggsAddsThemAndSetsTheReminderIn3Days() {
        val uid = signIn()
        putFarm(uid, "tavukstandart", age = 10, sinceCollect = 2, egg = 7)
        val screen = openFarm()
        // The tap comes only after the screen has worked out the pending eggs.
        idleUntil { screen.binding.updatedText.text.toString() == "+10 EGG" }   // shown, then tapped
        screen.binding.collectEggs.performClick()
        idleUntil { toast() == "Eggs Added." }
        val farm = serverFarm(uid)!!
        // 7 stored plus the 10 pending eggs.
        assertEquals(17, farm.egg)
        assertEquals(LocalDate.now().dayOfMonth, farm.lastTimeDay)
        // With today as the last collection day, nothing is pending any more.
        assertEquals("0", screen.binding.updatedText.text.toString())

        // Throws if no alarm was scheduled at all.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        // Midnight at the start of the day three days ahead, in the device zone: eggs collected on
        // the 10th give an alarm at 00:00 on the 13th.
        val midnightIn3Days = LocalDate.now().plusDays(3).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(midnightIn3Days, alarm.triggerAtMs)
        assertEquals(FarmReminder::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun eggsCollectedTodayAreNotReady() {
        val uid = signIn()
        // Collected today, so no eggs have built up since.
        putFarm(uid, "tavukstandart", age = 10, sinceCollect = 0, egg = 7)
        val screen = openFarm()
        screen.binding.collectEggs.performClick()
        idleUntil { toast() == "The eggs are not ready yet" }
        // A refused collection writes nothing.
        assertEquals(7, serverFarm(uid)!!.egg)
    }

    @Test
    fun infoDialogHistoryAndEggMarketOpenFromTheFarm() {
        signIn()
        val screen = openFarm()
        screen.binding.farmQuestionBtn.performClick()
        val info = ShadowDialog.getLatestDialog()
        assertTrue(info.isShowing)
        info.findViewById<View>(R.id.closeDialogBtn)!!.performClick()
        assertFalse(info.isShowing)

        screen.binding.historyBtn.performClick()
        // nextStartedActivity removes the intent it returns, so each check sees only the activity
        // its own tap started.
        assertEquals(FarmHistoryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.binding.farmMarketBtn.performClick()
        assertEquals(FarmSellActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun historyListsTheChickensBoughtNewestFirst() {
        val uid = signIn()
        // Purchases sit in a subcollection under the user's document, both named FarmBuys.
        val buys = db.collection("FarmBuys").document(uid).collection("FarmBuys")
        // The document ids are epoch milliseconds; the later id is expected at the top of the
        // list.
        buys.document("1700000000000").set(mapOf("id" to "1700000000000", "productType" to "tavukstandart"))
        buys.document("1710000000000").set(mapOf("id" to "1710000000000", "productType" to "diamond_chicken"))
        val screen = Robolectric.buildActivity(FarmHistoryActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Waits until both rows are bound before reading titles.
        idleUntil { list.childCount == 2 }
        assertEquals("DIAMOND CHICKEN", list.getChildAt(0).findViewById<TextView>(R.id.chickenTitle)!!.text.toString())
        assertEquals("STANDARD CHICKEN", list.getChildAt(1).findViewById<TextView>(R.id.chickenTitle)!!.text.toString())
    }

    @Test
    fun aDeadChickenCanBeReplacedThroughTheBuyDialog() {
        val uid = signIn()
        // A dead chicken with only uid, eggs and chicken set; the other fields keep the model's
        // defaults.
        db.collection("Farm").document(uid).set(Farm(uid, 12, "died"))
        val screen = openFarm()
        screen.binding.buyChickenCard.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.buyPremiumChicken)!!.performClick()
        // Choosing a chicken closes the dialog before the purchase screen starts.
        assertFalse(dialog.isShowing)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(BuyFarmActivity::class.java.name, started.component!!.className)
        // The chosen product travels to the purchase screen as the packet_type extra.
        assertEquals("tavukpremium", started.getStringExtra("packet_type"))
    }

    @Test
    fun aLivingChickenCannotBeBoughtTwice() {
        val uid = signIn()
        putFarm(uid, "tavukstandart", age = 1, sinceCollect = 1)
        val screen = openFarm()
        screen.binding.buyChickenCard.performClick()
        idle()
        assertEquals("You already have a chicken.", toast())
        assertNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.buyStandardChicken))
    }

    /**
     * Opens the purchase screen the way the farm screen does, with the product in packet_type.
     */
    private fun openBuy(product: String) = Robolectric.buildActivity(BuyFarmActivity::class.java,
        Intent(app, BuyFarmActivity::class.java).putExtra("packet_type", product)).setup().get().also { idle() }

    @Test
    fun aPaidChickenWritesTheFarmAndItsPurchase() {
        val uid = signIn()
        val screen = openBuy("tavukpremium")
        assertEquals("Premium Chicken", screen.findViewById<TextView>(R.id.productType)!!.text.toString())
        assertEquals("$4.99", screen.findViewById<TextView>(R.id.priceText)!!.text.toString())

        // Makes the next purchase flow come back paid, with this order number.
        BillingClient.payNextPurchase("GPA.1234-5678-9012-34567")
        screen.findViewById<View>(R.id.makePurchaseBtn)!!.performClick()
        // The screen finishes only after the purchase has been handled.
        idleUntil { screen.isFinishing }
        assertEquals("Thanks for the purchase!\nChicken purchased.", toast())
        val farm = serverFarm(uid)!!
        assertEquals("tavukpremium", farm.chicken)
        // A new premium chicken starts with 15 eggs.
        assertEquals(15, farm.egg)
        assertEquals(LocalDate.now().dayOfMonth, farm.startTimeDay)
        // single fails unless exactly one purchase record was written.
        val buy = db.collection("FarmBuys").document(uid).collection("FarmBuys").get().result.documents.single()
        assertEquals("tavukpremium", buy.getString("productType"))
        assertEquals("GPA.1234-5678-9012-34567", buy.getString("orderNumber"))
        // The record keeps its own document id in its id field.
        assertEquals(buy.id, buy.getString("id"))
    }

    @Test
    fun anUnpaidAnswerGrantsNoChicken() {
        val uid = signIn()
        // No payNextPurchase here, so the purchase comes back unpaid.
        val screen = openBuy("tavukstandart")
        screen.findViewById<View>(R.id.makePurchaseBtn)!!.performClick()
        idle()
        assertNull(serverFarm(uid))
        assertEquals(0, db.collection("FarmBuys").document(uid).collection("FarmBuys").get().result.size())
        // The screen stays open for another try.
        assertFalse(screen.isFinishing)
    }

    /**
     * A user with balance 1000 and farm balance 500, and a standard chicken with 50 eggs sold so
     * far; the screen is returned unidled, so callers wait for it.
     */
    private fun openMarket(uid: String, egg: Int): FarmSellActivity {
        putUser(User(userId = uid, balance = 1000, farmTc = 500))
        db.collection("Farm").document(uid).set(Farm(uid, egg, "tavukstandart", totalEggsSold = 50))
        return Robolectric.buildActivity(FarmSellActivity::class.java).setup().get()
    }

    @Test
    fun sellingEggsPaysThemAtTheRemoteConfigPrice() {
        val uid = signIn()
        val screen = openMarket(uid, 200)
        idleUntil { screen.findViewById<TextView>(R.id.farmBalance)!!.text.toString() == "500" }
        assertEquals("200", screen.findViewById<TextView>(R.id.egg)!!.text.toString())
        // No server value is set, so this 100 TC per egg is the price the app falls back on.
        idleUntil { screen.findViewById<TextView>(R.id.eggTcValue)!!.text.toString() == "1 EGG = 100 TC" }

        screen.findViewById<View>(R.id.sellEggs)!!.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Are you sure you want to sell your 200 eggs?",
            dialog.findViewById<TextView>(R.id.eggsTitle)!!.text.toString())
        assertEquals("Total Eggs Sold: 50", dialog.findViewById<TextView>(R.id.totalEggsSold)!!.text.toString())
        dialog.findViewById<View>(R.id.yesEggsBtn)!!.performClick()
        idleUntil { toast() == "Balance updated." }
        assertFalse(dialog.isShowing)
        val user = db.collection("Users").document(uid).get().result.toObject(User::class.java)!!
        // 1000 plus 200 eggs at 100 TC each gives 21000.
        assertEquals(1000 + 200 * 100, user.balance)
        // The farm balance grows by the same 20000, from 500 to 20500.
        assertEquals(500 + 200 * 100, user.farmTc)
        assertEquals(0, serverFarm(uid)!!.egg)
        // 50 sold before plus the 200 just sold.
        assertEquals(250, serverFarm(uid)!!.totalEggsSold)
        assertEquals("0", screen.findViewById<TextView>(R.id.egg)!!.text.toString())
    }

    @Test
    fun twoEggSalesAtOnceAreBothPaid() {
        val uid = signIn()
        putUser(User(userId = uid, balance = 1000, farmTc = 500))
        // Two sales of 150 eggs at 100 TC, one after the other; both must land on the balance, so
        // each must start from the balance the other left.
        runBlocking { repeat(2) { runFarmBalanceUpdate(uid, 150, 100) {} } }
        idle()
        val user = db.collection("Users").document(uid).get().result.toObject(User::class.java)!!
        // 1000 plus 2 × 150 × 100 gives 31000.
        assertEquals(1000 + 2 * 150 * 100, user.balance)
        assertEquals(500 + 2 * 150 * 100, user.farmTc)
    }

    @Test
    fun fewerThan150EggsAreNotSold() {
        val uid = signIn()
        // One egg fewer than the 150 the test name sets as the minimum.
        val screen = openMarket(uid, 149)
        idle()
        screen.findViewById<View>(R.id.sellEggs)!!.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.yesEggsBtn)!!.performClick()
        // Half a second for a sale that must not happen.
        settle()
        // The confirm dialog stays open after the refused sale.
        assertTrue(dialog.isShowing)
        assertEquals(149, serverFarm(uid)!!.egg)
        assertEquals(1000, db.collection("Users").document(uid).get().result.toObject(User::class.java)!!.balance)
    }
}
