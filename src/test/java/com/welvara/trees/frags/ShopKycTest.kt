/*
 * Checks the KYC screen and the shop screen for free and paid accounts: the state each one shows
 * and the purchase activity each button starts. No purchase is completed here. Each click is
 * checked only through the next started activity, its class and its packet_type extra, via
 * assertOpens. The KYC screen is reached from a button on Home, and the shop through the bottom
 * navigation.
 */
package com.welvara.trees.frags

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.welvara.trees.R
import com.welvara.trees.activities.BuyCompleteActivity
import com.welvara.trees.activities.BuySubscriptionsActivity
import com.welvara.trees.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShopKycTest : FragsTest() {

    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next launch; a
     * click that started nothing fails here, because null cannot be returned as Intent.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    private fun assertOpens(target: Class<*>, packet: String) {
        val intent = started()
        assertEquals(target.name, intent.component!!.className)
        assertEquals(packet, intent.getStringExtra("packet_type"))
    }

    // a free account sees "KYC Not Done" and buys KYC through BuyCompleteActivity(kyc_verify)
    @Test
    fun kycNotDoneOffersTheBuy() {
        startApp(User(accountType = 0))
        // The KYC button sits on the Home screen that startApp leaves open, so it is found through
        // screen with no navigation first.
        screen.findViewById<View>(R.id.kycBtn).performClick()
        settle()

        assertEquals("KYC Not Done", view<TextView>(R.id.verifyStatus).text.toString())
        val buy = view<View>(R.id.kycVerifyBtn)
        assertEquals(View.VISIBLE, buy.visibility)
        buy.performClick()
        // kyc_verify goes to BuyCompleteActivity, while the gold and diamond packets go to
        // BuySubscriptionsActivity.
        assertOpens(BuyCompleteActivity::class.java, "kyc_verify")
    }

    // any paid tier counts as verified, and the buy button is gone
    @Test
    fun verifiedAccountHasNoKycBuy() {
        startApp(User(accountType = 2))
        screen.findViewById<View>(R.id.kycBtn).performClick()
        settle()

        // accountType 2 is enough for the verified text and for the buy button to be GONE.
        assertEquals("Your account is verified.", view<TextView>(R.id.verifyStatus).text.toString())
        assertEquals(View.GONE, view<View>(R.id.kycVerifyBtn).visibility)
    }

    // a gold one-time account without ads: gold, KYC and remove-ads are owned (disabled, green);
    // diamond and donate still open their purchase screens
    @Test
    fun ownedPlansAreDisabledAndGreen() {
        // removeAds = 1 is what makes blockAds count as owned alongside gold and KYC.
        startApp(User(accountType = 3, removeAds = 1))
        bottomNav(R.id.navShop)
        // The expected tint is resolved from the activeGreen colour resource, so the check follows
        // that resource's value.
        val green = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.activeGreen)).defaultColor

        for (id in listOf(R.id.goldCard, R.id.kycCard, R.id.blockAds)) {
            val card = view<MaterialButton>(id)
            assertFalse(card.isEnabled)
            // The !! fails the test if an owned card has no tint list at all.
            assertEquals(green, card.backgroundTintList!!.defaultColor)
        }
        val diamond = view<MaterialButton>(R.id.diamondCard)
        assertTrue(diamond.isEnabled)

        diamond.performClick()
        // A gold account can still buy diamond, through the subscription flow with diamondpack;
        // donate uses the one-time flow with 1donation.
        assertOpens(BuySubscriptionsActivity::class.java, "diamondpack")
        view<View>(R.id.donateBtn).performClick()
        assertOpens(BuyCompleteActivity::class.java, "1donation")
    }

    // a free account can buy every plan, each on its own purchase screen
    @Test
    fun freeAccountOpensEachPurchaseScreen() {
        startApp(User(accountType = 0))
        bottomNav(R.id.navShop)

        view<View>(R.id.goldCard).performClick()
        assertOpens(BuySubscriptionsActivity::class.java, "goldpacket")
        view<View>(R.id.kycCard).performClick()
        assertOpens(BuyCompleteActivity::class.java, "kyc_verify")
        view<View>(R.id.blockAds).performClick()
        assertOpens(BuyCompleteActivity::class.java, "block_ads")
        // Here diamond is only checked as enabled; its click is covered by
        // ownedPlansAreDisabledAndGreen.
        assertTrue(view<View>(R.id.diamondCard).isEnabled)
    }
}
