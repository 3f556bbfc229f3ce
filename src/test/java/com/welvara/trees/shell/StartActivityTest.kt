/*
 * Drives the signed-in host activity through ScreenTest's startAs and checks what its toolbar,
 * drawer, bottom bar and dialogs do: which fragment lands in the container, which intent is
 * started next, and what each account type unlocks. Each test seeds its own user and server values
 * before the activity is built, because the host reads them while starting. Every tap is a view
 * click or menu action followed by settle, so the background work behind it finishes before the
 * assertion.
 */
package com.welvara.trees.shell

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.welvara.trees.R
import com.welvara.trees.activities.MainActivity
import com.welvara.trees.activities.StartActivity
import com.welvara.trees.fragments.AchievementsFragment
import com.welvara.trees.fragments.ChatFragment
import com.welvara.trees.fragments.DonorsFragment
import com.welvara.trees.fragments.EarnFragment
import com.welvara.trees.fragments.FireFragment
import com.welvara.trees.fragments.GuideFragment
import com.welvara.trees.fragments.HomeFragment
import com.welvara.trees.fragments.NewsFragment
import com.welvara.trees.fragments.ProfileFragment
import com.welvara.trees.fragments.SettingsFragment
import com.welvara.trees.fragments.ShopFragment
import com.welvara.trees.fragments.TeamFragment
import com.welvara.trees.fragments.WalletFragment
import com.welvara.trees.util.NetworkChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** StartActivity, the host of every screen after sign-in. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest : ScreenTest() {

    /**
     * Fires the drawer menu item's action as if it were tapped, without opening the drawer first,
     * then settles so the chosen screen is committed to the container.
     */
    private fun StartActivity.drawerItem(id: Int) {
        findViewById<NavigationView>(R.id.navigationDrawerMenu).menu.performIdentifierAction(id, 0)
        settle()
    }

    @Test
    fun hostOpensHomeAndBackClosesTheDrawerFirst() {
        val start = startAs { user(it) }
        assertTrue(start.shown() is HomeFragment)
        // The drawer slides open as an animation, so isDrawerOpen is checked only after frames()
        // has drawn it through.
        start.tap(R.id.menuBtn)
        start.frames()
        val drawer = start.findViewById<DrawerLayout>(R.id.drawerLayout)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // Back with the drawer open only closes the drawer: the activity keeps running and Home
        // stays in the container.
        start.onBackPressed()
        start.frames()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(start.isFinishing)
        assertTrue(start.shown() is HomeFragment)
    }

    @Test
    fun avatarShowsTheImageAndTheTierBorder() {
        // An 8 by 8 PNG is written to a temporary file and its path given as imageUrl, so the
        // avatar loads a real bitmap; account type 5 pairs with the dia_border background checked
        // below.
        val photo = File.createTempFile("ann", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo)
        val start = startAs { user(it, accountType = 5).copy(imageUrl = photo.path) }
        val avatar = start.findViewById<ImageView>(R.id.menuProfileImage)
        // the user's image in place of the default logo
        waitFor { (avatar.drawable as? BitmapDrawable)?.takeIf { shadowOf(it).createdFromResId != R.drawable.logo_yellow } }
        val border = start.findViewById<View>(R.id.typeBorder)
        assertEquals(View.VISIBLE, border.visibility)
        assertEquals(R.drawable.dia_border, shadowOf(border.background).createdFromResId)
    }

    @Test
    fun freeAccountHasNoBorder() {
        val start = startAs { user(it, accountType = 0) }
        // Type 0 removes the border view from layout (GONE, not INVISIBLE).
        assertEquals(View.GONE, start.findViewById<View>(R.id.typeBorder).visibility)
    }

    @Test
    fun bottomNavigationOpensItsScreens() {
        val start = startAs { user(it) }
        val bar = start.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Home comes last, so the loop also checks that returning to the first tab swaps the
        // fragment back.
        val screens = listOf(R.id.navWallet to WalletFragment::class.java, R.id.navGuide to GuideFragment::class.java,
            R.id.navTeam to TeamFragment::class.java, R.id.navShop to ShopFragment::class.java,
            R.id.navHome to HomeFragment::class.java)
        for ((item, screen) in screens) {
            // Setting selectedItemId runs the bar's selection listener just as a tap would.
            bar.selectedItemId = item
            settle()
            assertEquals(screen, start.shown()!!.javaClass)
        }
    }

    @Test
    fun freeAccountIsAskedToUpgradeBeforeChat() {
        val start = startAs { user(it, accountType = 0) }
        // With account type 0 the chat item opens an upgrade dialog instead of chat, and its See
        // Plans button leads to the shop.
        start.drawerItem(R.id.navChat)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("You need to buy Verified Account for this feature. (Minimum KYC verified account).",
            dialog.findViewById<TextView>(R.id.planTitle).text.toString())
        dialog.findViewById<View>(R.id.seePlans).performClick()
        settle()
        assertTrue(start.shown() is ShopFragment)
    }

    @Test
    fun verifiedAccountChatsUnlessChatIsOff() {
        val start = startAs { user(it, accountType = 1) }
        start.drawerItem(R.id.navChat)
        assertTrue(start.shown() is ChatFragment)

        // Turning chatStatus off after launch and tapping again shows the flag is checked at tap
        // time; back leaves the open chat first so the second tap starts from another screen.
        serverValue("chatStatus", "false")
        start.onBackPressed()
        settle()
        start.drawerItem(R.id.navChat)
        assertEquals("This feature is not available now", ShadowToast.getTextOfLatestToast())
        assertFalse(start.shown() is ChatFragment)
    }

    @Test
    fun drawerOpensItsScreens() {
        val start = startAs { user(it, accountType = 1) }
        val screens = listOf(R.id.navFollow to EarnFragment::class.java, R.id.navNews to NewsFragment::class.java,
            R.id.navBurn to FireFragment::class.java, R.id.navAch to AchievementsFragment::class.java,
            R.id.navDonors to DonorsFragment::class.java, R.id.navSettings to SettingsFragment::class.java)
        // Each item is tapped from whatever screen the previous one left, so every switch replaces
        // the container's fragment directly.
        for ((item, screen) in screens) {
            start.drawerItem(item)
            assertEquals(screen, start.shown()!!.javaClass)
        }
    }

    @Test
    fun drawerLinksOpenTheBrowserAndMail() {
        val start = startAs { user(it) }
        start.drawerItem(R.id.navSite)
        // nextStartedActivity takes started intents in order, so the site link's intent is read
        // first and the help link's next.
        val site = shadowOf(start).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, site.action)
        assertEquals("https://project.example/", site.dataString)
        start.drawerItem(R.id.navHelp)
        val chooser = shadowOf(start).nextStartedActivity
        // Help wraps a SENDTO mail intent in a chooser; the inner intent is read from EXTRA_INTENT
        // with the deprecated untyped overload.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@project.example", mail.dataString)
    }

    @Test
    fun freeAccountTapsItsAvatarToProfileAndSignsOut() {
        // A remote imageUrl is enough here: the test only needs the avatar view shown and
        // clickable, not its bitmap.
        val start = startAs { user(it, accountType = 0).copy(imageUrl = "https://photos.example/ann.png") }
        assertTrue(start.findViewById<View>(R.id.menuProfileImage).isShown)
        start.tap(R.id.menuProfileImage)
        assertTrue(start.shown() is ProfileFragment)
        // Signing out clears the Firebase user and restarts at the sign-in activity with
        // CLEAR_TASK, which removes the signed-in screens from the task.
        start.tap(R.id.signOutBtn)
        assertNull(FirebaseAuth.getInstance().currentUser)
        val main = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun asksForNotificationPermission() {
        // Unlike startAs, this path grants no notification permission, so the activity requests
        // POST_NOTIFICATIONS itself during setup.
        signIn().let { putUser(user(it)) }
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(start).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun offlineShowsTheConnectionDialogWhileStarted() {
        // The controller is built before sign-in and set up after, so the activity still starts
        // with the user in place.
        val controller = Robolectric.buildActivity(StartActivity::class.java)
        signIn().let { putUser(user(it)) }
        controller.setup()
        settle()
        // Exactly one NetworkChangeListener is registered while the activity runs, filtering the
        // connectivity action.
        val receivers = shadowOf(app).registeredReceivers.filter { it.broadcastReceiver is NetworkChangeListener }
        assertTrue(receivers.single().intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION))

        // Marking the default network inactive and removing the active network info, then
        // broadcasting the change, makes the listener see no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.checkNetBtn).isShown)

        // Pausing and stopping unregisters the listener, so the connection dialog can only appear
        // while the activity is started.
        controller.pause().stop()
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is NetworkChangeListener })
    }
}
