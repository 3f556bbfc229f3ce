/*
 * Drives the barrack, blacksmith and forest leaderboard screens under Robolectric against seeded
 * Forest, Kingdoms and Users documents, then asserts on the stored data, the toasts and the views.
 * Each test signs in, seeds documents, builds an activity, and calls idle() after each action so
 * the resulting writes and listener updates arrive before anything is read. The helpers give,
 * quantities and forest read and write the same Kingdoms/{uid}/Inventory and Forest/{uid} paths
 * the screens use. The helpers pick and chooseCharacter reproduce the dialogs a player taps
 * through, so a test can fill star slots the way a player would.
 */
package com.welvara.trees.kingdom

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.BarrackActivity
import com.welvara.trees.activities.BlacksmithActivity
import com.welvara.trees.activities.ForestLeaderboardActivity
import com.welvara.trees.model.Archer
import com.welvara.trees.model.Forest
import com.welvara.trees.model.Inventory
import com.welvara.trees.model.Kingdom
import com.welvara.trees.model.Rifler
import com.welvara.trees.model.User
import com.welvara.trees.model.Wizard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Every displayed HIT value here is five times a level. A character at level 3 shows "LVL 3\n15
 * HIT", and a forest leaderboard row shows five times the sum of its three character levels.
 */
@RunWith(RobolectricTestRunner::class)
class ForestTest : AppTest() {

    /**
     * Writes one inventory document keyed by the item name, holding the item built for that name
     * and a quantity. A second call with the same name replaces the earlier stock instead of
     * adding to it.
     */
    private fun give(uid: String, name: String, quantity: Int) =
        db.collection("Kingdoms").document(uid).collection("Inventory").document(name).set(Inventory(item(name), quantity))

    /**
     * Maps each remaining inventory document id to its quantity. Because it only lists documents
     * that exist, an item used up entirely disappears from the map rather than showing 0.
     */
    private fun quantities(uid: String) = db.collection("Kingdoms").document(uid).collection("Inventory").get().result
        .documents.associate { it.id to it.getLong("quantity")!!.toInt() }

    /**
     * The !! makes a test fail at once when the forest document is missing, instead of comparing
     * against null.
     */
    private fun forest(uid: String) = db.collection("Forest").document(uid).get().result.toObject(Forest::class.java)!!

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps a star slot and picks the named item from the inventory list it opens. */
    private fun pick(screen: android.app.Activity, slot: Int, name: String) {
        // The picker list lives in the newest dialog, so the slot must be tapped and the looper
        // idled before the rows are read.
        screen.findViewById<View>(slot).performClick()
        idle()
        val offered = rows(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView))
        // first throws when the named item is not offered, which fails the test if stock or star
        // rules filter it out.
        offered.first { it.text(R.id.itemTitle) == name }.performClick()
        idle()
    }

    /**
     * The list index selects the character, with 0 as Rifler, 1 as Archer and 2 as Wizard,
     * matching the call sites.
     */
    private fun chooseCharacter(screen: android.app.Activity, which: Int) {
        screen.findViewById<View>(R.id.pickSoldierBtn).performClick()
        val characters = ShadowDialog.getLatestDialog() as AlertDialog
        characters.listView.performItemClick(null, which, which.toLong())
        idle()
    }

    @Test
    fun theBarrackLevelsACharacterUpWithStarItems() {
        val uid = signIn()
        // The leading 1 is the forest level, the same field the forest leaderboard shows as
        // "Forest Level".
        db.collection("Forest").document(uid).set(Forest(1, Archer(3), Wizard(12), Rifler(1), uid))
        give(uid, "Clover of Luck", 2)
        give(uid, "Dark Crow", 1)
        val screen = Robolectric.buildActivity(BarrackActivity::class.java).setup().get()
        idle()
        assertEquals(listOf("LVL 1\n5 HIT", "LVL 3\n15 HIT", "LVL 12\n60 HIT"),
            listOf(screen.window.decorView.text(R.id.riflerLvlText), screen.window.decorView.text(R.id.archerLvlText),
                screen.window.decorView.text(R.id.wizardLvlText)))

        chooseCharacter(screen, 0)   // Rifler, level 1: one 1-star item
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.pickOneStar).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.pickTwoStar).visibility)
        // With the one-star slot still empty, the tap must change nothing, so the rifler stays at
        // level 1.
        screen.findViewById<View>(R.id.levelUpBtn).performClick()   // no item picked yet
        idle()
        assertEquals(1, forest(uid).rifler.level)

        pick(screen, R.id.pickOneStar, "Clover of Luck")
        screen.findViewById<View>(R.id.levelUpBtn).performClick()
        idle()

        assertEquals(2, forest(uid).rifler.level)
        // Only the single picked Clover is consumed, taking its stock from 2 to 1, while the Dark
        // Crow is untouched.
        assertEquals(mapOf("Clover of Luck" to 1, "Dark Crow" to 1), quantities(uid))
        assertEquals("Level Up Successful!", ShadowToast.getTextOfLatestToast())
        assertEquals("LVL 2\n10 HIT", screen.window.decorView.text(R.id.riflerLvlText))

        chooseCharacter(screen, 2)   // Wizard, level 12: a 1-star and a 2-star item
        pick(screen, R.id.pickOneStar, "Clover of Luck")
        pick(screen, R.id.pickTwoStar, "Dark Crow")
        screen.findViewById<View>(R.id.levelUpBtn).performClick()
        idle()
        assertEquals(13, forest(uid).wizard.level)
        // Both remaining items are consumed, and their documents are removed rather than kept at
        // quantity 0.
        assertTrue(quantities(uid).isEmpty())
    }

    // 50 is the highest level
    @Test
    fun noCharacterGoesPastLevel50() {
        val uid = signIn()
        // The archer starts at level 50, the cap, with enough stock to fill all three of its
        // slots.
        db.collection("Forest").document(uid).set(Forest(1, Archer(50), Wizard(1), Rifler(1), uid))
        give(uid, "Dark Crow", 2)
        give(uid, "Fire Gem", 1)
        val screen = Robolectric.buildActivity(BarrackActivity::class.java).setup().get()
        idle()

        chooseCharacter(screen, 1)   // Archer, level 50: two 2-star items and a 3-star one
        // At level 50 the slot behind pickOneStar takes a 2-star item. With a stock of 2, Dark
        // Crow can fill both of these slots.
        pick(screen, R.id.pickOneStar, "Dark Crow")
        pick(screen, R.id.pickTwoStar, "Dark Crow")
        pick(screen, R.id.pickThreeStar, "Fire Gem")
        screen.findViewById<View>(R.id.levelUpBtn).performClick()
        idle()

        assertEquals(50, forest(uid).archer.level)
        // At the cap no stock is consumed, even though every slot was filled.
        assertEquals(mapOf("Dark Crow" to 2, "Fire Gem" to 1), quantities(uid))
        assertEquals("Max level reached.", ShadowToast.getTextOfLatestToast())

        give(uid, "Clover of Luck", 1)   // the button still works for another character
        chooseCharacter(screen, 2)   // Wizard, level 1: one 1-star item
        pick(screen, R.id.pickOneStar, "Clover of Luck")
        screen.findViewById<View>(R.id.levelUpBtn).performClick()
        idle()
        assertEquals(2, forest(uid).wizard.level)
        // The Clover was used and its document removed, while the archer's items stay untouched.
        assertEquals(mapOf("Dark Crow" to 2, "Fire Gem" to 1), quantities(uid))
    }

    // each slot needs its own item; one item of a stock of two fills one slot
    @Test
    fun aLevelUpNeedsEverySlotFilled() {
        val uid = signIn()
        // A level-21 wizard needs a third item, and Dark Crow stock of 2 could cover both 2-star
        // slots only if each were picked separately.
        db.collection("Forest").document(uid).set(Forest(1, Archer(1), Wizard(21), Rifler(1), uid))
        give(uid, "Clover of Luck", 1)
        give(uid, "Dark Crow", 2)
        val screen = Robolectric.buildActivity(BarrackActivity::class.java).setup().get()
        idle()

        chooseCharacter(screen, 2)   // Wizard, level 21: a 1-star and two 2-star items
        pick(screen, R.id.pickOneStar, "Clover of Luck")
        pick(screen, R.id.pickTwoStar, "Dark Crow")   // the second 2-star slot stays empty
        screen.findViewById<View>(R.id.levelUpBtn).performClick()
        idle()

        assertEquals(21, forest(uid).wizard.level)
        // A level-up that fails for lack of an item consumes nothing at all.
        assertEquals(mapOf("Clover of Luck" to 1, "Dark Crow" to 2), quantities(uid))
    }

    // items picked for one character do not count for the next one chosen
    @Test
    fun choosingAnotherCharacterEmptiesTheSlots() {
        val uid = signIn()
        db.collection("Forest").document(uid).set(Forest(1, Archer(3), Wizard(1), Rifler(1), uid))
        give(uid, "Clover of Luck", 1)
        val screen = Robolectric.buildActivity(BarrackActivity::class.java).setup().get()
        idle()

        chooseCharacter(screen, 0)   // Rifler
        pick(screen, R.id.pickOneStar, "Clover of Luck")
        // Switching character clears the picks, so the Clover chosen for the rifler must not let
        // the archer level up.
        chooseCharacter(screen, 1)   // Archer: its slot shows empty
        screen.findViewById<View>(R.id.levelUpBtn).performClick()
        idle()

        assertEquals(3, forest(uid).archer.level)
        assertEquals(mapOf("Clover of Luck" to 1), quantities(uid))
    }

    // a closed barrack no longer follows the server
    @Test
    fun aClosedBarrackStopsFollowingTheForest() {
        val uid = signIn()
        db.collection("Forest").document(uid).set(Forest(1, Archer(1), Wizard(1), Rifler(4), uid))
        // The controller is kept, rather than only the activity, so the test can drive the full
        // lifecycle down to destroy.
        val controller = Robolectric.buildActivity(BarrackActivity::class.java).setup()
        idle()
        controller.pause().stop().destroy()

        // A server-side change made after destroy must not reach the views. The rifler row still
        // shows level 4, that is 4 × 5 = 20 HIT.
        db.collection("Forest").document(uid).update("rifler.level", 5)
        idle()
        assertEquals("LVL 4\n20 HIT", controller.get().window.decorView.text(R.id.riflerLvlText))
    }

    @Test
    fun theBlacksmithBurnsSixItemsAnd5000TcForAFiveStarItem() {
        val uid = signIn()
        putUser(User(userId = uid, balance = 6000))
        db.collection("Kingdoms").document(uid).set(Kingdom(uid, "Oakheart"))
        // Another user's kingdom with production5Star 2 makes the counter read 2 × 6 = 12 burned
        // items, since each 5-star item costs six.
        db.collection("Kingdoms").document("bob").set(mapOf("userId" to "bob", "production5Star" to 2))
        give(uid, "Clover of Luck", 2)
        give(uid, "Dark Crow", 1)
        give(uid, "Dark Elixir", 1)
        give(uid, "Fire Gem", 1)
        give(uid, "Golden Ring", 1)
        val screen = Robolectric.buildActivity(BlacksmithActivity::class.java).setup().get()
        idle()
        assertEquals("Items Burned by Other Users: 12", screen.window.decorView.text(R.id.itemsBurnedText))

        pick(screen, R.id.pickOneStar, "Clover of Luck")
        screen.findViewById<View>(R.id.burnBtn).performClick()   // one item of six
        // A single filled slot out of six is refused with a toast, and no dialog or write follows.
        assertEquals("Please select 6 items.", ShadowToast.getTextOfLatestToast())

        pick(screen, R.id.pickOneStar2, "Clover of Luck")
        pick(screen, R.id.pickTwoStar, "Dark Crow")
        screen.findViewById<View>(R.id.pickTwoStar2).performClick()
        idle()
        // The picker leaves out stock already placed in another slot. The only Dark Crow sits in
        // pickTwoStar, so just Dark Elixir is offered for the second 2-star slot.
        assertEquals(listOf("Dark Elixir"),   // the one Dark Crow is taken already
            rows(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).map { it.text(R.id.itemTitle) })
        pick(screen, R.id.pickTwoStar2, "Dark Elixir")
        pick(screen, R.id.pickThreeStar, "Fire Gem")
        pick(screen, R.id.pickFourStar, "Golden Ring")
        screen.findViewById<View>(R.id.burnBtn).performClick()
        // The burn goes through only after the yes button of the confirmation dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yesBtn).performClick()
        // Waits until the result dialog showing wonImage exists, because the burn completes
        // asynchronously.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.wonImage) != null }
        idle()

        // All six burned documents are gone, and a single new 5-star item with quantity 1 remains.
        val left = db.collection("Kingdoms").document(uid).collection("Inventory").get().result.documents
        assertEquals(1, left.size)
        assertEquals(5L, left[0].getLong("item.star"))
        assertEquals(1L, left[0].getLong("quantity"))
        // The burn also cost 5000 TC, so the balance falls from 6000 to 1000.
        assertEquals(1000, db.collection("Users").document(uid).get().result.toObject(User::class.java)!!.balance)
        // The user's own kingdom records one 5-star production, adding to the counter other users
        // see.
        assertEquals(1L, db.collection("Kingdoms").document(uid).get().result.getLong("production5Star"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    // a slot tapped again takes the new item in place of the one it held
    @Test
    fun aSlotPickedAgainHoldsOneItem() {
        val uid = signIn()
        putUser(User(userId = uid, balance = 6000))
        db.collection("Kingdoms").document(uid).set(Kingdom(uid, "Oakheart"))
        listOf("Clover of Luck", "Fruit of Paradise", "Dark Crow", "Dark Elixir", "Fire Gem", "Golden Ring")
            .forEach { give(uid, it, 1) }
        val screen = Robolectric.buildActivity(BlacksmithActivity::class.java).setup().get()
        idle()

        pick(screen, R.id.pickOneStar, "Clover of Luck")
        // Picking the same slot twice leaves five filled slots, so the burn is refused with the
        // same toast as before.
        pick(screen, R.id.pickOneStar, "Fruit of Paradise")   // the same slot again; the second 1-star slot stays empty
        pick(screen, R.id.pickTwoStar, "Dark Crow")
        pick(screen, R.id.pickTwoStar2, "Dark Elixir")
        pick(screen, R.id.pickThreeStar, "Fire Gem")
        pick(screen, R.id.pickFourStar, "Golden Ring")
        screen.findViewById<View>(R.id.burnBtn).performClick()

        assertEquals("Please select 6 items.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theForestLeaderboardRanksTheTop100ByCharacterLevels() {
        signIn()
        db.collection("Kingdoms").document("a").set(Kingdom("a", "Ashfort"))
        db.collection("Kingdoms").document("b").set(Kingdom("b", "Birchholm"))
        db.collection("Forest").document("a").set(Forest(3, Archer(5), Wizard(5), Rifler(5), "a"))
        db.collection("Forest").document("b").set(Forest(2, Archer(20), Wizard(2), Rifler(2), "b"))
        // This forest has no matching kingdom document, so its row is named "Unknown". The 98
        // filler forests bring the total to 101, one more than the list shows.
        db.collection("Forest").document("c").set(Forest(1, Archer(10), Wizard(1), Rifler(1), "c"))   // no kingdom
        (1..98).forEach { db.collection("Forest").document("z$it").set(Forest(1, Archer(1), Wizard(1), Rifler(1), "z$it")) }

        val screen = Robolectric.buildActivity(ForestLeaderboardActivity::class.java).setup().get()
        idle()

        val rows = rows(screen.findViewById<RecyclerView>(R.id.recyclerView))
        // Only the top 100 forests are listed, so one of the 101 forests is cut.
        assertEquals(100, rows.size)
        assertEquals(listOf("Birchholm", "Ashfort", "Unknown"), rows.take(3).map { it.text(R.id.kingdomName) })
        // The order follows total character levels: b has 20 + 2 + 2 = 24, which shows as 120 Hit,
        // a has 15 (75 Hit) and c has 12 (60 Hit). Each filler has 3 levels, showing 15 Hit.
        assertEquals(listOf("120 Hit", "75 Hit", "60 Hit"), rows.take(3).map { it.text(R.id.hitText) })
        assertEquals("Forest Level: 2", rows[0].text(R.id.levelText))
        // Positions are 1-based, so the fourth row, the first of the 15-Hit fillers, shows "4".
        assertEquals("4", rows[3].text(R.id.positionText))
        // Once loading has finished, the last dialog shown by the screen must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
