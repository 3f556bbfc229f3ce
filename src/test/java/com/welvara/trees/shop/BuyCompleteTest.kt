/*
 * Runs the purchase confirmation screen for each product id passed as packet_type and checks what
 * a payment grants: the field changed on the server user and in the cached user, a record in the
 * Buys collection, and the route home. A payment is queued with BillingClient.payNextPurchase
 * before the buy button is clicked; without one, or with an order id of the wrong length, nothing
 * is granted.
 */
package com.welvara.trees.shop

import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.google.gson.Gson
import com.talvavel.fastprefs.FastPrefs
import com.welvara.trees.AppTest
import com.welvara.trees.activities.BuyCompleteActivity
import com.welvara.trees.activities.StartActivity
import com.welvara.trees.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuyCompleteTest : AppTest() {

    /**
     * Passes the product id as the packet_type extra and idles so pending work finishes before the
     * test reads the screen.
     */
    private fun open(product: String) = Robolectric.buildActivity(
        BuyCompleteActivity::class.java, Intent(app, BuyCompleteActivity::class.java).putExtra("packet_type", product)
    ).setup().get().also { idle() }

    private fun serverUser(uid: String) = db.collection("Users").document(uid).get().result.toObject(User::class.java)!!

    private fun buysCount() = db.collection("Buys").get().result.size()

    @Test
    fun showsTheProductTitleAndItsPlayPrice() {
        signIn()
        val screen = open("kyc_verify")
        assertEquals("KYC", screen.binding.productType.text.toString())
        assertEquals("$4.99", screen.binding.priceText.text.toString())
    }

    @Test
    fun aPaidPurchaseGrantsItsProductRecordsItAndGoesHome() {
        val uid = signIn()
        putUser(User(userId = uid, email = "ann@example.com"))
        val grants = listOf<Pair<String, (User) -> Int>>(
            "1donation" to { it.treeDonation }, "kyc_verify" to { it.accountType },
            "goldpacket" to { it.accountType }, "silver_packet" to { it.accountType },
            "block_ads" to { it.removeAds }, "10k_tc" to { it.balance }, "50k_tc" to { it.balance })
        // Grants accumulate on one user: 10k_tc then 50k_tc leaves 10000 + 50000 = 60000, while
        // silver after gold sets account type 2, so types are assigned rather than kept at the
        // highest.
        val expected = listOf(1, 1, 3, 2, 1, 10000, 60000)
        grants.forEachIndexed { i, (product, field) ->
            val screen = open(product)
            // The loop index is appended to a 23-character id, giving 24 characters; the last,
            // index 6, is checked after the loop.
            BillingClient.payNextPurchase("GPA.1234-5678-9012-3456$i")
            screen.binding.makePurchaseBtn.performClick()
            // Waits until the cached user JSON shows the expected value before checking the server
            // copy, the Buys count (one more per purchase) and the route home.
            idleUntil { FastPrefs(app).sharedPreferences.getString("user", null)
                ?.let { field(Gson().fromJson(it, User::class.java)) } == expected[i] }

            assertEquals(product, expected[i], field(serverUser(uid)))
            assertEquals(i + 1, buysCount())
            assertEquals(StartActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        }
        val buy = db.collection("Buys").get().result.documents.last()
        assertEquals("50k_tc", buy.getString("productType"))
        assertEquals("GPA.1234-5678-9012-34566", buy.getString("orderNumber"))
        assertEquals(uid, buy.getString("userId"))
    }

    @Test
    fun anUnpaidAnswerGrantsNothing() {
        val uid = signIn()
        putUser(User(userId = uid))
        val screen = open("10k_tc")
        // No payment is queued, so the billing answer is unpaid and nothing is granted, recorded
        // or started.
        screen.binding.makePurchaseBtn.performClick()
        idle()
        assertEquals(0, serverUser(uid).balance)
        assertEquals(0, buysCount())
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun anOrderIdNotOf24CharactersGrantsNothing() {
        val uid = signIn()
        putUser(User(userId = uid))
        val screen = open("10k_tc")
        // This order id has 22 characters, so the paid purchase still grants nothing and records
        // nothing.
        BillingClient.payNextPurchase("GPA.1234-5678-9012-345")
        screen.binding.makePurchaseBtn.performClick()
        idle()
        assertEquals(0, serverUser(uid).balance)
        assertEquals(0, buysCount())
    }
}
