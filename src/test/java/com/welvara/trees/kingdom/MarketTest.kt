/*
 * Drives the market screens under Robolectric against the database reached through db. Each test
 * seeds Kingdoms, Market, Inventory and Users documents with the small writers below, opens one
 * activity, clicks through its rows and dialogs, and then reads the documents back to check what
 * moved. A Market document is keyed by its sellTime and has status 0 while for sale and 1 once
 * bought. Rows are read with the shared rows helper after idling, so the seller names have loaded.
 * Clicks, waits and reads run in a fixed order, because each assertion reads the latest toast or
 * dialog shown.
 */
package com.welvara.trees.kingdom

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.MarketActivity
import com.welvara.trees.activities.MarketHistoryActivity
import com.welvara.trees.activities.MyMarketHistoryActivity
import com.welvara.trees.activities.MySalesActivity
import com.welvara.trees.model.Inventory
import com.welvara.trees.model.Kingdom
import com.welvara.trees.model.Product
import com.welvara.trees.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MarketTest : AppTest() {
    /**
     * Milliseconds in one hour, used to place sale times relative to now in the history test.
     */
    private val hour = 3_600_000L

    /**
     * Rows show "Seller: <kingdom name>" for the seller's uid, so each seller in a test needs a
     * kingdom document under that uid.
     */
    private fun kingdom(uid: String, name: String) = db.collection("Kingdoms").document(uid).set(Kingdom(uid, name))

    /**
     * Stores one product under the document id sellTime, so sellTime must be unique within a test.
     * A non-empty buyer marks it sold: listing(5, "cy", ..., buyer = "bob", buyTime = 6) stores
     * document "5" with status 1. The default empty buyer gives status 0 and buyTime 0.
     */
    private fun listing(sellTime: Long, seller: String, name: String, quantity: Int, price: Int,
                        buyer: String = "", buyTime: Long = 0L) =
        db.collection("Market").document(sellTime.toString())
            .set(Product(sellTime, buyTime, item(name), quantity, seller, buyer, if (buyer.isEmpty()) 0 else 1, price))

    /**
     * Sets an item's count in a kingdom's inventory, replacing any earlier count rather than
     * adding to it.
     */
    private fun give(uid: String, name: String, quantity: Int) =
        db.collection("Kingdoms").document(uid).collection("Inventory").document(name).set(Inventory(item(name), quantity))

    /**
     * Reads a kingdom's inventory as item name (the document id) to quantity. A document without a
     * quantity fails the test at !!.
     */
    private fun quantities(uid: String) = db.collection("Kingdoms").document(uid).collection("Inventory").get().result
        .documents.associate { it.id to it.getLong("quantity")!!.toInt() }

    /**
     * Reads a user document back into a User; the test fails at !! if the document is missing.
     */
    private fun user(uid: String) = db.collection("Users").document(uid).get().result.toObject(User::class.java)!!

    /**
     * The stored snapshot of one listing, returned even after the document is deleted, so exists()
     * can be checked.
     */
    private fun market(sellTime: Long) = db.collection("Market").document(sellTime.toString()).get().result

    private fun list(screen: Activity) = rows(screen.findViewById<RecyclerView>(R.id.recyclerView))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theMarketListsOtherSellersItemsSortedAsChosen() {
        val me = signIn()
        kingdom(me, "Oakheart")
        kingdom("bob", "Birchholm")
        kingdom("cy", "Cedarvale")
        listing(1, "bob", "Fire Gem", 2, 30000)
        listing(2, "cy", "Clover of Luck", 5, 800)
        listing(3, "bob", "Golden Ring", 1, 45000)
        listing(4, me, "Dark Crow", 1, 100)           // my own: hidden
        listing(5, "cy", "Royal Crown", 1, 10, buyer = "bob", buyTime = 6)   // sold: hidden

        val screen = Robolectric.buildActivity(MarketActivity::class.java).setup().get()
        idle()
        var rows = list(screen)
        assertEquals(listOf("800 TC", "30000 TC", "45000 TC"), rows.map { it.text(R.id.buyBtn) })
        assertEquals(listOf("Seller: Cedarvale", "Seller: Birchholm", "Seller: Birchholm"), rows.map { it.text(R.id.sellerText) })
        assertEquals("Quantity: 5", rows[0].text(R.id.quantityText))

        // Opens the sort dialog, checks the entry at index choice, and confirms with the positive
        // button. It then idles so the list is rebuilt before its rows are read again.
        fun sortBy(choice: Int) {
            screen.findViewById<View>(R.id.sortBtn).performClick()
            val sort = ShadowDialog.getLatestDialog() as AlertDialog
            sort.listView.performItemClick(null, choice, choice.toLong())
            sort.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        sortBy(1)   // Price Descending
        rows = list(screen)
        assertEquals(listOf("45000 TC", "30000 TC", "800 TC"), rows.map { it.text(R.id.buyBtn) })
        // The expected order puts Clover of Luck's stars no higher than Fire Gem's, and Fire Gem's
        // no higher than Golden Ring's. Since this matches ascending price, the change back from
        // descending shows the list re-sorts.
        sortBy(2)   // Star Ascending
        rows = list(screen)
        assertEquals(listOf("800 TC", "30000 TC", "45000 TC"), rows.map { it.text(R.id.buyBtn) })
    }

    @Test
    fun buyingAnItemMovesItAndTheMoney() {
        val me = signIn()
        putUser(User(userId = me, balance = 50000))
        kingdom(me, "Oakheart")
        db.collection("Users").document("bob").set(User(userId = "bob", balance = 100, kingdomTc = 7))
        kingdom("bob", "Birchholm")
        listing(1, "bob", "Fire Gem", 2, 20000)
        listing(2, "bob", "Golden Ring", 1, 60000)
        // One Fire Gem is already held, so buying the two on sale must add to it rather than
        // replace it.
        give(me, "Fire Gem", 1)
        val controller = Robolectric.buildActivity(MarketActivity::class.java).setup()
        idle()
        // Rows are in ascending price: row 0 is the 20000 TC Fire Gem and row 1 the 60000 TC
        // Golden Ring.
        val rows = list(controller.get())

        rows[1].findViewById<View>(R.id.buyBtn).performClick()   // 60000 TC: more than I have
        // The answer arrives after background work, hence the wait for the toast rather than a
        // single idle.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("You don't have enough balance.", ShadowToast.getTextOfLatestToast())

        rows[0].findViewById<View>(R.id.buyBtn).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buyItems) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Fire Gem", dialog.findViewById<TextView>(R.id.itemName).text.toString())
        assertEquals("20000 TC", dialog.findViewById<TextView>(R.id.tcText).text.toString())
        dialog.findViewById<View>(R.id.buyItems).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Item bought successfully.\nYou can check your inventory." }

        // A listing's price covers all its units: two Fire Gems cost 20000 in total, and 1 + 2 = 3
        // are now held.
        assertEquals(mapOf("Fire Gem" to 3), quantities(me))
        val sold = market(1)
        assertEquals(1L, sold.getLong("status"))
        assertEquals(me, sold.getString("buyerId"))
        // buyTime is taken from the clock at purchase, checked here to within a minute.
        assertTrue(System.currentTimeMillis() - sold.getLong("buyTime")!! < 60_000)
        // 50000 - 20000 = 30000 left for the buyer.
        assertEquals(30000, user(me).balance)
        // The price is credited to both the seller's balance and his kingdomTc: 100 + 20000 =
        // 20100 and 7 + 20000 = 20007.
        assertEquals(listOf(20100, 20007), user("bob").let { listOf(it.balance, it.kingdomTc) })
        // The listing that was not bought stays for sale, and a successful buy closes its dialog.
        assertEquals(0L, market(2).getLong("status"))
        assertFalse(dialog.isShowing)
    }

    // a listing sold to another buyer or taken back, or my user document gone, while my buy dialog is open
    // is not bought
    @Test
    fun aListingSoldOrTakenBackMeanwhileIsNotBought() {
        val me = signIn()
        putUser(User(userId = me, balance = 50000))
        kingdom(me, "Oakheart")
        db.collection("Users").document("bob").set(User(userId = "bob", balance = 100))
        kingdom("bob", "Birchholm")
        listing(1, "bob", "Clover of Luck", 1, 1000)
        listing(2, "bob", "Fire Gem", 2, 20000)
        listing(3, "bob", "Golden Ring", 1, 30000)
        val screen = Robolectric.buildActivity(MarketActivity::class.java).setup().get()
        idle()
        // Rows follow ascending price, so rows[0], rows[1] and rows[2] are documents 1, 2 and 3.
        val rows = list(screen)

        // Opens a row's buy dialog and waits until a dialog other than the previous latest one
        // shows. It then changes the data while that dialog is open, confirms, and checks the
        // toast. The default toast is the one for a listing no longer on sale.
        fun buyAfter(row: View, toast: String = "This item bought by another user.\nPlease re-open the page.",
                     meanwhile: () -> Unit) {
            val before = ShadowDialog.getLatestDialog()
            row.findViewById<View>(R.id.buyBtn).performClick()
            idleUntil { ShadowDialog.getLatestDialog() !== before }
            meanwhile()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.buyItems).performClick()
            idle()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // A listing sold to someone else meanwhile and one deleted meanwhile both give the same
        // toast.
        buyAfter(rows[0]) { db.collection("Market").document("1").update("status", 1, "buyerId", "cy") }
        buyAfter(rows[1]) { db.collection("Market").document("2").delete() }

        // Neither failed buy moved anything: no inventory, cy is still document 1's buyer, and
        // both balances remain 50000 and 100.
        assertEquals(emptyMap<String, Int>(), quantities(me))
        assertEquals("cy", market(1).getString("buyerId"))
        assertEquals(listOf(50000, 100), listOf(user(me).balance, user("bob").balance))

        // With the buyer's own user document gone, the buy ends in the general error toast.
        // Listing 3 stays for sale and nothing reaches the inventory.
        buyAfter(rows[2], "Something went wrong. Please try again.") { db.collection("Users").document(me).delete() }
        assertEquals(emptyMap<String, Int>(), quantities(me))
        assertEquals(0L, market(3).getLong("status"))
    }

    // two buyers buying from one seller at the same time both pay him
    @Test
    fun twoBuyersAtOnceBothPayTheSeller() {
        // Bob starts at 100 TC and kingdomTc 7; his two listings cost 1000 and 20000.
        db.collection("Users").document("bob").set(User(userId = "bob", balance = 100, kingdomTc = 7))
        kingdom("bob", "Birchholm")
        listing(1, "bob", "Clover of Luck", 1, 1000)
        listing(2, "bob", "Fire Gem", 2, 20000)
        // Each buyer signs in and gets 50000 TC and a kingdom named after the email. Each then
        // opens its own market screen and the buy dialog of a different row: the first buyer row 0
        // (1000 TC), the second row 1 (20000 TC). Both dialogs are left open without confirming.
        val dialogs = listOf("cy@example.com" to 0, "ann@example.com" to 1).map { (email, row) ->
            val uid = signIn(email)
            putUser(User(userId = uid, balance = 50000))
            kingdom(uid, email)
            val screen = Robolectric.buildActivity(MarketActivity::class.java).setup().get()
            idle()
            val before = ShadowDialog.getLatestDialog()
            list(screen)[row].findViewById<View>(R.id.buyBtn).performClick()
            idleUntil { ShadowDialog.getLatestDialog() !== before }
            ShadowDialog.getLatestDialog()
        }
        dialogs.forEach { it.findViewById<View>(R.id.buyItems).performClick() }
        // both screens step together: the main looper runs after both have had time to read in the background
        repeat(100) { if (dialogs.any { it.isShowing }) { Thread.sleep(200); idle() } }

        // Neither credit is lost: 100 + 1000 + 20000 = 21100 and 7 + 21000 = 21007. Had one write
        // replaced the other, bob would hold only one of the two prices.
        assertEquals(listOf(100 + 21000, 7 + 21000), user("bob").let { listOf(it.balance, it.kingdomTc) })
    }

    @Test
    fun sellingAnItemListsItWithAPriceCappedByItsStars() {
        val me = signIn()
        kingdom(me, "Oakheart")
        give(me, "Fire Gem", 3)
        give(me, "Clover of Luck", 1)
        val screen = Robolectric.buildActivity(MarketActivity::class.java).setup().get()
        idle()

        screen.findViewById<View>(R.id.sellItemBtn).performClick()
        // The sell dialog's pickItem button opens a second dialog whose list holds the inventory.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pickItem).performClick()
        idle()
        val mine = rows(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView))
        // Listed by item name, not in the order the items were given.
        assertEquals(listOf("Clover of Luck", "Fire Gem"), mine.map { it.text(R.id.itemTitle) })
        assertEquals("Quantity: 3", mine[1].text(R.id.itemQuantity))
        mine[1].performClick()

        val sell = ShadowDialog.getLatestDialog()
        assertEquals("Fire Gem", sell.findViewById<TextView>(R.id.selectedItemName).text.toString())
        sell.findViewById<View>(R.id.pickQuantity).performClick()
        // The quantity picker has one entry per unit held, so three for three Fire Gems; the entry
        // at index 1 is quantity 2.
        val amounts = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(3, amounts.listView.adapter.count)
        amounts.listView.performItemClick(null, 1, 1)
        idle()
        assertEquals("2", sell.findViewById<TextView>(R.id.selectedQuantity).text.toString())

        val price = sell.findViewById<EditText>(R.id.priceEt)
        price.setText("40001")   // 3 stars: 40000 at most
        sell.findViewById<View>(R.id.sellItems).performClick()
        assertEquals("Maximum 40000 TC can be entered for 3 star(s)", ShadowToast.getTextOfLatestToast())
        price.setText("99999999999")   // too long for an Int
        sell.findViewById<View>(R.id.sellItems).performClick()
        // Input too long for an Int gets the same cap message, and neither rejected attempt wrote
        // a listing.
        assertEquals("Maximum 40000 TC can be entered for 3 star(s)", ShadowToast.getTextOfLatestToast())
        assertTrue(db.collection("Market").get().result.isEmpty)

        price.setText("35000")
        sell.findViewById<View>(R.id.sellItems).performClick()
        idle()

        // The new listing is for sale (status 0, no buyer) at 35000 for the 2 chosen units.
        val listed = db.collection("Market").get().result.documents.single().toObject(Product::class.java)!!
        assertEquals(listOf<Any>(me, "Fire Gem", 2, 35000, 0, ""),
            listOf(listed.sellerId, listed.item.name, listed.quantity, listed.price, listed.status, listed.buyerId))
        // Its document id is its sellTime, the same keying the listing helper uses.
        assertEquals(listed.sellTime.toString(), db.collection("Market").get().result.documents.single().id)
        // 3 - 2 = 1 Fire Gem stays in the inventory, and the clover is untouched.
        assertEquals(mapOf("Fire Gem" to 1, "Clover of Luck" to 1), quantities(me))
        assertEquals("Item listed in the market.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mySalesCanBeTakenBackUntilSomeoneBuysThem() {
        val me = signIn()
        kingdom(me, "Oakheart")
        listing(10, me, "Fire Gem", 2, 30000)
        listing(20, me, "Clover of Luck", 1, 900)
        listing(30, "bob", "Dark Crow", 1, 100)        // not mine
        listing(5, me, "Royal Crown", 1, 10, buyer = "bob", buyTime = 6)   // sold already
        // One Fire Gem is held, so taking back the 2 listed gives 3.
        give(me, "Fire Gem", 1)
        val screen = Robolectric.buildActivity(MySalesActivity::class.java).setup().get()
        idle()
        val rows = list(screen)
        // Only my unsold listings show, in ascending price: 20 (900) then 10 (30000). Bob's
        // listing and the sold one are left out, and each button reads Remove with the price.
        assertEquals(listOf("Remove|900 TC", "Remove|30000 TC"), rows.map { it.text(R.id.buyBtn) })
        assertEquals("Seller: Oakheart", rows[0].text(R.id.sellerText))

        db.collection("Market").document("20").update("status", 1, "buyerId", "bob")   // bought meanwhile
        rows[0].findViewById<View>(R.id.buyBtn).performClick()
        idle()
        assertEquals("This item bought by another user.\nPlease re-open the page.", ShadowToast.getTextOfLatestToast())
        // A listing bought meanwhile is not taken back, and its document remains.
        assertTrue(market(20).exists())

        rows[1].findViewById<View>(R.id.buyBtn).performClick()
        idle()
        assertEquals("The item is added back to your inventory.", ShadowToast.getTextOfLatestToast())
        // Taking a listing back deletes its document.
        assertFalse(market(10).exists())
        assertEquals(mapOf("Fire Gem" to 3), quantities(me))
    }

    // a sale gone from the market meanwhile leaves the others removable
    @Test
    fun aSaleGoneMeanwhileLeavesTheOthersRemovable() {
        val me = signIn()
        kingdom(me, "Oakheart")
        listing(10, me, "Fire Gem", 2, 30000)
        listing(20, me, "Clover of Luck", 1, 900)
        val screen = Robolectric.buildActivity(MySalesActivity::class.java).setup().get()
        idle()
        val rows = list(screen)
        db.collection("Market").document("20").delete()   // taken back on another device meanwhile
        // rows[0] is the deleted document 20. Its tap's outcome is not checked, only that row 1
        // still works afterwards.
        rows[0].findViewById<View>(R.id.buyBtn).performClick()
        idle()
        rows[1].findViewById<View>(R.id.buyBtn).performClick()
        idle()
        assertEquals("The item is added back to your inventory.", ShadowToast.getTextOfLatestToast())
        // Only the Fire Gem returns (0 + 2 = 2); the deleted clover listing adds nothing to the
        // inventory.
        assertEquals(mapOf("Fire Gem" to 2), quantities(me))
    }

    @Test
    fun marketHistoryShowsTheLastDaysSales() {
        signIn()
        kingdom("bob", "Birchholm")
        kingdom("cy", "Cedarvale")
        val now = System.currentTimeMillis()
        listing(1, "bob", "Fire Gem", 2, 30000, buyer = "cy", buyTime = now - 2 * hour)
        listing(2, "cy", "Clover of Luck", 4, 700, buyer = "bob", buyTime = now - hour)
        listing(3, "cy", "Royal Crown", 1, 50, buyer = "bob", buyTime = now - 30 * hour)   // older than 24 h
        listing(4, "bob", "Dark Crow", 1, 100)   // not sold

        val screen = Robolectric.buildActivity(MarketHistoryActivity::class.java).setup().get()
        idle()
        val rows = list(screen)
        // The sale from 1 hour ago comes before the one from 2 hours ago, which here is also
        // ascending price.
        assertEquals(listOf("700 TC", "30000 TC"), rows.map { it.text(R.id.buyBtn) })
        assertEquals(listOf("Seller: Cedarvale", "Seller: Birchholm"), rows.map { it.text(R.id.sellerText) })
        assertEquals("Quantity: 4", rows[0].text(R.id.quantityText))
    }

    @Test
    fun myMarketHistoryShowsMyTradesGreenSoldRedBought() {
        val me = signIn()
        kingdom(me, "Oakheart")
        kingdom("bob", "Birchholm")
        listing(1, me, "Fire Gem", 2, 30000, buyer = "bob", buyTime = 100)       // I sold
        listing(2, "bob", "Clover of Luck", 4, 700, buyer = me, buyTime = 200)   // I bought
        listing(3, "bob", "Royal Crown", 1, 50, buyer = "cy", buyTime = 300)     // not mine
        listing(4, me, "Dark Crow", 1, 100)                                       // not sold yet

        val screen = Robolectric.buildActivity(MyMarketHistoryActivity::class.java).setup().get()
        idle()
        val rows = list(screen)
        assertEquals(listOf("30000 TC", "700 TC"), rows.map { it.text(R.id.buyBtn) })
        assertEquals(listOf("Seller: Oakheart", "Seller: Birchholm"), rows.map { it.text(R.id.sellerText) })
        // The buy button is tinted activeGreen for my sale and mainRed for my purchase. The first
        // child of header reads Sold and that of header2 reads Bought.
        assertEquals(listOf(screen.getColor(R.color.activeGreen), screen.getColor(R.color.mainRed)),
            rows.map { it.findViewById<View>(R.id.buyBtn).backgroundTintList!!.defaultColor })
        assertEquals("Sold", (screen.findViewById<android.view.ViewGroup>(R.id.header).getChildAt(0) as TextView).text.toString())
        assertEquals("Bought", (screen.findViewById<android.view.ViewGroup>(R.id.header2).getChildAt(0) as TextView).text.toString())
    }

    // the market's buttons open my sales and the two histories
    @Test
    fun theMarketButtonsOpenTheirScreens() {
        signIn()
        val screen = Robolectric.buildActivity(MarketActivity::class.java).setup().get()
        // nextStartedActivity takes each started intent off the queue, so each click is matched to
        // its own intent, in order.
        val opened = listOf(R.id.mySalesBtn, R.id.historyBtn, R.id.myHistoryBtn).map {
            screen.findViewById<View>(it).performClick()
            shadowOf(screen).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(MySalesActivity::class.java, MarketHistoryActivity::class.java, MyMarketHistoryActivity::class.java)
            .map { it.name }, opened)
    }
}
