package com.welvara.trees

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.SignInActivity
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Starts the program the way its host does here: under Robolectric, the manifest's LAUNCHER activity, then each
 * activity the app itself starts. It plays the person's part where the app waits for one: the Google account
 * picked in the sign-in picker (-Daccount=ann@example.com, with a name and photo made from it; the login button
 * is tapped for it), the Play Store's install referrer of the share link that brought a new user
 * (-Dreferrer=<referralCode>), taps on views named by id (-Dtaps=idA,idB,...; bottom-bar and drawer menu items too), the
 * device clock set to automatic and exact alarms allowed. Each screen's visible texts are printed and its picture
 * saved as target/screens/NN-Screen.png.
 *
 *     mvn -q test -Dtest=RunApp [-Daccount=ann@example.com] [-Dreferrer=CODE] [-Dtaps=idA,idB,...]
 *
 * Its name matches none of surefire's default patterns, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp : AppTest() {
    private val out = File("target/screens")
    private var screenNo = 0
    private var lastToast: CharSequence? = null

    @Test
    fun run() {
        out.mkdirs()
        out.listFiles()?.forEach { it.delete() }
        val account = System.getProperty("account")?.takeIf { it.isNotBlank() }
        val taps = ArrayDeque<String>()
        if (account != null) taps += "loginButton"
        System.getProperty("taps")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.let { taps += it }

        System.getProperty("referrer")?.takeIf { it.isNotBlank() }?.let { installReferrer(it) }
        // the device: clock from the network, exact alarms allowed, sounds play
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

        val started = mutableListOf<ActivityController<out Activity>>()
        var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (next != null) {
            val intent: Intent = next
            next = null
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
                started.forEach { it.pause().stop().destroy() }
                started.clear()
            } else {
                started.lastOrNull()?.pause()?.stop()
            }
            val controller = Robolectric.buildActivity(type, intent).setup()
            started += controller
            val activity = controller.get()
            settle()
            show(activity, "")

            while (next == null) {
                next = startedByApp(activity, account)
                if (next != null || taps.isEmpty()) break
                val name = taps.first()
                if (!tap(activity, name)) {
                    println("(tap $name: no such view on this screen; stopping)")
                    break
                }
                taps.removeFirst()
                settle()
                show(activity, " after tap $name")
            }
        }
        if (taps.isNotEmpty()) println("(taps not made: ${taps.joinToString(",")})")
        started.forEach { it.pause().stop().destroy() }
    }

    /** The next activity the app started: an app screen is returned; the sign-in picker gets the person's answer. */
    private fun startedByApp(activity: Activity, account: String?): Intent? {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            val target = intent.component?.className
            when {
                target == SignInActivity::class.java.name -> {
                    if (account == null) {
                        println("→ Google account picker: no account given (-Daccount=...), cancelled")
                        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
                    } else {
                        println("→ Google account picker: $account")
                        val name = account.substringBefore('@').replaceFirstChar { it.uppercase() }
                        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("email", account)
                            .putExtra("displayName", name).putExtra("photoUrl", "https://photos.example/$name.png"))
                    }
                    settle()
                }
                target != null && target.startsWith(app.packageName) -> return intent
                intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" -> println("→ asks for permission: " +
                    intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.joinToString())
                else -> println("→ opens outside the app: $intent ${intent.extras?.let { b -> b.keySet().associateWith { b.get(it) } } ?: ""}")
            }
        }
    }

    /** Clicks the view with this id (in a dialog on top first), or picks the bottom-bar or drawer item of that id. */
    private fun tap(activity: Activity, name: String): Boolean {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        if (id == 0) return false
        val roots = dialogs().map { it.window!!.decorView } + activity.window.decorView
        for (root in roots) {
            val view = root.findViewById<View>(id)
            if (view != null && view.isShown) {
                println("[tap $name]")
                view.performClick()
                return true
            }
        }
        for (view in all(activity.window.decorView)) {
            if (view is NavigationBarView && view.isShown && view.menu.findItem(id) != null) {
                println("[tap $name]")
                view.selectedItemId = id
                return true
            }
            if (view is NavigationView && view.menu.findItem(id) != null) {
                println("[tap $name]")
                view.menu.performIdentifierAction(id, 0)
                return true
            }
        }
        return false
    }

    private fun show(activity: Activity, note: String) {
        screenNo++
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filter { it.isVisible }?.joinToString(",") { it.javaClass.simpleName }
        val title = activity.javaClass.simpleName + (if (fragments.isNullOrEmpty()) "" else "-$fragments")
        println("== screen $screenNo: $title$note")
        texts(activity.window.decorView).forEach { println("  $it") }
        save(activity.window.decorView, "%02d-%s".format(screenNo, title))
        dialogs().forEachIndexed { i, dialog ->
            println("  -- dialog:")
            texts(dialog.window!!.decorView).forEach { println("    $it") }
            save(dialog.window!!.decorView, "%02d-%s-dialog%d".format(screenNo, title, i + 1))
        }
        val toast = ShadowToast.getTextOfLatestToast()
        if (toast != null && toast != lastToast) println("  -- toast: $toast")
        lastToast = toast
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()

    private fun texts(root: View): List<String> =
        all(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }
            .map { (it as TextView).text.toString().replace('\n', ' ') }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun save(root: View, name: String) {
        if (root.width == 0 || root.height == 0) {
            val metrics = app.resources.displayMetrics
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Runs what the app has posted, 5 s of its time, giving its background threads a moment too. */
    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }
}
