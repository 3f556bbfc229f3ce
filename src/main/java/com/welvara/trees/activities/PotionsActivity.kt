/*
 * Runs a ten-day potion draw for the signed-in user against Firestore. onCreate shows a progress
 * dialog; control reads the PotionGame document to show exp and level, set isPlayable and dismiss
 * the dialog, while getTotalTc keeps the potionTc text live. A tap is accepted only when
 * isPlayable, a network and the clock check all agree. It clears isPlayable, draws with
 * drawPotion, starts updateBalance in the background and shows resultDialog at once. updateBalance
 * writes the user's totals and then the game record, and calls control again on the main thread to
 * refresh the screen.
 */
package com.welvara.trees.activities

import android.app.Dialog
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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityPotionsBinding
import com.welvara.trees.databinding.PotionsInfoDialogBinding
import com.welvara.trees.databinding.PotionsResultDialogBinding
import com.welvara.trees.model.Potion
import com.welvara.trees.model.PotionGame
import com.welvara.trees.model.User
import com.welvara.trees.util.NetworkChangeListener
import java.util.Calendar
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * The potion game, played like the spin: once every 10 days a potion is drawn, its usage being its chance in
 * percent; its exp is added to PotionGame/{uid}.totalExp and paid as TC to balance and potionTc.
 */
class PotionsActivity : AppCompatActivity() {

    lateinit var binding: ActivityPotionsBinding
    private lateinit var firebaseUser: FirebaseUser
    /**
     * Set only by control and cleared on each accepted tap, so a second tap draws nothing until
     * control runs again.
     */
    var isPlayable = false
    /**
     * Shown in onCreate and dismissed only in control's success callback; when the clock check
     * fails, control isn't called and dateAlert finishes the activity instead.
     */
    lateinit var pd: ProgressDialog
    private val networkChangeListener = NetworkChangeListener()

    // The 16 potions of the info dialog (usage1Text..usage16Text); usages add up to 100
    private val potions = listOf(
        Potion("Potion 1", 100, 15), Potion("Potion 2", 200, 13), Potion("Potion 3", 300, 11),
        Potion("Potion 4", 400, 10), Potion("Potion 5", 500, 9), Potion("Potion 6", 600, 8),
        Potion("Potion 7", 700, 7), Potion("Potion 8", 800, 6), Potion("Potion 9", 900, 5),
        Potion("Potion 10", 1000, 4), Potion("Potion 11", 1100, 3), Potion("Potion 12", 1200, 3),
        Potion("Potion 13", 1300, 2), Potion("Potion 14", 1400, 2), Potion("Potion 15", 1500, 1),
        Potion("Potion 16", 1600, 1)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPotionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)
        binding.toolbar.setNavigationOnClickListener { finish() }

        pd = ProgressDialog(this, R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()

        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        if (DummyMethods.isAutomaticTimeEnabled(this)) {
            control()
        } else {
            dateAlert()
        }

        getTotalTc()

        binding.playBtn.setOnClickListener {
            // isPlayable is cleared before the asynchronous write so that a quick second tap is
            // refused. The result dialog opens right away, before updateBalance has saved
            // anything.
            if (isPlayable && isNetworkAvailable() && DummyMethods.isAutomaticTimeEnabled(this)) {
                isPlayable = false
                val potion = drawPotion()
                updateBalance(potion)
                resultDialog(potion)
            }
        }

        binding.seePotionDetails.setOnClickListener {
            infoDialog()
        }
    }

    private fun infoDialog() {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = PotionsInfoDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setGravity(Gravity.CENTER)

        val usageTexts = listOf(
            dialogBinding.usage1Text, dialogBinding.usage2Text, dialogBinding.usage3Text, dialogBinding.usage4Text,
            dialogBinding.usage5Text, dialogBinding.usage6Text, dialogBinding.usage7Text, dialogBinding.usage8Text,
            dialogBinding.usage9Text, dialogBinding.usage10Text, dialogBinding.usage11Text, dialogBinding.usage12Text,
            dialogBinding.usage13Text, dialogBinding.usage14Text, dialogBinding.usage15Text, dialogBinding.usage16Text
        )
        // usageTexts is in the same order as potions, so index i pairs the i-th text view with the
        // i-th potion; index 0 reads "Potion 1: 100 EXP, 15%".
        potions.forEachIndexed { i, potion ->
            usageTexts[i].text = "${potion.name}: ${potion.exp} EXP, ${potion.usage}%"
        }

        dialogBinding.backBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * The dialog can't be cancelled; OK opens the date settings and finishes this screen. A
     * BadTokenException from show is caught and printed.
     */
    private fun dateAlert() {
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
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    fun control() {
        FirebaseFirestore.getInstance().collection("PotionGame").document(firebaseUser.uid).get()
            .addOnSuccessListener { result ->
                val game = if (result.exists()) result.toObject(PotionGame::class.java) else null
                val totalExp = game?.totalExp ?: 0
                binding.expText.text = "$totalExp EXP"
                // The level goes up every 1000 exp: 0 to 999 is level 1, and 2500 is level 3.
                binding.levelText.text = "Level ${totalExp / 1000 + 1}"

                if (game == null || hasTenOrMoreDaysPassed(game.lastTime, System.currentTimeMillis())) {
                    isPlayable = true
                    binding.refreshTimeText.text = "Active"
                } else {
                    // Ten days is 864,000,000 ms; the time shown is the last play plus this span,
                    // formatted by DummyMethods.convertTimeOnlyDay.
                    val tenDaysInMillis = 10 * 24 * 60 * 60 * 1000L
                    binding.refreshTimeText.text =
                        "Next: " + DummyMethods.convertTimeOnlyDay(game.lastTime + tenDaysInMillis)
                    isPlayable = false
                }
                pd.dismiss()
            }
    }

    /**
     * Counts calendar days, not 24-hour spans. Within one year it is the day-of-year difference,
     * so day 40 to day 49 is 9 and play stays locked. Across a year boundary it adds the length of
     * the earlier year: day 360 of a 365-day year to day 5 is 5 + 365 - 360 = 10, so play opens.
     */
    private fun hasTenOrMoreDaysPassed(lastTime: Long, currentTime: Long): Boolean {
        val calendar1 = Calendar.getInstance().apply { timeInMillis = lastTime }
        val calendar2 = Calendar.getInstance().apply { timeInMillis = currentTime }
        val day1 = calendar1.get(Calendar.DAY_OF_YEAR)
        val day2 = calendar2.get(Calendar.DAY_OF_YEAR)
        val daysBetween = if (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)) {
            day2 + calendar1.getActualMaximum(Calendar.DAY_OF_YEAR) - day1
        } else {
            day2 - day1
        }
        return daysBetween >= 10
    }

    // A potion with usage u comes up u times in 100
    private fun drawPotion(): Potion {
        // Picks n in [0, total usage), which is [0, 100) here, then walks the list subtracting
        // each usage. For n = 30: Potion 1 (15) leaves 15, Potion 2 (13) leaves 2, and 2 < 11
        // selects Potion 3.
        var n = Random().nextInt(potions.sumOf { it.usage })
        for (potion in potions) {
            if (n < potion.usage) return potion
            n -= potion.usage
        }
        // Not reached, because n is below the total and the walk always returns first; the line
        // only satisfies the return type.
        return potions.last()
    }

    /**
     * Runs in an IO coroutine that is not tied to the activity. It reads the user, adds the
     * potion's exp to both balance and potionTc, then overwrites PotionGame with the current time
     * and the old totalExp plus exp. A missing user document or any thrown error ends it without
     * calling control, so isPlayable stays false.
     */
    private fun updateBalance(potion: Potion) = CoroutineScope(Dispatchers.IO).launch {
        val db = FirebaseFirestore.getInstance()
        try {
            val user = db.collection("Users").document(firebaseUser.uid).get().await()
                .toObject(User::class.java) ?: return@launch
            val updates = HashMap<String, Any>()
            updates["balance"] = user.balance + potion.exp
            updates["potionTc"] = user.potionTc + potion.exp
            db.collection("Users").document(firebaseUser.uid).update(updates).await()

            val gameRef = db.collection("PotionGame").document(firebaseUser.uid)
            val game = gameRef.get().await().toObject(PotionGame::class.java)
            // set replaces the whole game document; writing the current time as lastTime starts
            // the next ten-day wait.
            gameRef.set(PotionGame(firebaseUser.uid, System.currentTimeMillis(), (game?.totalExp ?: 0) + potion.exp)).await()
        } catch (e: Exception) {
            return@launch
        }
        // control changes views, so it is switched back to the main thread.
        withContext(Dispatchers.Main) {
            control()
        }
    }

    private fun resultDialog(potion: Potion) {
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogBinding = PotionsResultDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        // The dialog can't be cancelled, so it closes only through okeyBtn.
        dialog.setCancelable(false)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)

        dialogBinding.potionsResultImage.setImageResource(potion.image)
        dialogBinding.potionsResultText.text = "${potion.name}: +${potion.exp} EXP, You Won ${potion.exp} TC"
        dialogBinding.okeyBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun getTotalTc() {
        // A live listener: every change to the Users document rewrites the potionTc text, so
        // updateBalance's write shows up without a manual refresh. Errors and missing documents
        // leave the text unchanged.
        FirebaseFirestore.getInstance().collection("Users").document(firebaseUser.uid)
            .addSnapshotListener { documentSnapshot, e ->
                if (e != null) return@addSnapshotListener
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    val user = documentSnapshot.toObject(User::class.java)
                    if (user != null) {
                        binding.totalEarningsText.text = "${user.potionTc} TC"
                    }
                }
            }
    }

    /**
     * A network counts only if it has a Wi-Fi, cellular or Ethernet transport; no active network
     * or no capabilities returns false. Only the transport is checked, not whether the internet
     * can be reached.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    override fun onStart() {
        // Registered before super.onStart and unregistered in onStop, so each registration is
        // paired with exactly one removal.
        registerReceiver(networkChangeListener, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }
}
