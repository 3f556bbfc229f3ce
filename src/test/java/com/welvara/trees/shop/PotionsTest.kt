/*
 * Exercises PotionsActivity, where one potion can be drawn every 10 days for a user who starts
 * with balance 100 and potionTc 50. The first test draws on a fresh account, reads the exp from
 * the result dialog, and checks that the same amount was added to balance, potionTc and
 * PotionGame.totalExp and shown on every label. The second test stores a PotionGame drawn 3 days
 * ago and checks that the screen counts down instead and that a click changes nothing.
 */
package com.welvara.trees.shop

import android.widget.TextView
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.PotionsActivity
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.model.PotionGame
import com.welvara.trees.model.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PotionsTest : AppTest() {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * The user is stored before the activity is built, so setup already shows "50 TC". The idle()
     * after setup lets the screen's loading finish before callers assert.
     */
    private fun open(uid: String): PotionsActivity {
        putUser(User(userId = uid, balance = 100, potionTc = 50))
        return Robolectric.buildActivity(PotionsActivity::class.java).setup().get().also { idle() }
    }

    // a potion drawn once every 10 days; its exp goes to PotionGame and is paid as TC
    @Test
    fun drawingAPotionPaysItsExpAndStartsTheWait() {
        val uid = signIn()
        val screen = open(uid)
        assertEquals("Active", screen.binding.refreshTimeText.text.toString())
        assertEquals("0 EXP", screen.binding.expText.text.toString())
        assertEquals("Level 1", screen.binding.levelText.text.toString())
        assertEquals("50 TC", screen.binding.totalEarningsText.text.toString())

        screen.binding.playBtn.performClick()
        // The label switches to "Next: " only once the draw has been handled, so this wait marks
        // the end of the draw.
        idleUntil { screen.binding.refreshTimeText.text.startsWith("Next: ") }

        val result = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.potionsResultText).text.toString()
        // matchEntire must match the whole dialog text, or !! fails the test. Group 1 is the exp
        // won, which the following checks expect to be paid in TC one for one.
        val exp = Regex("Potion \\d+: \\+(\\d+) EXP, You Won (\\d+) TC").matchEntire(result)!!.groupValues[1].toInt()
        val user = db.collection("Users").document(uid).get().result.toObject(User::class.java)!!
        assertEquals(100 + exp, user.balance)
        assertEquals(50 + exp, user.potionTc)
        val game = db.collection("PotionGame").document(uid).get().result.toObject(PotionGame::class.java)!!
        assertEquals(exp, game.totalExp)
        // The next draw date is the stored lastTime plus 10 days.
        assertEquals("Next: " + DummyMethods.convertTimeOnlyDay(game.lastTime + 10 * day),
            screen.binding.refreshTimeText.text.toString())
        assertEquals("$exp EXP", screen.binding.expText.text.toString())
        // The level is exp / 1000 + 1. For example, 2500 exp gives 3, as the second test expects.
        assertEquals("Level ${exp / 1000 + 1}", screen.binding.levelText.text.toString())
        assertEquals("${50 + exp} TC", screen.binding.totalEarningsText.text.toString())
    }

    @Test
    fun beforeTenDaysTheScreenCountsDownAndNothingIsDrawn() {
        val uid = signIn()
        val lastTime = System.currentTimeMillis() - 3 * day
        // The document is stored with a lastTime 3 days back and a totalExp of 2500, so the draw
        // is not yet due.
        db.collection("PotionGame").document(uid).set(PotionGame(uid, lastTime, 2500))
        val screen = open(uid)
        assertEquals("Next: " + DummyMethods.convertTimeOnlyDay(lastTime + 10 * day),
            screen.binding.refreshTimeText.text.toString())
        assertEquals("Level 3", screen.binding.levelText.text.toString())

        // The click comes before the 10 days are up. Balance must stay 100 and totalExp must stay
        // 2500.
        screen.binding.playBtn.performClick()
        idle()
        assertEquals(100, db.collection("Users").document(uid).get().result.getLong("balance")!!.toInt())
        assertEquals(2500, db.collection("PotionGame").document(uid).get().result.getLong("totalExp")!!.toInt())
    }
}
