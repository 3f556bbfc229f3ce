/*
 * Exercises kingdom creation, the kingdom hub screen and the kingdom leaderboard under Robolectric
 * against seeded Users and Kingdoms documents. The kingdom helper seeds a kingdom with the country
 * fixed to Norway, so each test varies only the name, soldier count, flag and time of the last
 * soldier. openKingdom builds the hub and idles, so the test sees views already filled from those
 * documents. Screens that start other activities are checked through Robolectric's started-intent
 * queue, and dialogs through ShadowDialog and ShadowToast. Levels are asserted from soldier
 * counts: 30 and 40 soldiers show Level 2, 95 shows Level 4, 150 shows Level 6 and 250 shows Level
 * 9.
 */
package com.welvara.trees.kingdom

import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvavel.fastprefs.FastPrefs
import com.welvara.trees.AppTest
import com.welvara.trees.R
import com.welvara.trees.activities.BuyForestActivity
import com.welvara.trees.activities.ClearForestActivity
import com.welvara.trees.activities.ForestKingdomActivity
import com.welvara.trees.activities.InventoryActivity
import com.welvara.trees.activities.KingdomLeaderboardActivity
import com.welvara.trees.activities.KingdomStartActivity
import com.welvara.trees.activities.MarketActivity
import com.welvara.trees.activities.PrizeBoxActivity
import com.welvara.trees.model.Kingdom
import com.welvara.trees.model.User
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class KingdomHubTest : AppTest() {

    /**
     * The last argument defaults to 0L for the time of the last soldier, which lies far enough
     * back that the daily soldier is available.
     */
    private fun kingdom(uid: String, name: String, soldiers: Int, flag: String = "blueFlag", lastSoldierTime: Long = 0L) =
        db.collection("Kingdoms").document(uid).set(
            Kingdom(uid, name, "Norway", flag, 1L, soldiers, lastSoldierTime, 0L, 0L, 0))

    private fun openKingdom(): ForestKingdomActivity {
        val screen = Robolectric.buildActivity(ForestKingdomActivity::class.java).setup().get()
        idle()
        return screen
    }

    private fun text(screen: android.app.Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun creatingAKingdomNeedsANameACountryAndAFlag() {
        val uid = signIn()
        val screen = Robolectric.buildActivity(KingdomStartActivity::class.java).setup().get()
        val name = screen.findViewById<EditText>(R.id.kingdomNameEt)
        val country = screen.findViewById<TextView>(R.id.selectedCountry)
        val play = screen.findViewById<View>(R.id.playBtn)

        // Validation runs in order: name first, then country, then flag. Each press stops at the
        // first missing field.
        play.performClick()
        assertEquals("Please enter a kingdom name", name.error)
        name.setText("Oakheart")
        play.performClick()
        assertEquals("Please select a country", country.error)

        screen.findViewById<View>(R.id.pickCountry).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val names = (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it).toString() }
        assertTrue(names.size > 200)
        // Country entries are matched by how they end, and the picked one must land in the text
        // view as the plain "Norway".
        val norway = names.indexOfFirst { it.endsWith("Norway") }
        picker.listView.performItemClick(null, norway, norway.toLong())
        assertEquals("Norway", country.text.toString())

        // With a name and a country but no flag, the press writes no kingdom document.
        play.performClick()   // no flag picked yet: nothing is written
        idle()
        assertFalse(db.collection("Kingdoms").document(uid).get().result.exists())

        screen.findViewById<View>(R.id.greenRadio).performClick()
        // The flag radios are exclusive, so the last one tapped decides the stored value, here
        // yellowFlag.
        screen.findViewById<View>(R.id.yellowRadio).performClick()
        play.performClick()
        idle()

        val kingdom = db.collection("Kingdoms").document(uid).get().result.toObject(Kingdom::class.java)!!
        assertEquals(listOf(uid, "Oakheart", "Norway", "yellowFlag", 0, 0),
            listOf(kingdom.userId, kingdom.kingdomName, kingdom.country, kingdom.flag, kingdom.soldiers, kingdom.yellowKey))
        assertTrue(FastPrefs(app).getBoolean("isKingdomCreated", false))
        // On success the screen saves the created flag in FastPrefs, moves on to the kingdom hub
        // and finishes itself.
        assertEquals(ForestKingdomActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theKingdomScreenShowsTcCountNameFlagSoldiersAndLevel() {
        val uid = signIn()
        putUser(User(userId = uid, kingdomTc = 225000))
        kingdom(uid, "Oakheart", 95, flag = "greenFlag", lastSoldierTime = System.currentTimeMillis())
        // The second kingdom only adds to the kingdom total, which counts kingdom documents and
        // reads "2".
        kingdom("other", "Pinefall", 300)

        val screen = openKingdom()

        assertEquals("225000", text(screen, R.id.kingdomTc))
        assertEquals("2", text(screen, R.id.totalKingdoms))
        assertEquals("Oakheart", text(screen, R.id.kingdomTitle))
        assertEquals("95", text(screen, R.id.soldiers))
        // 95 soldiers give Level 4, still below level 5, so the offer to buy level 5 stays
        // visible.
        assertEquals("Level 4", text(screen, R.id.levelText))
        val flag = screen.findViewById<ImageView>(R.id.flagImage)
        assertEquals(R.drawable.flag_green, shadowOf(flag.drawable).createdFromResId)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.buyLevel5).visibility)
    }

    // an account with no kingdom document yet (another account made the kingdom on this phone)
    @Test
    fun noKingdomDocumentDoesNotBlockTheScreen() {
        signIn()
        // The preference says a kingdom exists while no document does. The screen must still close
        // its dialog and treat the soldier count as zero.
        FastPrefs(app).setBoolean("isKingdomCreated", true)
        val screen = openKingdom()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        screen.findViewById<View>(R.id.clearForestBtn).performClick()
        assertEquals("You don't have any soldiers.\nFirstly get your daily soldier.", ShadowToast.getTextOfLatestToast())
    }

    // a closed kingdom screen no longer follows the server
    @Test
    fun aClosedKingdomScreenStopsFollowingTheServer() {
        val uid = signIn()
        putUser(User(userId = uid, kingdomTc = 100))
        kingdom(uid, "Oakheart", 10)
        val controller = Robolectric.buildActivity(ForestKingdomActivity::class.java).setup()
        idle()
        controller.pause().stop().destroy()

        // Both fields change on the server after destroy, yet the views keep 100 and 10.
        db.collection("Users").document(uid).update("kingdomTc", 200)
        db.collection("Kingdoms").document(uid).update("soldiers", 40)
        idle()
        assertEquals(listOf("100", "10"), listOf(text(controller.get(), R.id.kingdomTc), text(controller.get(), R.id.soldiers)))
    }

    // a phone whose clock is set by hand is sent to the date settings
    @Test
    fun aManualClockIsSentToTheDateSettings() {
        val uid = signIn()
        kingdom(uid, "Oakheart", 10)
        // Setting AUTO_TIME to 0 marks the clock as set by hand, which the hub checks when it
        // opens.
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 0)

        val screen = openKingdom()

        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Make sure your phone's clock is set to automatic.", alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(screen).nextStartedActivity.action)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theDailySoldierIsGivenOncePerCalendarDay() {
        val uid = signIn()
        // This stamp lies 24 hours back, so it always falls on the previous calendar day.
        val yesterday = System.currentTimeMillis() - 86_400_000L
        kingdom(uid, "Oakheart", 29, lastSoldierTime = yesterday)
        val screen = openKingdom()
        val soldierBtn = screen.findViewById<View>(R.id.updateSoldierBtn)
        assertTrue(soldierBtn.isEnabled)
        assertEquals("+1 Soldier", text(screen, R.id.soldierStatusText))
        assertEquals("Click for Soldier", text(screen, R.id.refreshTimeText))

        soldierBtn.performClick()
        idle()
        // The second tap comes from the same day as the first, so the count stays at 29 + 1 = 30.
        soldierBtn.performClick()   // a second tap the same day gives nothing
        idle()

        val kingdom = db.collection("Kingdoms").document(uid).get().result.toObject(Kingdom::class.java)!!
        assertEquals(30, kingdom.soldiers)
        // The new stamp is the time of the tap, within a minute of the test clock.
        assertTrue(System.currentTimeMillis() - kingdom.lastSoldierTime < 60_000)
        assertEquals("30", text(screen, R.id.soldiers))
        assertEquals("Level 2", text(screen, R.id.levelText))
        assertFalse(soldierBtn.isEnabled)
        assertEquals("+0 Soldier", text(screen, R.id.soldierStatusText))
        // The refresh text shows the date 24 hours after the new stamp, formatted dd/MM/yyyy in
        // the default locale.
        val tomorrow = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(kingdom.lastSoldierTime + 86_400_000L))
        assertEquals(tomorrow, text(screen, R.id.refreshTimeText))
    }

    @Test
    fun infoDialogsAndBuyLevel5() {
        val uid = signIn()
        kingdom(uid, "Oakheart", 95)
        val screen = openKingdom()

        screen.findViewById<View>(R.id.infoBtn).performClick()
        val info = ShadowDialog.getLatestDialog()
        assertTrue(info.isShowing)
        info.findViewById<View>(R.id.backBtn).performClick()
        assertFalse(info.isShowing)

        screen.findViewById<View>(R.id.tcInfoBtn).performClick()
        // The TC help appears as a popup window rather than a dialog, so it is read from the
        // application shadow.
        val guide = shadowOf(app).latestPopupWindow
        assertTrue(guide.isShowing)
        assertTrue((guide.contentView as TextView).text.startsWith("Forest Kingdom TC"))

        screen.findViewById<View>(R.id.buyLevel5).performClick()
        val buy = shadowOf(screen).nextStartedActivity
        assertEquals(BuyForestActivity::class.java.name, buy.component!!.className)
        assertEquals("level5", buy.getStringExtra("packet_type"))
    }

    // from level 5 on there is nothing to buy
    @Test
    fun level5IsNotOfferedToAKingdomThatHasIt() {
        val uid = signIn()
        // 150 soldiers show Level 6, at or past level 5, so the buy offer is hidden.
        kingdom(uid, "Oakheart", 150)
        val screen = openKingdom()
        assertEquals("Level 6", text(screen, R.id.levelText))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.buyLevel5).visibility)
    }

    @Test
    fun theLeaderboardRanksKingdomsBySoldiersAndCountsTheFlags() {
        signIn()
        kingdom("a", "Ashfort", 40, flag = "yellowFlag")
        kingdom("b", "Birchholm", 250, flag = "blueFlag")
        kingdom("c", "Cedarvale", 75, flag = "yellowFlag")
        kingdom("d", "Dunmere", 0, flag = "greenFlag")   // no soldiers: not ranked, but counted

        val screen = Robolectric.buildActivity(KingdomLeaderboardActivity::class.java).setup().get()
        idle()

        // Flags are counted over all four kingdoms, including the one without soldiers: two
        // yellow, one green and one blue.
        assertEquals("2", text(screen, R.id.yellowFlags))
        assertEquals("1", text(screen, R.id.greenFlags))
        assertEquals("1", text(screen, R.id.blueFlags))
        val rows = rows(screen.findViewById<RecyclerView>(R.id.recyclerView))
        // Rows are sorted by soldiers, highest first, as 250, 75 and 40. Dunmere, with 0 soldiers,
        // is left out.
        assertEquals(listOf("Birchholm", "Cedarvale", "Ashfort"),
            rows.map { it.findViewById<TextView>(R.id.kingdomName).text.toString() })
        assertEquals("250 Soldiers   Level 9", rows[0].findViewById<TextView>(R.id.levelText).text.toString())
        assertEquals("40 Soldiers   Level 2", rows[2].findViewById<TextView>(R.id.levelText).text.toString())
    }

    // the buttons of the kingdom screen
    @Test
    fun theKingdomButtonsOpenTheirScreens() {
        val uid = signIn()
        kingdom(uid, "Oakheart", 0)
        val screen = openKingdom()

        screen.findViewById<View>(R.id.clearForestBtn).performClick()   // no soldier yet
        assertEquals("You don't have any soldiers.\nFirstly get your daily soldier.", ShadowToast.getTextOfLatestToast())
        // Refusing the tap with a toast must also start no activity.
        assertNull(shadowOf(screen).nextStartedActivity)

        // nextStartedActivity removes the intent it returns, so each step reads only the screen
        // started by its own button.
        val opened = listOf(R.id.marketBtn, R.id.leaderboardBtn, R.id.prizeBoxBtn, R.id.inventoryBtn).map {
            screen.findViewById<View>(it).performClick()
            shadowOf(screen).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(MarketActivity::class.java, KingdomLeaderboardActivity::class.java,
            PrizeBoxActivity::class.java, InventoryActivity::class.java).map { it.name }, opened)

        // After one daily soldier the count is 1, so the clear-forest button now opens its screen
        // instead of showing the toast.
        screen.findViewById<View>(R.id.updateSoldierBtn).performClick()
        idle()
        screen.findViewById<View>(R.id.clearForestBtn).performClick()
        assertEquals(ClearForestActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
