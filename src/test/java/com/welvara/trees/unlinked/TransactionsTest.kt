/*
 * Tests the withdrawal history in two hosts. TransactionsActivity is built on its own after
 * Withdraws/{uid}/Withdraws is seeded. TransactionsFragment is hosted in StartActivity for a user
 * with no withdrawals. Both wait through waitUntil and read the RecyclerView rows or the
 * empty-state text.
 */
package com.welvara.trees.unlinked

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welvara.trees.R
import com.welvara.trees.activities.TransactionsActivity
import com.welvara.trees.fragments.TransactionsFragment
import com.welvara.trees.model.User
import com.welvara.trees.model.Withdraw
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TransactionsTest : UnlinkedScreenTest() {

    // TransactionsActivity lists the user's withdrawals, newest first
    @Test
    fun activityListsWithdrawalsNewestFirst() {
        // Only signIn is called, not startApp: the activity is built by itself, so no
        // StartActivity is needed.
        val uid = signIn()
        val withdraws = db.collection("Withdraws").document(uid).collection("Withdraws")
        withdraws.document("a").set(Withdraw(uid, "1700000000000", 10000, "USDT", 1, 3, "0xaaa"))
        withdraws.document("b").set(Withdraw(uid, "1710000000000", 25000, "USDT", 0, 5, "0xbbb"))
        idle()

        val screen = Robolectric.buildActivity(TransactionsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("the withdrawals") { list.adapter!!.itemCount == 2 }

        val rows = rowsOf(list)
        // b's 1710000000000 is larger than a's 1700000000000, so b's 25000 TC row comes first.
        assertEquals(listOf("25000 TC", "10000 TC"), rows.map { it.text(R.id.totalTc) })
        assertEquals(listOf("0xbbb", "0xaaa"), rows.map { it.text(R.id.address) })
        assertEquals("Payment is made to your wallet within 72 hours.",
            screen.findViewById<android.widget.TextView>(R.id.infoText).text.toString())
    }

    // TransactionsFragment shows the balance, and "No data found." while there are no withdrawals
    @Test
    fun fragmentWithoutWithdrawalsSaysNoData() {
        startApp(User(balance = 1234))
        host(TransactionsFragment())
        // With no withdrawals there is no row count to wait on, so the wait is on the empty-state
        // text becoming visible.
        waitUntil("the empty history") { view<View>(R.id.dataText).visibility == View.VISIBLE }

        assertEquals("No data found.", text(R.id.dataText))
        assertEquals("1234", text(R.id.mainBalanceText))
        assertEquals(0, rows().size)
    }
}
