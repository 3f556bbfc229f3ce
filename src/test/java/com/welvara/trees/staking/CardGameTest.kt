/*
 * Drives the daily card game inside StartActivity through the ScreenTest helpers. startAs stores
 * the documents and user, the home button opens the game, and shown() gives the fragment on
 * display. Cards live under a CardGame or CardGame2 document in a CardCollection subcollection.
 * The claim helper opens a collection dialog and taps its Get all card once that card can take
 * clicks. The tests cover the full-screen layout, the manual-clock path, chest timing, a chest win
 * for accountType 3, the plans dialog for accountType 2, and collection rewards that are paid only
 * once.
 */
package com.welvara.trees.staking

import android.app.AlarmManager
import android.app.Dialog
import android.app.ProgressDialog
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.welvara.trees.R
import com.welvara.trees.activities.StartActivity
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.fragments.CardGameFragment
import com.welvara.trees.fragments.HomeFragment
import com.welvara.trees.fragments.ShopFragment
import com.welvara.trees.model.Card
import com.welvara.trees.model.User
import com.welvara.trees.shell.ScreenTest
import com.welvara.trees.util.CardGameReminder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The daily card game, opened from the home screen. */
@RunWith(RobolectricTestRunner::class)
class CardGameTest : ScreenTest() {

    /**
     * One day in milliseconds.
     */
    private val day = 86400000L
    /**
     * Read from FirebaseAuth on each use, so it only works once openCardGame has run with a
     * signed-in user; otherwise !! throws.
     */
    private val uid get() = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid

    /**
     * setUp gets the uid before the user is built, so documents exist before the screen opens. The
     * default setUp stores nothing. The assert makes sure the home button really opened
     * CardGameFragment.
     */
    private fun openCardGame(setUp: (String) -> Unit = {}, user: (String) -> User): StartActivity {
        val start = startAs { setUp(it); user(it) }
        start.tap(R.id.cardGameBtn)
        assertTrue(start.shown() is CardGameFragment)
        return start
    }

    private fun StartActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads the user document fresh on each call, so checks see what the game last wrote.
     */
    private fun stored() = doc("Users/$uid").toObject(User::class.java)!!

    /**
     * Writes the parent document with a lastTime two days back, then one Card per id under
     * CardCollection, with the id as the document name. 1..9 is nine cards and 10..33 is
     * twenty-four.
     */
    private fun collect(collection: String, cardIds: IntRange, uid: String) {
        db.collection(collection).document(uid).set(mapOf("lastTime" to System.currentTimeMillis() - 2 * day, "userId" to uid))
        for (id in cardIds) {
            db.collection(collection).document(uid).collection("CardCollection").document("$id")
                .set(Card(0, id, "", 15))
        }
    }

    /** Opens the collection dialog with this button and taps its "Get all" reward card. */
    private fun claim(start: StartActivity, button: Int): Dialog {
        start.tap(button)
        val dialog = ShadowDialog.getLatestDialog()
        val getAll = dialog.findViewById<View>(R.id.getAllCollectionReward)
        // Waits until the Get all view has a click listener, because a click before that would not
        // reach the reward code.
        waitFor { shadowOf(getAll).onClickListener }
        getAll.performClick()
        settle()
        return dialog
    }

    @Test
    fun opensFullScreenWithTheGameTotal() {
        // accountType 3 is the gold account. The stored cardGameTc of 75 must show as the game
        // total.
        val start = openCardGame { user(it, accountType = 3).copy(cardGameTc = 75) }
        // The game hides the app bar and bottom navigation, and the back button brings the
        // navigation back.
        assertEquals(View.GONE, start.findViewById<View>(R.id.mainAppBar).visibility)
        assertEquals(View.GONE, start.findViewById<View>(R.id.bottomNavigationView).visibility)
        assertEquals("75", start.text(R.id.totalTcDailyGame))
        start.tap(R.id.backBtn)
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.bottomNavigationView).visibility)
    }

    @Test
    fun manualClockLeavesNoProgressDialog() {
        // AUTO_TIME 0 marks the clock as manual, so opening the game shows an alert. Confirming it
        // must return to HomeFragment with no ProgressDialog left showing.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 0)
        val start = openCardGame { user(it, accountType = 3) }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(start.shown() is HomeFragment)
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
    }

    @Test
    fun chestWaitsForTheNextDay() {
        // CardGame was played 3 days ago and CardGame2 today. The newer time decides: the counter
        // shows "0/1" and the next date is today plus one day.
        val today = System.currentTimeMillis()
        val start = openCardGame({
            db.collection("CardGame").document(it).set(mapOf("lastTime" to today - 3 * day))
            db.collection("CardGame2").document(it).set(mapOf("lastTime" to today))
        }) { user(it, accountType = 3) }
        assertEquals("0/1", start.text(R.id.dailyUse))
        assertEquals("Next: " + DummyMethods.convertTimeOnlyDay(today + day), start.text(R.id.cardStatusBtn))
        assertFalse(start.findViewById<View>(R.id.openTheChest).isEnabled)
    }

    @Test
    fun chestIsOpenAfterADay() {
        // With only CardGame, played exactly one day ago, the chest counts as open and its button
        // is enabled.
        val start = openCardGame({
            db.collection("CardGame").document(it).set(mapOf("lastTime" to System.currentTimeMillis() - day))
        }) { user(it, accountType = 3) }
        assertEquals("1/1", start.text(R.id.dailyUse))
        assertEquals("ACTIVE", start.text(R.id.cardStatusBtn))
        assertTrue(start.findViewById<View>(R.id.openTheChest).isEnabled)
    }

    @Test
    fun goldAccountOpensTheChest() {
        val start = openCardGame { user(it, accountType = 3, balance = 1000).copy(cardGameTc = 40) }
        start.tap(R.id.openTheChest)
        val win = ShadowDialog.getLatestDialog()
        assertTrue(win.isShowing)
        // The amount won is read from the dialog by stripping " TC". It must be added to both
        // balance and cardGameTc.
        val won = win.findViewById<TextView>(R.id.infoTcWin).text.toString().removeSuffix(" TC").toInt()
        assertEquals(1000 + won, stored().balance)
        assertEquals(40 + won, stored().cardGameTc)
        // The new card goes into whichever collection document exists, with CardGame checked
        // first. Its lastTime must be within a minute of now.
        val collection = if (doc("CardGame/$uid").exists()) "CardGame" else "CardGame2"
        assertTrue(System.currentTimeMillis() - doc("$collection/$uid").getLong("lastTime")!! < 60000)
        val cards = db.collection(collection).document(uid).collection("CardCollection").get().result
        assertEquals(won.toLong(), cards.documents.single().getLong("cardTc"))

        // Builds the next local midnight. Exactly one alarm must be set for that moment and must
        // target CardGameReminder.
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(midnight, alarm.triggerAtTime)
        assertEquals(CardGameReminder::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // Closing the win dialog must set the counter back to "0/1".
        win.findViewById<View>(R.id.okeyBtn).performClick()
        settle()
        assertEquals("0/1", start.text(R.id.dailyUse))
    }

    @Test
    fun belowGoldIsSentToThePlans() {
        // accountType 2 is below gold, so opening the chest shows the plans dialog. Following it
        // leads to ShopFragment and leaves balance at 1000.
        val start = openCardGame { user(it, accountType = 2, balance = 1000) }
        start.tap(R.id.openTheChest)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.you_need_to_buy_gold_account_for_this_feature),
            dialog.findViewById<TextView>(R.id.planTitle).text.toString())
        dialog.findViewById<View>(R.id.seePlans).performClick()
        settle()
        assertTrue(start.shown() is ShopFragment)
        assertEquals(1000, stored().balance)
    }

    @Test
    fun firstCollectionPaysOnce() {
        // Nine cards complete the first collection, so balance goes from 100 to 2100 (a 2000
        // reward) and completed is set to 1.
        val start = openCardGame({ collect("CardGame", 1..9, it) }) { user(it, accountType = 3, balance = 100) }
        claim(start, R.id.seeCollection)
        assertEquals(2100, stored().balance)
        assertEquals(1L, doc("CardGame/$uid").getLong("completed"))
        assertEquals("You got the reward!", ShadowToast.getTextOfLatestToast())

        // The second claim finds completed set. It must hide Get all, show the toast and pay
        // nothing.
        val again = claim(start, R.id.seeCollection)
        assertEquals(View.GONE, again.findViewById<View>(R.id.getAllCollectionReward).visibility)
        assertEquals("You Have Received the Reward Before", ShadowToast.getTextOfLatestToast())
        assertEquals(2100, stored().balance)
    }

    @Test
    fun incompleteCollectionPaysNothing() {
        // Eight cards fall one short, so nothing is paid and no completed field is written.
        val start = openCardGame({ collect("CardGame", 1..8, it) }) { user(it, accountType = 3, balance = 100) }
        claim(start, R.id.seeCollection)
        assertEquals(100, stored().balance)
        assertFalse(doc("CardGame/$uid").contains("completed"))
    }

    @Test
    fun secondCollectionPays5000Once() {
        // Twenty-four cards complete the second collection, which pays 5000 into balance (100 to
        // 5100) and into cardGameTc. Claiming again pays nothing.
        val start = openCardGame({ collect("CardGame2", 10..33, it) }) { user(it, accountType = 3, balance = 100) }
        claim(start, R.id.seeCollection2)
        assertEquals(5100, stored().balance)
        assertEquals(5000, stored().cardGameTc)
        assertEquals(1L, doc("CardGame2/$uid").getLong("completed"))

        claim(start, R.id.seeCollection2)
        assertEquals(5100, stored().balance)
    }
}
