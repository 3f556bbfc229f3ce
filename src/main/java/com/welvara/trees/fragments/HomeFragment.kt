/*
 * Drives a signed-in user's home screen. It shows the balance and membership tier, gates each game
 * behind a remote status flag and a minimum tier, and runs a countdown of about twelve hours that
 * calls updateBalanceForCounter when it ends. The user profile is read once from preferences as
 * JSON in onViewCreated, and it then drives ad loading, the tier labels and every tier gate, so it
 * must be loaded before those calls. The countdown keeps its start time and length in PrefUtils:
 * onPause hands the remaining time to an exact alarm, and onResume rebuilds the countdown from the
 * stored start time and cancels that alarm. Before a countdown starts, users whose removeAds is 0
 * are shown a rewarded ad.
 */
package com.welvara.trees.fragments

import prinerel.sdk.PrineRelInterstitial
import prinerel.sdk.base.PrineRel
import prinerel.sdk.base.PrineRelConfiguration
import prinerel.sdk.listener.PrineRelFullScreenCallBack
import prinerel.sdk.listener.PrineRelInitListener
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.activities.FarmActivity
import com.welvara.trees.activities.ForestKingdomActivity
import com.welvara.trees.activities.KingdomStartActivity
import com.welvara.trees.activities.PotionsActivity
import com.welvara.trees.activities.SpinActivity
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentHomeBinding
import com.welvara.trees.model.User
import com.welvara.trees.util.PrefUtils
import com.welvara.trees.util.TimeReceiver
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.TimeViewModel
import com.welvara.trees.viewmodel.UserViewModel
import com.talvavel.fastprefs.FastPrefs
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Calendar
import java.util.Enumeration
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

class HomeFragment : Fragment(), MaxRewardedAdListener {

    /**
     * Assigned only in loadAds, and only when removeAds is 0. startCounter reads isLoaded only
     * after that same check passes through a short-circuiting &&, so this lateinit is not read for
     * other users.
     */
    private lateinit var rewarded: PrineRelInterstitial
    private lateinit var binding: FragmentHomeBinding
    private var firebaseUser: FirebaseUser? = null
    private var prefUtils: PrefUtils? = null
    /**
     * The running CountDownTimer. Each startTimer replaces it, and it is cancelled before a new
     * cycle, on pause, and whenever updatingUI shows the stopped state.
     */
    private var timer1: CountDownTimer? = null

    /**
     * Seconds left in the current cycle. It drops by one per tick and is reset to maxTime when a
     * cycle ends; updatingUI formats it and setAlarmManager uses it as the alarm delay.
     */
    private var timeToStart = 0

    /**
     * Null until initTimer runs in onResume. startTimerIfStopped acts only on STOPPED, so nothing
     * starts while this is still null.
     */
    private var timerState: TimerState? = null
    /**
     * Deserialized from the 'user' preference and null when that key is absent. The tier gates
     * that use !! throw in that case.
     */
    internal var user: User? = null
    private var fastPrefs: FastPrefs? = null
    private val timeViewModel: TimeViewModel by viewModel()

    private val infoViewModel: InfoViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()

    /**
     * Length in seconds of the current cycle; 43200 s is 12 hours. Each cycle overwrites it with a
     * randomized value, and onPause saves it to PrefUtils so initTimer can rebuild the remaining
     * time.
     */
    private var maxTime: Int = 43200
    /**
     * Base cycle length. initializeTimerSettings picks maxTime from the 30 seconds just below it.
     */
    private var cycleSeconds: Int = 43200

    private enum class TimerState {
        STOPPED,//Stopwatch is stopped.
        RUNNING//Stopwatch is running.
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The menu button, drawer, title and background belong to the host activity's layout. This
        // fragment therefore needs an activity with these ids; otherwise the first use of a
        // missing view throws.
        val iconImageView =
            requireActivity().findViewById<ImageView>(R.id.menuBtn)
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(
            R.id.drawerLayout
        )

        iconImageView.setImageResource(R.drawable.menu_alt_3_svgrepo_com)
        iconImageView.setOnClickListener {
            try {
                drawerLayout.openDrawer(Gravity.START)

            } catch (e: Exception) {
                Log.d("hata",e.message.toString())
                // Hata oluştu, drawerLayout'u açarken bir sorun var
            }


        }

        val topAppBarTitle = requireActivity().findViewById<TextView>(R.id.topAppBarTitle)
        val mainBg = requireActivity().findViewById<ConstraintLayout>(
            R.id.startMainBg)

        topAppBarTitle.setText(resources.getString(R.string.app_name))
        mainBg.setBackgroundResource(R.drawable.purple_bg)

        fastPrefs = FastPrefs(requireContext())
        // The profile is stored as JSON under 'user'. Gson maps it to User, and an absent key
        // leaves user null.
        val userDetails = fastPrefs?.sharedPreferences!!.getString("user", null)
        user = if (userDetails != null) {
            Gson().fromJson(userDetails, User::class.java)
        } else {
            null
        }
        // A signed-in Firebase user is required here; the !! throws if there is none.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        prefUtils = PrefUtils(requireContext())
        // Order matters: loadAds and setCurrentPlan both branch on user, which is set just above.
        loadAds()
        initViewModels()
        setCurrentPlan()

        menuBtns()

        binding.counterLay.setOnClickListener {
            // The counter starts only when the automatic clock is on, because the countdown
            // compares stored wall-clock seconds with the current time.
            if (DummyMethods.isAutomaticTimeEnabled(requireContext())) {
                startCounter()
            } else {
                DummyMethods.showMotionToast(
                    requireContext(),
                    "Make sure your phone's clock is set to automatic.",
                    "",
                    MotionToastStyle.INFO
                )
            }
        }

        binding.buyBtn.setOnClickListener {
            openNewFragment(ShopFragment())
        }

        binding.inviteBtn.setOnClickListener {

            // Builds a store listing link that carries this user's referral code as the referrer
            // parameter. A null user or package name becomes the text 'null' inside the link.
            var shareBody =
                "https://play.google.com/store/apps/details?id=${context?.packageName}&referrer=${user?.referralCode}"
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "Subject Here"
            )
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                shareBody
            )
            startActivity(Intent.createChooser(sharingIntent, "Share Via"))
        }

        addDeviceInfo()
    }

    private fun addDeviceInfo() {
        // Reads the 'isDeviceAdded' flag and skips the upload when it is true.
        val checkInfo = FastPrefs(requireContext()).getBoolean("isDeviceAdded", false)
        if (!checkInfo!!) {
            // getIP() may return null, and toString() then passes the text 'null'.
            userViewModel.addDeviceInfo(requireContext(), firebaseUser!!.uid, getIP().toString())
        }
    }

    /**
     * Walks the interfaces and their addresses in the order the system enumerates them and returns
     * the first non-loopback address, which can be IPv4 or IPv6. Returns null when there is none
     * or when enumeration throws SocketException.
     */
    private fun getIP(): String? {
        try {
            val interfaces: Enumeration<NetworkInterface> =
                NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface: NetworkInterface = interfaces.nextElement()
                val addresses: Enumeration<InetAddress> = networkInterface.getInetAddresses()
                while (addresses.hasMoreElements()) {
                    val address: InetAddress = addresses.nextElement()
                    // Loopback (127.0.0.1) adreslerini kontrol edin
                    if (!address.isLoopbackAddress) {
                        return address.hostAddress
                    }
                }
            }
        } catch (ex: SocketException) {
            println("***** IP=$ex")
        }
        return null
    }

    private fun menuBtns() {
        binding.stakingBtn.setOnClickListener {
            // The !! throws when user is null. Tiers 1 and above pass.
            if (user?.accountType!! >= 1) {
                openNewFragment(DividendFragment())
            } else {
                DummyMethods.showMotionToast(
                    requireContext(),
                    "You must be at least KYC verified user for staking.",
                    "",
                    MotionToastStyle.INFO
                )
            }
        }

        binding.kycBtn.setOnClickListener {
            openNewFragment(KycFragment())
        }

        // Each game button first asks InfoViewModel whether that game is enabled, then applies its
        // tier rule inside the callback.
        binding.cardGameBtn.setOnClickListener {
            infoViewModel.getCardGameStatus(requireContext()) { status ->
                if (status) {
                    openNewFragment(CardGameFragment())
                } else {
                    DummyMethods.showCookie(
                        requireContext(),
                        "This game is currently under maintenance.",
                        "Please try again later."
                    )
                }
            }
        }

        binding.farmBtn.setOnClickListener {
            // Blocks only tier 0. Any other value, including a null user, opens FarmActivity.
            if (user?.accountType == 0) {
                DummyMethods.showMotionToast(
                    requireContext(),
                    "You must be at least KYC verified user for this game.",
                    "",
                    MotionToastStyle.INFO
                )
            } else {
                startActivity(Intent(requireContext(), FarmActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        binding.kingdomBtn.setOnClickListener {
            infoViewModel.getKingdomGameStatus(requireContext()) { status ->
                if (status) {
                    manageKingdom()

                } else {
                    DummyMethods.showCookie(
                        requireContext(),
                        "This game is currently under maintenance.",
                        "Please try again later."
                    )
                }
            }
        }


        binding.potionsBtn.setOnClickListener {
            infoViewModel.getPotionGameStatus(requireContext()) { status ->
                if (status) {
                    // Potions and spin need tier 3 or higher, and the tier is checked only after
                    // the remote status comes back true.
                    if (user?.accountType!! >= 3) {
                        startActivity(Intent(requireContext(), PotionsActivity::class.java))
                    } else {
                        DummyMethods.showMotionToast(
                            requireContext(),
                            "This game available for gold and diamond users.",
                            "",
                            MotionToastStyle.INFO
                        )
                    }
                } else {
                    DummyMethods.showCookie(
                        requireContext(),
                        "This game is currently under maintenance.",
                        "Please try again later."
                    )
                }
            }

        }

        binding.spinBtn.setOnClickListener {
            infoViewModel.getSpinGameStatus(requireContext()) { status ->
                if (status) {
                    if (user?.accountType!! >= 3) {
                        startActivity(Intent(requireContext(), SpinActivity::class.java))
                    } else {
                        DummyMethods.showMotionToast(
                            requireContext(),
                            "This game available for gold and diamond users.",
                            "",
                            MotionToastStyle.INFO
                        )
                    }
                } else {
                    DummyMethods.showCookie(
                        requireContext(),
                        "This game is currently under maintenance.",
                        "Please try again later."
                    )
                }
            }

        }
    }

    /**
     * Needs tier 1 or above. The local 'isKingdomCreated' flag skips the network; otherwise the
     * Kingdoms document keyed by uid decides, opening ForestKingdomActivity when it exists and
     * KingdomStartActivity when it does not. No failure listener is attached, so a failed read
     * opens nothing.
     */
    internal fun manageKingdom() {
        if (user?.accountType!! >= 1) {
            if (FastPrefs(requireContext()).getBoolean("isKingdomCreated", false)) {
                startActivity(Intent(requireContext(), ForestKingdomActivity::class.java))
            } else {

                firebaseUser?.let {
                    val firestore = FirebaseFirestore.getInstance()
                    val documentRef = firestore.collection("Kingdoms").document(it.uid)
                    documentRef.get().addOnSuccessListener { documentSnapshot ->
                        if (documentSnapshot.exists()) {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    ForestKingdomActivity::class.java
                                )
                            )
                        } else {
                            startActivity(
                                Intent(
                                    requireContext(),
                                    KingdomStartActivity::class.java
                                )
                            )
                        }
                    }
                }
            }
        } else {
            DummyMethods.showMotionToast(
                requireContext(),
                "You must be at least KYC verified user for this game.",
                "Upgrade your account to play this game.",
                MotionToastStyle.INFO
            )
        }


    }


    /**
     * Replaces the content of the activity's fragment_container and pushes the transaction onto
     * the back stack, so Back returns to this home fragment.
     */
    internal fun openNewFragment(fragment: Fragment) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * On Android 14 and later the exact-alarm permission is checked first, because onPause
     * schedules through setAlarmClock; without the permission the user is sent to the settings
     * screen and no countdown starts. Otherwise a tap branches three ways. Ad users with a loaded
     * ad watch it and the countdown starts. Ad users without a loaded ad are asked to tap again
     * while loadAds requests another. Users with ads removed, or a null user, start directly.
     */
    private fun startCounter() {
        val alarmManager = ContextCompat.getSystemService(requireContext(), AlarmManager::class.java)!!

        // The && short-circuits, so rewarded.isLoaded is read only when removeAds is 0, the only
        // case in which loadAds assigned rewarded.
        val adReady = user?.removeAds == 0 && rewarded.isLoaded


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !alarmManager.canScheduleExactAlarms()) startActivity(
            Intent(
                Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
            )
        )
        else {
            // The dialog is dismissed in every branch before any work, so it appears only briefly.
            val progressDialog =
                ProgressDialog(requireContext(), R.style.CustomDialog).apply {
                    setCancelable(false)
                    show()
                }

            if (adReady) {
                progressDialog.dismiss()
                showAdAndStartTimer()
            } else if (user?.removeAds == 0) {
                progressDialog.dismiss()
                DummyMethods.showMotionToast(
                    requireContext(),
                    "Please click again",
                    "",
                    MotionToastStyle.INFO
                )

                loadAds()
            } else {
                progressDialog.dismiss()
                startTimerIfStopped()
            }
        }

    }

    /**
     * The ad is shown and the timer starts at once; the countdown does not wait for the ad to
     * close or to grant a reward.
     */
    private fun showAdAndStartTimer() {
        rewarded.show()
        startTimerIfStopped()
    }

    private fun startTimerIfStopped() {
        if (timerState == TimerState.STOPPED) {
            initializeTimerSettings()
            startTimer(maxTime)
            timerState = TimerState.RUNNING
        }
    }

    /**
     * Records the start time in seconds, then picks the cycle length. nextInt(30) yields 0..29,
     * and adding cycleSeconds - 30 = 43170 gives 43170..43199 seconds. Any previous timer is
     * cancelled so only the new one ticks.
     */
    private fun initializeTimerSettings() {
        prefUtils!!.setStartedTime(getNow())
        // Random cycle length within the last 30 seconds before cycleSeconds
        val maxTime =
            Random().nextInt(cycleSeconds - (cycleSeconds - 30)) + (cycleSeconds - 30)
        this.maxTime = maxTime
        timeToStart = this.maxTime
        if (timer1 != null) {
            timer1!!.cancel()
        }
    }


    /**
     * Maps accountType to a background and a label. Tiers 0 (free), 1 (KYC), 2 (silver) and 3
     * (gold) set the text at once. Tiers 4 and 5 fill the text when calculateLeftSubs answers, so
     * those labels change after a Firestore read. Any other value, or a null user, leaves the
     * layout as inflated.
     */
    private fun setCurrentPlan() {
        when (user?.accountType) {

            0 -> {
                binding.memberTypeLayout.setBackgroundResource(R.drawable.home_free_lay)
                binding.currentPackageText.text = "12/h 25 TC - Free"
            }

            1 -> {
                binding.memberTypeLayout.setBackgroundResource(R.drawable.home_free_lay)
                binding.currentPackageText.text = "12/h 25 TC - KYC"
                binding.daysLeftTv.text = "Active"
            }

            2 -> {
                binding.memberTypeLayout.setBackgroundResource(R.drawable.home_silver_lay)
                binding.currentPackageText.text = "12/h 50 TC - Silver"
                binding.daysLeftTv.text = "Active"
            }

            3 -> {
                binding.memberTypeLayout.setBackgroundResource(R.drawable.home_gold_lay)
                binding.currentPackageText.text = "12/h 100 TC - Gold"
            }

            4 -> {
                binding.memberTypeLayout.setBackgroundResource(R.drawable.home_gold_lay)
                calculateLeftSubs { leftSubs ->
                    if (leftSubs != null && leftSubs > 0) {
                        binding.currentPackageText.text = "12/h 100 TC - Gold"
                        binding.daysLeftTv.text = "$leftSubs Days Left"
                    } else {
                        binding.currentPackageText.text = "12/h 100 TC - Gold"
                        binding.daysLeftTv.text = "90 Day"
                    }
                }


            }

            5 -> {
                binding.memberTypeLayout.setBackgroundResource(R.drawable.home_dia_lay)
                calculateLeftSubs { leftSubs ->
                    if (leftSubs != null && leftSubs > 0) {
                        binding.currentPackageText.text = "12/h 300 TC - Diamond"
                        binding.daysLeftTv.text = "$leftSubs Days Left"
                    } else {

                        binding.currentPackageText.text = "12/h 100 TC - Gold \n 180 Day"
                        binding.daysLeftTv.text = "180 Day"
                    }

                }

            }
        }
    }

    /**
     * Reads SubTimes/<uid>, where subTimeMillis is the start time and type selects the period:
     * 7,776,000,000 ms (90 days) for goldpacket and 15,552,000,000 ms (180 days) for diamondpack.
     * Example: a gold start 10 days ago ends 80 days from now, so the callback gets 80. A missing
     * document, a missing time or a failed read gives null. Any other type, or a null
     * firebaseUser, never calls back, which leaves the labels unchanged.
     */
    private fun calculateLeftSubs(callback: (Long?) -> Unit) {
        firebaseUser?.let {
            val firestore = FirebaseFirestore.getInstance()
            val documentRef = firestore.collection("SubTimes").document(it.uid)
            documentRef.get().addOnSuccessListener { documentSnapshot ->
                if (documentSnapshot.exists()) {
                    val subTimeMillis = documentSnapshot.getLong("subTimeMillis")
                    val type = documentSnapshot.getString("type")
                    if (type == "goldpacket") {
                        if (subTimeMillis != null) {
                            val leftSubs = getDaysBetweenDates(
                                System.currentTimeMillis(),
                                subTimeMillis + 7776000000
                            )
                            callback(leftSubs)
                        } else {
                            callback(null)
                        }
                    } else if (type == "diamondpack") {
                        if (subTimeMillis != null) {
                            val leftSubs = getDaysBetweenDates(
                                System.currentTimeMillis(),
                                subTimeMillis + 15552000000
                            )
                            callback(leftSubs)
                        } else {
                            callback(null)
                        }
                    }

                } else {
                    callback(null)
                }
            }.addOnFailureListener {
                callback(null)
            }
        }
    }

    /**
     * toDays truncates toward zero: 89.9 days gives 89, -0.5 days gives 0, and a date further past
     * the end gives a negative count.
     */
    private fun getDaysBetweenDates(startMillis: Long, endMillis: Long): Long {
        return TimeUnit.MILLISECONDS.toDays(endMillis - startMillis)

    }


    /**
     * Runs only when removeAds is 0. It initializes the PrineRel SDK, builds a fresh interstitial
     * and calls refreshAd to request an ad. The casts require the fragment's context to be its
     * host Activity. The callbacks only log, so startCounter learns readiness by polling isLoaded.
     * startCounter calls this again, and each call replaces rewarded.
     */
    private fun loadAds() {
        if (user?.removeAds == 0) {
            val configurationBuilder = PrineRelConfiguration.Builder(
                requireContext() as Activity?,
                "YOUR_PRINEREL_APP_ID"
            )
            PrineRel.getInstance()
                .init(configurationBuilder.build(), object : PrineRelInitListener {
                    override fun onInitCompleted() {
                        println("başarılı")
                    }

                    override fun onInitFailed(errorCode: Int) {
                    }
                })

            rewarded =
                PrineRelInterstitial(
                    requireContext() as Activity?,
                    "YOUR_PRINEREL_ZONE_ID",
                    object : PrineRelFullScreenCallBack() {
                        override fun onStatusChanged(statusCode: Int) {

                        }

                        override fun onClicked(network: String?) {

                        }

                        override fun onFail(errorCode: Int) {
                            println("reward hata $errorCode")
                        }

                        override fun onComplete(network: String?) {

                        }

                        override fun onReady(network: String?, ecpm: Int) {
                            println("reward hazır")
                        }

                        override fun onShown(network: String?) {

                        }

                        override fun onDismiss(message: String?) {

                        }

                        override fun onAdRevenuePaid(impressionData: PrineRelFullScreenCallBack.PrineRelImpressionData) {

                        }
                    })
            rewarded.refreshAd(false)
        }
    }

    /**
     * Fetches the balance for the signed-in uid and writes it into balanceText when the callback
     * fires.
     */
    private fun initViewModels() {
        firebaseUser?.let {
            userViewModel.getUserBalance(requireContext(), it.uid) { balance ->
                binding.balanceText.setText("$balance")
            }
        }

    }

    /**
     * Epoch seconds. PrefUtils stores the start time in the same unit, so initTimer can subtract
     * the two directly.
     */
    private fun getNow(): Long {
        return System.currentTimeMillis() / 1000
    }

    /**
     * Counts down sec seconds in one-second ticks. Each tick decrements timeToStart instead of
     * reading millisUntilFinished, so the display follows the tick count. onFinish marks the state
     * STOPPED before onTimerFinish, which lets updatingUI show the start label. No timer is
     * created while automatic time is off.
     */
    private fun startTimer(sec: Int) {
        if (DummyMethods.isAutomaticTimeEnabled(requireContext())) {
            timer1 = object : CountDownTimer(1000L * sec, 1000) {
                // Tick comes in
                override fun onTick(millisUntilFinished: Long) {
                    timeToStart--
                    updatingUI()
                }

                // Counter has finished
                override fun onFinish() {
                    timerState = TimerState.STOPPED
                    onTimerFinish()
                    updatingUI()
                }
            }.start()
        }

    }


    /**
     * Rebuilds timer state from PrefUtils, where a start stamp above 0 means a cycle is in
     * progress. Example: maxTime 43180 started 3600 s ago leaves 39580 s, and a new timer runs for
     * that long. If the elapsed time has already reached maxTime, the cycle is completed here
     * through onTimerFinish. A stamp of 0 means the counter is idle.
     */
    private fun initTimer() {
        if (DummyMethods.isAutomaticTimeEnabled(requireContext())) {
            val startStamp = prefUtils!!.getStartedTime()
            if (startStamp > 0) {
                maxTime = prefUtils!!.getMaxTime()
                timeToStart = (maxTime - (getNow() - startStamp)).toInt()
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

    }

    /**
     * Splits timeToStart into hours, minutes and seconds: 43199 gives 11, 59, 59. Hours wrap at
     * 24, which cycles built by initializeTimerSettings never reach.
     */
    private fun updatingUI() {
        if (DummyMethods.isAutomaticTimeEnabled(requireContext())) {
            if (timerState == TimerState.RUNNING) {
                val hr = (timeToStart / 3600) % 24
                val min = (timeToStart / 60) % 60
                val sec = timeToStart % 60
                val timestr = String.format(Locale.US, "%02d  :  %02d : %02d", hr, min, sec)
                val ss1 = SpannableString(timestr)
                // Offsets 2 and 5 are the first space before and the first space after the first
                // colon in the pattern; both are drawn at 20% size.
                ss1.setSpan(RelativeSizeSpan(0.2f), 2, 3, 0) // set size
                ss1.setSpan(RelativeSizeSpan(0.2f), 5, 6, 0) // set size
                // The counter stays disabled while running, so a tap cannot start a second cycle.
                binding.counterLay.isEnabled = false
                binding.counterText.text = ss1
            } else {
                // In the stopped state any leftover timer is cancelled before the start label
                // returns.
                if (timer1 != null) timer1!!.cancel()
                binding.counterText.setText(resources.getString(R.string.start))
                binding.counterLay.isEnabled = true
            }
        }

    }

    /**
     * Builds the same PendingIntent as setAlarmManager (TimeReceiver, request code 0) so that
     * AlarmManager.cancel matches and removes that alarm. Android 12 (S) and later require a
     * mutability flag, hence FLAG_IMMUTABLE on those versions.
     */
    private fun removeAlarmManager() {
        val alarmIntent = Intent(
            requireContext(),
            TimeReceiver::class.java
        )
        val pendingIntent: PendingIntent
        val alarmManager: AlarmManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(
                requireContext(), 0,
                alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )!!

        } else {
            pendingIntent = PendingIntent.getBroadcast(
                requireContext(), 0,
                alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )!!
        }

        alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Schedules TimeReceiver at now plus timeToStart seconds through setAlarmClock, using the same
     * PendingIntent as the show intent. Example: 3600 s left sets the alarm 3,600,000 ms ahead,
     * and 43200 * 1000 still fits in an Int.
     */
    private fun setAlarmManager() {
        val wakeUpTime = Calendar.getInstance()
        wakeUpTime.timeInMillis += (timeToStart * 1000)
        val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val alarmIntent = Intent(requireContext(), TimeReceiver::class.java)
        val pendingIntent: PendingIntent

        pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    requireContext(), 0,
                    alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )!!

            } else {
                PendingIntent.getBroadcast(
                    requireContext(), 0,
                    alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )!!
            }
        alarmManager.setAlarmClock(
            AlarmManager.AlarmClockInfo(
                wakeUpTime.timeInMillis,
                pendingIntent
            ), pendingIntent
        )
    }

    /**
     * Ends a cycle: resets the remaining time, clears the start stamp to 0 so the next initTimer
     * treats the counter as idle, calls updateBalanceForCounter for the signed-in uid and
     * refreshes the UI. Does nothing while automatic time is off.
     */
    private fun onTimerFinish() {
        if (DummyMethods.isAutomaticTimeEnabled(requireContext())) {
            timeToStart = maxTime
            prefUtils!!.setStartedTime(0)
            firebaseUser?.let {
                userViewModel.updateBalanceForCounter(it.uid, requireContext())
            }
            updatingUI()
        }
    }

    // Pauses the timer
    override fun onPause() {

        // If the stopwatch is running,
        // cancel the timer.
        if (timerState == TimerState.RUNNING) {
            timer1!!.cancel()
            // maxTime is saved only here, and initTimer reads it back to compute the remaining
            // time.
            prefUtils!!.setMaxTime(maxTime)
            // Lets TimeReceiver fire when the cycle would end while the fragment is not in the
            // foreground.
            setAlarmManager()
        }
        super.onPause()
    }

    // checks the state of the timer
    // and updates the state of the counter
    override fun onResume() {
        // Initialize the timer ;
        initTimer()

        // updates the UI.
        updatingUI()
        // Cancels the alarm set in onPause, because the in-app timer covers the cycle again.
        removeAlarmManager()
        super.onResume()
    }

    /**
     * The AppLovin MAX rewarded callbacks below only log to the 'Applovin' tag; none of them
     * touches the timer, the balance or rewarded.
     */
    override fun onAdLoaded(ad: MaxAd?) {
        Log.d("Applovin", ad.toString())


    }

    override fun onAdDisplayed(ad: MaxAd?) {
        Log.d("Applovin", ad.toString())

    }

    override fun onAdHidden(ad: MaxAd?) {
        Log.d("Applovin", ad.toString())

    }

    override fun onAdClicked(ad: MaxAd?) {
        Log.d("Applovin", ad.toString())


    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        Log.d("Applovin", adUnitId.toString())


    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        Log.d("Applovin", ad.toString())


    }

    /**
     * The counter payout happens in onTimerFinish, not in this callback.
     */
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        Log.d("Applovin", ad.toString())


    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {
        Log.d("Applovin", ad.toString())

    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        Log.d("Applovin", ad.toString())

    }



}
