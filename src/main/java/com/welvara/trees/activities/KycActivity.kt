/*
 * Runs a countdown cycle that survives leaving the screen. A click on the verify button stores the
 * start time in PrefUtils and counts down a random duration, with the display showing the hours,
 * minutes and seconds left. When the count reaches zero, the user's balance is credited through
 * UserViewModel and the stored start time is cleared. On pause, a running countdown is cancelled,
 * its length is saved and an alarm clock is set for the expected end through TimeReceiver. On
 * resume, the remaining time is recomputed from the stored start time and that alarm is cancelled.
 */
package com.welvara.trees.activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.welvara.trees.R
import com.welvara.trees.databinding.ActivityKycBinding
import com.welvara.trees.util.PrefUtils
import com.welvara.trees.util.TimeReceiver
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.TimeViewModel
import com.welvara.trees.viewmodel.UserViewModel
import java.util.Calendar
import java.util.Locale
import java.util.Random
import androidx.appcompat.app.AppCompatActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class KycActivity : AppCompatActivity(){

    private lateinit var binding: ActivityKycBinding
    private lateinit var firebaseUser: FirebaseUser
    private var rewardedAd: MaxRewardedAd? = null

    /**
     * Seconds left in the current cycle, lowered once per tick and set back to maxTime when a
     * cycle ends.
     */
    private var timeToStart = 0
    private var timer1: CountDownTimer? = null
    private var timerState: TimerState? = null
    private var prefUtils: PrefUtils? = null
    private val timeViewModel: TimeViewModel by viewModel()
    private val infoViewModel: InfoViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()


    /**
     * Cycle length in seconds. It is replaced by the random duration on a click and by the saved
     * value in initTimer, while cycleSeconds stays as the base the random draw comes from.
     */
    private var maxTime = 43200
    private var cycleSeconds = 43200

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityKycBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // A signed-in user is required, because onTimerFinish credits the balance under its uid.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!



        prefUtils = PrefUtils(this)

        binding.kycVerifyBtn.setOnClickListener{
            // Only a stopped timer can start a new cycle, so clicks during a countdown do nothing.
            if (timerState == TimerState.STOPPED) {
                // The start time is saved in epoch seconds so that initTimer can work out the
                // elapsed time after a pause or recreation.
                prefUtils!!.setStartedTime(getNow())

                // Random duration within the last 30 seconds below cycleSeconds
                val r = Random()
                // nextInt(30) gives 0..29, so with cycleSeconds at 43200 the duration falls
                // between 43170 and 43199 seconds.
                val random = r.nextInt(cycleSeconds-(cycleSeconds-30)) + (cycleSeconds-30)


                maxTime = random
                timeToStart = random
                if (timer1 != null) {
                    timer1!!.cancel()
                }

                startTimer(maxTime)
                timerState = TimerState.RUNNING


            }

        }
    }

    private fun getNow(): Long {
        val rightNow = Calendar.getInstance()
        return rightNow.timeInMillis / 1000
    }

    private fun startTimer(sec: Int) {
        timer1 = object : CountDownTimer((sec * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining time is counted down here instead of being read from
                // millisUntilFinished, so it stays correct only while ticks arrive once per
                // second.
                timeToStart -= 1

                updatingUI()
            }

            override fun onFinish() {
                timerState = TimerState.STOPPED
                onTimerFinish()
                updatingUI()
            }
        }.start()
    }


    private fun initTimer() {
        val startedTime = prefUtils!!.startedTime
        if (startedTime > 0) {
            maxTime = prefUtils!!.maxTime
            // For example, maxTime 43180 started 100 seconds ago leaves 43080. A cycle that ran
            // out while the screen was away is finished and credited right away.
            timeToStart = (maxTime - (getNow() - startedTime)).toInt()
            if (timeToStart <= 0) {
                timeToStart = maxTime
                timerState = TimerState.STOPPED
                onTimerFinish()
            } else {
                startTimer(timeToStart)
                timerState = TimerState.RUNNING
            }
        } else {
            timeToStart = maxTime
            timerState = TimerState.STOPPED
            updatingUI()
        }
    }

    private fun updatingUI() {

        if (timerState == TimerState.RUNNING) {
            // Hours wrap at 24, so 43199 seconds shows as 11, 59, 59.
            val hours = timeToStart / 3600 % 24
            val minutes = timeToStart / 60 % 60
            val seconds = timeToStart % 60
            val timeText = String.format(Locale.US, "%02d  :  %02d : %02d", hours, minutes, seconds)


            val timeSpan = SpannableString(timeText)
            // In this format, indexes 2 and 5 are the spaces on each side of the first colon,
            // shrunk to a fifth of the text size.
            timeSpan.setSpan(RelativeSizeSpan(0.2f), 2, 3, 0)
            timeSpan.setSpan(RelativeSizeSpan(0.2f), 5, 6, 0)
            binding.verifyStatus.setText(timeSpan)



        } else {
            // The stopped state also cancels any timer that is still left over.
            if (timer1 != null) {
                timer1!!.cancel()
            }
            binding.verifyStatus.setText(resources.getString(R.string.start_mining))

        }
    }

    private enum class TimerState {
        STOPPED,

        RUNNING
    }

    private fun removeAlarmManager() {
        // This PendingIntent must match the one built in setAlarmManager (same receiver, request
        // code 0) so that cancel finds it. From Android 12 on, a mutability flag is required, so
        // FLAG_IMMUTABLE is added there.
        val intent: Intent = Intent(this, TimeReceiver::class.java)
        val pendingIntent: PendingIntent?
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        else{
            PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager?
        alarmManager!!.cancel(pendingIntent!!)
    }

    private fun setAlarmManager() {
        val c: Calendar = Calendar.getInstance()
        var calcTime = c.timeInMillis
        // The alarm fires at now plus the remaining seconds in milliseconds. For example, 43199
        // seconds adds 43,199,000 ms, which fits in an Int.
        val time = calcTime + timeToStart * 1000

        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager?

        val intent: Intent = Intent(this, TimeReceiver::class.java)
        val pendingIntent: PendingIntent?
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        else{
            PendingIntent.getBroadcast(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // The same pending intent serves as both the alarm action and the alarm info's show
        // intent.
        alarmManager!!.setAlarmClock(AlarmManager.AlarmClockInfo(time, pendingIntent!!), pendingIntent)
    }

    private fun onTimerFinish() {
        timeToStart = maxTime
        // Clearing the start time makes the next initTimer treat the timer as stopped.
        prefUtils!!.setStartedTime(0)
        userViewModel.updateBalanceForCounter(firebaseUser.uid, this)
        updatingUI()
    }

    override fun onPause() {
        if (timerState == TimerState.RUNNING) {
            timer1!!.cancel()
            // maxTime is saved only here, and initTimer reads it together with the stored start
            // time.
            prefUtils!!.setMaxTime(maxTime)
            setAlarmManager()
        }

        super.onPause()
    }

    override fun onResume() {
        // The timer is restarted from the stored time first, then the alarm is dropped because the
        // open screen does its own countdown.
        initTimer()
        updatingUI()
        removeAlarmManager()
        super.onResume()
    }


}
