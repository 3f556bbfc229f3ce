/*
 * Buys both subscription packets one after the other on BuySubscriptionsActivity for the same
 * signed-in user. Each pass opens the screen with the packet extra, checks the price, queues a
 * paid purchase and taps buy. It then waits until the user cached in FastPrefs carries the new
 * accountType, and only after that reads the database. The SubTimes document names the product,
 * and its subTimeMillis is the id of the matching SubsBuys record. A final count checks that each
 * purchase left its own record.
 */
package com.welvara.trees.shop

import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.google.gson.Gson
import com.talvavel.fastprefs.FastPrefs
import com.welvara.trees.AppTest
import com.welvara.trees.activities.BuySubscriptionsActivity
import com.welvara.trees.model.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BuySubscriptionsTest : AppTest() {

    @Test
    fun subscribingUpgradesTheAccountAndRecordsTheSubscription() {
        val uid = signIn()
        putUser(User(userId = uid))
        // goldpacket maps to accountType 4 at $5.99 and diamondpack to accountType 5 at $9.99. The
        // second pass runs on a user who was already upgraded by the first.
        for ((product, accountType, price) in listOf(Triple("goldpacket", 4, "$5.99"), Triple("diamondpack", 5, "$9.99"))) {
            val screen = Robolectric.buildActivity(BuySubscriptionsActivity::class.java,
                Intent(app, BuySubscriptionsActivity::class.java).putExtra("packet_type", product)).setup().get()
            idle()
            assertEquals(price, screen.binding.priceText.text.toString())

            // Both passes use the same order number, so the two SubsBuys records can only differ
            // by their subTimeMillis ids.
            BillingClient.payNextPurchase("GPA.3333-4444-5555-66667")
            screen.binding.makePurchaseBtn.performClick()
            // The "user" preference holds the User as JSON. While it is missing, the let yields
            // null, which never equals accountType, so the wait goes on.
            idleUntil { FastPrefs(app).sharedPreferences.getString("user", null)
                ?.let { Gson().fromJson(it, User::class.java).accountType } == accountType }

            assertEquals(accountType, db.collection("Users").document(uid).get().result.getLong("accountType")!!.toInt())
            val subTime = db.collection("SubTimes").document(uid).get().result
            assertEquals(product, subTime.getString("type"))
            // SubsBuys is keyed by subTimeMillis turned into a string, which links each purchase
            // record to its SubTimes entry.
            val buy = db.collection("SubsBuys").document(subTime.getLong("subTimeMillis").toString()).get().result
            assertEquals(product, buy.getString("productType"))
            assertEquals("GPA.3333-4444-5555-66667", buy.getString("orderNumber"))
            assertEquals("Thanks for the purchase!\nYour account upgraded.", ShadowToast.getTextOfLatestToast())
        }
        // Two documents means the second purchase added its own record rather than overwriting the
        // first, even though both used the same order number.
        assertEquals(2, db.collection("SubsBuys").get().result.size())
    }
}
