/*
 * Checks the wallet screen and the transfer form reached from it: balance and withdrawal history,
 * the help and buy dialogs, the address rule, and a full withdrawal with its server writes. Tests
 * seed Withdraws documents or Remote Config values, call startApp, reach the form with
 * openTransfer and submit with requestWithdrawal. Results are checked on the server with
 * withdraws, doc and num. On the device they are checked through toasts, views and the user JSON
 * held in FastPrefs.
 */
package com.welvara.trees.frags

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.Gson
import com.talvavel.fastprefs.FastPrefs
import com.welvara.trees.R
import com.welvara.trees.activities.BuyCompleteActivity
import com.welvara.trees.fragments.TransferFragment
import com.welvara.trees.fragments.WalletFragment
import com.welvara.trees.model.User
import com.welvara.trees.model.Withdraw
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WalletTest : FragsTest() {
    /**
     * "0x" followed by 40 characters gives 42, the one length the form accepts.
     */
    private val address = "0x" + "a1".repeat(20)

    /**
     * Reads every withdrawal request under uid, so it can only be used after startApp has set uid.
     */
    private fun withdraws() =
        db.collection("Withdraws").document(uid).collection("Withdraws").get().result.documents

    private fun currentFragment() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Wallet → Withdraw → the transfer form. */
    private fun openTransfer() {
        bottomNav(R.id.navWallet)
        view<View>(R.id.transferBtn).performClick()
        settle()
    }

    /** Types the address, taps Withdraw and confirms. */
    private fun requestWithdrawal() {
        view<EditText>(R.id.walletEt).setText(address)
        view<View>(R.id.withdrawBtn).performClick()
        // Withdraw opens a confirm AlertDialog synchronously, and its positive button sends the
        // request.
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * The status image carries its state as a background drawable, not as the image source.
     */
    private fun icon(row: View) = background(row.findViewById(R.id.statusImage))

    // balance and the withdrawal history, newest first, each with its status icon
    @Test
    fun walletShowsBalanceAndHistory() {
        startApp(User(balance = 12345, accountType = 1))
        val list = db.collection("Withdraws").document(uid).collection("Withdraws")
        // Document ids are millisecond times; the fifth arguments 1, -1 and 0 line up with the
        // onaylandi, error and pending icons checked below.
        list.document("1700000000000").set(Withdraw(uid, "1700000000000", 11000, "XT.com (TSC Mainnet)", 1, 3, "0xdone"))
        list.document("1700000100000").set(Withdraw(uid, "1700000100000", 12000, "KoinBX (TSC)", -1, 4, "0xrefused"))
        list.document("1700000200000").set(Withdraw(uid, "1700000200000", 13000, "TC-WALLET Pro", 0, 5, "0xwaiting"))

        bottomNav(R.id.navWallet)
        waitUntil("balance") { view<TextView>(R.id.totalCoin).text.toString() == "12345" }
        waitUntil("history") { count() == 3 }

        // Rows come newest first, so the document with the largest key, 1700000200000, is row 0.
        assertEquals(listOf("0xwaiting", "0xrefused", "0xdone"), rows { text(it, R.id.address) })
        assertEquals(listOf("13000 TC", "12000 TC", "11000 TC"), rows { text(it, R.id.totalTc) })
        assertEquals(listOf(R.drawable.pending, R.drawable.error, R.drawable.onaylandi), rows { icon(it) })
        // infoText stays hidden while the history has rows.
        assertEquals(View.GONE, view<View>(R.id.infoText).visibility)
    }

    // no withdrawals yet: the info text shows
    @Test
    fun emptyHistoryShowsInfoText() {
        startApp(User(balance = 50, accountType = 1))
        bottomNav(R.id.navWallet)
        waitUntil("info text") { view<View>(R.id.infoText).visibility == View.VISIBLE }
        // The empty-state text is compared with the string resource, not with a literal.
        assertEquals(app.getString(R.string.data_not_found), view<TextView>(R.id.infoText).text.toString())
        assertEquals(0, count())
    }

    // the TSC wallet help dialog links out; Withdraw opens the transfer form, Back returns to the wallet
    @Test
    fun tscDialogAndWithdrawButton() {
        startApp(User(accountType = 1))
        bottomNav(R.id.navWallet)

        view<View>(R.id.showTsc).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The trust card opens a youtu.be link, and only its host is checked; the TC wallet card
        // opens the store page checked by its full URL.
        dialog.findViewById<View>(R.id.trustCard).performClick()
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, video.action)
        assertEquals("youtu.be", video.data!!.host)
        dialog.findViewById<View>(R.id.tcWalletCard).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.welvara.tcwallet",
            shadowOf(activity).nextStartedActivity.dataString)
        dialog.dismiss()

        view<View>(R.id.transferBtn).performClick()
        settle()
        assertTrue(currentFragment() is TransferFragment)
        // Back leaves the transfer form and puts WalletFragment back in the container.
        activity.onBackPressed()
        settle()
        assertTrue(currentFragment() is WalletFragment)
    }

    // Buy Welvara opens the coin packs; the 10k pack starts its purchase
    @Test
    fun buyWelvaraOpensTheCoinPacks() {
        startApp(User(accountType = 1))
        bottomNav(R.id.navWallet)
        view<View>(R.id.buyWelvaRaBtn).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The 10k pack starts BuyCompleteActivity with packet_type 10k_tc, the same flow as KYC.
        sheet.findViewById<View>(R.id.buy10kCoin).performClick()
        val buy = shadowOf(activity).nextStartedActivity
        assertEquals(BuyCompleteActivity::class.java.name, buy.component!!.className)
        assertEquals("10k_tc", buy.getStringExtra("packet_type"))
    }

    // a free account cannot use the form
    @Test
    fun freeAccountTransferFormIsDisabled() {
        // A balance of 20000 is above the 10000 minimum, so the disabled fields come from
        // accountType 0 alone.
        startApp(User(accountType = 0, balance = 20000))
        openTransfer()

        assertFalse(view<View>(R.id.walletEt).isEnabled)
        assertFalse(view<View>(R.id.withdrawBtn).isEnabled)
        assertFalse(view<View>(R.id.spinner).isEnabled)
    }

    // balance, destinations, and only a 0x… address of 42 characters enables the button
    @Test
    fun transferFormAddressRule() {
        startApp(User(accountType = 1, balance = 20000))
        openTransfer()
        waitUntil("balance") { view<TextView>(R.id.totalCoin).text.toString() == "20000" }

        val spinner = view<Spinner>(R.id.spinner)
        // Five destinations are offered, with XT.com (TSC Mainnet) selected first; a withdrawal
        // that keeps the default stores that type.
        assertEquals(5, spinner.adapter.count)
        assertEquals("XT.com (TSC Mainnet)", spinner.selectedItem.toString())

        val wallet = view<EditText>(R.id.walletEt)
        val button = view<View>(R.id.withdrawBtn)
        // Each setText runs the check at once: 6 characters, a "1x" prefix and 43 characters all
        // keep the button disabled, and only the 42-character 0x address enables it and clears the
        // error.
        wallet.setText("0x1234")
        assertFalse(button.isEnabled)
        assertEquals("Invalid Wallet Address", wallet.error.toString())
        wallet.setText("1x" + "a1".repeat(20))
        assertFalse(button.isEnabled)
        wallet.setText(address + "0")
        assertFalse(button.isEnabled)
        wallet.setText(address)
        assertTrue(button.isEnabled)
        assertNull(wallet.error)
    }

    // withdrawals switched off in Remote Config: refused, nothing written
    @Test
    fun withdrawalRefusedWhenSwitchedOff() {
        // withdrawStatus is set to false before startApp, so the switch is in place when the
        // request runs.
        serverValue("withdrawStatus", "false")
        startApp(User(accountType = 1, balance = 20000))
        openTransfer()
        requestWithdrawal()

        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "Please Try Again Later!" }
        assertTrue(withdraws().isEmpty())
        // The balance stays at 20000, since nothing was deducted.
        assertEquals(20000L, num("Users/$uid", "balance"))
    }

    // below the minimum (RC minimumWithdraw, 10000): refused, nothing written
    @Test
    fun withdrawalRefusedBelowMinimum() {
        startApp(User(accountType = 1, balance = 9999))
        openTransfer()
        requestWithdrawal()

        // 9999 is one below the 10000 minimum; the toast names the minimum, and neither a request
        // nor a Pending document is written.
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "Insufficient Balance!\nMinimum: 10000" }
        assertTrue(withdraws().isEmpty())
        assertFalse(doc("Pending/$uid").exists())
        assertEquals(9999L, num("Users/$uid", "balance"))
    }

    // a double tap on Confirm withdraws the balance once
    @Test
    fun doubleTapOnConfirmWithdrawsOnce() {
        startApp(User(accountType = 1, balance = 15000, totalWithdrawn = 1000))
        openTransfer()
        view<EditText>(R.id.walletEt).setText(address)
        view<View>(R.id.withdrawBtn).performClick()
        val confirm = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        // The same confirm button is clicked twice before any settle; only one request may be
        // written and the balance moved once.
        repeat(2) { confirm.performClick() }

        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "Successfully Completed!" }
        settle()
        assertEquals(1, withdraws().size)
        // The earlier 1000 plus 15000 gives 16000, and the balance drops to 0 a single time.
        assertEquals(16000L, num("Users/$uid", "totalWithdrawn"))
        assertEquals(0L, num("Users/$uid", "balance"))
    }

    // a withdrawal: request written, pending mark, balance moved to totalWithdrawn, counter reset
    @Test
    fun withdrawalRequestSucceeds() {
        // startedCounter 30 is copied into the request and kept in prefs, while the user's field
        // on the server is reset to 0.
        startApp(User(accountType = 1, balance = 15000, startedCounter = 30, totalWithdrawn = 1000))
        openTransfer()
        requestWithdrawal()

        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == "Successfully Completed!" }
        val request = withdraws().single()
        assertEquals(15000L, (request.get("amount") as Number).toLong())
        assertEquals("XT.com (TSC Mainnet)", request.get("type"))
        assertEquals(address, request.get("address"))
        assertEquals(0L, (request.get("status") as Number).toLong())
        assertEquals(30L, (request.get("startedCounter") as Number).toLong())
        // The Pending document's time equals the request's document id, which ties the mark to
        // that request.
        assertEquals(request.id, doc("Pending/$uid").get("time"))
        assertEquals(16000L, num("Users/$uid", "totalWithdrawn"))
        assertEquals(0L, num("Users/$uid", "balance"))
        assertEquals(0L, num("Users/$uid", "startedCounter"))
        // The address field is cleared after a successful request.
        assertEquals("", view<EditText>(R.id.walletEt).text.toString())

        val prefs = FastPrefs(app)
        // The user is cached as JSON under "user" in prefs; the wait ends once that cached copy
        // shows balance 0.
        waitUntil("prefs refreshed") {
            Gson().fromJson(prefs.sharedPreferences.getString("user", null), User::class.java).balance == 0
        }
        // Prefs keep startedCounter 30 as a separate long, even though the server field is now 0.
        assertEquals(30L, prefs.getLong("startedCounter", 0))
    }
}
