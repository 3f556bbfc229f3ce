/*
 * Shows the user's staking screen and lets them lock their balance for 30 days. The screen shows
 * the locked coin count, the total earned, the per-coin rate and the lock status. onViewCreated
 * shows a blocking progress dialog and asks DividendViewModel for the locked and earned figures.
 * It then runs controlForOneMonth only when the device clock is automatic; otherwise it sends the
 * user to the date settings. controlForOneMonth multiplies the rate from InfoViewModel by the
 * number in the lockedCoin view, then reads the lock start time from UserViewModel. From that it
 * either shows the unlock date or, after 30 days, moves the earned amount to the wallet. Locking
 * sets the "activeDividend" preference and schedules a reminder through setAlarm.
 */
package com.welvara.trees.fragments

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentDividendBinding
import com.welvara.trees.util.StakeReminder
import com.welvara.trees.viewmodel.DividendViewModel
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.TimeViewModel
import com.welvara.trees.viewmodel.UserViewModel
import com.talvavel.fastprefs.FastPrefs
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DividendFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentDividendBinding
    /**
     * firebaseUser and pd are only assigned in onViewCreated, so controlForOneMonth and the lock
     * flow depend on it having run first.
     */
    internal lateinit var firebaseUser: FirebaseUser
    internal lateinit var pd: ProgressDialog
    internal val dividendViewModel: DividendViewModel by viewModel()
    private val infoViewModel: InfoViewModel by viewModel()
    private val timeViewModel: TimeViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDividendBinding.inflate(inflater, container, false)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views belong to the host activity, not this fragment's layout; the menu button
        // becomes a back arrow that leaves this screen.
        val menuButton = requireActivity().findViewById<ImageView>(R.id.menuBtn)
        menuButton.setImageResource(R.drawable.baseline_arrow_back_24)
        menuButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
        val changeTopAppName = requireActivity().findViewById<TextView>(R.id.topAppBarTitle)
        changeTopAppName.text = resources.getString(R.string.app_name)

        val changeTopBg = requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
        changeTopBg.setBackgroundResource(R.drawable.blue_bg)

        // Non-cancelable, so the screen stays blocked until a branch of controlForOneMonth or the
        // no-automatic-time path dismisses it.
        pd = ProgressDialog(requireContext(), R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()
        // Requires a signed-in user; a null currentUser throws NullPointerException here.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        // The locked coins are shown first: controlForOneMonth reads them from lockedCoin.
        dividendViewModel.getLockedCoins(firebaseUser.uid, requireContext(), binding)
        dividendViewModel.getTotalEarnedTc(firebaseUser.uid, requireContext(), binding)
        // The 30-day check compares the stored lock time with the device clock, so the status is
        // only computed when automatic time is on.
        if (DummyMethods.isAutomaticTimeEnabled(requireContext())) {
            controlForOneMonth()
        } else {
            pd.dismiss()
            dateAlert()
        }

        binding.lockCoins.setOnClickListener {
            showDialog(
                "Lock TTcoins",
                "The amount you deposit will be locked for 1 month. And the WelvaRa you earn every month is transferred to your account."
            ) {

                // The automatic-time check is repeated at lock time; when it is off, tapping Yes
                // does nothing.
                if (DummyMethods.isAutomaticTimeEnabled(requireContext())) {
                    dividendViewModel.lockBalance(firebaseUser.uid, requireContext()) {
                        // The callback receives the lock result; the alarm, the preference and the
                        // refresh only happen on true.
                        if (it) {
                            val now = getNow()
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = now
                            // Calendar days in the local time zone, e.g. a lock at 10:00 on the
                            // 1st of a 31-day month gives a reminder at 10:00 on the 31st.
                            calendar.add(Calendar.DAY_OF_YEAR, 30)
                            val thirtyDaysLater = calendar.timeInMillis
                            // The current millisecond clock truncated to Int serves as both the
                            // notification id extra and the PendingIntent request code.
                            setAlarm(
                                "Now you can lock your balance again.",
                                "The wait for the staking is over.",
                                System.currentTimeMillis().toInt(),
                                thirtyDaysLater
                            )

                            val prefs: FastPrefs = FastPrefs(requireContext())
                            prefs.setBoolean("activeDividend", true)
                            // Runs the status check again so the screen reads the new lock time
                            // and switches to Active.
                            controlForOneMonth()
                        }
                    }
                }
            }
        }

    }

    /**
     * Non-cancelable prompt whose only button opens the system date settings and then pops this
     * fragment.
     */
    private fun dateAlert() {

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Make sure your phone's clock is set to automatic.")
        builder.setMessage("Set your phone's clock to automatic. Phone Settings -> Date and time")
        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
            startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
            requireActivity().onBackPressed()

        }

        val alertDialog = builder.create()
        alertDialog.setCancelable(false)

        try {
            alertDialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * Writes "1TC = rate" and earned = rate × locked count with the fraction dropped, e.g. 0.05 ×
     * 250 = 12.5 shows 12. A lockedCoin text that is not a whole number makes toInt throw
     * NumberFormatException.
     */
    private fun calculateEarnedTc(){
        infoViewModel.getDividendAmount(requireContext()){

            binding.dividendAmount.text = "1TC = $it"
            var lockedTc: Int = binding.lockedCoin.text.toString().toInt()

            val earnedAmount = it * lockedTc
            val df: String = earnedAmount.toString()
            // Going through the string to Double and then Int works whether the product is Int or
            // Double; toInt truncates toward zero.
            val intValue = df.toDouble().toInt()
            binding.earnedTc.text = intValue.toString()
        }

    }


    /**
     * Casting requireContext() to Activity throws ClassCastException if the host context is not an
     * Activity. Yes runs the callback before dismissing; No and back only dismiss.
     */
    private fun showDialog(title: String, message: String, onPositiveClick: () -> Unit) {
        val ctx: Activity = requireContext() as Activity
        val newDialog: MaterialDialog = MaterialDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(
                "Yes"
            ) { dialogInterface, _ ->
                onPositiveClick()
                dialogInterface?.dismiss()
            }
            .setNegativeButton(
                "No"
            ) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .build()
        newDialog.show()
    }

    /**
     * The lock date and the 30-day comparison read the time through this method.
     */
    internal fun getNow(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Shows the rate and the earned amount, then decides between inactive, active-until-date and
     * collection from the stored lock start time.
     */
    internal fun controlForOneMonth() {
        calculateEarnedTc()
        infoViewModel.getDividendAmount(requireContext()) {

            binding.dividendAmount.text = "1TC = $it"
            var lockedTc: Int = binding.lockedCoin.text.toString().toInt()

            val earnedAmount = it * lockedTc
            val df: String = earnedAmount.toString()
            val intValue = df.toDouble().toInt()
            binding.earnedTc.text = intValue.toString()


            // The callback gets the lock start in milliseconds; 0L means no lock is recorded.
            userViewModel.getDividendTime(firebaseUser.uid){
                val job = CoroutineScope(Dispatchers.Main).launch {
                    delay(6 * 1000L) // Süreyi milisaniye cinsinden belirtiyoruz.
                    pd.dismiss()
                    // Time retrieval timed out: reset the status, show a toast and go back.
                    binding.statusBtn.text = "Inactive"
                    binding.statusBtn.setBackgroundTintList(
                        ColorStateList.valueOf(
                            resources.getColor(
                                com.welvara.trees.R.color.error)))
                    binding.lockImage.visibility = View.GONE
                    Toast.makeText(requireContext(), "Time retrieval failed. Please try again.", Toast.LENGTH_LONG).show()
                    requireActivity().onBackPressed()


                }
                job.cancel()

                // Every branch dismisses pd, except the timeout path, which also leaves the
                // screen.
                when(it){
                    0L ->{
                        binding.dividendTime.text = getString(com.welvara.trees.R.string.you_can_lock_your_balance)
                        binding.statusBtn.text = "Inactive"
                        binding.statusBtn.setBackgroundTintList(
                            ColorStateList.valueOf(
                                resources.getColor(
                                    com.welvara.trees.R.color.error)))
                        binding.lockImage.visibility = View.GONE
                        pd.dismiss()


                    }
                    else ->{
                        val now = getNow()
                        // 30*24*60*60 = 2,592,000 as Int; multiplying by 1000L widens it to the
                        // Long 2,592,000,000, which is beyond the Int range.
                        val thirtyDaysInMillis = 30 * 24 * 60 * 60 * 1000L // 30 days in milliseconds
                        val thirtyDaysLater = it + thirtyDaysInMillis

                        when {
                            // Example: a lock at time T enters this branch once getNow() reaches T
                            // + 2,592,000,000 ms.
                            now >= thirtyDaysLater -> { // if it goes into rewarding mode.
                                // Collection only happens when the truncated earned amount is at
                                // least 2; for 0 or 1 the dialog is dismissed and "activeDividend"
                                // stays as it was.
                                if (intValue > 1) {
                                    // Passes intValue computed above, not the text of the earnedTc
                                    // view.
                                    dividendViewModel.getCollectedTcToBalance(
                                        firebaseUser.uid,
                                        requireContext(),
                                        intValue,
                                        requireActivity()
                                    ) // collect earned TC to wallet.
                                    // Only the view is zeroed here; the next call to
                                    // calculateEarnedTc or controlForOneMonth recomputes it from
                                    // the rate and the locked count.
                                    binding.earnedTc.text = "0" //reset earned TC
                                    binding.dividendTime.text = getString(R.string.your_balance_updated)

                                    val prefs: FastPrefs = FastPrefs(requireContext())
                                    prefs.setBoolean("activeDividend", false)

                                }
                                pd.dismiss()
                            }
                            else -> {
                                // Before expiry, the label shows the unlock moment, lock start +
                                // 30 days, formatted by convertTime.
                                binding.dividendTime.text =
                                    DummyMethods.convertTime(thirtyDaysLater) //convert the milis date to ordinary date.
                                binding.statusBtn.text = "Active"
                                binding.statusBtn.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        resources.getColor(
                                            com.welvara.trees.R.color.activeGreen
                                        )
                                    )
                                )
                                binding.lockImage.visibility = View.VISIBLE
                                pd.dismiss()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Replaces whatever is in fragment_container and commits without adding to the back stack.
     */
    private fun openNewFragment(fragment: Fragment) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    /**
     * Returns early when "stakeNotify" is false; a missing preference counts as true. Otherwise it
     * schedules a broadcast to StakeReminder carrying title, text and id at alarmTimeMillis.
     */
    internal fun setAlarm(
        reminderTitle: String,
        reminderText: String,
        reminderId: Int,
        alarmTimeMillis: Long
    ) {
        val prefs: FastPrefs = FastPrefs(requireContext())
        val onOff = prefs.getBoolean("stakeNotify", true)
        if (!onOff) return
        val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(requireContext(), StakeReminder::class.java)
        intent.putExtra("stakeReminderTitle", reminderTitle)
        intent.putExtra("stakeReminderText", reminderText)
        intent.putExtra("stakeReminderId", reminderId)
        // RTC_WAKEUP uses wall-clock time and wakes the device. FLAG_UPDATE_CURRENT replaces the
        // extras of a pending alarm with the same request code, and FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        alarmManager.set(
            AlarmManager.RTC_WAKEUP, alarmTimeMillis,
            PendingIntent.getBroadcast(
                requireContext(), reminderId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
    }



}
