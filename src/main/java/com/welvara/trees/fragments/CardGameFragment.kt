/*
 * Runs a once-a-day card draw for a signed-in user. On view creation it hides the activity's app
 * bar and bottom navigation and shows a blocking progress dialog. It loads the cached User from
 * FastPrefs, starts an interstitial ad load and reads the user's total card-game TC. If the clock
 * is automatic, it finds which of the Firestore collections "CardGame" and "CardGame2" holds the
 * newer lastTime, and uses that to enable or lock the chest. Opening the chest draws a random
 * card, credits its TC through UserViewModel, shows a win dialog and schedules a reminder for the
 * next local midnight. Two collection dialogs highlight owned cards and pay a one-time reward when
 * a set is complete.
 */
package com.welvara.trees.fragments

import prinerel.sdk.PrineRelInterstitial
import prinerel.sdk.base.PrineRel
import prinerel.sdk.base.PrineRelConfiguration
import prinerel.sdk.listener.PrineRelAdListener
import prinerel.sdk.listener.PrineRelInitListener
import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.controller.BottomDialogs
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentCardGameBinding
import com.welvara.trees.model.Card
import com.welvara.trees.model.User
import com.welvara.trees.util.CardGameReminder
import com.welvara.trees.viewmodel.TimeViewModel
import com.welvara.trees.viewmodel.UserViewModel
import com.talvavel.fastprefs.FastPrefs
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

/**
 * Card ids 1–9 form the first set and 10–33 the second. That split decides the Firestore
 * collection in setRandomCardBack, the view lookup in findIdForCard and findIdForCard2, and the
 * required sizes 9 and 24 passed to handleCollectionRewardClick.
 */
class CardGameFragment : Fragment() {

    /**
     * Assigned in onCreateView; every UI method here reads it.
     */
    lateinit var binding: FragmentCardGameBinding
    /**
     * Created and told to load in loadAds; giftDialog shows it only after it has loaded.
     */
    private lateinit var rewarded: PrineRelInterstitial
    /**
     * Parsed from the "user" JSON in FastPrefs and null when nothing is cached; with null,
     * giftDialog never shows the ad because null == 0 is false.
     */
    private var user: User? = null
    /**
     * Set with a non-null assertion in onViewCreated, so the screen requires a signed-in user; its
     * uid is the document id in every Firestore read and write here.
     */
    lateinit var firebaseUser: FirebaseUser
    private val userViewModel: UserViewModel by viewModel()
    private val timeViewModel: TimeViewModel by viewModel()

    /**
     * Shown non-cancelable at the start of onViewCreated and dismissed by whichever path finishes
     * resolving the daily state: the manual-clock path, setDailyText's success or failure, or
     * setDailyTextForCollection's error or no-record branch.
     */
    lateinit var pd: ProgressDialog
    /**
     * Gate for the chest click: set true only when the daily state allows a draw, and set false at
     * the start of a click so a second tap before the state reloads does nothing.
     */
    var isClickable = false

    private lateinit var fastPrefs: FastPrefs

    private lateinit var topBar: View
    private lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Each Card is built as image resource, card id, display name and TC reward. A draw picks one
     * entry uniformly, so each of the 33 entries has a 1 in 33 chance whatever its TC.
     */
    private val cardBacks = arrayOf(
        Card(R.drawable.card1back, 1,"Zephyrion Shadowblade", 25),
        Card(R.drawable.card2back, 2,"Lyra Frostheart", 25),
        Card(R.drawable.card3back, 3,"Seraphina Moonshade", 15),
        Card(R.drawable.card4back, 4, "Ign\u0131s Stormforce", 15),
        Card(R.drawable.card5back, 5,"Ar\u0131a Starl\u0131ght", 35),

        Card(R.drawable.card6back, 6,"Draven Emberstorm", 35),
        Card(R.drawable.card7back, 7, "Thorne Blackthorn", 40),
        Card(R.drawable.card8back, 8, "Luna S\u0131lverw\u0131nd Shadowblade", 40),
        Card(R.drawable.card9back, 9,"Elara & Or\u0131on", 50),
            //second collection
        Card(R.drawable.card10back, 10,"", 15),
        Card(R.drawable.card11back, 11,"", 15),
        Card(R.drawable.card12back, 12,"", 25),
        Card(R.drawable.card13back, 13,"", 25),
        Card(R.drawable.card14back, 14,"", 35),

        Card(R.drawable.card15back, 15,"", 30),
        Card(R.drawable.card16back, 16,"", 15),
        Card(R.drawable.card17back, 17,"", 15),
        Card(R.drawable.card18back, 18,"", 25),
        Card(R.drawable.card19back, 19,"", 25),

        Card(R.drawable.card20back, 20,"", 35),
        Card(R.drawable.card21back, 21,"", 50),
        Card(R.drawable.card22back, 22,"", 15),
        Card(R.drawable.card23back, 23,"", 15),
        Card(R.drawable.card24back, 24, "", 25),
        Card(R.drawable.card25back, 25,"", 25),

        Card(R.drawable.card26back, 26, "", 35),
        Card(R.drawable.card27back, 27, "", 50),
        Card(R.drawable.card28back, 28,"", 15),
        Card(R.drawable.card29back, 29,"", 15),

        Card(R.drawable.card30back, 30,"", 25),
        Card(R.drawable.card31back, 31,"", 25),
        Card(R.drawable.card32back, 32,"", 35),
        Card(R.drawable.card33back, 33,"", 50),
    ) //add the background cards

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        binding = FragmentCardGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pd = ProgressDialog(
            requireContext(),
            R.style.CustomDialog
        )
        pd.setCancelable(false)
        // Blocks interaction until the daily state is known; see pd for the paths that dismiss it.
        pd.show()

        // These views belong to the hosting activity, not this binding; they are hidden here and
        // shown again in onDestroyView.
        topBar = requireActivity().findViewById(R.id.mainAppBar)
        topBar.visibility = View.GONE

        bottomNavigationView = requireActivity().findViewById(R.id.bottomNavigationView)
        bottomNavigationView.visibility = View.GONE

        binding.backBtn.setOnClickListener {
            // Leaves the screen the same way as the system back action.
            requireActivity().onBackPressed()
        }
        fastPrefs = FastPrefs(requireContext())
        //get the user info
        val userInfo = fastPrefs.sharedPreferences.getString("user", null)
        // No cached JSON leaves user null; the Gson parse runs only on a non-null string.
        user = if (userInfo != null) {
            Gson().fromJson(userInfo, User::class.java)
        } else {
            null
        }
        // get the signed-in Firebase user
        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        // A second read of the same "user" key; only this copy decides whether the chest click
        // gets wired up.
        val fastPrefs = FastPrefs(requireContext())
        val userInfo2 = fastPrefs.sharedPreferences.getString("user", null)
        val userFastPrefs = if (userInfo2 != null) {
            Gson().fromJson(userInfo2, User::class.java)
        } else {
            null
        }


        binding.seeCollection.setOnClickListener {
            showCollectionDialog()
        }
        binding.seeCollection2.setOnClickListener {
            showCollectionDialog2()
        }


        // The ad load starts at once so it can finish before the win dialog's OK button checks
        // isLoaded.
        loadAds()
        // Fills the total TC label asynchronously, independent of the daily state below.
        getGameTC()


        // With a manual clock the daily check is skipped: the progress dialog closes and dateAlert
        // sends the user to the date settings.
        if (DummyMethods.isAutomaticTimeEnabled(requireContext())) {
            setDailyTextForCollection()
        } else {
            pd.dismiss()
            dateAlert()
        }
        // Without a cached user the chest gets no click listener at all.
        if (userFastPrefs != null){
            setClicks(userFastPrefs)
        }
    }

    //is automatic date alert view
    private fun dateAlert(){
        // The dialog is non-cancelable, so the only way out is OK, which opens the system date
        // settings and pops this fragment.
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Make sure your phone's clock is set to automatic.")
        builder.setMessage("Set your phone's clock to automatic. Phone Settings -> Date and time")


        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_DATE_SETTINGS)
            startActivity(intent)
            requireActivity().onBackPressed()
        }
        val dialog = builder.create()
        dialog.setCancelable(false)

        // show can throw BadTokenException when the activity window is no longer valid; here the
        // exception is only logged.
        try {
            dialog.show()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }
    private fun loadAds(){
        // The context is cast to Activity because the ad configuration and the interstitial both
        // take an Activity; init and load run each time the view is created.
        val builder = PrineRelConfiguration.Builder(requireContext() as Activity, "YOUR_PRINEREL_APP_ID")
        PrineRel.getInstance().init(builder.build(), object : PrineRelInitListener {
            override fun onInitCompleted() {
            }

            override fun onInitFailed(errorCode: Int) {
            }
        })

        // Every listener callback is empty, so the fragment learns about the ad only by polling
        // isLoaded in giftDialog.
        rewarded = PrineRelInterstitial(requireContext() as Activity, "YOUR_PRINEREL_ZONE_ID", object : PrineRelAdListener {
            override fun onReady(network: String?, ecpm: Int) {
            }

            override fun onFail(errorCode: Int) {
            }

            override fun onDismiss(message: String?) {
            }

            override fun onComplete(network: String?) {
            }

            override fun onShown(network: String?) {
            }

            override fun onClicked(network: String?) {
            }

            override fun onStatusChanged(statusCode: Int) {
            }
        })
        // Starts loading the interstitial in the background.
        rewarded.refreshAd(false)

    }

    /**
     * Schedules a one-shot broadcast to CardGameReminder carrying the title, text and id as
     * extras, unless the "cardGameNotify" preference is off; that preference defaults to on.
     */
    private fun setAlarm(reminderTitle: String, reminderText: String, reminderId: Int, alarmTimeMillis: Long) {
        val fastPrefs = FastPrefs(requireContext())
        val isNotifyEnabled = fastPrefs.getBoolean("cardGameNotify", true)

        if (isNotifyEnabled) {
            val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent = Intent(requireContext(), CardGameReminder::class.java).apply {
                putExtra("cardReminderTitle", reminderTitle)
                putExtra("cardReminderText", reminderText)
                putExtra("cardReminderId", reminderId)
            }
            // reminderId doubles as the request code, so different ids get separate
            // PendingIntents, while a repeated id reuses one and FLAG_UPDATE_CURRENT replaces its
            // extras. RTC_WAKEUP fires at wall-clock time and can wake the device.
            val pendingIntent = PendingIntent.getBroadcast(
                requireContext(),
                reminderId,
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Set the alarm to the specified alarm time
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimeMillis, pendingIntent)
        }
    }

    /**
     * Wires only the chest click; the account check uses the user read in onViewCreated, not fresh
     * data.
     */
    private fun setClicks(user: User) {

        binding.openTheChest.setOnClickListener {
            // Account types below 3 never draw; they get the upgrade dialog instead.
            if (user.accountType >= 3) {

                // A tap is ignored until the daily state sets isClickable; clearing it before the
                // draw means rapid taps award at most one card.
                if (isClickable) {
                    isClickable = false

                    // The automatic-clock check repeats here; if the user switched it off after
                    // loading, the tap is consumed without a draw and isClickable stays false.
                    if (DummyMethods.isAutomaticTimeEnabled(requireContext())) {
                        setRandomCardBack()

                        val currentTime = System.currentTimeMillis()
                        // Computes the next local midnight: for a tap at 15:30, adding one day and
                        // zeroing the time fields gives 00:00:00.000 of the following day. That
                        // matches the calendar-day rule in hasOneOrMoreDaysPassed.
                        val calendar = Calendar.getInstance().apply {
                            timeInMillis = currentTime
                            add(Calendar.DAY_OF_YEAR, 1)
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        val alarmTime = calendar.timeInMillis

                        // toInt keeps the low 32 bits of the current time, and that value becomes
                        // the reminder id, so each draw schedules its own alarm.
                        setAlarm(
                            "Now you can play again.",
                            "The wait for the Card game is over.",
                            System.currentTimeMillis().toInt(),
                            alarmTime
                        )
                    }
                }
            } else {
                //need to gold account
                val bottomdialogs = BottomDialogs()
                // The trailing lambda handed to BottomDialogs replaces this fragment with
                // ShopFragment.
                bottomdialogs.showUpgradeAccountDialog(
                    requireContext(),
                    getString(R.string.you_need_to_buy_gold_account_for_this_feature)
                ) {
                    openNewFragment(ShopFragment())
                }
            }

        }
    }

    /**
     * Draws a card, credits it and shows the win dialog; the credit and the record of the draw are
     * handled by UserViewModel, keyed by the chosen collection name.
     */
    private fun setRandomCardBack() {
        // Pick a random card back from the list
        val randId = cardBacks.indices.random()
        val randomCard = cardBacks[randId]
        // Ids above 9 belong to the second set: card 12 goes to "CardGame2" and card 9 to
        // "CardGame". This is the same collection pair that setDailyTextForCollection later
        // compares.
        val collectionName: String = if (randomCard.cardId > 9) {
            "CardGame2"
        } else {
            "CardGame"
        }

        // Passes the card's TC, the current time and the card itself; the win dialog opens without
        // waiting for this call.
        userViewModel.updateBalanceForCardGame(
            requireContext(),
            firebaseUser.uid,
            randomCard.cardTc,
            getNow(),randomCard,collectionName)
        giftDialog(randomCard)
    }

    private fun getGameTC() {
        // The callback's total is written straight into the label.
        userViewModel.getUserCardGameTC(requireContext(), firebaseUser.uid) { totalTc ->
            binding.totalTcDailyGame.text =totalTc.toString()
        }
    }

    /**
     * Compares calendar days in the device time zone, not elapsed 24-hour periods. A lastTime of
     * 23:50 on day 100 and a current time of 00:10 on day 101 differ by 1, so this returns true
     * after twenty minutes; two times on the same day give 0 and false.
     */
    private fun hasOneOrMoreDaysPassed(lastTime: Long, currentTime: Long): Boolean {
        val lastCalendar = Calendar.getInstance().apply { timeInMillis = lastTime }
        val currentCalendar = Calendar.getInstance().apply { timeInMillis = currentTime }

        val lastDayOfYear = lastCalendar.get(Calendar.DAY_OF_YEAR)
        val currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR)

        val lastYear = lastCalendar.get(Calendar.YEAR)
        val currentYear = currentCalendar.get(Calendar.YEAR)

        return if (lastYear != currentYear) {
            // Handle year changes, considering leap years
            val daysIntoNewYear = currentDayOfYear + lastCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - lastDayOfYear
            daysIntoNewYear >= 1
        } else {
            val daysDifference = currentDayOfYear - lastDayOfYear
            daysDifference >= 1
        }
    }

    private fun setDailyText(collectionName: String) {
        // Firestore task listeners run on the main thread by default, so the view updates below
        // happen there even though the request starts from an IO coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            FirebaseFirestore.getInstance().collection(collectionName)
                .document(firebaseUser.uid)
                .get()
                .addOnSuccessListener { snapshot ->
                    if (snapshot.exists()) {
                        // Firestore returns stored integers as Long, hence the cast.
                        val date = snapshot.get("lastTime") as Long
                        // Once a day has passed, the status button, chest and isClickable are all enabled
                        // together.
                        if (hasOneOrMoreDaysPassed(date, getNow())) {
                            binding.dailyUse.text = "1/1"
                            binding.cardStatusBtn.text = "ACTIVE"
                            binding.cardStatusBtn.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
                            binding.openTheChest.isEnabled = true
                            isClickable = true
                        } else {
                            // Next use is one day (in milliseconds) after the last one
                            val time = DummyMethods.convertTimeOnlyDay(date + 86400000)
                            binding.dailyUse.text = "0/1"
                            binding.cardStatusBtn.text = "Next: $time"
                            binding.cardStatusBtn.backgroundTintList =
                                ColorStateList.valueOf(resources.getColor(R.color.error))
                            binding.openTheChest.isEnabled = false
                            isClickable = false
                        }
                        // Both branches dismiss the progress dialog after the state is shown.
                        pd.dismiss()
                    } else {
                        // A missing document means this collection was never played, so a draw is
                        // allowed.
                        binding.dailyUse.text = "1/1"
                        binding.openTheChest.isEnabled = true
                        binding.cardStatusBtn.text = "ACTIVE"
                        binding.cardStatusBtn.backgroundTintList =
                            ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
                        isClickable = true
                        pd.dismiss()
                    }
                }
                .addOnFailureListener {
                   // On a failed read isClickable is not changed, so no draw is possible unless an
                   // earlier load enabled it.
                   DummyMethods.showMotionToast(requireContext(),"There is an internet error! ", "",MotionToastStyle.ERROR)
                    pd.dismiss()
                }
        }
    }

    /**
     * Refreshes the daily state; it runs at start-up and after each win dialog. An error from
     * either Firestore read shows a toast and closes the progress dialog on the main thread.
     */
    private fun setDailyTextForCollection() {
        CoroutineScope(Dispatchers.IO).launch {
            val lastUpdatedCollection = try {
                getLastUpdatedCollection()
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    DummyMethods.showMotionToast(requireContext(),"There is an internet error! ", "",MotionToastStyle.ERROR)
                    pd.dismiss()
                }
                return@launch
            }

            // With no lastTime in either collection the user has never drawn, so a tap is accepted
            // at once; the chest's enabled state and status texts stay as laid out.
            if (lastUpdatedCollection != null) {
                // setDailyText rereads the chosen document to decide the state.
                setDailyText(lastUpdatedCollection)
            } else {
                withContext(Dispatchers.Main){
                    pd.dismiss()
                    isClickable = true
                }
            }
        }
    }

    /**
     * Reads the user's document in both collections one after the other and returns the name of
     * the one with the later lastTime, or null when neither has it.
     */
    private suspend fun getLastUpdatedCollection(): String? {

            // Check CardGame collection
            val cardGameDoc = FirebaseFirestore.getInstance().collection("CardGame")
                .document(firebaseUser.uid)
                .get()
                .await()

            // Check CardGame2 collection
            val cardGame2Doc = FirebaseFirestore.getInstance().collection("CardGame2")
                .document(firebaseUser.uid)
                .get()
                .await()

            // A missing document or missing field gives null here rather than an error.
            val cardGameLastTime = cardGameDoc.get("lastTime") as Long?
            val cardGame2LastTime = cardGame2Doc.get("lastTime") as Long?


            return when {
                // Ties go to "CardGame2" because the comparison is strict: 500 against 500 returns
                // "CardGame2", while 600 against 500 returns "CardGame".
                cardGameLastTime != null && cardGame2LastTime != null -> {
                    if (cardGameLastTime > cardGame2LastTime) "CardGame" else "CardGame2"
                }
                cardGameLastTime != null -> "CardGame"
                cardGame2LastTime != null -> "CardGame2"
                else -> null // No updates in either collection
            }

    }
    /**
     * The dialog is non-cancelable, so OK is the only way out. OK reloads the daily state, which
     * locks the chest for the rest of the day once the draw is recorded.
     */
    private fun giftDialog(card: Card) {
        var dialog = Dialog(requireContext(), R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.bottom_card_win)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setCancelable(false)
        dialog.show()

        val okayBtnToClose = dialog.findViewById<MaterialButton>(R.id.okeyBtn)
        val resultImage = dialog.findViewById<LinearLayout>(R.id.resultImage)
        val infoTextWin = dialog.findViewById<TextView>(R.id.infoTextWin)
        val infoTcWin = dialog.findViewById<TextView>(R.id.infoTcWin)

        okayBtnToClose.setOnClickListener {

            dialog.dismiss()
            setDailyTextForCollection()

            // The ad is shown only to users whose removeAds is 0, and only if it has finished
            // loading.
            if (rewarded.isLoaded && user?.removeAds == 0){
                rewarded.show()
            }
        }
        resultImage.setBackgroundResource(card.imageId)
        infoTextWin.text = card.cardName
        // A cardTc of 25, for example, reads "25 TC"; second-set cards have empty names, so for
        // them only the TC line has text.
        infoTcWin.text =  "${card.cardTc.toString()} TC"
    }

    /**
     * The single source of "now" for draw timestamps and daily comparisons.
     */
    private fun getNow():Long{
        return System.currentTimeMillis()
    }
    /**
     * Replaces whatever is in fragment_container without adding to the back stack.
     */
    private fun openNewFragment(fragment: Fragment) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    /**
     * Shows the first-set dialog; owned cards are highlighted once getCollectionList's query
     * returns.
     */
    private fun showCollectionDialog() {
        val dialog = Dialog(requireContext(), R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.card_collection_dialog)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()
        val closeDialogBtn: ImageView = dialog.findViewById(R.id.closeDialogBtn)
        closeDialogBtn.setOnClickListener {
            dialog.dismiss()
        }
        getCollectionList(dialog)
    }

    /**
     * Works like showCollectionDialog for the second set, with its own layout and id mapping.
     */
    private fun showCollectionDialog2() {
        val dialog = Dialog(requireContext(), R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.card_collection_dialog2) // Use card_collection_dialog2 layout
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val closeDialogBtn: ImageView = dialog.findViewById(R.id.closeDialogBtn)
        closeDialogBtn.setOnClickListener {
            dialog.dismiss()
        }

        getCollectionList2(dialog)

    }

    /**
     * Loads owned card ids from "CardGame", highlights them, refreshes the reward button's
     * visibility and arms the button with 9 cards required and 2000 TC. Any error is only logged,
     * and the dialog stays as laid out.
     */
    private fun getCollectionList(dialog: Dialog) {

        val getAllCollectionReward: MaterialCardView = dialog.findViewById(R.id.getAllCollectionReward)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val matchingCardNames = getUserCardCollection("CardGame")
                // Matching is by id string: a CardCollection document named "7" selects card 7.
                val matchingCards = cardBacks.filter { it.cardId.toString() in matchingCardNames }

                val amount = matchingCards.size
                println("eşleşenler $amount")
                // Its Firestore listener sets visibility later on its own, so the layout update
                // does not wait for it.
                checkAndSetCollectionRewardVisibility(getAllCollectionReward, "CardGame" )

                withContext(Dispatchers.Main) {
                    updateCardLayouts(matchingCards, dialog)
                    getAllCollectionReward.setOnClickListener {
                        // The click uses the list captured when the dialog loaded, so it counts
                        // the cards owned at that moment.
                        handleCollectionRewardClick(matchingCards, "CardGame",9, 2000)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
    /**
     * Mirrors getCollectionList for "CardGame2": 24 cards (ids 10 to 33) are required and the
     * reward is 5000 TC.
     */
    private fun getCollectionList2(dialog: Dialog) {

        val getAllCollectionReward: MaterialCardView = dialog.findViewById(R.id.getAllCollectionReward)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val matchingCardNames = getUserCardCollection("CardGame2")
                val matchingCards = cardBacks.filter { it.cardId.toString() in matchingCardNames }
                val amount = matchingCards.size
                println("eşleşenler $amount")
                checkAndSetCollectionRewardVisibility(getAllCollectionReward, "CardGame2")

                withContext(Dispatchers.Main) {
                    updateCardLayouts2(matchingCards, dialog)
                    getAllCollectionReward.setOnClickListener {
                        handleCollectionRewardClick(matchingCards, "CardGame2",24, 5000)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each document id under the user's CardCollection subcollection is treated as a card id
     * string; an empty subcollection gives an empty list, so no card is highlighted.
     */
    private suspend fun getUserCardCollection(collectionName: String): List<String> {
            val matchingCardNames = FirebaseFirestore.getInstance()
                .collection(collectionName)
                .document(firebaseUser.uid)
                .collection("CardCollection")
                .get()
                .await()

            return matchingCardNames.documents.map { it.id }

    }

    /**
     * Sets full alpha on each owned card's view; unowned cards keep the layout's alpha, and ids
     * without a view are skipped.
     */
    private fun updateCardLayouts(matchingCards: List<Card>, dialog: Dialog) {
        for (card in matchingCards) {
            val cardLayout = findIdForCard(card, dialog)
            if (cardLayout != null) {
                cardLayout.alpha = 1.0F
            }
        }
    }

    private fun updateCardLayouts2(matchingCards: List<Card>, dialog: Dialog) {
        for (card in matchingCards) {
            val cardLayout = findIdForCard2(card, dialog) // Use findIdForCard2
            if (cardLayout != null) {
                cardLayout.alpha = 1.0F
            }
        }
    }


    /**
     * Hides the reward button when completed equals 1 and shows it otherwise, including when the
     * document does not exist. Firestore returns the stored 1 as Long, hence 1L.
     */
    private fun checkAndSetCollectionRewardVisibility(getAllCollectionReward: MaterialCardView, collectionName: String) {
        FirebaseFirestore.getInstance().collection(collectionName).document(firebaseUser.uid).get().addOnSuccessListener { document ->
            if (document != null && document.contains("completed") && document["completed"] == 1L) {
                getAllCollectionReward.visibility = View.GONE
            } else {
                getAllCollectionReward.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing unless exactly requiredSize cards match, so 8 of 9 gives no feedback. If the
     * document exists and completed is not 1, the balance is credited and completed is written in
     * the credit callback; a missing document or completed = 1 shows the already-received toast.
     */
    private fun handleCollectionRewardClick(matchingCards: List<Card>, collectionName: String,requiredSize: Int, tcAmount: Int) {
        if (matchingCards.size == requiredSize) {
            FirebaseFirestore.getInstance().collection(collectionName).document(firebaseUser.uid).get().addOnSuccessListener { document ->
                if (document.exists()) {
                    val completed = document.get("completed") as? Long
                    if (completed == null || completed != 1L) {
                        userViewModel.updateBalanceForCollectionCompleted(requireContext(),
                            firebaseUser.uid,tcAmount) {
                            // Runs only after the balance update reports back, so completed is
                            // written after the credit.
                            setCompleted(collectionName)
                        }
                        return@addOnSuccessListener
                    }
                }
                // No record, or the reward was already taken
                showAlreadyCompletedToast()
            }
        }
    }

    private fun showAlreadyCompletedToast() {
        DummyMethods.showMotionToast(requireContext(),"You Have Received the Reward Before", "",MotionToastStyle.INFO)
    }

    /**
     * Uses update, which changes an existing document only; callers reach it only after a read
     * that found the document. Success shows a toast, and failure shows nothing.
     */
    internal fun setCompleted(collectionName: String) {
        val updateData = hashMapOf(
            "completed" to 1
        )
        FirebaseFirestore.getInstance().collection(collectionName).document(firebaseUser.uid)
            .update(updateData).addOnSuccessListener {
                // If the update is successful
                DummyMethods.showMotionToast(requireContext(),"You got the reward!", "",MotionToastStyle.SUCCESS)
            }
    }
    /**
     * Maps first-set ids 1 to 9 to their views in card_collection_dialog; any other id returns
     * null.
     */
    private fun findIdForCard(card: Card, dialog: Dialog): LinearLayout? {
        return when (card.cardId) {
            1 -> dialog.findViewById(R.id.cardOne)
            2 -> dialog.findViewById(R.id.cardTwo)
            3 -> dialog.findViewById(R.id.cardThree)
            4 -> dialog.findViewById(R.id.cardFour)
            5 -> dialog.findViewById(R.id.cardFive)
            6 -> dialog.findViewById(R.id.cardSix)
            7 -> dialog.findViewById(R.id.cardSeven)
            8 -> dialog.findViewById(R.id.cardEight)
            9 -> dialog.findViewById(R.id.cardNine)
            else -> null
        }
    }
    /**
     * Maps second-set ids 10 to 33 to their views in card_collection_dialog2; any other id returns
     * null.
     */
    private fun findIdForCard2(card: Card, dialog: Dialog): LinearLayout? {
        return when (card.cardId) {
            10 -> dialog.findViewById(R.id.card10)
            11 -> dialog.findViewById(R.id.card11)
            12 -> dialog.findViewById(R.id.card12)
            13 -> dialog.findViewById(R.id.card13)
            14 -> dialog.findViewById(R.id.card14)
            15 -> dialog.findViewById(R.id.card15)
            16 -> dialog.findViewById(R.id.card16)
            17 -> dialog.findViewById(R.id.card17)
            18 -> dialog.findViewById(R.id.card18)
            19 -> dialog.findViewById(R.id.card19)
            20 -> dialog.findViewById(R.id.card20)
            21 -> dialog.findViewById(R.id.card21)
            22 -> dialog.findViewById(R.id.card22)
            23 -> dialog.findViewById(R.id.card23)
            24 -> dialog.findViewById(R.id.card24)
            25 -> dialog.findViewById(R.id.card25)
            26 -> dialog.findViewById(R.id.card26)
            27 -> dialog.findViewById(R.id.card27)
            28 -> dialog.findViewById(R.id.card28)
            29 -> dialog.findViewById(R.id.card29)
            30 -> dialog.findViewById(R.id.card30)
            31 -> dialog.findViewById(R.id.card31)
            32 -> dialog.findViewById(R.id.card32)
            33 -> dialog.findViewById(R.id.card33)
            else -> null
        }
    }

    /**
     * Restores the activity's bars hidden in onViewCreated, so the next screen shows them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomNavigationView.visibility = View.VISIBLE
        topBar.visibility = View.VISIBLE
    }
}
