/*
 * Shows the signed-in user's farm, stored in the Firestore "Farm" collection under the user's uid,
 * and lets them collect and sell eggs, buy a chicken, and open the history and market screens.
 * onCreate shows a blocking progress dialog. If automatic time is on, it attaches a live snapshot
 * listener that updates the egg count and dismisses that dialog; if not, it sends the user to the
 * date settings. updateEggStorage credits eggs for the days since the stored last date while the
 * chicken is within its lifespan. Reminder alarms and their ids are kept in FastPrefs so a later
 * visit can cancel them.
 */
package com.welvara.trees.activities

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager.BadTokenException
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityFarmBinding
import com.welvara.trees.model.Farm
import com.welvara.trees.util.FarmReminder
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.UserViewModel
import com.talvavel.fastprefs.FastPrefs
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

class FarmActivity : AppCompatActivity() {

    lateinit var binding: ActivityFarmBinding
    /**
     * Assigned with currentUser!! in onCreate, so this screen needs a signed-in user; without one,
     * onCreate throws before any listener is attached.
     */
    lateinit var firebaseUser: FirebaseUser
    /**
     * Shown in onCreate and dismissed by the first snapshot callback, whether it brings a
     * document, an error or no document.
     */
    private lateinit var pd: ProgressDialog
    private val userViewModel: UserViewModel by viewModel()
    private val infoViewModel: InfoViewModel by viewModel()
    /**
     * Lifespans in days, compared in updateEggStorage against the days since the start date; for
     * example, a standard chicken with startDays 30 fails startDays < 30.
     */
    var standardLife = 30
    var premiumLife = 90
    var diaLife = 180
    private val networkChangeListener = NetworkChangeListener()
    /**
     * Kept so onDestroy can detach the snapshot listener; it stays null when automatic time is
     * off, because manageEggStorage then never runs.
     */
    private var farmListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // The action bar is non-null here because setSupportActionBar was called on the line
        // above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Not cancelable, so the user cannot close it by hand; it waits for a snapshot callback in
        // manageEggStorage.
        pd = ProgressDialog(this, R.style.CustomDialog).apply {
            setCancelable(false)
        }
        pd.show()

        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        // Check if automatic date and time setting is enabled
        if (DummyMethods.isAutomaticTimeEnabled(this)) {
            manageEggStorage()
        } else {
            dateAlert() // Show alert to enable automatic date and time
        }


        binding.farmQuestionBtn.setOnClickListener {
            showDialog()
        }
        binding.historyBtn.setOnClickListener {
            startActivity(Intent(this, FarmHistoryActivity::class.java))
        }

        binding.buyChickenCard.setOnClickListener {
            showBuyChickenDialog()
        }
        binding.farmMarketBtn.setOnClickListener {
            startActivity(Intent(this, FarmSellActivity::class.java))
        }

        binding.collectEggs.setOnClickListener {
            // Launched in lifecycleScope, so the coroutine is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
                checkDateAndUpdateEggStorage()
            }
        }

        // A saved reminder time still in the future means an alarm is pending, and opening the
        // screen cancels it. The default of 0 means no reminder was ever scheduled, so nothing is
        // cancelled.
        val reminderTime = FastPrefs(this).getLong("lastFarmNotifyTime", 0)
        val currentTime = System.currentTimeMillis()

        if (reminderTime > 0 && currentTime < reminderTime) {
            cancelAlarm()
        }
    }

    /**
     * Rebuilds a PendingIntent with the same component and the saved request code. PendingIntent
     * matching ignores extras, so this matches the alarm made in setAlarm even without the title
     * and text. If no id was saved, request code 0 is used.
     */
    private fun cancelAlarm() {
        val farmIntent = Intent(this, FarmReminder::class.java)
        val pid = FastPrefs(this).getInt("farmNotifyId", 0)
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent =
            PendingIntent.getBroadcast(
                this,
                pid,
                farmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
            )
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Targets local midnight at the start of the day three days ahead; for example, a call at
     * 15:20 on the 10th gives 00:00 on the 13th. It schedules only when the "farmNotify"
     * preference is true (default true). AlarmManager.set is inexact, so delivery may come later
     * than that time. The time and id are saved for cancelAlarm.
     */
    internal fun setAlarm(reminderTitle: String, reminderText: String, reminderId: Int) {
        val prefs = FastPrefs(this)
        val isNotify = prefs.getBoolean("farmNotify", true)
        val currentTimeMillis = System.currentTimeMillis()

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTimeMillis
        calendar.add(Calendar.DAY_OF_YEAR, 3) // 3 gün sonrası için bildirim
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        val timeToNotify = calendar.timeInMillis

        if (isNotify) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(this, FarmReminder::class.java).apply {
                putExtra("farmReminderTitle", reminderTitle)
                putExtra("farmReminderText", reminderText)
                putExtra("farmReminderId", reminderId)
            }
            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same reminderId take
            // these new extras, not keep the old ones.
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                reminderId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
            )

            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                timeToNotify,
                pendingIntent
            )

            prefs.setLong("lastFarmNotifyTime", timeToNotify)
            prefs.setInt("farmNotifyId", reminderId)
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out: it opens the system date settings
     * and finishes this screen. BadTokenException is caught for when the window can no longer show
     * a dialog.
     */
    internal fun dateAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Make sure your phone's clock is set to automatic.")
        builder.setMessage("Set your phone's clock to automatic. Phone Settings -> Date and time")

        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            finish()
        }

        val alertDialog = builder.create()
        alertDialog.setCancelable(false)

        try {
            alertDialog.show()
        } catch (e: BadTokenException) {
            e.printStackTrace()
        }
    }


    private fun sellEggs() {
        val dialog = createDialog()
        dialog.show()

        // findViewById on the Dialog works only after setContentView in createDialog; !! assumes
        // dialog_sell_eggs contains all four ids.
        val noEggsBtn = dialog.findViewById<MaterialButton>(R.id.noEggsBtn)!!
        val yesEggsBtn = dialog.findViewById<MaterialButton>(R.id.yesEggsBtn)!!
        val eggsTitle = dialog.findViewById<TextView>(R.id.eggsTitle)!!
        val totalEggsSold = dialog.findViewById<TextView>(R.id.totalEggsSold)!!

        setupDialogButtons(dialog, noEggsBtn, yesEggsBtn, eggsTitle, totalEggsSold)
    }

    private fun createDialog(): Dialog {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_sell_eggs)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        return dialog
    }

    /**
     * Reads the farm document once. The texts and click handlers are set only after a successful
     * read, so the buttons do nothing until then. On a failed read or a missing document, an error
     * toast is shown and the dialog stays open.
     */
    private fun setupDialogButtons(dialog: Dialog, noEggsBtn: MaterialButton, yesEggsBtn: MaterialButton, eggsTitle: TextView, totalEggsSold: TextView) {
        val farmCollection = FirebaseFirestore.getInstance().collection("Farm")
        val docRef = farmCollection.document(firebaseUser.uid)

        docRef.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val snapshot = task.result
                if (snapshot != null && snapshot.exists()) {
                    val farm = snapshot.toObject(Farm::class.java)
                    farm?.let {
                        totalEggsSold.text = "Total Eggs Sold: ${farm.totalEggsSold}"
                        eggsTitle.text = "${getString(R.string.are_you_sure_you_want_to_sell_your_eggs)} ${farm.egg} ${getString(R.string.eggs)}?"

                        noEggsBtn.setOnClickListener {
                            dialog.dismiss()
                        }

                        // Local to this dialog, so repeated taps on yes start only one sale.
                        // Opening a new dialog resets it. A farm with 0 eggs ignores the tap and
                        // leaves the guard unset.
                        var isClicked = false

                        yesEggsBtn.setOnClickListener {
                            if (farm.egg > 0 && !isClicked) {
                                isClicked = true
                                sellEggs(dialog, farm)
                            }
                        }
                    }
                } else {
                    DummyMethods.showMotionToast(
                        this,
                        "Error",
                        "",
                        MotionToastStyle.ERROR
                    )
                }
            } else {
                DummyMethods.showMotionToast(
                    this,
                    "Error",
                    "",
                    MotionToastStyle.ERROR
                )
            }
        }
    }

    private fun sellEggs(dialog: Dialog, farm: Farm) {
        // Chains three asynchronous steps: fetch the egg price, update the balance with the
        // current egg count and the price passed through toInt(), then run
        // FarmActivitySellEggsUpdate with the same farm and dialog.
        infoViewModel.getPriceOfEgg(this) { priceOfEgg ->
            userViewModel.updateBalanceForFarm(this, firebaseUser.uid, farm.egg, priceOfEgg.toInt()) {
                FarmActivitySellEggsUpdate(farm, this, dialog)()
            }
        }
    }


    /**
     * Each buy button closes the dialog and opens BuyFarmActivity with a packet_type. Those
     * strings are the chicken values that updateEggStorage matches on.
     */
    private fun showBuyChickenRealDialog() {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.buy_chicken_dialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()
        val closeDialog = dialog.findViewById<ImageView>(R.id.closeDialogBtn)!!
        val buySTChicken = dialog.findViewById<MaterialButton>(R.id.buyStandardChicken)!!
        val buyPRChicken = dialog.findViewById<MaterialButton>(R.id.buyPremiumChicken)!!
        val buyDChicken = dialog.findViewById<MaterialButton>(R.id.buyDiaChicken)!!
        closeDialog.setOnClickListener {
            dialog.dismiss()
        }
        buySTChicken.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, BuyFarmActivity::class.java)
            intent.putExtra("packet_type", "tavukstandart")
            startActivity(intent)
        }
        buyPRChicken.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, BuyFarmActivity::class.java)
            intent.putExtra("packet_type", "tavukpremium")
            startActivity(intent)
        }
        buyDChicken.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, BuyFarmActivity::class.java)
            intent.putExtra("packet_type", "diamond_chicken")
            startActivity(intent)
        }
    }


    /**
     * Opens the purchase dialog only when no farm document exists or its chicken field is exactly
     * "died" (case-sensitive). A missing chicken field makes equals return false, so it is treated
     * as owning a chicken. A failed read shows nothing, because the failure listener is empty.
     */
    private fun showBuyChickenDialog() {
        val db = FirebaseFirestore.getInstance()
        val collection = db.collection("Farm")
        val docRef = collection.document(firebaseUser.uid)
        docRef.get().addOnSuccessListener {
            if (it.exists()) {
                if (it.getString("chicken").equals("died", false)) {
                    showBuyChickenRealDialog()
                } else {
                    DummyMethods.showMotionToast(
                        this,
                        getString(R.string.you_already_have_a_chicken), "",
                        MotionToastStyle.INFO
                    )
                }
            } else {
                showBuyChickenRealDialog()
            }
        }.addOnFailureListener {
        }
    }

    private fun getNow(): Long {
        return System.currentTimeMillis()
    }

    private fun getMonth(): Int {
        // Calendar.MONTH is zero-based, so 1 is added to fit the 1–12 month that LocalDate.of
        // expects when these fields are read back.
        return Calendar.getInstance().get(Calendar.MONTH) + 1
    }

    private fun getDay(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    private fun getYear(): Int {
        return Calendar.getInstance().get(Calendar.YEAR)
    }

    // Helper function to calculate the difference in days between two LocalDate objects
    internal fun getDayDifference(startDate: LocalDate, endDate: LocalDate): Long {
        // Subtracting epoch days gives whole calendar days, which is negative if endDate is
        // earlier, for example after the device clock is moved back.
        return endDate.toEpochDay() - startDate.toEpochDay()
    }

    // Helper function to calculate a date by adding a certain number of days to a start date
    private fun calculateDateAfterDays(startDate: LocalDate, days: Long): LocalDate {
        return startDate.plusDays(days)
    }





    /**
     * Firestore calls this listener with the current document and again on every change, so each
     * update repeats the egg collection and refreshes the egg count. Every branch dismisses pd, so
     * the progress dialog from onCreate always closes after the first callback.
     */
    private fun manageEggStorage() {
        val db = FirebaseFirestore.getInstance()
        val collection = db.collection("Farm")
        val docRef = collection.document(firebaseUser.uid)

        farmListener = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                pd.dismiss()
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                val farm = snapshot.toObject(Farm::class.java)
                farm?.let {

                    // This scope is not tied to the activity lifecycle, so the launched work keeps
                    // running after the screen is destroyed.
                    CoroutineScope(Dispatchers.IO).launch {
                        this@FarmActivity.collectEggs(it)
                    }
                    pd.dismiss()

                    binding.egg.text = "${farm.egg}"
                }
            } else {
                pd.dismiss()
            }
        }

    }


    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Returns true only if the active network has Wi-Fi, cellular or ethernet transport; no
        // active network or no capabilities gives false.
        val network = connectivityManager.activeNetwork ?: return false
        val actNw = connectivityManager.getNetworkCapabilities(network) ?: return false
        return when {
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    internal suspend fun updateEggStorage() {
        // Returns silently when offline, before any dialog is shown. After that it creates and
        // shows pd1 directly, so it must be called on the main thread.
        if (!isNetworkAvailable()) return
        val db = FirebaseFirestore.getInstance()
        val collection = db.collection("Farm")
        val docRef = collection.document(firebaseUser.uid)

        val pd1 = ProgressDialog(this, R.style.CustomDialog).apply {
            setCancelable(false)
        }
        pd1.show()

        val activity = this

        try {
            val snapshot = withContext(Dispatchers.IO) {
                docRef.get().await()
            }
            if (!snapshot.exists()) {
                withContext(Dispatchers.Main) {
                    DummyMethods.storageNotFound(pd1, activity)
                }
                return
            }

            val farm = snapshot.toObject(Farm::class.java)
            farm?.let {
                // LocalDate.of throws on zero month or day. For example, a document written by
                // killTheChicken has all date fields 0, so reading it ends in the catch block and
                // storageFailed.
                val storedTime = LocalDate.of(it.lastTimeYear, it.lastTimeMonth, it.lastTimeDay)
                val startTime = LocalDate.of(it.startTimeYear, it.startTimeMonth, it.startTimeDay)
                val currentTime = LocalDate.now()

                // Example: last collected on the 3rd and now the 7th gives days 4. A premium
                // chicken then produces 15 × 4 = 60 eggs. Any value other than the two named ones,
                // including "diamond_chicken", uses 20 a day.
                var days = getDayDifference(storedTime, currentTime)
                val startDays = getDayDifference(startTime, currentTime)

                val eggProduction = when (it.chicken) {
                    "tavukstandart" -> 5
                    "tavukpremium" -> 15
                    else -> 20
                }.toLong() * days

                // The copy is built from the uncapped day count, so the eggs credited are not
                // limited by the caps below. The caps only affect the days value used in the alive
                // checks. The stored last date becomes today.
                val updateFarm = it.copy(
                    egg = (it.egg + eggProduction).toInt(),
                    lastTime = getNow(),
                    lastTimeDay = getDay(),
                    lastTimeMonth = getMonth(),
                    lastTimeYear = getYear()
                )
                days = when (it.chicken) {
                    "tavukstandart" -> minOf(days, 30)
                    "tavukpremium" -> minOf(days, 90)
                    "diamond_chicken" -> minOf(days, 180)
                    else -> days
                }
                // Alive needs a known chicken type, at least one full day since the last
                // collection, and fewer days since the start than its lifespan. For example, a
                // standard chicken started 29 days ago qualifies; a second collection on the same
                // day gives days 0, takes the else branch and calls chickenDied.
                val alive1 = it.chicken == "tavukstandart" && days >= 1 && startDays < standardLife
                val alive2 = it.chicken == "tavukpremium" && days >= 1 && startDays < premiumLife
                val alive3 = it.chicken == "diamond_chicken" && days >= 1 && startDays < diaLife
                if (alive1 || alive2 || alive3) {
                    withContext(Dispatchers.IO) {
                        // set replaces the whole document with updateFarm, not just the changed
                        // fields.
                        docRef.set(updateFarm).await()
                    }
                    withContext(Dispatchers.Main) {
                        DummyMethods.eggsStored(activity)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        DummyMethods.chickenDied(activity)
                    }
                }
            }
        } catch (e: Exception) {
            // Catches any failure in the try block, including the network read, the write and the
            // LocalDate.of errors above.
            withContext(Dispatchers.Main) {
                DummyMethods.storageFailed(activity, e)
            }
        } finally {
            // finally runs on every path, including the early return when there is no document, so
            // pd1 is always closed.
            withContext(Dispatchers.Main) {
                DummyMethods.dismissEggDialog(pd1)
            }
        }
    }


    internal fun killTheChicken(farm: Farm, eggProduction: Int) {
        // Does nothing when offline.
        if (!isNetworkAvailable()) return

        val result = farm.egg + eggProduction
        // Positional arguments follow the Farm constructor order. They keep userId and
        // totalEggsSold, add eggProduction to the eggs, set chicken to "died" and zero the other
        // fields. set overwrites the document, and a failed write goes unreported.
        val updateFarm = Farm(farm.userId, result, "died", 0, 0, 0, 0, 0, 0, 0, 0, farm.totalEggsSold)
        val farmCollection = FirebaseFirestore.getInstance().collection("Farm")
        farmCollection.document(firebaseUser.uid).set(updateFarm).addOnSuccessListener {
        }
    }

    private fun showDialog() {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_farm_question)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        // Unlike the sell and buy dialogs, this info dialog can be closed with back or by tapping
        // outside, as well as with its close button.
        dialog.setCancelable(true)
        dialog.show()

        // Initialize UI elements
        val closeBtn = dialog.findViewById<ImageView>(R.id.closeDialogBtn)!!
        closeBtn.setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun formatTime(milliseconds: Long): String {
        // Formats a duration, not a clock time. UTC keeps the local offset out, so 3,723,000 ms
        // gives 01:02:03. Hours wrap past a day: 90,000,000 ms (25 h) gives 01:00:00.
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(milliseconds))
    }

    override fun onStart() {
        // Registered on every onStart and unregistered in onStop, so the two calls stay paired
        // across visibility changes.
        val filter = IntentFilter(CONNECTIVITY_ACTION)
        registerReceiver(networkChangeListener, filter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

    override fun onDestroy() {
        // Detaching the listener stops snapshot callbacks from touching binding and pd after
        // destroy. The safe call covers the case where automatic time was off and no listener was
        // attached.
        farmListener?.remove()
        super.onDestroy()
    }

}
