package com.welvara.trees.unlinked

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.StartActivity
import com.welvara.trees.model.User
import org.junit.Assert.fail
import org.robolectric.Robolectric
import java.time.Duration

/**
 * The screens nothing opens, started as their own code starts them: activities by an Intent, fragments by a
 * transaction into StartActivity's fragment_container (StartActivity of a signed-in user).
 */
abstract class UnlinkedScreenTest : AppTest() {
    protected lateinit var activity: StartActivity
    protected lateinit var uid: String

    /** Signs Ann in, stores [user] as hers (server and prefs) and starts StartActivity. */
    protected fun startApp(user: User = User()) {
        uid = signIn()
        putUser(user.copy(userId = uid, username = "Ann", email = "ann@example.com"))
        activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        settle()
    }

    /** Puts [fragment] into StartActivity's fragment_container, as the app's openNewFragment does. */
    protected fun host(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment).addToBackStack(null).commit()
        settle()
    }

    protected val shown: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    protected fun <T : View> view(id: Int): T = shown!!.requireView().findViewById(id)

    protected fun text(id: Int): String = view<TextView>(id).text.toString()

    protected fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** The rows of the shown fragment's RecyclerView. */
    protected fun rows(): List<View> = rowsOf(view(R.id.recyclerView))

    /** The rows of a RecyclerView, laid out in full. */
    protected fun rowsOf(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 100000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Runs what is due on the main looper, a little time passing. */
    protected fun settle() {
        repeat(3) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /** Lets the app work (background threads post back to the main looper) until [done] holds. */
    protected fun waitUntil(what: String, done: () -> Boolean) {
        repeat(3000) {
            settle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** A number field of the server document at [path] ("Shares/uid"). */
    protected fun num(path: String, field: String): Long? {
        val parts = path.split("/")
        var ref = db.collection(parts[0]).document(parts[1])
        for (i in 2 until parts.size step 2) ref = ref.collection(parts[i]).document(parts[i + 1])
        return (ref.get().result.get(field) as Number?)?.toLong()
    }
}
