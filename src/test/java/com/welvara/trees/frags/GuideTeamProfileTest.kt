/*
 * Drives the guide, team and profile screens of a signed-in user through the app's own navigation,
 * then checks what the screens show and what they wrote to the server. Where a screen must find
 * data on its first load, the test seeds the server documents before startApp. It then uses
 * waitUntil, because the screens fill from background work that posts back to the main looper.
 * Level cards are addressed by their 1-based level number through levelCards, and server state is
 * read back with num and doc rather than from the screen.
 */
package com.welvara.trees.frags

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.welvara.trees.R
import com.welvara.trees.model.Referral
import com.welvara.trees.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GuideTeamProfileTest : FragsTest() {

    /**
     * Level n maps to the id at index n - 1, so this list must stay in level order 1 to 12;
     * card(0) or card(13) throws IndexOutOfBoundsException.
     */
    private val levelCards = listOf(R.id.levelCard1, R.id.levelCard2, R.id.levelCard3, R.id.levelCard4,
        R.id.levelCard5, R.id.levelCard6, R.id.levelCard7, R.id.levelCard8, R.id.levelCard9, R.id.levelCard10,
        R.id.levelCard11, R.id.levelCard12)

    private fun card(level: Int) = view<View>(levelCards[level - 1])

    /** Opens a level, checks its dialog and reads it (OK). */
    private fun readLevel(level: Int) {
        card(level).performClick()
        // The dialog is taken as the latest one shown, so the card click must open it
        // synchronously; the title check proves the tapped card opened its own level, e.g. card(3)
        // must show "Level 3".
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Level $level", dialog.findViewById<TextView>(R.id.guideLevel).text.toString())
        dialog.findViewById<View>(R.id.guideOkBtn).performClick()
        // settle lets the save started by OK, and any posted UI update, run before the caller
        // checks anything.
        settle()
    }

    // levels unlock in order; reading one writes its status and unlocks the next
    @Test
    fun guideLevelsUnlockInOrder() {
        startApp(User(accountType = 1))
        bottomNav(R.id.navGuide)
        // Level 1 counts as loaded only once its background becomes guide_sari; at that point
        // level 2 is still disabled with guide_mavi.
        waitUntil("level 1 open") { background(card(1)) == R.drawable.guide_sari }
        assertTrue(card(1).isEnabled)
        assertFalse(card(2).isEnabled)
        assertEquals(R.drawable.guide_mavi, background(card(2)))

        readLevel(1)
        waitUntil("level 2 open") { card(2).isEnabled }
        // Reading level 1 stores status 1 in its own document, while completed on the parent
        // Guides/uid document stays 0.
        assertEquals(1L, num("Guides/$uid/Guides/Level 1", "status"))
        assertEquals(0L, num("Guides/$uid", "completed"))
        // The read card turns guide_yesil and the next card takes the open guide_sari background.
        assertEquals(R.drawable.guide_yesil, background(card(1)))
        assertEquals(R.drawable.guide_sari, background(card(2)))
        assertFalse(card(3).isEnabled)
    }

    // reading level 12 pays 200 once; afterwards the reward reads "Completed" and is not paid again
    @Test
    fun lastLevelPays200Once() {
        openGuideAtLevel12()
        assertEquals("200 TC Reward", view<TextView>(R.id.getAllGuideReward).text.toString())

        readLevel(12)
        // The 500 seeded by openGuideAtLevel12 plus the 200 reward gives 700; both the balance and
        // completed = 1 must arrive.
        waitUntil("reward") { num("Users/$uid", "balance") == 700L && num("Guides/$uid", "completed") == 1L }
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "You got the reward" }

        // read again on this screen: saved again, then the stored "completed" stops a second payment
        db.collection("Guides").document(uid).collection("Guides").document("Level 12").delete()
        // With the Level 12 document deleted, a second read writes status 1 again, which proves
        // the second read reached the save.
        readLevel(12)
        waitUntil("saved again") { num("Guides/$uid/Guides/Level 12", "status") == 1L }
        // No event marks a payment that did not happen, so the test lets 100 rounds of looper work
        // and real sleeps pass before checking that the balance is still 700.
        repeat(100) { settle(); Thread.sleep(10) }
        assertEquals(700L, num("Users/$uid", "balance"))

        // opened again: the reward reads "Completed"
        bottomNav(R.id.navHome)
        // After going Home and back, the reward button must read Completed, since the stored
        // completed is now 1.
        bottomNav(R.id.navGuide)
        waitUntil("completed") { view<MaterialButton>(R.id.getAllGuideReward).text.toString() == "Completed" }
    }

    /** Levels 1-11 read, the reward not yet taken, a balance of 500: the guide opens with level 12 unlocked. */
    private fun openGuideAtLevel12() {
        // The guide documents are written under uidBefore before startApp signs in again, and the
        // checks later read them under uid, so both sign-ins must resolve to the same user.
        val uidBefore = signIn()
        val guides = db.collection("Guides").document(uidBefore)
        // Levels 1 to 11 stored with status 1 leave level 12 as the next card to unlock, and
        // completed 0 keeps the reward unpaid.
        for (n in 1..11) guides.collection("Guides").document("Level $n").set(mapOf("level" to "Level $n", "status" to 1))
        guides.set(mapOf("completed" to 0))
        // A balance of 500 is the base that the 200 reward is added to, giving the 700 the tests
        // wait for.
        startApp(User(accountType = 1, balance = 500))
        bottomNav(R.id.navGuide)
        waitUntil("level 12 open") { card(12).isEnabled }
    }

    // leaving right after reading level 12: the reward is still paid, and its late answer finds no screen
    @Test
    fun lastLevelPaidAfterLeaving() {
        openGuideAtLevel12()

        // OK is clicked directly and back is pressed before any settle, so the save and the
        // payment run after the guide screen is gone.
        card(12).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.guideOkBtn).performClick()
        activity.onBackPressed()
        // Balance 700 and completed 1 must still arrive, so the payment does not depend on the
        // screen staying open.
        waitUntil("reward") { num("Users/$uid", "balance") == 700L && num("Guides/$uid", "completed") == 1L }
    }

    // counts, share link, copy code and the invited users grid in pages of 10
    @Test
    fun teamScreen() {
        // As in openGuideAtLevel12, the friend users and referral documents must exist under the
        // uid me before the team screen loads.
        val me = signIn()
        val referrals = db.collection("Referrals").document(me).collection("Referrals")
        // The third Referral value grows with n (1000 for friend1, 12000 for friend12), and the
        // checks below expect friend12 first and friend1 last.
        for (n in 1..12) {
            val id = "friend$n"
            db.collection("Users").document(id).set(User(userId = id, username = "Friend$n Smith", imageUrl = "https://img.example/$n.png"))
            referrals.document(id).set(Referral(me, id, 1000L * n))
        }
        // referralCode ABCD1234 is what both the share link and the copy button must carry.
        startApp(User(accountType = 1, referral = 600, referralUsers = 12, referralCode = "ABCD1234"))
        bottomNav(R.id.navTeam)

        waitUntil("counts") {
            view<TextView>(R.id.referenceSize).text.toString() == "(12)" &&
                view<TextView>(R.id.totalReferenceRevenue).text.toString() == "600"
        }

        view<View>(R.id.shareBtn).performClick()
        // The share button starts a chooser that wraps the real send intent; only the end of its
        // text is checked, which is the referrer parameter with the user's code.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("&referrer=ABCD1234"))

        view<View>(R.id.copyBtn).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts exactly the code on the clipboard and confirms with a toast.
        assertEquals("ABCD1234", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast())

        // first page: the 10 newest invitations
        waitUntil("first page") { count() >= 10 }
        // Stored usernames are "FriendN Smith", while the row shows "FriendN".
        waitUntil("names") { text(row(0), R.id.referralUsername) == "Friend12" }
        // the rest when the grid reaches its end
        view<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).scrollBy(0, 10000)
        // Scrolling far past the end of the grid makes it load the next page, which brings the
        // count from 10 to 12.
        waitUntil("second page") { count() == 12 }
        // rows scrolls each row into view, so all 12 names are checked in order from Friend12 down
        // to Friend1.
        waitUntil("all names") { rows { text(it, R.id.referralUsername) } == (12 downTo 1).map { "Friend$it" } }
    }

    /** The app-bar avatar opens the profile. */
    private fun openProfile() {
        // The avatar is in the activity's app bar, so it is found on the activity and not on
        // screen.
        activity.findViewById<View>(R.id.menuProfileImage).performClick()
        settle()
    }

    // profile figures, tier tick and border, and the revenue breakdown dialog
    @Test
    fun profileAndRevenueDialog() {
        // Each figure has a distinct value, so every TextView can be matched to the field it
        // shows.
        startApp(User(accountType = 3, email = "gold@example.com", username = "Gold Ann", claimed = 900,
            referral = 150, totalWithdrawn = 20000, balance = 4321, farmTc = 10, earnedTc = 20, cardGameTc = 30,
            twitterEarned = 1, telegramEarned = 1))
        openProfile()

        // totalCoin shows claimed (900), reference shows referral (150), and totalWithdrawn shows
        // its own field (20000).
        waitUntil("figures") {
            view<TextView>(R.id.totalCoin).text.toString() == "900" &&
                view<TextView>(R.id.reference).text.toString() == "150" &&
                view<TextView>(R.id.totalWithdrawn).text.toString() == "20000"
        }
        assertEquals("gold@example.com", view<TextView>(R.id.emailText).text.toString())
        waitUntil("tier") { view<View>(R.id.verifyTick).visibility == View.VISIBLE }
        assertEquals(R.drawable.gold_border, background(view(R.id.typeBorder)))

        view<View>(R.id.accountInfoBtn).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        fun line(id: Int) = dialog.findViewById<TextView>(id).text.toString()
        // Total revenue shows the balance 4321 and mining revenue shows claimed 900; follow
        // revenue reads 100 with twitterEarned and telegramEarned both set to 1.
        waitUntil("breakdown") { line(R.id.totalRevenueTv) == "Total revenue: 4321 TC" }
        assertEquals("Mining revenue: 900 TC", line(R.id.miningRevenueTv))
        assertEquals("Follow revenue: 100 TC", line(R.id.followRevenueTv))
        assertEquals("Card game revenue: 30 TC", line(R.id.cardGameRevenueTv))
        dialog.findViewById<View>(R.id.closeDialogBtn).performClick()
        // Close dismisses the dialog synchronously, so no settle is needed before the check.
        assertFalse(dialog.isShowing)
    }

    // a free account has no tick or border
    @Test
    fun freeProfileHasNoTick() {
        startApp(User(accountType = 0))
        openProfile()
        // A free account hides both the tick and the border with GONE, not INVISIBLE.
        waitUntil("tier") { view<View>(R.id.verifyTick).visibility == View.GONE }
        assertEquals(View.GONE, view<View>(R.id.typeBorder).visibility)
    }
}
