/*
 * Runs a once-per-ten-days spin wheel that credits a Firestore user balance. On start, control
 * reads the user's Spin document and decides whether a spin is allowed, while getTotalTc keeps the
 * earnings label live from the Users document. A tap on the play button spins the wheel, schedules
 * a reminder and, when the animation ends, maps the resting angle to a prize. The prize then goes
 * through updateBalance, updateTime and back to control, which marks the wheel as waiting again.
 * The shared flags isPlayable and mButtonRotation gate the button between these asynchronous
 * steps.
 */
package com.welvara.trees.activities

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivitySpinBinding
import com.welvara.trees.model.User
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.util.SpinGameReminder
import com.talvavel.fastprefs.FastPrefs

import java.util.Calendar
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * Holds the wheel angle and gating flags across spins; Firestore callbacks and coroutines write
 * back into the same binding and flags.
 */
class SpinActivity : AppCompatActivity() {

    lateinit var binding: ActivitySpinBinding
    private lateinit var firebaseUser: FirebaseUser
    /**
     * Becomes true only inside control, when no Spin document exists or ten calendar days have
     * passed; it is cleared as soon as a spin starts.
     */
    var isPlayable = false
    /**
     * Cumulative target angle of the last spin, always a multiple of 45 plus 720, used both as the
     * animation end and to pick the prize.
     */
    private var mDegrees = 0
    /**
     * Start angle of the next animation, reduced to 0..359 so each spin begins where the previous
     * one visually stopped.
     */
    private var mOldDegrees = 0
    lateinit var pd : ProgressDialog
    /**
     * False only while the rotation animation runs, so a second tap cannot restart it mid-spin.
     */
    private var mButtonRotation: Boolean = true
    private val networkChangeListener = NetworkChangeListener()
    /**
     * Kept so onDestroy can detach the live Users listener.
     */
    private var userListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySpinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialize the toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)

        // Handle the back button click
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Non-cancelable progress dialog stays up until control's Firestore read succeeds and
        // dismisses it; on the manual-time path dateAlert finishes the activity instead.
        pd = ProgressDialog(this, R.style.CustomDialog)
        // Bu, kullanıcı dışarı tıkladığında ProgressDialog kapanmamasını sağlar
        pd.setCancelable(false)
        pd.show()


        // The screen assumes a signed-in user; every Firestore path below is keyed by this uid.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        val isAutomaticTimeEnabled = DummyMethods.isAutomaticTimeEnabled(this)

        // The ten-day check relies on the device clock, so a manually set clock sends the user to
        // settings instead of loading state.
        if (isAutomaticTimeEnabled){
            control()
        } else {
            dateAlert()
        }

        getTotalTc()

        binding.playBtn.setOnClickListener {

            // All four guards must pass; clearing isPlayable before the animation blocks another
            // spin until control re-enables it after the Firestore write.
            if (isPlayable){
                if (isNetworkAvailable()){
                    if (DummyMethods.isAutomaticTimeEnabled(this)){
                        if (mButtonRotation){
                            isPlayable = false
                            animation()

                            // Bildirim için AlarmManager
                            val currentTime = System.currentTimeMillis()
                            // Targets local midnight ten days ahead, e.g. a spin at 15:30 on day N
                            // fires at 00:00 on day N+10, the first moment hasTenOrMoreDaysPassed
                            // counts ten days.
                            val targetDateCal = Calendar.getInstance()
                            targetDateCal.timeInMillis = currentTime
                            targetDateCal.add(Calendar.DAY_OF_YEAR, 10)
                            targetDateCal.set(Calendar.HOUR_OF_DAY, 0)
                            targetDateCal.set(Calendar.MINUTE, 0)
                            targetDateCal.set(Calendar.SECOND, 0)
                            targetDateCal.set(Calendar.MILLISECOND, 0)
                            val targetDateMillis = targetDateCal.timeInMillis

                            // The current millis truncated to Int serves as both the reminder id
                            // and the PendingIntent request code.
                            setAlarm("Now you can play again.", "The wait for the Spin game is over.", System.currentTimeMillis().toInt(), targetDateMillis)
                        }
                    }
                }
            }
        }

        binding.seeDetails.setOnClickListener {
            infoDialog()
        }

    }

    private fun infoDialog() {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_spin_info)

        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)


        dialog.show()

        val lostBtn = dialog.findViewById<MaterialButton>(R.id.lostBtn)
        val winBtn = dialog.findViewById<MaterialButton>(R.id.winBtn)

        val closeBtn = dialog.findViewById<ImageView>(R.id.closeDialogBtn)

        closeBtn.setOnClickListener {
            dialog.dismiss()
        }

        // Fills the win and loss totals from the Spin document; if the document or a field is
        // absent, the buttons keep their layout text.
        val query : CollectionReference = FirebaseFirestore.getInstance().collection("Spin")
        val querySnapshot : Task<DocumentSnapshot> = query.document(firebaseUser.uid).get()
        querySnapshot.addOnSuccessListener { result ->
            if (result.exists()){
                if (result.get("lostTc") != null){
                    // Firestore returns whole numbers as Long, hence the cast.
                    val lostTc = result.get("lostTc") as Long
                    lostBtn.text = "$lostTc TC"
                }
                if (result.get("winTc") != null){
                    val winTc = result.get("winTc") as Long
                    winBtn.text = "$winTc TC"
                }
            }
        }

    }

    /**
     * Blocks the screen until the user opens date settings; the activity finishes afterwards, so
     * it reloads only when opened again.
     */
    private fun dateAlert() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Make sure your phone's clock is set to automatic.")
        builder.setMessage("Set your phone's clock to automatic. Phone Settings -> Date and time")

        // Bu metot, diyalog penceresinde "Tamam" düğmesine tıklandığında çağrılır
        builder.setPositiveButton("OK") { dialog, _ ->
            // Diyalog penceresini kapat
            dialog.dismiss()

            // Ayarlar ekranına git
            val intent = Intent(Settings.ACTION_DATE_SETTINGS)
            startActivity(intent)

            finish()
        }

        // Diyalog penceresini oluştur ve göster
        val alertDialog = builder.create()
        alertDialog.setCancelable(false) // Diyalog penceresinin dışarıya tıklama ile kapatılmasını engeller
        // Showing can fail with BadTokenException if the window is already gone; it is only
        // logged.
        try {
            alertDialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }

    }

    /**
     * Single source of "now" for both the eligibility check and the stored lastTime.
     */
    fun getNow() : Long {
        return System.currentTimeMillis()
    }
    /**
     * Reads the Spin document and sets isPlayable and the status text; success listeners on a
     * Firebase Task run on the main thread, so touching views inside them is allowed even though
     * the launch is on IO.
     */
    fun control(){

        val scope = CoroutineScope(Dispatchers.IO)

        scope.launch {
            val query = FirebaseFirestore.getInstance().collection("Spin")
            val querySnapshot = query.document(firebaseUser.uid).get()

            querySnapshot.addOnSuccessListener { result ->
                if (result.exists()) {
                    // Read as non-null Long; an existing document is expected to carry lastTime.
                    val lastTime = result.get("lastTime") as Long

                    val checkProgressDialogJob = CoroutineScope(Dispatchers.Main).launch {
                        delay(6000) // 6 saniye bekleyin
                        pd.dismiss()
                        isPlayable = false
                        Toast.makeText(this@SpinActivity, "Time retrieval failed. Please try again.", Toast.LENGTH_LONG).show()
                        finish()
                    }
                    checkProgressDialogJob.cancel()

                    // Compares calendar days, not elapsed 24-hour periods.
                    val hasTenOrMoreDaysPassed = hasTenOrMoreDaysPassed(lastTime, getNow())

                    if (hasTenOrMoreDaysPassed){
                        isPlayable = true
                        binding.refreshTimeText.text = "Active"
                    } else {
                        // 10 × 24 × 60 × 60 × 1000 = 864,000,000, which fits in Int and is widened
                        // when added to the Long lastTime.
                        val tenDaysInMillis = 10 * 24 * 60 * 60 * 1000
                        val nextTimeLong = lastTime + tenDaysInMillis
                        binding.refreshTimeText.text = "Next: "+ nextTimeLong.let {
                            DummyMethods.convertTimeOnlyDay(nextTimeLong)
                        }
                        isPlayable = false
                    }

                    pd.dismiss()

                } else {
                    // A user with no Spin document has never spun, so the wheel is active
                    // immediately.
                    isPlayable = true
                    binding.refreshTimeText.text = "Active"
                    pd.dismiss()
                }

            }

        }


    }

    /**
     * Counts day-of-year boundaries crossed, so a spin at Jan 1 23:00 and a check at Jan 11 00:30
     * yield 10 and return true after about nine elapsed days.
     */
    fun hasTenOrMoreDaysPassed(lastTime: Long, currentTime: Long): Boolean {

        // İlk tarihi Calendar nesnesine dönüştür
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = lastTime

        // İkinci tarihi Calendar nesnesine dönüştür
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = currentTime

        // İki tarih arasındaki gün sayısını al
        val day1 = calendar1.get(Calendar.DAY_OF_YEAR)
        val day2 = calendar2.get(Calendar.DAY_OF_YEAR)

        // Eğer yıllar farklıysa, tam gün farkını hesapla
        val daysBetween = if (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)) {
            // Across a year change the remainder of the first year is added, e.g. Dec 28 (day 362
            // of a 365-day year) to Jan 7 gives 7 + 365 − 362 = 10.
            day2 + calendar1.getActualMaximum(Calendar.DAY_OF_YEAR) - day1
        } else {
            day2 - day1
        }

        // İki tarih arasında en az 10 gün varsa true, değilse false döner
        return daysBetween >= 10
    }

    private fun setAlarm(reminderTitle: String, reminderText: String, reminderId: Int, alarmTimeMillis: Long) {
        // Reminders are on unless the stored spinGameNotify preference is false.
        val spinGameNotify = FastPrefs(this).getBoolean("spinGameNotify", true)
        if (spinGameNotify) {
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(this, SpinGameReminder::class.java)
            intent.putExtra("spinReminderTitle", reminderTitle)
            intent.putExtra("spinReminderText", reminderText)
            intent.putExtra("spinReminderId", reminderId)
            // FLAG_UPDATE_CURRENT replaces the extras of a pending broadcast with the same request
            // code; FLAG_IMMUTABLE keeps the receiver from changing them.
            val pendingIntent = PendingIntent.getBroadcast(this, reminderId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            // AlarmManager.set is inexact on current Android, so the reminder may arrive somewhat
            // after midnight.
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimeMillis, pendingIntent)
        }
    }

    private fun animation() {
        // fillAfter leaves the wheel at mDegrees, so starting from mDegrees % 360 avoids a visible
        // jump, e.g. 765 becomes 45.
        mOldDegrees = mDegrees % 360
        mDegrees = getTargetDegrees()
        val rotate: RotateAnimation = RotateAnimation(
            mOldDegrees.toFloat(),
            mDegrees.toFloat(),
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        // Three seconds with deceleration; the prize is decided only in onAnimationEnd, after the
        // wheel has stopped.
        rotate.duration = 3000
        rotate.fillAfter = true
        rotate.interpolator = DecelerateInterpolator()
        rotate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                //The button can't be clicked while the wheel is spinning
                // Çarkın döndüğü sırada diğer butonlara tıklama yapılamasın diye kullanılır
                mButtonRotation = false
                binding.playBtn.isEnabled = false
            }
            override fun onAnimationEnd(animation: Animation) {
                //The button can be clicked again when the wheel stops spinning
                // Çarkın döndüğü sırada diğer butonlara tıklama yapılamasın diye kullanılır
                mButtonRotation = true
                binding.playBtn.isEnabled = true

                // Converts the clockwise rotation into the sector under the pointer, e.g. mDegrees
                // 765 gives (360 − 45) % 360 = 315, which maps to "1500"; 1080 gives 0, which maps
                // to "2000".
                val result =  currentNumber((360 - mDegrees % 360) % 360) //hangi sayı geldiği
                println("sonuç $result")

                // Each call here passes lostTc 0, so the dialog shows a win; a result of "0"
                // matches no branch and nothing is credited.
                when (result) {
                    "2000" -> {
                        // Fires the balance update without waiting; the dialog appears while the
                        // write is still in flight.
                        updateBalance( 2000)
                        resultDialog(0, 2000)
                    }
                    "1200" -> {
                        updateBalance( 1200)
                        resultDialog(0, 1200)
                    }
                    "1000" -> {
                        updateBalance( 1000)
                        resultDialog(0, 1000)
                    }
                    "1500" -> {
                        updateBalance( 1500)
                        resultDialog(0, 1500)
                    }
                    "1800" -> {
                        updateBalance( 1800)
                        resultDialog(0, 1800)
                    }
                    "500" -> {
                        updateBalance( 500)
                        resultDialog(0, 500)
                    }
                }

            }
            override fun onAnimationRepeat(animation: Animation) {
                // İşlem yapmıyoruz çünkü bu metot animasyonun tekrarlandığında çağrılır
            }

        })
        binding.wheel.startAnimation(rotate)
    }

    /**
     * Picks one of eight multiples of 45 and adds two full turns, so each spin rotates at least
     * 720 degrees and lands exactly on a sector's lower boundary.
     */
    private fun getTargetDegrees(): Int{

        val list = listOf(45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f)

        val random = Random()
        val randomIndex = random.nextInt(list.size)
        val mDegrees = list[randomIndex].toInt() + 720

        return mDegrees
    }

    /**
     * Reads the Users document, adds the prize to both balance and spinTc, and only after that
     * write succeeds records the spin time. Any exception ends the job silently, leaving both
     * documents unchanged.
     */
    private fun updateBalance(tcAmount: Int): Job {

        val updateBalance = CoroutineScope(Dispatchers.IO).launch {
            val query = FirebaseFirestore.getInstance().collection("Users").document(firebaseUser.uid)
            try {
                val querySnapshot = query.get().await()

                if (querySnapshot.exists()) {

                    val user = querySnapshot.toObject(User::class.java)

                    if (user != null) {

                        val updates = HashMap<String, Any>()
                        // Buraya eklemek istediğiniz tc miktarını ekleyin
                        val totalTc = user.balance + tcAmount
                        // Both the spendable balance and the spin-only total grow by the same
                        // amount, e.g. a balance of 300 and a 500 prize store 800.
                        updates["balance"] = totalTc
                        val spinTc = user.spinTc + tcAmount
                        updates["spinTc"] = spinTc

                        query.update(updates).await()

                        // Called only after the balance write completes, so lastTime is not stored
                        // for a prize that was never credited.
                        updateTime(tcAmount)

                    }

                }

            } catch (e: Exception) {
                // Hata durumunu ele al
            }

        }

        return updateBalance

    }

    /**
     * Stamps lastTime and adds the amount to winTc, or to lostTc when it is negative, creating the
     * Spin document on the first spin. It then reruns control on the main thread so the status
     * shows the next allowed date.
     */
    private fun updateTime(tc: Int): Job {

        val updateTime = CoroutineScope(Dispatchers.IO).launch {
            val query = FirebaseFirestore.getInstance().collection("Spin").document(firebaseUser.uid)
            try {

                val querySnapshot = query.get().await()

                val updates = HashMap<String, Any>()
                updates["userId"] = firebaseUser.uid
                // Written on both branches; this is the value control later compares against ten
                // days.
                updates["lastTime"] = getNow()

                if (querySnapshot.exists()) {
                    // Daha önceden lostTc  varsa, güncellemek için mevcut miktara ekleyin

                    val lostTc = querySnapshot.getLong("lostTc") ?: 0
                    val winTc = querySnapshot.getLong("winTc") ?: 0

                    if (tc < 0){
                        val totalLostTc = tc + lostTc
                        updates["lostTc"] = totalLostTc
                    } else {
                        val totalWinTc = tc + winTc
                        updates["winTc"] = totalWinTc
                    }
                    // update is used only when the document exists, since Firestore update fails
                    // on a missing document.
                    query.update(updates).await()
                } else {
                    // Belge daha önceden yoksa, yeni bir tane oluşturun

                    if (tc < 0){
                        updates["lostTc"] = tc
                    } else {
                        updates["winTc"] = tc
                    }
                    // A first spin creates the document with set, carrying only the counter that
                    // applies.
                    query.set(updates).await()
                }

            } catch (e: Exception) {
                // Hata durumunu ele al
                return@launch
            }
            // Any failure in the writes above returns early, so control is not rerun and
            // isPlayable stays false until the screen reloads.
            try {
                withContext(Dispatchers.Main) {
                    // UI güncellemeleri burada yapılacak
                    control()

                }
            } catch (e: Exception) {
                // Hata durumunu ele al
            }

        }

        return updateTime

    }

    /**
     * Only a negative lostTc selects the loss text; otherwise the win amount is shown.
     */
    private fun resultDialog(lostTc: Int, winTc: Int){
        val dialog = Dialog(this, R.style.SheetDialog)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_spin_win)
        // Can be closed only with the OK button.
        dialog.setCancelable(false)

        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val okBtn = dialog.findViewById<MaterialButton>(R.id.okBtn)
        val spinWinTitle = dialog.findViewById<TextView>(R.id.spinWinTitle)

        okBtn.setOnClickListener {
            dialog.dismiss()
        }

        spinWinTitle.text = if (lostTc < 0){
            "You Lost $lostTc TC"
        } else {
            "You Won $winTc TC"
        }

    }

    /**
     * A snapshot listener rather than a single read, so the total refreshes after updateBalance
     * writes spinTc; errors leave the label unchanged.
     */
    private fun getTotalTc() {

        val query = FirebaseFirestore.getInstance().collection("Users")
        val documentRef = query.document(firebaseUser.uid)

        userListener = documentRef.addSnapshotListener { documentSnapshot, e ->

            if (e != null) {
                // Hata durumunu ele al
                return@addSnapshotListener
            }

            if (documentSnapshot != null && documentSnapshot.exists()) {
                val user = documentSnapshot.toObject(User::class.java)

                if (user != null) {
                    binding.totalEarningsText.text = "${user.spinTc} TC"
                }

            }

        }

    }

    /**
     * Checks only that an active network has a Wi‑Fi, cellular or Ethernet transport, not that it
     * actually reaches the internet.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * Registration here pairs with unregistration in onStop; unregistering a receiver that was
     * never registered throws.
     */
    override fun onStart() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeListener, intentFilter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

    override fun onDestroy() {
        // Stops the Users listener so it no longer writes into this activity's views.
        userListener?.remove()
        super.onDestroy()
    }

    //Wheel part express (çarkın hangi kısmında durduğu bilinir)
    private fun currentNumber(degrees: Int): String {
        // Sectors are 45 degrees wide; because the target angles are multiples of 45, the result
        // always falls on a sector's lower edge and "0" is returned only for values outside
        // 0..359.
        var number = "0"

        if (degrees in 0..44) {
            number = "2000"
        } else if (degrees in 45..89) {
            number = "1200"
        } else if (degrees in 90..134) {
            number = "1500"
        } else if (degrees in 135..179) {
            number = "1000"
        } else if (degrees in 180..224) {
            number = "500"
        } else if (degrees in 225..269) {
            number = "1000"
        } else if (degrees in 270..314) {
            number = "1800"
        } else if (degrees in 315..359) {
            number = "1500"
        }
        return number
    }


}
