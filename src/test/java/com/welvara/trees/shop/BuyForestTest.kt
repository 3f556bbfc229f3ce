/*
 * Runs the level-5 forest purchase on BuyForestActivity under Robolectric. The signed-in user and
 * a kingdom named "Oak" with 40 soldiers are stored first, so the screen can read them when it is
 * built with the "level5" packet extra. The test then queues a paid purchase on BillingClient and
 * taps the buy button. It checks the kingdom's new soldier count, that exactly one Buys record
 * names the product, the thanks toast, and that the screen closes.
 */
package com.welvara.trees.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.BuyForestActivity
import com.welvara.trees.model.Kingdom
import com.welvara.trees.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BuyForestTest : AppTest() {

    // Level 5 for the Forest Kingdom (ForestKingdomActivity's buyLevel5: level = soldiers / 30 + 1)
    @Test
    fun buyingLevel5RaisesTheKingdomTo120Soldiers() {
        val uid = signIn()
        putUser(User(userId = uid))
        db.collection("Kingdoms").document(uid).set(Kingdom(userId = uid, kingdomName = "Oak", soldiers = 40))
        // The "packet_type" extra picks the product; for "level5" the screen must show "Level 5"
        // and "$2.99" before anything is bought.
        val screen = Robolectric.buildActivity(BuyForestActivity::class.java,
            Intent(app, BuyForestActivity::class.java).putExtra("packet_type", "level5")).setup().get()
        idle()
        assertEquals("Level 5", screen.findViewById<TextView>(R.id.productType).text.toString())
        assertEquals("$2.99", screen.findViewById<TextView>(R.id.priceText).text.toString())

        // This is called before the click, so the purchase that the click starts is the one given
        // this order number.
        BillingClient.payNextPurchase("GPA.7777-8888-9999-00001")
        screen.findViewById<View>(R.id.makePurchaseBtn).performClick()
        idle()

        // 40 soldiers must become 120, since 120 / 30 + 1 = 5. The unchanged kingdomName shows
        // that the purchase changes soldiers without overwriting the rest of the document.
        val kingdom = db.collection("Kingdoms").document(uid).get().result.toObject(Kingdom::class.java)!!
        assertEquals(120, kingdom.soldiers)
        assertEquals("Oak", kingdom.kingdomName)
        // single() throws if Buys holds zero or several documents, so the purchase must be
        // recorded exactly once.
        val buy = db.collection("Buys").get().result.documents.single()
        assertEquals("level5", buy.getString("productType"))
        assertEquals("Thanks for the purchase!\nYour kingdom is now level 5.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
