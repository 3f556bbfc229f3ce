/*
 * Checks LeaderBoardsActivity against Users documents written to the test database. Each case
 * builds the activity through Robolectric and polls with waitUntil until the RecyclerView or the
 * progress dialog reaches the expected state. rowsOf then lays out the rows so their text views
 * can be read.
 */
package com.welvara.trees.unlinked

import androidx.recyclerview.widget.RecyclerView
import com.welvara.trees.R
import com.welvara.trees.activities.LeaderBoardsActivity
import com.welvara.trees.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LeaderBoardsTest : UnlinkedScreenTest() {

    // the ten users with the most claimed + referral, highest first
    @Test
    fun topTenByClaimedPlusReferral() {
        (1..12).forEach { i ->
            db.collection("Users").document("u$i")
                .set(User(username = "User$i", userId = "u$i", claimed = i * 10, referral = if (i == 1) 500 else 0))
        }
        idle()

        val leaders = Robolectric.buildActivity(LeaderBoardsActivity::class.java).setup().get()
        val list = leaders.findViewById<RecyclerView>(R.id.recyclerView)
        // Twelve users are seeded, so a count of exactly 10 shows the list is cut at ten.
        waitUntil("the leaders") { list.adapter!!.itemCount == 10 }

        val rows = rowsOf(list)
        // Score is claimed plus referral: User1 gets 10 + 500 = 510 and leads, then User12 at 120
        // down to User4 at 40. User3 (30) and User2 (20) fall outside the ten.
        assertEquals(listOf("User1") + (12 downTo 4).map { "User$it" }, rows.map { it.text(R.id.username) })
        assertEquals("1.", rows[0].text(R.id.leaderCountText))
        assertEquals("510 TC", rows[0].text(R.id.totalTc))
        // The tenth row is User4: 4 × 10 + 0 = 40.
        assertEquals("40 TC", rows[9].text(R.id.totalTc))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    // with no users the progress dialog closes and the list stays empty
    @Test
    fun noUsersLeavesTheScreenFree() {
        val leaders = Robolectric.buildActivity(LeaderBoardsActivity::class.java).setup().get()
        // With nothing seeded there is no row count to wait on, so the wait is on the dialog;
        // waitUntil fails after its 3000 rounds if it never closes.
        waitUntil("the dialog to close") { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(0, leaders.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
