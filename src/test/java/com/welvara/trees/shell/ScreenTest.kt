package com.welvara.trees.shell

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.StartActivity
import com.welvara.trees.model.User
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration

/** The shell's and staking tests: a signed-in user in StartActivity, and waiting for the app's background work. */
abstract class ScreenTest : AppTest() {

    /** Signs Ann in with this account on the server and in prefs, and opens StartActivity (HomeFragment). */
    protected fun startAs(user: (String) -> User): StartActivity {
        val uid = signIn()
        putUser(user(uid))
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        settle()
        return controller.get()
    }

    protected lateinit var controller: ActivityController<StartActivity>

    protected fun user(uid: String, accountType: Int = 0, balance: Int = 0) =
        User(username = "Ann", email = "ann@example.com", accountType = accountType, balance = balance,
            referralCode = "ANNCODE1", userId = uid, removeAds = 1)

    protected fun StartActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    protected fun StartActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    /** Runs the main looper (and its clock) for a while, letting the app's IO coroutines finish too. */
    protected fun settle(ms: Long = 1500) {
        repeat((ms / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(3)
        }
    }

    /** Draws the screen a few times: view animations (the drawer's slide) advance as it is drawn. */
    protected fun StartActivity.frames() {
        val root = window.decorView
        repeat(4) {
            root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
            settle(300)
        }
    }

    /** Settles until what() gives a value. */
    protected fun <T> waitFor(what: () -> T?): T {
        repeat(300) {
            what()?.let { return it }
            settle(100)
        }
        fail("waited in vain")
        throw IllegalStateException()
    }

    /** The stored document at a path like "Users/uid" or "CardGame/uid/CardCollection/3" (read at once). */
    protected fun doc(path: String): DocumentSnapshot {
        val parts = path.split('/')
        var ref = db.collection(parts[0]).document(parts[1])
        for (i in 2 until parts.size step 2) ref = ref.collection(parts[i]).document(parts[i + 1])
        return ref.get().result
    }
}
