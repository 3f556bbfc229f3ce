/*
 * Covers the launch path in order: the splash screen with its version check and timed route,
 * sign-in through the Google picker result, the new account's invite step and referral payouts.
 * Server values, the signed-in state and install referrers are set before each activity is built,
 * because the activities read them while starting; settle then runs the clock far enough for the
 * splash delay and background writes. Results are read from server documents through doc and from
 * the user JSON cached in FastPrefs, and both copies are checked to agree.
 */
package com.welvara.trees.shell

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.talvavel.fastprefs.FastPrefs
import com.welvara.trees.R
import com.welvara.trees.activities.InviteActivity
import com.welvara.trees.activities.MainActivity
import com.welvara.trees.activities.OpeningActivity
import com.welvara.trees.activities.StartActivity
import com.welvara.trees.model.User
import com.welvara.trees.repo.InviteRepo
import com.welvara.trees.viewmodel.InfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The splash, its checks and routes, sign-in and the new account's invite step. */
@RunWith(RobolectricTestRunner::class)
class StartTest : ScreenTest() {

    private fun openSplash(): OpeningActivity {
        // Gives every media data source a 1000 ms duration and no preparation delay, so the
        // splash's player can be prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        return Robolectric.buildActivity(OpeningActivity::class.java).setup().get()
    }

    @Test
    fun splashShowsVersionAndPlaysSound() {
        val splash = openSplash()
        assertEquals("v.1.0", splash.findViewById<TextView>(R.id.versionName).text.toString())
        // The player is a private field, read by reflection to confirm playback reached STARTED.
        val player: MediaPlayer = ReflectionHelpers.getField(splash, "mediaPlayer")
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).state)
    }

    @Test
    fun newerVersionOnServerBlocksWithUpdateDialog() {
        // A server version above the installed one, shown as v.1.0, blocks the app.
        serverValue("version", "2.0")
        val splash = openSplash()
        settle(2500)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Please Update App!", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The dialog is not cancelable, so it cannot be dismissed to carry on into the app.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.welvara.trees", store.dataString)
        // Exactly one activity is started, the store page, with no route to sign-in or home behind
        // it.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun noVersionOnServerStillRoutesOn() {
        serverValue("version", "")   // no version on the server: nothing newer to install
        val splash = openSplash()
        settle(2500)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedOutGoesToSignInSignedInToHome() {
        val out = openSplash()
        settle(2500)
        assertEquals(MainActivity::class.java.name, shadowOf(out).nextStartedActivity.component!!.className)

        signIn()
        val signedIn = openSplash()
        // Signed in, nothing has started after 2.1 seconds of clock and StartActivity has by 3.1
        // seconds; the splash delay must keep the route inside that window for this test to hold.
        settle(2100)
        assertNull(shadowOf(signedIn).nextStartedActivity)
        settle(1000)
        assertEquals(StartActivity::class.java.name, shadowOf(signedIn).nextStartedActivity.component!!.className)
    }

    @Test
    fun expiredGoldSubscriptionFallsBackToKyc() {
        val uid = signIn()
        putUser(user(uid, accountType = 4))
        // A goldpacket subscription stamped 91 days before now (86400000 ms per day) counts as
        // expired for the type 4 account.
        db.collection("SubTimes").document(uid).set(mapOf("subTimeMillis" to System.currentTimeMillis() - 91L * 86400000, "type" to "goldpacket"))
        openSplash()
        settle(3500)
        // The downgrade to type 1 is written both to the server and to the cached user.
        assertEquals(1L, doc("Users/$uid").getLong("accountType"))
        val cached = Gson().fromJson(FastPrefs(app).sharedPreferences.getString("user", null), User::class.java)
        assertEquals(1, cached.accountType)
    }

    @Test
    fun diamondSubscriptionLastsHalfAYear() {
        val uid = signIn()
        putUser(user(uid, accountType = 5))
        val subTime = db.collection("SubTimes").document(uid)
        // At 100 days old a diamondpack subscription still holds, so type 5 stays.
        subTime.set(mapOf("subTimeMillis" to System.currentTimeMillis() - 100L * 86400000, "type" to "diamondpack"))
        openSplash()
        settle(3500)
        assertEquals(5L, doc("Users/$uid").getLong("accountType"))

        // the same check, the next start, past 180 days
        subTime.update("subTimeMillis", System.currentTimeMillis() - 181L * 86400000)
        // The same reference is moved back to 181 days, and this splash drops the account to type
        // 1, so the diamond limit lies between 100 and 181 days.
        openSplash()
        settle(3500)
        assertEquals(1L, doc("Users/$uid").getLong("accountType"))
    }

    /**
     * Taps the login button, then answers the picker activity it started with RESULT_OK and the
     * account's email, name and photo as the sign-in result.
     */
    private fun signInThroughGoogle(email: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.loginButton).performClick()
        val picker = shadowOf(main).nextStartedActivity
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
            Intent().putExtra("email", email).putExtra("displayName", "Ann").putExtra("photoUrl", "https://photos.example/ann.png"))
        settle()
        return main
    }

    @Test
    fun rootedDeviceCannotSignIn() {
        // The test-keys build tag marks the device as rooted, so login is refused with a toast
        // before any picker starts.
        ShadowBuild.setTags("test-keys")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.loginButton).performClick()
        assertEquals("You can't login from rooted device.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun newAccountIsCreatedThenInvite() {
        val main = signInThroughGoogle("ann@example.com")
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        // A first sign-in writes a new Users document: an 8-character referral code, chat
        // notifications on, zero balance, a positive register date and a device description.
        val stored = doc("Users/$uid").toObject(User::class.java)!!
        assertEquals("ann@example.com", stored.email)
        assertEquals(8, stored.referralCode.length)
        assertEquals(1, stored.chatNotify)
        assertEquals(0, stored.balance)
        assertTrue(stored.registerDate > 0)
        assertTrue(stored.deviceInfo.startsWith("Model: "))
        assertTrue(FastPrefs(app).getBoolean("isDeviceAdded", false))
        // The cached user JSON equals the stored document field by field.
        assertEquals(stored, Gson().fromJson(FastPrefs(app).sharedPreferences.getString("user", null), User::class.java))
        assertEquals(InviteActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun existingAccountIsRestoredThenHome() {
        val uid = signIn()
        putUser(user(uid, accountType = 2, balance = 700))
        // Prefs are cleared and the user signed out, so the account can only come back from the
        // server copy.
        FastPrefs(app).sharedPreferences.edit().clear().commit()
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut()

        val main = signInThroughGoogle("ann@example.com")
        val cached = Gson().fromJson(FastPrefs(app).sharedPreferences.getString("user", null), User::class.java)
        // The balance of 700 is restored into the cache, and an existing account goes home instead
        // of to the invite step.
        assertEquals(700, cached.balance)
        assertEquals(StartActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacyLinkOpensTheBrowser() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val privacy = main.findViewById<TextView>(R.id.privacyLogin)
        // Exactly one colored span is expected, covering the words Privacy Policy; clicking the
        // view opens the browser.
        val spans = (privacy.text as Spanned).getSpans(0, privacy.text.length, ForegroundColorSpan::class.java)
        assertEquals("Privacy Policy", privacy.text.subSequence((privacy.text as Spanned).getSpanStart(spans.single()),
            (privacy.text as Spanned).getSpanEnd(spans.single())).toString())
        privacy.performClick()
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://privacy.example/policy", browser.dataString)
    }

    private fun openInvite(referrer: String?): InviteActivity {
        // The referrer is installed before the activity is built, since the invite step reads it
        // on start; settle(2000) lets the lookup and payout finish.
        if (referrer != null) installReferrer(referrer)
        val invite = Robolectric.buildActivity(InviteActivity::class.java).setup().get()
        settle(2000)
        return invite
    }

    @Test
    fun referralCodeIsRedeemedOnceThenHome() {
        db.collection("Users").document("bob").set(User(username = "Bob", email = "bob@example.com", balance = 100,
            referralCode = "BOBCODE1", userId = "bob"))
        val uid = signIn()
        putUser(user(uid, balance = 10))
        // installed from the share link ".../details?id=com.welvara.trees&referrer=BOBCODE1"
        val invite = openInvite("BOBCODE1")
        assertEquals(StartActivity::class.java.name, shadowOf(invite).nextStartedActivity.component!!.className)
        val bob = doc("Users/bob").toObject(User::class.java)!!
        val me = doc("Users/$uid").toObject(User::class.java)!!
        // Worked payout: the inviter goes from 100 to 150 and the invitee from 10 to 60, each
        // credited 50 as referral; the inviter's referralUsers counts 1 and the invitee's
        // referralStatus becomes 1.
        assertEquals(150, bob.balance)
        assertEquals(50, bob.referral)
        assertEquals(1, bob.referralUsers)
        assertEquals(60, me.balance)
        assertEquals(50, me.referral)
        assertEquals(1, me.referralStatus)
        // The redemption is also logged under the inviter's Referrals subcollection, keyed by the
        // invitee's uid.
        assertEquals(uid, doc("Referrals/bob/Referrals/$uid").getString("receiverId"))

        // A second install with the same code pays nothing: both balances stay at 150 and 60.
        openInvite("BOBCODE1")
        assertEquals(150, doc("Users/bob").toObject(User::class.java)!!.balance)
        assertEquals(60, doc("Users/$uid").toObject(User::class.java)!!.balance)
    }

    @Test
    fun codeSubmittedTwiceAtOnceIsPaidOnce() {
        db.collection("Users").document("bob").set(User(username = "Bob", email = "bob@example.com", balance = 100,
            referralCode = "BOBCODE1", userId = "bob"))
        val uid = signIn()
        putUser(user(uid, balance = 10))
        // Both calls are issued before any settling, so the two lookups overlap; the inviter still
        // gains 50 once and counts one referral.
        repeat(2) { InviteRepo().getUserByReferralCode("BOBCODE1", uid, app, InfoViewModel(app)) }
        settle(2000)
        val bob = doc("Users/bob").toObject(User::class.java)!!
        assertEquals(150, bob.balance)
        assertEquals(1, bob.referralUsers)
        assertEquals(60, doc("Users/$uid").toObject(User::class.java)!!.balance)
    }

    @Test
    fun twoInviteesAtOnceAreBothPaidToTheInviter() {
        db.collection("Users").document("bob").set(User(username = "Bob", email = "bob@example.com", balance = 100,
            referralCode = "BOBCODE1", userId = "bob"))
        // Two other accounts, each with its own code, redeem the inviter's code with no settling
        // in between.
        for (id in listOf("amy", "cid")) db.collection("Users").document(id).set(user(id).copy(referralCode = id.uppercase()))
        for (id in listOf("amy", "cid")) InviteRepo().getUserByReferralCode("BOBCODE1", id, app, InfoViewModel(app))
        settle(2000)
        val bob = doc("Users/bob").toObject(User::class.java)!!
        // Both payouts land: 100 + 50 + 50 = 200 balance, 100 referral and 2 referral users, so
        // neither concurrent increment is lost.
        assertEquals(200, bob.balance)
        assertEquals(100, bob.referral)
        assertEquals(2, bob.referralUsers)
    }

    @Test
    fun withoutCodeNothingIsPaid() {
        val uid = signIn()
        putUser(user(uid, balance = 10))
        val invite = openInvite(null)
        // With no referrer the invite step still routes on, referralStatus stays 0 and the balance
        // stays at 10.
        assertNotNull(shadowOf(invite).nextStartedActivity)
        assertEquals(0L, doc("Users/$uid").getLong("referralStatus"))
        assertEquals(10L, doc("Users/$uid").getLong("balance"))
    }
}
