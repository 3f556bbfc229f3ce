package com.welvara.trees.frags

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvara.trees.R
import com.welvara.trees.fragments.ChatFragment
import com.welvara.trees.model.Chat
import com.welvara.trees.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatTest : FragsTest() {
    private val hour = 3600_000L

    private fun author(id: String, name: String, type: Int, email: String = "$id@example.com") =
        db.collection("Users").document(id).set(User(userId = id, username = name, email = email, accountType = type,
            imageUrl = "https://img.example/$id.png"))

    private fun chat(id: String, user: String, text: String, ageHours: Double, likes: Int = 0) =
        db.collection("Chats").document(id).set(Chat(user, id, text, System.currentTimeMillis() - (ageHours * hour).toLong(), likes))

    /** Opens chat from the drawer as a verified user. */
    private fun openChat(me: User = User(accountType = 1)) {
        startApp(me)
        drawer(R.id.navChat)
        waitUntil("chat") { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ChatFragment }
    }

    private fun messages() = rows { text(it, R.id.message) }

    /** The row showing [message], scrolled into view. */
    private fun row(message: String) = row(messages().indexOf(message))

    // the last 24 hours, oldest at the top, live; each row styled by its author's tier, admins apart
    @Test
    fun chatReadsLiveAndStylesByTier() {
        author("gold", "Gold Gus", 3)
        author("dia", "Dia Dee", 5)
        author("adm", "Admin", 0, email = "admin.one@mail.example")
        chat("c0", "gold", "yesterday's news", 30.0)
        chat("c1", "gold", "first", 3.0)
        chat("c2", "dia", "second", 2.0)
        chat("c3", "adm", "third", 1.0)
        openChat()

        waitUntil("rows") { messages() == listOf("first", "second", "third") }
        waitUntil("styles") { row("third").findViewById<TextView>(R.id.username).text.toString() == "Admin" }
        waitUntil("gold name") { row("first").findViewById<TextView>(R.id.username).text.toString() == "Gold Gus" }
        assertEquals(R.drawable.gold_chat_bg, background(row("first").findViewById(R.id.messageLay)))
        assertEquals(R.drawable.gold_border, background(row("first").findViewById(R.id.typeBorder)))
        assertEquals("Dia Dee", row("second").findViewById<TextView>(R.id.username).text.toString())
        assertEquals(R.drawable.dia_chat_bg, background(row("second").findViewById(R.id.messageLay)))
        assertEquals(R.drawable.admin_chat_bg, background(row("third").findViewById(R.id.messageLay)))

        chat("c4", "dia", "fourth", 0.0)
        waitUntil("live message") { messages() == listOf("first", "second", "third", "fourth") }
    }

    // the bell shows whether chat notifications are on; a tap switches them
    @Test
    fun bellSwitchesChatNotifications() {
        openChat(User(accountType = 1, chatNotify = 1))
        val bell = view<ImageView>(R.id.notifyBtn)
        waitUntil("bell on") { image(bell) == R.drawable.notification_bell_on_svgrepo_com }
        bell.performClick()
        waitUntil("bell off") { image(bell) == R.drawable.notification_bell_off_svgrepo_com }
        assertEquals(0L, num("Users/$uid", "chatNotify"))
    }

    // the newest 10 first; scrolling up to the top brings the older page and keeps the place
    @Test
    fun olderMessagesPageIn() {
        author("gold", "Gold Gus", 3)
        for (n in 1..12) chat("m$n", "gold", "message $n", 13.0 - n)
        openChat()

        waitUntil("newest page") { count() == 10 }
        // the list opens at the bottom, on the newest message; the user scrolls up to the top
        assertEquals("message 12", text(row(9), R.id.message))
        val list = view<RecyclerView>(R.id.recyclerView)
        list.scrollBy(0, -100000)
        waitUntil("older page") { count() == 12 }
        // the list stays at the top where the user scrolled to, not at the newest message
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertEquals((1..12).map { "message $it" }, messages())
    }

    // English (or undetermined) is sent; another language is refused by the language identifier
    @Test
    fun sendOnlyEnglish() {
        openChat()
        val input = view<EditText>(R.id.inputChatEt)

        input.setText("hello guys, this is a nice game")
        view<View>(R.id.sendMsgBtn).performClick()
        waitUntil("sent") { db.collection("Chats").get().result.size() == 1 }
        val sent = db.collection("Chats").get().result.documents.single()
        assertEquals(10, sent.id.length)
        assertEquals(sent.id, sent.get("chatId"))
        assertEquals(uid, sent.get("userId"))
        assertEquals("hello guys, this is a nice game", sent.get("message"))
        assertEquals("", input.text.toString())
        waitUntil("shown") { messages() == listOf("hello guys, this is a nice game") }

        // too short to tell: "und", accepted too
        input.setText("ok")
        view<View>(R.id.sendMsgBtn).performClick()
        waitUntil("undetermined sent") { messages() == listOf("hello guys, this is a nice game", "ok") }

        input.setText("merhaba arkadaşlar, bu oyun çok iyi")
        view<View>(R.id.sendMsgBtn).performClick()
        waitUntil("refused") { ShadowToast.getTextOfLatestToast() == "You can only write messages in English." }
        assertEquals(2, db.collection("Chats").get().result.size())
        assertEquals("", input.text.toString())
    }

    // like then unlike: the like records, the live count and the heart
    @Test
    fun likeAndUnlike() {
        author("gold", "Gold Gus", 3)
        chat("c1", "gold", "like me", 1.0)
        openChat()
        waitUntil("row") { messages() == listOf("like me") }

        row("like me").findViewById<View>(R.id.likeBtn).performClick()
        waitUntil("liked") { num("Chats/c1", "countOfLikes") == 1L }
        assertEquals(true, doc("ChatLikes/c1/Users/$uid").get("liked"))
        assertTrue(doc("MyChatLikes/$uid/Chats/c1").exists())
        waitUntil("count shown") { row("like me").findViewById<TextView>(R.id.likesText).text.toString() == "1" }
        waitUntil("full heart") {
            image(row("like me").findViewById(R.id.likeBtn)) == R.drawable.baseline_favorite_24
        }

        row("like me").findViewById<View>(R.id.likeBtn).performClick()
        waitUntil("unliked") { num("Chats/c1", "countOfLikes") == 0L }
        assertFalse(doc("ChatLikes/c1/Users/$uid").exists())
        assertFalse(doc("MyChatLikes/$uid/Chats/c1").exists())
        waitUntil("count shown") { row("like me").findViewById<TextView>(R.id.likesText).text.toString() == "0" }
        waitUntil("empty heart") {
            image(row("like me").findViewById(R.id.likeBtn)) == R.drawable.baseline_favorite_border_24
        }
    }

    /** The rows the list shows now, as (message, row). */
    private fun shownRows(): List<Pair<String, View>> {
        val list = view<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { text(list.getChildAt(it), R.id.message) to list.getChildAt(it) }
    }

    /** Opens chat and scrolls up until the older page is in too: 20 messages, more rows than the screen holds. */
    private fun openLongChat() {
        openChat()
        waitUntil("newest page") { count() == 10 }
        view<RecyclerView>(R.id.recyclerView).scrollBy(0, -100000)
        waitUntil("older page") { count() == 20 }
    }

    // scrolling up reuses rows of newer messages; each heart then follows only its own message
    @Test
    fun reusedRowsFollowOnlyTheirOwnLike() {
        author("gold", "Gold Gus", 3)
        for (n in 1..20) chat("m$n", "gold", "message $n", 21.0 - n)
        openLongChat()
        row(0)
        val shown = shownRows().map { it.first }
        // the user likes, on another device, the messages scrolled out of view
        for (n in 1..20) if ("message $n" !in shown) {
            db.collection("ChatLikes").document("m$n").collection("Users").document(uid).set(mapOf("liked" to true))
        }
        settle()
        for ((message, row) in shownRows()) {
            assertEquals(message, R.drawable.baseline_favorite_border_24, image(row.findViewById(R.id.likeBtn)))
        }
    }

    // leaving the chat stops its rows' like listeners
    @Test
    fun leavingChatStopsTheLikeListeners() {
        author("gold", "Gold Gus", 3)
        chat("c1", "gold", "like me", 1.0)
        openChat()
        waitUntil("row") { messages() == listOf("like me") }
        val heart = row("like me").findViewById<ImageView>(R.id.likeBtn)
        waitUntil("empty heart") { image(heart) == R.drawable.baseline_favorite_border_24 }

        bottomNav(R.id.navWallet)
        db.collection("ChatLikes").document("c1").collection("Users").document(uid).set(mapOf("liked" to true))
        settle()
        assertEquals(R.drawable.baseline_favorite_border_24, image(heart))
    }

    // scrolling down reuses rows of a gold author's messages for a free author's: no gold name or border stays
    @Test
    fun reusedRowsDropTheEarlierAuthorsStyle() {
        author("gold", "Gold Gus", 3)
        author("free", "Free Fay", 0)
        for (n in 1..20) chat("m$n", if (n % 2 == 0) "free" else "gold", "message $n", 21.0 - n)
        openLongChat()
        waitUntil("gold name at the top") { text(row(0), R.id.username) == "Gold Gus" }

        val shown = rows { Triple(text(it, R.id.message), text(it, R.id.username), background(it.findViewById(R.id.typeBorder))) }
        for ((message, name, border) in shown.filterIndexed { i, _ -> i % 2 == 1 }) {
            assertEquals(message, "", name)
            assertEquals(message, 0, border)
        }
    }

    // a tap copies the message; a non-admin's long-press offers no delete
    @Test
    fun copyByTapAndNoDeleteForUsers() {
        author("gold", "Gold Gus", 3)
        chat("c1", "gold", "copy me", 1.0)
        openChat()
        waitUntil("row") { messages() == listOf("copy me") }

        row("copy me").findViewById<View>(R.id.message).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copy me", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Message copied", ShadowToast.getTextOfLatestToast())

        row("copy me").performLongClick()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(doc("Chats/c1").exists())
    }

    // an admin deletes a message by long-press after confirming
    @Test
    fun adminDeletesAfterConfirm() {
        author("gold", "Gold Gus", 3)
        chat("c1", "gold", "keep me", 2.0)
        chat("c2", "gold", "delete me", 1.0)
        openChat(User(accountType = 1, email = "admin.two@mail.example", username = "Boss"))
        waitUntil("rows") { messages() == listOf("keep me", "delete me") }

        row("delete me").performLongClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Are you sure to delete?", shadowOf(confirm).title.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("deleted") { ShadowToast.getTextOfLatestToast() == "Deleted" }
        assertFalse(doc("Chats/c2").exists())
        waitUntil("row gone") { messages() == listOf("keep me") }
    }
}
