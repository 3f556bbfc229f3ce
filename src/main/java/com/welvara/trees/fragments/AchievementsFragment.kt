/*
 * Shows the achievements screen and credits one-time balance rewards in Firestore for tiers
 * reached by the startedCounter count, the referral count, the stake counter and the stored
 * account type. onViewCreated restyles the activity's app bar and shows a blocking progress
 * dialog, then runs the four checks in order, with pauses between them, in a coroutine tied to the
 * view lifecycle; the last check dismisses the dialog. Each check gets a value from UserViewModel
 * or from local preferences, ticks status images up to the reached tier and passes an amount and a
 * key to one of four payment helpers. Each helper confirms that Users/{uid} exists and queries a
 * record subcollection under Achievements/{uid} for the key. If no record is found, a transaction
 * re-reads the record, increments the balance and writes the record. Account-type ticks come from
 * snapshot listeners on those record documents, which stay registered until onDestroyView.
 */
package com.welvara.trees.fragments

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.toObject
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentAchievementsBinding
import com.welvara.trees.model.User
import com.welvara.trees.viewmodel.UserViewModel
import com.talvavel.fastprefs.FastPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AchievementsFragment : Fragment() {
    private lateinit var binding: FragmentAchievementsBinding
    /**
     * Koin's viewModel() delegate resolves the UserViewModel lazily, on first access, scoped to
     * this fragment.
     */
    private val userViewModel: UserViewModel by viewModel()
    /**
     * Set in onViewCreated before any check runs; every check and payment helper reads its uid, so
     * none of them may be called earlier.
     */
    lateinit var firebaseUser:FirebaseUser
    /**
     * Created non-cancelable in onViewCreated and dismissed only at the end of controlForAccount.
     */
    private lateinit var pd: ProgressDialog
    /**
     * Starts empty, so onDestroyView has nothing to remove if setAccountImages never ran.
     */
    private var accountListeners = listOf<ListenerRegistration>()
    /**
     * The default Firestore instance used by the payment helpers; setAccountImages calls
     * getInstance again and gets the same default instance.
     */
    internal val db = FirebaseFirestore.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAchievementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because it cannot be cancelled, the dialog blocks the screen until the check sequence
        // reaches controlForAccount, about four seconds later.
        pd = ProgressDialog(requireContext(), R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()

        // The title, menu button and background belong to the host activity's layout, so this
        // screen restyles shared views rather than its own binding.
        val mainScreenTitle = requireActivity().findViewById<TextView>(R.id.topAppBarTitle)
        mainScreenTitle.text = resources.getString(R.string.app_name)

        val menuBar = requireActivity().findViewById<ImageView>(R.id.menuBtn)
        menuBar.setImageResource(R.drawable.baseline_arrow_back_24)
        // The menu button is turned into a back arrow that simply forwards to the activity's back
        // handling.
        menuBar.setOnClickListener {
            requireActivity().onBackPressed()
        }

        val mainScreenImage = requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
        mainScreenImage.setBackgroundResource(R.drawable.blue_bg)
        // The !! throws if nobody is signed in, so this screen assumes an authenticated user.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        // Checks run one after another with pauses between them
        viewLifecycleOwner.lifecycleScope.launch {
            controlForAchievements()
            // The pauses only space out the starts: the payments run in their own scope and are
            // not awaited, and leaving the view cancels this coroutine, so any remaining checks
            // are skipped.
            delay(2000)
            controlForAchievementsForInviters()
            delay(1000)
            controlForStakeCounter()
            delay(1000)
            controlForAccount()
        }

    }
    private fun controlForStakeCounter(){
        userViewModel.getUserStakeCounter(requireContext(),firebaseUser.uid){
            stakeCounterValue->
            if (stakeCounterValue >= 5){
                binding.statusImage9Stake.setImageResource(R.drawable.onaylandi)
                addTCtoMyBalanceForStakeCounter(5000,"tc5000stake")
            }
        }
    }
    private fun controlForAccount(){
        // getString returns null when no "user" entry is stored, and Gson returns null for null
        // input, so localUser may be null; the safe calls below then match no branch.
        val localUser = Gson().fromJson(FastPrefs(requireContext()).sharedPreferences.getString("user",null),
            User::class.java)

        // Example: accountType 4 pays 2000 under tc2000gold into AchievementsAccountType, and 5
        // pays 4000 under tc4000dia into AchievementsAccountTypeDia. Any other value, or null,
        // pays nothing, but the images are still wired up.
        if(localUser?.accountType==3 || localUser?.accountType==4){
            addTCtoMyBalanceForAccount(2000,"tc2000gold","AchievementsAccountType")
        }else if(localUser?.accountType==5){
            addTCtoMyBalanceForAccount(4000,"tc4000dia","AchievementsAccountTypeDia")
        }
        // The listeners keep running after this call, so a record written later by the payment
        // transaction fires them and the tick appears when it commits.
        setAccountImages()
        // Dismissed as soon as the sequence ends, not when the payments started above finish.
        pd.dismiss()
    }
    /**
     * Each listener watches the record document that addTCtoMyBalanceForAccount writes, at the
     * same path with the document id equal to the uid.
     */
    private fun setAccountImages(){
        var collectionRef = FirebaseFirestore.getInstance().collection("Achievements")
            .document(firebaseUser.uid)
            .collection("AchievementsAccountType")
            .document(firebaseUser.uid)
            .addSnapshotListener { value, error ->
                error?.let {
                    // Listener errors are dropped, and the image keeps whatever it showed before.
                    return@addSnapshotListener
                }
                value?.let {
                    // The existence of the record document alone, whatever its fields, is what
                    // marks the account tier as reached.
                    if (it.exists()){
                        binding.statusImageGoldAccount.setImageResource(R.drawable.onaylandi)
                    }
                }
            }
        var collectionRef1 = FirebaseFirestore.getInstance().collection("Achievements")
            .document(firebaseUser.uid)
            .collection("AchievementsAccountTypeDia")
            .document(firebaseUser.uid)
            .addSnapshotListener { value, error ->
                error?.let {
                    return@addSnapshotListener
                }
                value?.let {
                    if (it.exists()){
                        binding.statusImageDiaSubsAccount.setImageResource(R.drawable.onaylandi)
                    }
                }
            }
        // The two values are the ListenerRegistration handles returned by addSnapshotListener,
        // kept so that onDestroyView can remove them.
        accountListeners = listOf(collectionRef, collectionRef1)
    }
    private fun controlForAchievements() {
        userViewModel.getUserStartedCounter(requireContext(),firebaseUser.uid){
            counterUserValue->
                if(counterUserValue==0){
                    val localUserCount = FastPrefs(requireContext()).getLong("startedCounter",0)
                    // Only the highest reached tier's key is requested in a run; the lower ticks
                    // are visual only. Example: 75 ticks the first two images and requests 400
                    // under tc400.
                    if (localUserCount in 1..49){
                        binding.statusImage.setImageResource(R.drawable.onaylandi)
                        addTCtoMyBalance(100,"tc100")
                    }else if (localUserCount in 50..99){
                        binding.statusImage.setImageResource(R.drawable.onaylandi)
                        binding.statusImage2.setImageResource(R.drawable.onaylandi)
                        addTCtoMyBalance(400,"tc400")
                    }else if (localUserCount in 100..499){
                        binding.statusImage.setImageResource(R.drawable.onaylandi)
                        binding.statusImage2.setImageResource(R.drawable.onaylandi)
                        binding.statusImage3.setImageResource(R.drawable.onaylandi)
                        addTCtoMyBalance(1000,"tc1000")
                    }else if (localUserCount>=500){
                        binding.statusImage.setImageResource(R.drawable.onaylandi)
                        binding.statusImage2.setImageResource(R.drawable.onaylandi)
                        binding.statusImage3.setImageResource(R.drawable.onaylandi)
                        binding.statusImage4.setImageResource(R.drawable.onaylandi)
                        addTCtoMyBalance(5000,"tc5000")
                    }
                    println("local working")
                }else{
                    println("firebase working")
                    // The server value goes through the same tier table as the local branch:
                    // 1..49, 50..99, 100..499 and 500 or more. Zero cannot reach here, and
                    // negative values match nothing.
                    val firebaseUserCount = counterUserValue
                    if (firebaseUserCount in 1..49){
                        binding.statusImage.setImageResource(R.drawable.onaylandi)
                        addTCtoMyBalance(100,"tc100")
                    }else if (firebaseUserCount in 50..99){
                        binding.statusImage.setImageResource(R.drawable.onaylandi)
                        binding.statusImage2.setImageResource(R.drawable.onaylandi)
                        addTCtoMyBalance(400,"tc400")
                    }else if (firebaseUserCount in 100..499){
                        binding.statusImage.setImageResource(R.drawable.onaylandi)
                        binding.statusImage2.setImageResource(R.drawable.onaylandi)
                        binding.statusImage3.setImageResource(R.drawable.onaylandi)
                        addTCtoMyBalance(1000,"tc1000")
                    }else if (firebaseUserCount>=500){
                        binding.statusImage.setImageResource(R.drawable.onaylandi)
                        binding.statusImage2.setImageResource(R.drawable.onaylandi)
                        binding.statusImage3.setImageResource(R.drawable.onaylandi)
                        binding.statusImage4.setImageResource(R.drawable.onaylandi)
                        addTCtoMyBalance(5000,"tc5000")
                    }
                }
        }
    }
    private fun controlForAchievementsForInviters(){

        userViewModel.getUserReferralUsers(requireContext(),firebaseUser.uid){
            inviterCountVal->
            if (inviterCountVal in 1..9){
                binding.statusImage5friend.setImageResource(R.drawable.onaylandi)
                addTCtoMyBalanceForInviter(50,"tc50friend")
            }else if (inviterCountVal in 10..49){
                binding.statusImage5friend.setImageResource(R.drawable.onaylandi)
                binding.statusImage6friend.setImageResource(R.drawable.onaylandi)
                addTCtoMyBalanceForInviter(200,"tc200friend")
            }else if (inviterCountVal in 50..99){
                binding.statusImage5friend.setImageResource(R.drawable.onaylandi)
                binding.statusImage6friend.setImageResource(R.drawable.onaylandi)
                binding.statusImage7friend.setImageResource(R.drawable.onaylandi)
                addTCtoMyBalanceForInviter(500,"tc500friend")
            }else if (inviterCountVal>=100){
                binding.statusImage5friend.setImageResource(R.drawable.onaylandi)
                binding.statusImage6friend.setImageResource(R.drawable.onaylandi)
                binding.statusImage7friend.setImageResource(R.drawable.onaylandi)
                binding.statusImage8friend.setImageResource(R.drawable.onaylandi)
                addTCtoMyBalanceForInviter(1000,"tc1000friend")
            }
        }
    }
    /**
     * The launch uses a new IO scope not tied to the fragment, so the chain outlives the view. The
     * body only registers Task listeners, whose callbacks Firestore delivers on the main thread by
     * default.
     */
    private fun addTCtoMyBalance(tcAmount:Int, achType: String) = CoroutineScope(Dispatchers.IO).launch {
        val userCollectionRef = db.collection("Users")
        // The payment proceeds only if Users/{uid} exists and deserializes to User; otherwise
        // nothing is paid and nothing is reported.
        userCollectionRef.document(firebaseUser.uid).get().addOnSuccessListener {
             if (it.exists()){
                 it.toObject<User>()?.let { userVal ->

                     val collectionReference = db.collection("Achievements").document(firebaseUser.uid).collection("Achievements")
                     // This query runs outside the transaction and only saves a transaction when
                     // some document in the subcollection already has the key set to true; the
                     // transaction repeats the check authoritatively.
                     collectionReference.whereEqualTo(achType, true).get().addOnSuccessListener { querySnapshot ->
                         if (querySnapshot.isEmpty){

                             val achievementMap = hashMapOf(
                                 "userId" to firebaseUser.uid,
                                 achType to true
                             )

                             // The record is checked and written together with the payment, so an overlapping run
                             // neither pays this reward twice nor overwrites another change of the balance.
                             db.runTransaction { transaction ->
                                 if (transaction.get(collectionReference.document(firebaseUser.uid)).get(achType) == true) {
                                     // Throwing aborts the transaction, so neither write is
                                     // applied and the success message is not shown. There is no
                                     // failure listener, so this case and any other failure pass
                                     // silently.
                                     throw IllegalStateException("$achType already paid")
                                 }
                                 // FieldValue.increment adds the amount on the server, so the
                                 // balance read here is never written back; update requires
                                 // Users/{uid} to exist.
                                 transaction.update(userCollectionRef.document(firebaseUser.uid), "balance", FieldValue.increment(tcAmount.toLong()))
                                 // set writes the map as the entire content of the record
                                 // document, which is the document the transaction check and
                                 // setAccountImages read.
                                 transaction.set(collectionReference.document(firebaseUser.uid), achievementMap)
                             }.addOnSuccessListener {
                                 // context is null once the fragment is detached, and the message
                                 // is then skipped even though the payment succeeded.
                                 context?.let { DummyMethods.showCookie(it,"Your Balance Updated","") }
                             }
                         }
                     }
                 }
             }
        }
    }
    /**
     * Same flow as addTCtoMyBalance, but records go to the AchievementsInviters subcollection and
     * the message carries an invitation subtitle.
     */
    private fun addTCtoMyBalanceForInviter(tcAmount:Int, achType: String) = CoroutineScope(Dispatchers.IO).launch {
        val userCollectionRef = db.collection("Users")
        userCollectionRef.document(firebaseUser.uid).get().addOnSuccessListener {
            if (it.exists()){
                it.toObject<User>()?.let { userVal ->

                    val collectionReference = db.collection("Achievements").document(firebaseUser.uid).collection("AchievementsInviters")
                    collectionReference.whereEqualTo(achType, true).get().addOnSuccessListener { querySnapshot ->
                        if (querySnapshot.isEmpty){

                            val achievementMap = hashMapOf(
                                "userId" to firebaseUser.uid,
                                achType to true
                            )

                            // The record is checked and written together with the payment, so an overlapping run
                            // neither pays this reward twice nor overwrites another change of the balance.
                            db.runTransaction { transaction ->
                                if (transaction.get(collectionReference.document(firebaseUser.uid)).get(achType) == true) {
                                    throw IllegalStateException("$achType already paid")
                                }
                                transaction.update(userCollectionRef.document(firebaseUser.uid), "balance", FieldValue.increment(tcAmount.toLong()))
                                transaction.set(collectionReference.document(firebaseUser.uid), achievementMap)
                            }.addOnSuccessListener {
                                context?.let { DummyMethods.showCookie(it,"Your Balance Updated","Invitation Achievement Received") }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * The caller picks the subcollection; it must be AchievementsAccountType or
     * AchievementsAccountTypeDia for setAccountImages to see the record and tick the image.
     */
    private fun addTCtoMyBalanceForAccount(tcAmount:Int, achType: String, collectionNeeded:String) = CoroutineScope(Dispatchers.IO).launch {
        val userCollectionRef = db.collection("Users")
        userCollectionRef.document(firebaseUser.uid).get().addOnSuccessListener {
            if (it.exists()){
                it.toObject<User>()?.let { userVal ->

                    val collectionReference = db.collection("Achievements").document(firebaseUser.uid).collection(collectionNeeded)
                    collectionReference.whereEqualTo(achType, true).get().addOnSuccessListener { querySnapshot ->
                        if (querySnapshot.isEmpty){

                            val achievementMap = hashMapOf(
                                "userId" to firebaseUser.uid,
                                achType to true
                            )

                            // The record is checked and written together with the payment, so an overlapping run
                            // neither pays this reward twice nor overwrites another change of the balance.
                            db.runTransaction { transaction ->
                                if (transaction.get(collectionReference.document(firebaseUser.uid)).get(achType) == true) {
                                    throw IllegalStateException("$achType already paid")
                                }
                                transaction.update(userCollectionRef.document(firebaseUser.uid), "balance", FieldValue.increment(tcAmount.toLong()))
                                transaction.set(collectionReference.document(firebaseUser.uid), achievementMap)
                            }.addOnSuccessListener {
                                context?.let { DummyMethods.showCookie(it,"Your Balance Updated","") }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Same flow as addTCtoMyBalance, with records kept in the AchievementsStakeCounter
     * subcollection.
     */
    private fun addTCtoMyBalanceForStakeCounter(tcAmount:Int, achType: String) = CoroutineScope(Dispatchers.IO).launch {
        val userCollectionRef = db.collection("Users")
        userCollectionRef.document(firebaseUser.uid).get().addOnSuccessListener {
            if (it.exists()){
                it.toObject<User>()?.let { userVal ->

                    val collectionReference = db.collection("Achievements").document(firebaseUser.uid).collection("AchievementsStakeCounter")
                    collectionReference.whereEqualTo(achType, true).get().addOnSuccessListener { querySnapshot ->
                        if (querySnapshot.isEmpty){

                            val achievementMap = hashMapOf(
                                "userId" to firebaseUser.uid,
                                achType to true
                            )

                            // The record is checked and written together with the payment, so an overlapping run
                            // neither pays this reward twice nor overwrites another change of the balance.
                            db.runTransaction { transaction ->
                                if (transaction.get(collectionReference.document(firebaseUser.uid)).get(achType) == true) {
                                    throw IllegalStateException("$achType already paid")
                                }
                                transaction.update(userCollectionRef.document(firebaseUser.uid), "balance", FieldValue.increment(tcAmount.toLong()))
                                transaction.set(collectionReference.document(firebaseUser.uid), achievementMap)
                            }.addOnSuccessListener {
                                context?.let { DummyMethods.showCookie(it,"Your Balance Updated","") }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the registrations stops snapshot callbacks that would otherwise write into the
        // binding after its views are destroyed.
        accountListeners.forEach { it.remove() }
    }
}
