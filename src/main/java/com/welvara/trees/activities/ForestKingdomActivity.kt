/*
 * Shows the signed-in user's kingdom screen from Firestore data. It reads the user's Users
 * document for the TC total, counts every document in the Kingdoms collection once, and listens to
 * the user's own Kingdoms document to fill in the name, soldier count, level, flag and
 * daily-soldier state. onCreate starts these loads behind a non-cancelable progress dialog, which
 * only the kingdom listener's callback dismisses. The soldier text written by that listener is
 * also what the buy and clear-forest buttons parse, so those checks depend on the listener having
 * run. Claiming a soldier writes to the same document, and the listener then redraws the screen
 * from the new values.
 */
package com.welvara.trees.activities

import android.app.Dialog
import android.app.ProgressDialog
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
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityForestKingdomBinding
import com.welvara.trees.model.Kingdom
import com.welvara.trees.model.User
import com.welvara.trees.util.NetworkChangeListener
import com.talvavel.fastprefs.FastPrefs
import java.util.Calendar
import www.sanju.motiontoast.MotionToastStyle

class ForestKingdomActivity : AppCompatActivity() {

    /**
     * Created and shown in onCreate; the only dismiss call is at the top of the kingdom snapshot
     * callback.
     */
    private lateinit var pd : ProgressDialog
    private lateinit var binding : ActivityForestKingdomBinding
    private var firebaseUser : FirebaseUser?= null
    /**
     * Set to true on the first accepted tap and never cleared in this class, so updateSoldier runs
     * at most once per activity instance.
     */
    private var isClickedSoldier = false

    private val networkChangeListener = NetworkChangeListener()
    /**
     * Both registrations are kept only so onDestroy can remove them.
     */
    private var userListener: ListenerRegistration? = null
    private var kingdomListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForestKingdomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Not cancelable, so the user cannot dismiss it before the kingdom snapshot arrives.
        pd = ProgressDialog(this, R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()

        firebaseUser = FirebaseAuth.getInstance().currentUser

        getKingdomTc()
        getKingdomCounts()

        // The kingdom listener starts only when this check passes; otherwise dateAlert sends the
        // user to the system date settings and finishes the activity.
        if(DummyMethods.isAutomaticTimeEnabled(this)){
            getKingdomDetails()
        }else{
            dateAlert()
        }


        binding.tcInfoBtn.setOnClickListener {
            DummyMethods.showGuideView(this, "Forest Kingdom TC",
                "It represents the total TTcoins you earned during this game.",
                binding.tcInfoBtn )
        }


        binding.buyLevel5.setOnClickListener{
            val soldierCount = binding.soldiers.text.toString().toIntOrNull() ?: 0   // blank until a kingdom document arrives
            // The limit matches the point where level 5 starts: 120 / 30 + 1 = 5. For example,
            // text "45" gives 45 < 120 and opens BuyForestActivity with packet_type "level5".
            // Before data arrives the text parses to 0, which also opens the purchase screen.
            if(soldierCount < 120){
                startActivity(Intent(this@ForestKingdomActivity, BuyForestActivity::class.java)
                    .putExtra("packet_type", "level5"))
            }else{
                DummyMethods.showMotionToast(this, "You already have 120 soldiers.", "", MotionToastStyle.ERROR)
            }
        }

        binding.marketBtn.setOnClickListener{
            startActivity(Intent(this@ForestKingdomActivity, MarketActivity::class.java))
        }

        binding.leaderboardBtn.setOnClickListener{
            startActivity(Intent(this@ForestKingdomActivity, KingdomLeaderboardActivity::class.java))
        }

        binding.prizeBoxBtn.setOnClickListener{
            startActivity(Intent(this@ForestKingdomActivity, PrizeBoxActivity::class.java))
        }

        binding.infoBtn.setOnClickListener{
            showInfoDialog()
        }

        binding.inventoryBtn.setOnClickListener{
            startActivity(Intent(this@ForestKingdomActivity, InventoryActivity::class.java))
        }

        // The flag drops repeat taps so that further increments are not sent. The time check runs
        // again at tap time, and if it fails the tap does nothing and the flag stays false. The
        // button's enabled state is set separately by the kingdom listener.
        binding.updateSoldierBtn.setOnClickListener{
            if(isClickedSoldier == false){
                if(DummyMethods.isAutomaticTimeEnabled(this)){
                    isClickedSoldier = true
                    updateSoldier()
                }
            }

        }

        binding.clearForestBtn.setOnClickListener{
            val soldierCount = binding.soldiers.text.toString().toIntOrNull() ?: 0
            // Blank or non-numeric text counts as 0 soldiers here, so the error toast is shown.
            if(soldierCount > 0){
                startActivity(Intent(this@ForestKingdomActivity, ClearForestActivity::class.java))
            }else{
                DummyMethods.showMotionToast(this, "You don't have any soldiers.", "Firstly get your daily soldier.", MotionToastStyle.ERROR)
            }

        }


    }

    /**
     * The dialog is not cancelable, so its OK button is the only way out. OK opens the system date
     * settings and then finishes this activity.
     */
    private fun dateAlert(){
        val dialog = AlertDialog.Builder(this)
            .setTitle("Make sure your phone's clock is set to automatic.")
            .setMessage("Set your phone's clock to automatic. Phone Settings -> Date and time")
            .setPositiveButton("OK", DialogInterface.OnClickListener { dialogInterface, i ->
                dialogInterface.dismiss()
                startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                finish()
            }).create()

        dialog.setCancelable(false)
        // show() can throw BadTokenException when the activity window is no longer valid; the
        // exception is only logged and no dialog appears.
        try {
            dialog.show()
        }catch (e: WindowManager.BadTokenException){
            e.printStackTrace()
        }
    }

    /**
     * Live listener on Users/{uid}. An error, a missing document or a failed mapping leaves the TC
     * text as it was.
     */
    private fun getKingdomTc(){
        userListener = FirebaseFirestore.getInstance()
            .collection("Users")
            .document(firebaseUser!!.uid)
            .addSnapshotListener(EventListener { snapshot, e ->
                if (e != null) {
                        return@EventListener
                    }
                if (snapshot != null && snapshot.exists()) {
                    val user = snapshot.toObject(User::class.java)
                    if(user != null){
                        binding.kingdomTc.text = user.kingdomTc.toString()
                    }
                    }
                })
    }

    /**
     * Opens a full-screen, centered dialog with no title; its back image is the only dismiss
     * action set up here.
     */
    private fun showInfoDialog(){
        val dialog = Dialog(this@ForestKingdomActivity, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_forest_kingdom_info)

        val window = dialog.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val window1 = dialog.window
        if (window1 != null) {
            window1.setGravity(Gravity.CENTER)
        }

        dialog.show()

        val back: ImageView = dialog.findViewById(R.id.backBtn)

        back.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Runs two sequential writes. First soldiers is raised by 1 with an atomic server-side
     * increment. Only if that succeeds is lastSoldierTime set to the device clock. If the second
     * write fails, the increment stays in place. Firestore update fails when the document does not
     * exist.
     */
    private fun updateSoldier(){
        val uid = firebaseUser?.uid
        if (uid != null) {
            FirebaseFirestore.getInstance()
                .collection("Kingdoms")
                .document(uid)
                .update("soldiers", FieldValue.increment(1L))
                .addOnSuccessListener {


                    FirebaseFirestore.getInstance()
                        .collection("Kingdoms")
                        .document(uid)
                        .update("lastSoldierTime", getNow())
                        .addOnSuccessListener {}
                }
        }
    }

    /**
     * A one-time read of the whole collection, not a listener, so the total is not refreshed while
     * the screen is open. On failure the text is left unchanged.
     */
    private fun getKingdomCounts(){
        FirebaseFirestore.getInstance()
            .collection("Kingdoms")
            .get()
            .addOnSuccessListener {
                val totalKingdoms = it.size()
                binding.totalKingdoms.text = totalKingdoms.toString()
            }
    }

    private fun getNow(): Long {
        return System.currentTimeMillis()
    }

    private fun calculateLevel(soldierCount: Int): Int {
        // Integer division in steps of 30: 0→1, 29→1, 30→2, 120→5, 240→9, and 300 gives 11, which
        // is capped to 9.
        val level = (soldierCount / 30) + 1
        return if (level > 9) 9 else level
    }

    private fun getKingdomDetails() {
        val uid = firebaseUser?.uid

        if (uid != null) {
            val documentReference = FirebaseFirestore.getInstance().collection("Kingdoms").
            document(uid)
            // The dismiss call runs on every callback, errors included; dismissing an already
            // dismissed dialog has no effect.
            kingdomListener = documentReference.addSnapshotListener(EventListener { snapshot, e ->
                pd.dismiss()
                if (e != null) {
                    return@EventListener
                }
                if (snapshot != null && snapshot.exists()) {
                    val kingdom: Kingdom? = snapshot.toObject(Kingdom::class.java)
                    if (kingdom != null) {

                        val level = calculateLevel(kingdom.soldiers)

                        binding.kingdomTitle.text = kingdom.kingdomName

                        binding.soldiers.text = kingdom.soldiers.toString()
                        binding.levelText.text = "Level $level"

                        // Level 5 or higher means at least 120 soldiers, the same limit the
                        // buyLevel5 click handler checks.
                        if(level >= 5){
                            binding.buyLevel5.visibility = View.GONE
                        }else{
                            binding.buyLevel5.visibility = View.VISIBLE
                        }


                        // Any other flag value leaves the image that was already shown.
                        when (kingdom.flag) {
                            "yellowFlag" -> {
                                binding.flagImage.setImageResource(R.drawable.flag_yellow)
                            }
                            "blueFlag" -> {
                                binding.flagImage.setImageResource(R.drawable.flag_blue)
                            }
                            "greenFlag" -> {
                                binding.flagImage.setImageResource(R.drawable.flag_green)
                            }
                        }

                        // The button is enabled once the calendar day has changed since the last
                        // claim. When it is not enabled, the text shows the last claim time plus
                        // 24 hours, formatted by convertTimeOnlyDay.
                        if(hasOneOrMoreDaysPassed(kingdom.lastSoldierTime, getNow()) == true){
                            binding.updateSoldierBtn.isEnabled = true
                            binding.refreshTimeText.text = "Click for Soldier"
                            binding.soldierStatusText.text = "+1 Soldier"
                        }else{
                            binding.updateSoldierBtn.isEnabled = false

                            val newTime = kingdom.lastSoldierTime + 86400000L // Add 24 hours in milliseconds

                            binding.refreshTimeText.text =  DummyMethods.convertTimeOnlyDay(newTime)

                            binding.soldierStatusText.text = "+0 Soldier"
                        }

                        // Records locally that a kingdom document has been loaded; the flag is
                        // written only when it is not already true.
                        val prefs = FastPrefs(this)
                        val isKingdomCreated = prefs.getBoolean("isKingdomCreated",false)

                        if(isKingdomCreated == false){
                            prefs.setBoolean("isKingdomCreated",true)
                        }

                    }

                }
            })
        }
    }

    /**
     * Compares calendar days in the device's default time zone, not elapsed hours. A claim at
     * 23:50 followed by a check at 00:10 the next day gives a difference of 1 and returns true.
     * Times earlier on the same day give 0 and return false.
     */
    private fun hasOneOrMoreDaysPassed(lastTime: Long, currentTime: Long): Boolean {
        val lastCalendar = Calendar.getInstance().apply { timeInMillis = lastTime }
        val currentCalendar = Calendar.getInstance().apply { timeInMillis = currentTime }

        val lastDay = lastCalendar.get(Calendar.DAY_OF_YEAR)
        val currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR)
        return if (lastCalendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR)) {
            // Days crossed into the next year
            val daysPassed = currentDay + lastCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - lastDay
            daysPassed >= 1
        } else {
            // Compare the days normally
            val daysPassed = currentDay - lastDay
            daysPassed >= 1
        }
    }

    override fun onStart() {
        // Registered in onStart and unregistered in onStop so that each registration has a
        // matching unregister.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeListener, filter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

    override fun onDestroy() {
        // Removing the snapshot listeners stops their callbacks from writing to binding views
        // after the activity is destroyed.
        userListener?.remove()
        kingdomListener?.remove()
        super.onDestroy()
    }
}
