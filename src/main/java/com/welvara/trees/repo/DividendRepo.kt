/*
 * Shows and changes a user's coin balances in Firestore for the dividend screen. Two methods
 * attach live listeners on the Users document that write the locked and earned values into the
 * screen's binding, and detach them when the view's lifecycle reaches ON_DESTROY. lockBalance
 * moves the whole balance into lockedBalance inside a transaction, then stamps UserDividends with
 * the current time and caches the user as JSON in preferences. getCollectedTcToBalance pays the
 * locked coins plus the given earnings back into balance, resets dividendTime to 0 and refreshes
 * the same cache.
 */
package com.welvara.trees.repo

import android.app.Activity
import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentDividendBinding
import com.welvara.trees.model.User
import com.talvavel.fastprefs.FastPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import www.sanju.motiontoast.MotionToastStyle

class DividendRepo {

    /**
     * One Firestore instance shared by every read, listener and transaction in this class.
     */
    private val db = FirebaseFirestore.getInstance()

    // Function to get the LockedBalance coins for a user
    fun getLockedCoins(
        userId: String,
        context: Context,
        binding: FragmentDividendBinding
    ) {
        val userRef = db.collection("Users").document(userId)

        // Add listener; it is removed with the screen's view
        val userListener = userRef.addSnapshotListener { snapshot, error ->
            if (error != null) {

                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                val user = snapshot.toObject(User::class.java)
                // If the document cannot be mapped to a User, the safe call yields null and the
                // field shows the text "null".
                binding.lockedCoin.text=user?.lockedBalance.toString()
            }
        }
        // Without this, the listener would keep firing and writing into a binding whose view is
        // gone.
        removeWithView(binding, userListener)
    }

    fun getTotalEarnedTc(
        userId: String,
        context: Context,
        binding: FragmentDividendBinding
    ) {
        val userRef = db.collection("Users").document(userId)

        // Add listener; it is removed with the screen's view
        val userListener = userRef.addSnapshotListener { snapshot, error ->
            if (error != null) {

                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                val user = snapshot.toObject(User::class.java)
                binding.totalEarnedTc.text=user?.earnedTc.toString()
            }
        }
        removeWithView(binding, userListener)
    }

    // Removes the listener when the fragment's view that holds the binding is destroyed.
    private fun removeWithView(binding: FragmentDividendBinding, listener: ListenerRegistration) {
        // If no lifecycle owner is set on the root view, no observer is added and the listener
        // stays registered.
        ViewTreeLifecycleOwner.get(binding.root)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) listener.remove()
        })
    }


    /**
     * Replaces the whole UserDividends document with the user id and the lock time in epoch
     * milliseconds; collecting later sets that time back to 0.
     */
    private fun updateTime(userId: String,context: Context) {

        CoroutineScope(Dispatchers.IO).launch {

            val dividendRecord = HashMap<String, Any>()
            dividendRecord["userId"] = userId
            dividendRecord["dividendTime"] = System.currentTimeMillis()


            db.collection("UserDividends").document(userId)
                .set(dividendRecord)
                .addOnSuccessListener {

                }

        }
    }


    /**
     * The callback gets true only when a lock was applied; a missing user document calls neither
     * the callback nor a toast.
     */
    fun lockBalance(userId: String, context: Context, callback: (Boolean) -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            val userRef = db.collection("Users").document(userId)
            // Read, check and write in one transaction: a second lock (a double tap) finds the
            // balance already locked.
            db.runTransaction { transaction ->
                val snapshot = transaction.get(userRef)
                // A null result makes the success listener return without a toast or callback.
                if (!snapshot.exists()) return@runTransaction null

                val currentUser = snapshot.toObject(User::class.java)!!
                // Example: balance 2500 and lockedBalance 0 becomes balance 0, lockedBalance 2500
                // and stakeCounter one higher; balance 1999, or any nonzero lockedBalance, writes
                // nothing.
                if (currentUser.balance >= 2000 && currentUser.lockedBalance == 0) {
                    val updateData = HashMap<String, Any>().apply {
                        this["balance"] = 0
                        this["lockedBalance"] = currentUser.balance
                        this["stakeCounter"] = FieldValue.increment(1)
                    }
                    transaction.update(userRef, updateData)
                }
                // Returns the values read before the update, so the success listener can repeat
                // the same checks to choose the toast and the callback value.
                currentUser
            }.addOnSuccessListener { currentUser ->
                if (currentUser == null) return@addOnSuccessListener

                if (currentUser.balance >= 2000) {
                    if (currentUser.lockedBalance == 0) {
                        // The cache refresh and time stamp run only after the transaction has
                        // committed the lock.
                        createNewUserObject(userId, context)
                        updateTime(userId, context)
                        DummyMethods.showMotionToast(
                            context,
                            "Coins Locked!",
                            "Your Balance Updated.",
                            MotionToastStyle.SUCCESS
                        )
                        callback(true)
                    } else {
                        // Reached when the balance is high enough but coins are already locked, so
                        // nothing was written.
                        DummyMethods.showMotionToast(
                            context,
                            "You Already Have WelvaRa Pending.",
                            "",
                            MotionToastStyle.SUCCESS
                        )
                        callback(false)
                    }
                } else {
                    DummyMethods.showMotionToast(
                        context,
                        "Insufficient Balance",
                        "Minimum 2000",
                        MotionToastStyle.ERROR
                    )
                    callback(false)
                }
            }.addOnFailureListener {
                callback(false)
            }
        }
    }

    /**
     * earnedTc is supplied by the caller and added on top of the locked coins; failures are
     * ignored.
     */
    fun getCollectedTcToBalance(userId: String,context: Context, earnedTc: Int, activity: Activity) {

        CoroutineScope(Dispatchers.IO).launch {
            val userRef = db.collection("Users").document(userId)
            // Read, check and write in one transaction: a second collect finds lockedBalance 0 and
            // pays nothing, and no balance change made in between is overwritten.
            db.runTransaction { transaction ->
                val snapshot = transaction.get(userRef)

                if (!snapshot.exists()) return@runTransaction false
                val currentUser = snapshot.toObject(User::class.java)!!

                // Example: balance 0, lockedBalance 2500, earnedTc 100 gives balance 2600,
                // lockedBalance 0 and earnedTc raised by 100; a lockedBalance of 0 or 1 pays
                // nothing.
                if (currentUser.lockedBalance > 1) {

                    val updateData = HashMap<String, Any>()
                    updateData["balance"] = currentUser.balance + (currentUser.lockedBalance + earnedTc)
                    updateData["lockedBalance"] = 0
                    updateData["earnedTc"] = currentUser.earnedTc + earnedTc
                    transaction.update(userRef, updateData)
                }
                // Uses the value read before the update, so it reports whether this transaction
                // paid out.
                currentUser.lockedBalance > 1
            }.addOnSuccessListener { collected ->
                if (collected) {
                    // Clears the lock time only after a payout.
                    db.collection("UserDividends").document(userId)
                        .update("dividendTime", 0)
                    // apply runs its block at once on the returned Job, so the toast is posted to
                    // the UI thread without waiting for the cache write.
                    createNewUserObject(userId, context).apply {
                        activity.runOnUiThread {
                            DummyMethods.showMotionToast(
                                context,
                                "Successfully Completed!",
                                "Your Balance Updated.",
                                MotionToastStyle.SUCCESS
                            )
                        }
                    }
                }

            }.addOnFailureListener { }

        }
    }


    /**
     * The Job completes once the read is started, before its result arrives, because the success
     * listener runs later.
     */
    private fun createNewUserObject(userId: String,context: Context): Job = CoroutineScope(Dispatchers.IO).launch {

        val userDocRef = db.collection("Users").document(userId)
        // One read, not a listener that would stay for good after each lock or collect.
        userDocRef.get().addOnSuccessListener { snapshot ->
            if (snapshot != null && snapshot.exists()) {
                val user = snapshot.toObject(User::class.java)
                if (user != null) {
                    // Stores the whole user, serialized by Gson, under the key "user" in the
                    // preferences that FastPrefs exposes.
                    FastPrefs(context).apply {
                        val userJson = Gson().toJson(user)
                        sharedPreferences.edit {
                            putString("user", userJson)
                        }
                    }
                }
            }
        }
    }


}
