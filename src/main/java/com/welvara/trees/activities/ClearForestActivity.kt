/*
 * Shows the signed-in user's kingdom level and forest status from a live Firestore document, lets
 * the forest be cleared once every three calendar days, and hands out two random prize items when
 * the forest can be cleared again. onCreate shows a blocking progress dialog and, only when the
 * device uses automatic time, registers a snapshot listener on the kingdom document. That listener
 * redraws the screen on every change and may open the prize dialog. Clearing writes
 * lastForestClearTime and schedules a reminder alarm. Taking the prize writes the items and
 * lastItemTakenTime in a transaction and then recreates the activity, so both writes come back
 * through the listener, which onDestroy removes.
 */
package com.welvara.trees.activities

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityClearForestBinding
import com.welvara.trees.model.Inventory
import com.welvara.trees.model.Item
import com.welvara.trees.model.Kingdom
import com.welvara.trees.util.ClearForestReminder
import com.welvara.trees.util.NetworkChangeListener
import com.talvavel.fastprefs.FastPrefs
import java.util.Calendar

class ClearForestActivity : AppCompatActivity() {
    private lateinit var binding: ActivityClearForestBinding
    private var firebaseUser: FirebaseUser? = null
    /**
     * Shown in onCreate and dismissed by getKingdomDetails, either when there is no user or on the
     * first listener callback.
     */
    private lateinit var pd: ProgressDialog
    private val networkChangeListener: NetworkChangeListener = NetworkChangeListener()
    /**
     * Set by getKingdomDetails and removed in onDestroy, so each activity instance, including one
     * made by recreate(), keeps at most the listener it registered.
     */
    private var kingdomListener: ListenerRegistration? = null
    /**
     * Prize pool of twenty items, five at each star value from 1 to 4, in that order;
     * getRandomItemsForLevel selects from it by star.
     */
    private val itemList = arrayOf(
        Item("Clover of Luck", R.drawable.item1, "Complete the inventory and obtain 1 lock.",1),
        Item("Blue Quest Orb", R.drawable.item2, "A magical blue orb, used for quests.",1),
        Item("Fruit of Paradise", R.drawable.item3, "A mystical fruit, restores health and energy.",1),
        Item("Insect of the Forest", R.drawable.item4, "Symbol of lungs, grants life energy.",1),
        Item("Bloody Pact", R.drawable.item5, "A bloody claw, grants a power deal.",1),
        Item("Crazy Double Eyes", R.drawable.item6, "The naughtiest bed in the forest.",2),
        Item("Dark Crow", R.drawable.item7, "He knows all the secrets of the forest. A smart bird.",2),
        Item("Dark Elixir", R.drawable.item8, "A potion that contains all the dark thoughts. Drinking is deadly.",2),
        Item("Forest Elixir", R.drawable.item9, "An elixir containing the essence of a great tree.",2),
        Item("Scroll of Destiny", R.drawable.item10, "An ancient scroll contains mysterious information.",2),
        Item("Sapphire Seal", R.drawable.item11, "A sapphire ring symbolizing a powerful seal.",3),
        Item("Fire Gem", R.drawable.item12, "A fiery gem that brings strength and courage.",3),
        Item("Royal Crown", R.drawable.item13, "A crown symbolizing royal power.",3),
        Item("Golden Skull", R.drawable.item14, "A fearsome symbol, a skull with deadly powers.",3),
        Item("Book of Spells", R.drawable.item15, "An ancient book containing secret spells.",3),
        Item("Golden Ring", R.drawable.item16, "A symbol of power and prosperity.",4),
        Item("Poison Vial", R.drawable.item17, "Contains poison to weaken enemies.",4),
        Item("Cosmic Orb", R.drawable.item18, "A mysterious energy orb from the cosmos.",4),
        Item("Warrior’s Helm", R.drawable.item19, "An ancient warrior's helmet that provides protection and strength.",4),
        Item("Silver Bracelet", R.drawable.item20, "An ancient bracelet with powerful energy.",4)
    )
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClearForestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)
        binding.toolbar.setNavigationOnClickListener { finish() }


        // Not cancelable, so the screen stays blocked until the kingdom listener first answers.
        pd = ProgressDialog(this, R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()

        firebaseUser = FirebaseAuth.getInstance().currentUser

        // Every cooldown below compares stored times with System.currentTimeMillis(). Without
        // automatic time no listener is registered, and the dialog sends the user to date settings
        // instead.
        if (DummyMethods.isAutomaticTimeEnabled(this@ClearForestActivity)) {
            getKingdomDetails()
        } else {
            dateAlert()
        }
        // The check is repeated on each tap, so a clock switched to manual after opening turns the
        // button into a no-op; whether the button is enabled at all is set by the listener.
        binding.cleanBtn.setOnClickListener {
            if (DummyMethods.isAutomaticTimeEnabled(this@ClearForestActivity)) {
                clearForest()
            }

        }
        binding.infoBtn.setOnClickListener {
            showInfoDialog()
        }
    }

    /**
     * The OK button opens the system date settings and finishes this activity; the dialog cannot
     * be dismissed any other way.
     */
    private fun dateAlert() {
        val dialogBuilder = AlertDialog.Builder(this@ClearForestActivity)
        dialogBuilder.setTitle("Make sure your phone's clock is set to automatic.")
        dialogBuilder.setMessage("Set your phone's clock to automatic. Phone Settings -> Date and time")
        dialogBuilder.setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            finish()
        }

        val alertDialog = dialogBuilder.create()
        alertDialog.setCancelable(false)
        // show() throws BadTokenException when the activity's window is no longer valid; here that
        // is only logged.
        try {
            alertDialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    private fun showInfoDialog() {
        // Full-screen dialog with no title; its only handler is the back button, which closes it.
        val dialog = Dialog(this@ClearForestActivity, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_clear_forest_info)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val backBtn = dialog.findViewById<ImageView>(R.id.backBtn)
        backBtn.setOnClickListener {
            dialog.dismiss()
        }




    }

    /**
     * Maps a level to a star range by filtering, with the upper bound exclusive: levels 1–2 give
     * stars 1–2 (10 items), 3–4 give 1–3 (15), 5 gives 1–4 (20), 6–7 give 2–4 (15), 8 gives 3–4
     * (10), 9 gives only star 4 (5). Any other level gives an empty list.
     */
    private fun getRandomItemsForLevel(level: Int,itemList: Array<Item>): List<Item> {
        return when (level) {
            1,2 -> itemList.filter { it.star in 1 until 3 }
            3,4 -> itemList.filter { it.star in 1 until 4 }
            5 -> itemList.filter { it.star in 1 until 5 }
            6, 7 -> itemList.filter { it.star in 2 until 5 }
            8 -> itemList.filter { it.star in 3 until 5 }
            9 -> itemList.filter { it.star == 4 }
            else -> emptyList()
        }
    }

    private fun getTwoRandomItems(itemList: List<Item>): List<Item> {
        // Shuffles a copy and keeps the first two, so the two prizes are always different entries.
        // Every non-empty level list above has at least five items.
        return itemList.shuffled().take(2)
    }

    @SuppressLint("SetTextI18n", "CutPasteId")
    private fun setPrize(level: Int) {
        // For levels 1–9 the list has at least five items, so indexes 0 and 1 below exist.
        val items = getRandomItemsForLevel(level, itemList)
        val twoRandomItems = getTwoRandomItems(items)

        val dialog = Dialog(this@ClearForestActivity, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.bottom_forest_prize)
        // Not cancelable, so the dialog closes only through the OK button, which saves the prizes.
        dialog.setCancelable(false)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val firstPrize = dialog.findViewById<ImageView>(R.id.prize1Image)
        val secondPrize = dialog.findViewById<ImageView>(R.id.prize2Image)
        val okeyBtn = dialog.findViewById<MaterialButton>(R.id.okeyBtn)

        firstPrize.setImageResource(twoRandomItems[0].image)
        secondPrize.setImageResource(twoRandomItems[1].image)
        // Only the first tap saves the prizes
        var isClicked = false
        okeyBtn.setOnClickListener {
            if (!isClicked) {
                isClicked = true
                saveInventory(twoRandomItems,dialog)
            }
        }
    }



    /**
     * Saves both prizes and the time they were taken in one transaction, so a failure saves none
     * of them. The document id is the item name, so an item already held raises the stored
     * quantity instead of adding a new document. When the save finishes, saved or failed, the
     * dialog is dismissed and the activity recreated; after a failure it offers the prize again.
     */
    private fun saveInventory(items: List<Item>,dialog: Dialog) {
        // With no signed-in user nothing is written and the dialog is left open.
        val user = firebaseUser ?: return
        val firestore = FirebaseFirestore.getInstance()
        val kingdomDocument = firestore.collection("Kingdoms").document(user.uid)
        val inventoryCollection = kingdomDocument.collection("Inventory")

        firestore.runTransaction { transaction ->
            val held = items.map { transaction.get(inventoryCollection.document(it.name)).exists() }
            items.forEachIndexed { i, item ->
                if (held[i]) {
                    transaction.update(inventoryCollection.document(item.name), "quantity", FieldValue.increment(1))
                } else {
                    transaction.set(inventoryCollection.document(item.name), Inventory(item, 1))
                }
            }
            // This stamp is what keeps getKingdomDetails from offering the prize again for three
            // calendar days. An update fails when the kingdom document is missing, which fails the
            // whole transaction.
            transaction.update(kingdomDocument, "lastItemTakenTime", getNow())
        }.addOnCompleteListener {
            dialog.dismiss()
            // recreate() destroys this instance, removing its listener, and runs onCreate again.
            // After a failure the new setPrize call shuffles a fresh pair.
            recreate()
        }
    }

    /**
     * Schedules a reminder broadcast unless the "forestNotify" preference is false, with true as
     * the default.
     */
    private fun setAlarm(title: String, text: String, id: Int) {
        val context = this@ClearForestActivity
        val fastPrefs = FastPrefs(context)
        val isNotificationSet = fastPrefs.getBoolean("forestNotify", true) // default to true
        if (isNotificationSet) {
            val currentTimeMillis = System.currentTimeMillis()
            // Trigger is local midnight at the start of the third calendar day after now. Called
            // at 15:40 on day 10, it fires at 00:00 on day 13. That is the same moment
            // hasThreeOrMoreDaysPassed starts returning true.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = currentTimeMillis
                add(Calendar.DAY_OF_YEAR, 3) // 3 days later
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val triggerTimeMillis = calendar.timeInMillis

            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, ClearForestReminder::class.java).apply {
                putExtra("forestReminderTitle", title)
                putExtra("forestReminderText", text)
                putExtra("forestReminderId", id)
            }
            // The request code is the id. With FLAG_UPDATE_CURRENT a repeated id replaces the
            // extras of the existing intent, while different ids give separate alarms.
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                id,
                intent,
                FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
            )

            // set() is inexact on modern Android, so the system may deliver the alarm later than
            // the trigger time; RTC_WAKEUP wakes the device when it fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pendingIntent)
        }
    }




    /**
     * Writes only the clear time; the snapshot listener then sees the new value and switches the
     * screen to the waiting state, disabling the button.
     */
    private fun clearForest() {
        val user = firebaseUser ?: return

        FirebaseFirestore.getInstance().collection("Kingdoms").document(user.uid)
            .update("lastForestClearTime", getNow())
            .addOnSuccessListener {
                // The alarm is scheduled only after the write succeeds. Its id is the current time
                // truncated to Int, so each clear gets a new request code.
                setAlarm(
                    "Now you can clear forest again.",
                    "The wait for the Forest is over.",
                    System.currentTimeMillis().toInt()
                )
            }
    }

    /**
     * Thirty soldiers per level with integer division, capped at 9: 0 or 29 soldiers give 1, 30
     * give 2, 240 give 9, and 500 give 17, capped to 9.
     */
    private fun calculateLevel(soldiers: Int): Int {
        val level = (soldiers / 30) + 1
        return if (level > 9) 9 else level
    }

    @SuppressLint("SetTextI18n", "CutPasteId")
    private fun getKingdomDetails() {
        // Without a user the progress dialog is dismissed and the layout keeps its defaults.
        val user = firebaseUser ?: return pd.dismiss()
        val firestore = FirebaseFirestore.getInstance()

        // Fires once with the current document and again on every later change, including the
        // writes from clearForest and saveInventory.
        kingdomListener = firestore.collection("Kingdoms").document(user.uid).addSnapshotListener { snapshot, error ->
            // The progress dialog is dismissed once the first snapshot, error or missing document arrives.
            pd.dismiss()
            // On error the screen is left as it was.
            if (error != null) return@addSnapshotListener
            if (snapshot != null && snapshot.exists()) {
                val kingdom = snapshot.toObject(Kingdom::class.java)
                kingdom?.let {
                    val level = calculateLevel(it.soldiers)
                    binding.levelText.text = "Level $level"
                    binding.soldiers.text = it.soldiers.toString()

                    val currentTime = getNow()
                    // Zero means the forest was never cleared. The button is enabled, but this
                    // branch never opens the prize dialog.
                    if (it.lastForestClearTime == 0L) {
                        binding.cleanBtn.isEnabled = true
                        binding.refreshTimeText.text = "Active"
                        binding.forestStatusText.text = "Clean Forest"
                        binding.resultText.visibility = View.GONE
                        binding.main.setBackgroundResource(R.drawable.cleared_forest_bg)

                    } else if (hasThreeOrMoreDaysPassed(it.lastForestClearTime, currentTime)) {
                        binding.cleanBtn.isEnabled = true
                        binding.refreshTimeText.text = "Active"
                        binding.forestStatusText.text = "Clean Forest"
                        binding.resultText.visibility = View.GONE
                        binding.main.setBackgroundResource(R.drawable.cleared_forest_bg)

                        if (it.lastItemTakenTime == 0L || hasThreeOrMoreDaysPassed(
                                it.lastItemTakenTime,
                                currentTime
                            )
                        ) {
                            setPrize(level)
                        }
                    } else {
                        binding.cleanBtn.isEnabled = false
                        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in Int before being
                        // added to the Long. It is exactly 72 hours after the clear, while the
                        // branch test above counts calendar days.
                        val nextClearTime = it.lastForestClearTime + (3 * 24 * 60 * 60 * 1000)
                        binding.refreshTimeText.text =
                            DummyMethods.convertTimeOnlyDay(nextClearTime)
                        binding.forestStatusText.text = "The Forest is Being Cleared"
                        binding.resultText.visibility = View.VISIBLE
                        binding.main.setBackgroundResource(R.drawable.clear_forest_bg)
                    }
                }
            }
        }
    }


    private fun getNow(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Compares calendar days in the device time zone, ignoring time of day. Same year: day 100 to
     * day 103 gives 3, true even for a clear at 23:59 on day 100. Across a year: day 364 of a
     * 365-day year to day 2 of the next gives 2 + 365 − 364 = 3, true.
     */
    private fun hasThreeOrMoreDaysPassed(previousTime: Long, currentTime: Long): Boolean {
        val previousCalendar = Calendar.getInstance().apply {
            timeInMillis = previousTime
        }
        val currentCalendar = Calendar.getInstance().apply {
            timeInMillis = currentTime
        }

        val previousDayOfYear = previousCalendar[Calendar.DAY_OF_YEAR]
        val currentDayOfYear = currentCalendar[Calendar.DAY_OF_YEAR]

        return if (previousCalendar[Calendar.YEAR] != currentCalendar[Calendar.YEAR]) {
            val daysInPreviousYear = previousCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
            (currentDayOfYear + daysInPreviousYear - previousDayOfYear) >= 3
        } else {
            (currentDayOfYear - previousDayOfYear) >= 3
        }
    }


    /**
     * Registered here and unregistered in onStop, so each visible period holds exactly one
     * registration of the same receiver.
     */
    override fun onStart() {
        registerReceiver(networkChangeListener, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

    override fun onDestroy() {
        // Removing the listener stops callbacks from reaching this instance's binding after
        // destruction, including after recreate().
        kingdomListener?.remove()
        super.onDestroy()
    }
}
