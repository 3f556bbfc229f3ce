package com.welvara.trees.frags

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.StartActivity
import com.welvara.trees.model.User
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The fragments as the user reaches them: a signed-in user, StartActivity started on Home, then the
 * bottom navigation, the drawer or a button. The screen's views are looked up in the fragment that
 * fills R.id.fragment_container.
 */
@Config(qualifiers = "w411dp-h891dp")
abstract class FragsTest : AppTest() {
    protected lateinit var activity: StartActivity
    protected lateinit var controller: ActivityController<StartActivity>
    protected lateinit var uid: String

    /** Signs [user] in (its email and name), stores it on the server and in prefs, starts StartActivity. */
    protected fun startApp(user: User = User()): StartActivity {
        uid = signIn(user.email.ifEmpty { "ann@example.com" }, user.username.ifEmpty { "Ann" })
        putUser(user.copy(userId = uid, email = user.email.ifEmpty { "ann@example.com" },
            username = user.username.ifEmpty { "Ann" }, imageUrl = user.imageUrl.ifEmpty { "https://img.example/ann.png" }))
        controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        activity = controller.get()
        settle()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        return activity
    }

    /** Taps a bottom navigation item. */
    protected fun bottomNav(itemId: Int) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = itemId
        settle()
    }

    /** Taps a drawer item. */
    protected fun drawer(itemId: Int) {
        activity.findViewById<NavigationView>(R.id.navigationDrawerMenu).menu.performIdentifierAction(itemId, 0)
        settle()
    }

    protected val screen: View
        get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()

    protected fun <T : View> view(id: Int): T = screen.findViewById(id)

    /** Row [position] of a list of the screen, scrolled into view (valid until the list scrolls again). */
    protected fun row(position: Int, id: Int = R.id.recyclerView): View {
        val list = view<RecyclerView>(id)
        list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Reads every row of a list of the screen, in order. */
    protected fun <T> rows(id: Int = R.id.recyclerView, read: (View) -> T): List<T> =
        (0 until count(id)).map { read(row(it, id)) }

    protected fun count(id: Int = R.id.recyclerView) = view<RecyclerView>(id).adapter!!.itemCount

    protected fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** The drawable resource an ImageView shows, 0 when none. */
    protected fun image(view: View): Int = (view as ImageView).drawable?.let { shadowOf(it).createdFromResId } ?: 0

    /** The drawable resource a view has as background, 0 when none. */
    protected fun background(view: View): Int = view.background?.let { shadowOf(it).createdFromResId } ?: 0

    /** Runs what is due on the main looper, a little time passing, so posted work and frames run. */
    protected fun settle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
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

    /** A document on the server, by its full path ("Users/uid", "Guides/uid/Guides/Level 1"). */
    protected fun doc(path: String): DocumentSnapshot {
        val parts = path.split("/")
        var ref = db.collection(parts[0]).document(parts[1])
        var i = 2
        while (i < parts.size) {
            ref = ref.collection(parts[i]).document(parts[i + 1]); i += 2
        }
        return ref.get().result
    }

    /** A number field of a server document. */
    protected fun num(path: String, field: String): Long? = (doc(path).get(field) as Number?)?.toLong()
}
