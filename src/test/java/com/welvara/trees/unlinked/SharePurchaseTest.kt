/*
 * Tests buying shares from ListingPoolFragment3, both through the stub BillingClient and through
 * the crypto form. openSharePurchase seeds a holder of 2 shares, waits for the form and the
 * product, and ticks the terms. A paid Play purchase must write a share under Shares/{uid}/Shares
 * and a Buys document, and raise totalShares. A cancelled flow or a wrong-length order id must
 * write nothing. A crypto purchase is stored as pending without changing the total.
 */
package com.welvara.trees.unlinked

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.android.billingclient.api.BillingClient
import com.welvara.trees.R
import com.welvara.trees.fragments.BuyShareCryptoFragment
import com.welvara.trees.fragments.ListingPoolFragment3
import com.welvara.trees.model.User
import com.welvara.trees.model.UserShare
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharePurchaseTest : UnlinkedScreenTest() {
    /**
     * "0x" plus "ab12" repeated ten times gives 2 + 40 = 42 characters, the length the crypto form
     * accepts.
     */
    private val wallet = "0x" + "ab12".repeat(10)

    /**
     * Purchases land in the Shares subcollection under Shares/{uid}. .result is read without
     * waiting, so this is only called after the app's writes have been let through.
     */
    private fun shares() = db.collection("Shares").document(uid).collection("Shares").get().result.documents

    /** ListingPoolFragment3 of a holder of 2 shares, its form filled in from Shares/{uid}, the terms accepted. */
    private fun openSharePurchase() {
        startApp(User(balance = 90))
        db.collection("Shares").document(uid).set(UserShare(uid, 2, "@ann", wallet, "Estonia", 1))
        idle()
        host(ListingPoolFragment3())
        // The wallet text shows the Shares document was read into the form, and the enabled button
        // shows the product was found. Both must hold before the terms box is ticked.
        waitUntil("the form and the product") { text(R.id.walletEt) == wallet && view<View>(R.id.shareBtn).isEnabled }
        assertEquals("@ann", text(R.id.telegramEt))
        view<CheckBox>(R.id.checkBox).isChecked = true
    }

    // a paid Play purchase (24-char order id) records the share, the buy and the new total
    @Test
    fun paidPurchaseAddsAShare() {
        openSharePurchase()
        // Arms the stub: the next purchase flow answers OK with one purchase of this 24-character
        // order id instead of USER_CANCELED with none.
        BillingClient.payNextPurchase("GPA.3301-2233-4455-66778")
        view<View>(R.id.shareBtn).performClick()
        // totalShares must go from the 2 seeded to 3, and one purchase row must be listed.
        waitUntil("the new total") { num("Shares/$uid", "totalShares") == 3L && rows().size == 1 }

        val share = shares().single()
        assertEquals(1L, share.getLong("numberOfShares"))
        assertEquals(1L, share.getLong("status"))
        assertEquals("GPA.3301-2233-4455-66778", share.getString("orderNumber"))
        assertEquals(wallet, share.getString("walletAddress"))
        val buy = db.collection("Buys").get().result.documents.single()
        assertEquals("share_2", buy.getString("productType"))
        assertEquals(uid, buy.getString("userId"))
        assertEquals("1 SHARE", rows()[0].text(R.id.share))
        // A paid share shows a date, not the Pending... text that the crypto case shows.
        assertTrue(rows()[0].text(R.id.date) != "Pending...")
    }

    // a cancelled purchase grants nothing
    @Test
    fun unpaidPurchaseGrantsNothing() {
        openSharePurchase()
        // payNextPurchase was not called, so the stub flow answers USER_CANCELED with no
        // purchases. Five settle rounds give any write time to land before the checks.
        view<View>(R.id.shareBtn).performClick()
        repeat(5) { settle() }

        assertTrue(shares().isEmpty())
        assertEquals(2L, num("Shares/$uid", "totalShares"))
        assertTrue(db.collection("Buys").get().result.isEmpty)
    }

    // a paid purchase whose order id is not 24 characters long grants nothing
    @Test
    fun orderIdOfOtherLengthGrantsNothing() {
        openSharePurchase()
        // This order id is 18 characters. The stub still pays it, yet no share may be recorded.
        BillingClient.payNextPurchase("GPA.3301-2233-4455")
        view<View>(R.id.shareBtn).performClick()
        repeat(5) { settle() }

        assertTrue(shares().isEmpty())
        assertEquals(2L, num("Shares/$uid", "totalShares"))
    }

    // "Buy with crypto" takes the transaction link and the number of shares; the purchase waits as pending
    @Test
    fun cryptoPurchaseIsPending() {
        openSharePurchase()
        view<View>(R.id.buyWithCryptoBtn).performClick()
        waitUntil("the crypto form") { shown is BuyShareCryptoFragment }

        view<EditText>(R.id.walletEt).setText(wallet)
        view<EditText>(R.id.telegramEt).setText("@ann")
        view<EditText>(R.id.bscUrlEt).setText("https://bscscan.com/tx/0x5eed")
        view<EditText>(R.id.numberEt).setText("5")
        view<CheckBox>(R.id.checkBox).isChecked = true
        assertTrue(view<View>(R.id.submitBtn).isEnabled)
        view<View>(R.id.submitBtn).performClick()
        // Submitting returns to ListingPoolFragment3, where the pending purchase is listed.
        waitUntil("the pending purchase listed") { shown is ListingPoolFragment3 && rows().size == 1 }

        val share = shares().single()
        // Status 0 is the pending state. totalShares stays at the seeded 2 because the 5 pending
        // shares are not added.
        assertEquals(0L, share.getLong("status"))
        assertEquals(5L, share.getLong("numberOfShares"))
        assertEquals("https://bscscan.com/tx/0x5eed", share.getString("token"))
        assertEquals(2L, num("Shares/$uid", "totalShares"))
        assertEquals("Pending...", rows()[0].text(R.id.date))
        assertEquals("5 SHARE", rows()[0].text(R.id.share))
    }

    // the crypto form needs a valid 0x wallet of 42 characters
    @Test
    fun cryptoFormRejectsABadWallet() {
        openSharePurchase()
        view<View>(R.id.buyWithCryptoBtn).performClick()
        waitUntil("the crypto form") { shown is BuyShareCryptoFragment }

        // "0x123" is 5 characters, short of 42, so the field shows its error and submit stays
        // disabled.
        view<EditText>(R.id.walletEt).setText("0x123")
        assertEquals("Invalid Wallet Address", view<EditText>(R.id.walletEt).error.toString())
        assertFalse(view<View>(R.id.submitBtn).isEnabled)
    }
}
