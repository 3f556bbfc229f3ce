/*
 * Tests two screens that host puts into StartActivity's container. ListingPoolInfoFragment swaps
 * its info text and button tints as one of three buttons is clicked. NotificationsFragment reads
 * the OneSignal app id and REST key from values set with serverValue and lists what the local
 * OneSignalApiServer holds. That fake server is started with an app id and key, fed with send, and
 * stopped after every test so nothing carries into the next case.
 */
package com.welvara.trees.unlinked

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.onesignal.api.OneSignalApiServer
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.fragments.ListingPoolInfoFragment
import com.welvara.trees.fragments.NotificationsFragment
import com.welvara.trees.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ListingInfoNotificationsTest : UnlinkedScreenTest() {

    @After
    fun stopServer() = OneSignalApiServer.stop()

    /**
     * Reads the default-state color of a button's background tint; the !! fails the test when the
     * button has no tint list.
     */
    private fun tint(id: Int): Int = view<View>(id).backgroundTintList!!.defaultColor

    // the three info tabs each show their text and light up alone
    @Test
    fun infoTabs() {
        startApp()
        host(ListingPoolInfoFragment())
        assertEquals(app.getString(R.string.listing_info_1), text(R.id.infoText))

        view<View>(R.id.btn2).performClick()
        assertEquals(app.getString(R.string.listing_info_2), text(R.id.infoText))
        val green = ContextCompat.getColor(app, R.color.activeGreen)
        val gray = ContextCompat.getColor(app, R.color.newLightGray)
        // Only the clicked button turns green; the other two go gray, including btn1, which was
        // the active one at start.
        assertEquals(listOf(gray, green, gray), listOf(tint(R.id.btn1), tint(R.id.btn2), tint(R.id.btn3)))

        view<View>(R.id.btn3).performClick()
        assertEquals(app.getString(R.string.listing_info_3), text(R.id.infoText))
        assertEquals(listOf(gray, gray, green), listOf(tint(R.id.btn1), tint(R.id.btn2), tint(R.id.btn3)))
    }

    // the notifications sent through OneSignal, fetched with the app id and REST key from Remote Config
    @Test
    fun notificationsFromOneSignal() {
        OneSignalApiServer.start("app-1", "key-1")
        serverValue("oneSignalAppId", "app-1")
        serverValue("oneSignalApiKey", "key-1")
        OneSignalApiServer.send("Listing vote", "The vote opens today.")
        // Only this notification carries a link, as the third argument; it is also the one sent
        // last.
        OneSignalApiServer.send("New season", "Season two has started.", "https://news.example/season")
        startApp(User(balance = 5))

        host(NotificationsFragment())
        waitUntil("the notifications") { rows().size == 2 }

        // The rows come back in the reverse of the send order, the later New season first.
        assertEquals(listOf("New season", "Listing vote"), rows().map { it.text(R.id.title) })
        assertEquals(listOf("Season two has started.", "The vote opens today."), rows().map { it.text(R.id.message) })
        // The time text is compared with today's day string from DummyMethods.convertTimeOnlyDay,
        // so the row must carry a time from the current day.
        assertEquals(DummyMethods.convertTimeOnlyDay(System.currentTimeMillis()), rows()[0].text(R.id.time))
        assertEquals("5", text(R.id.mainBalanceText))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The first row is the one with the link. nextStartedActivity captures the ACTION_VIEW
        // intent its click starts, without opening anything.
        rows()[0].performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://news.example/season", intent.dataString)
    }

    // no app id in Remote Config: nothing to ask for, the list stays empty and the progress dialog closes
    @Test
    fun blankAppIdShowsNoNotifications() {
        // No fake server is started here, unlike the other two notification cases. The fragment
        // must still close its dialog with an empty list.
        serverValue("oneSignalAppId", "")
        startApp()

        host(NotificationsFragment())
        waitUntil("the fetch to end") { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(0, rows().size)
    }

    // a REST key the server refuses leaves the list empty and closes the progress dialog
    @Test
    fun refusedKeyShowsNoNotifications() {
        OneSignalApiServer.start("app-1", "key-1")
        serverValue("oneSignalAppId", "app-1")
        // The server was started with key-1, so wrong-key is refused. The sent notification must
        // not appear, and the dialog must still close.
        serverValue("oneSignalApiKey", "wrong-key")
        OneSignalApiServer.send("Listing vote", "The vote opens today.")
        startApp()

        host(NotificationsFragment())
        waitUntil("the fetch to end") { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(0, rows().size)
    }
}
