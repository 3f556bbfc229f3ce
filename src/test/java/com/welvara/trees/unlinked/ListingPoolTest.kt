/*
 * Tests the listing pool screens hosted in StartActivity. ListingPoolFragment ranks Shares
 * documents, taking names from Users, and lets the signed-in user into the member area only when
 * they hold shares. ListingPoolFragment2 shows that user's share count, title and voting ratio and
 * links to Telegram. Each case seeds documents, hosts a fragment and waits on its views through
 * the UnlinkedScreenTest helpers. One case presses back before the share lookup answers, and the
 * late answer must then change nothing.
 */
package com.welvara.trees.unlinked

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.welvara.trees.R
import com.welvara.trees.fragments.ListingPoolFragment
import com.welvara.trees.fragments.ListingPoolFragment2
import com.welvara.trees.model.User
import com.welvara.trees.model.UserShare
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListingPoolTest : UnlinkedScreenTest() {

    // balance, pool progress and the ranking of active holders, drawn; a holder enters the member area
    @Test
    fun rankingProgressAndMemberArea() {
        startApp(User(balance = 777))
        db.collection("Users").document("b").set(User(username = "Bob", userId = "b"))
        db.collection("Shares").document(uid).set(UserShare(uid, 120, "@ann", "0xa", "Estonia", 1))
        db.collection("Shares").document("b").set(UserShare("b", 30, "@bob", "0xb", "Peru", 1))
        db.collection("Shares").document("c").set(UserShare("c", 500, "@cid", "0xc", "Chad", 0))
        idle()

        host(ListingPoolFragment())
        // The wait also needs the second row's name to be filled, so the comparisons below never
        // read a row whose text is not yet set.
        waitUntil("the ranking") { rows().size == 2 && rows()[1].text(R.id.listingUsername).isNotEmpty() }

        // Holder c has the most shares (500), but its last field is 0 and it is not listed. The
        // entries with 1 are ranked by share count: Ann 120, then Bob 30. Ann's name comes from
        // the user that startApp stores, Bob's from the Users document seeded above.
        assertEquals(listOf("1. Ann \u201cAdvisor\u201d", "2. Bob \u201cStrategist\u201d"),
            rows().map { it.text(R.id.listingUsername) })
        assertEquals(listOf("120", "30"), rows().map { it.text(R.id.listingRank) })
        assertEquals("600 USD", text(R.id.usdText))
        assertEquals("777", text(R.id.mainBalanceText))
        assertNotNull(activity.findViewById<View>(R.id.middle_item_highlight).background)
        val screen = shown!!.requireView()
        // Drawing the laid-out screen onto a bitmap runs its drawing code, so any exception there
        // fails the test; no pixel is checked.
        screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))

        view<View>(R.id.enterTheAreaBtn).performClick()
        // Ann holds shares, so the click replaces the fragment with ListingPoolFragment2.
        waitUntil("the member area") { shown is ListingPoolFragment2 }
    }

    // without shares the member area stays closed
    @Test
    fun noSharesNoMemberArea() {
        startApp()
        host(ListingPoolFragment())
        view<View>(R.id.enterTheAreaBtn).performClick()
        // There is nothing to poll for, so a fixed settle() is run before the toast and the
        // unchanged fragment are checked.
        settle()

        assertEquals("You don't have any shares", ShadowToast.getTextOfLatestToast())
        assertTrue(shown is ListingPoolFragment)
    }

    // left before the share lookup answers: the answer finds no screen and changes nothing
    @Test
    fun leftBeforeTheShareLookupAnswers() {
        startApp()
        host(ListingPoolFragment())
        view<View>(R.id.enterTheAreaBtn).performClick()
        // Back is pressed before any settle, so the share lookup can only answer after the
        // fragment has left the container; no toast may follow.
        activity.onBackPressed()
        settle()

        assertTrue(shown !is ListingPoolFragment)
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    // the member area shows the shares, the rank title and the voting ratio; participate opens Telegram
    @Test
    fun memberAreaShowsRankAndOpensTelegram() {
        startApp(User(balance = 40))
        db.collection("Shares").document(uid).set(UserShare(uid, 230, "@ann", "0xa", "Estonia", 1))
        idle()

        host(ListingPoolFragment2())
        // The share count arrives later, so the wait is on its text. The title and voting ratio
        // for 230 shares are then read.
        waitUntil("the shares") { text(R.id.sharesValue) == "230" }
        assertEquals("Vice President", text(R.id.titleText))
        assertEquals("10", text(R.id.votingRatioValue))
        assertEquals("40", text(R.id.mainBalanceText))

        view<View>(R.id.participateButton).performClick()
        // The participate button must start an ACTION_VIEW intent for the Telegram invite link.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://t.me/+ExampleInviteCode", intent.dataString)
    }
}
