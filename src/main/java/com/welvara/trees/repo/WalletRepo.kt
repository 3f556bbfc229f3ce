/*
 * Carries out a user's withdrawal as a chain of Firestore steps, each started from the previous
 * step's success listener. sendWithdrawRequest checks the withdraw status and the minimum obtained
 * through InfoViewModel. A transaction then records the withdraw and zeroes the balance. After it,
 * createPending, updateUserWithdrawn, lostBalance and createNewUserObject run in that order,
 * passing userId and context along. A later step runs only after the write before it has
 * succeeded, so earlier writes stay in place if the chain stops.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.model.User
import com.welvara.trees.model.Withdraw
import com.welvara.trees.viewmodel.InfoViewModel
import com.talvavel.fastprefs.FastPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import www.sanju.motiontoast.MotionToastStyle

class WalletRepo() {

    private val db = FirebaseFirestore.getInstance()

    /**
     * type and address go into the Withdraw record unchanged. A request proceeds only if
     * getWithdrawSituation reports true and the user's balance reaches the minimum.
     */
    fun sendWithdrawRequest(infoViewModel: InfoViewModel, context: Context, userId: String, type: String, address: String) {
        CoroutineScope(Dispatchers.IO).launch {
            infoViewModel.getWithdrawSituation(context) { status ->
                if (status) {
                    db.collection("Users").document(userId).get()
                            .addOnSuccessListener {
                                if (it.exists()) {
                                    val user = it.toObject(User::class.java)
                                    if (user != null) {
                                        infoViewModel.getMinimumWithdraw(context) { min ->
                                            if (user.balance >= min) {
                                                // The same millisecond string is the Withdraw
                                                // document id and the time stored in the Pending
                                                // entry.
                                                val time = System.currentTimeMillis().toString()
                                                val userRef = db.collection("Users").document(userId)
                                                // The request is written and the balance taken in one transaction with
                                                // the check, so a second request (a double tap) finds it below the
                                                // minimum, and balance added since the read above is not lost.
                                                db.runTransaction { transaction ->
                                                    val currentUser = transaction.get(userRef).toObject(User::class.java)
                                                    // Returning null commits no writes. The success
                                                    // listener then receives null, so createPending is
                                                    // skipped and no toast is shown.
                                                    if (currentUser == null || currentUser.balance < min) return@runTransaction null
                                                    // The amount is the whole current balance, not the
                                                    // minimum. Balance 730 with min 500 records a
                                                    // withdraw of 730 and leaves the balance at 0.
                                                    val withdraw = Withdraw(userId, time, currentUser.balance, type, 0, currentUser.startedCounter, address)
                                                    // Records are kept per user under
                                                    // Withdraws/{userId}/Withdraws/{time}.
                                                    transaction.set(db.collection("Withdraws").document(userId).collection("Withdraws").document(time), withdraw)
                                                    transaction.update(userRef, "balance", 0)
                                                    // This is the user as read before the update, so its
                                                    // balance is the withdrawn amount that later steps
                                                    // add to totalWithdrawn.
                                                    currentUser
                                                }.addOnSuccessListener { currentUser ->
                                                    if (currentUser != null) createPending(userId, currentUser, context, time)
                                                }
                                            } else {
                                                DummyMethods.showMotionToast(context, "Insufficient Balance!", "Minimum: $min", MotionToastStyle.ERROR)
                                            }
                                        }


                                    }
                                }
                            }
                } else {
                    DummyMethods.showMotionToast(context, "Please Try Again Later!", "", MotionToastStyle.INFO)
                }
            }
        }
    }

    /**
     * Pending has one document per user, and set replaces any entry an earlier request left there.
     */
    private fun createPending(userId: String, user: User, context: Context, time: String) {
        val map: HashMap<String, Any> = HashMap()
        map["userId"] = userId
        map["time"] = time

        db.collection("Pending").document(userId).set(map)
                .addOnSuccessListener {
                    updateUserWithdrawn(userId, user.balance, context)
                }
    }

    /**
     * amount comes from createPending as the balance taken in the transaction.
     */
    private fun updateUserWithdrawn(userId: String, amount: Int, context: Context) {
        db.collection("Users").document(userId).get()
                .addOnSuccessListener {
                    if (it.exists()) {
                        val user = it.toObject(User::class.java)
                        val map: HashMap<String, Any> = HashMap()
                        // The total is read and rewritten outside a transaction. totalWithdrawn
                        // 1200 plus amount 730 stores 1930.
                        map["totalWithdrawn"] = user!!.totalWithdrawn + amount

                        db.collection("Users").document(userId).update(map)
                                .addOnSuccessListener {
                                    lostBalance(userId, context)
                                }
                    }
                }
                .addOnFailureListener {

                }
    }

    // Resets the counter on the server (the balance was taken with the request), keeping the
    // previous counter locally.
    private fun lostBalance(userId: String, context: Context) {
        db.collection("Users").document(userId).get()
                .addOnSuccessListener {
                    if (it.exists()) {
                        val user = it.toObject(User::class.java)
                        val prefs = FastPrefs(context)
                        // The counter value from before the reset stays in local preferences under
                        // "startedCounter".
                        prefs.setLong("startedCounter", user!!.startedCounter)
                        val map: HashMap<String, Any> = HashMap()
                        map["startedCounter"] = 0

                        db.collection("Users").document(userId).update(map)
                                .addOnSuccessListener {
                                    // The cache refresh is launched before the success toast. The
                                    // toast does not wait for the refreshed copy, which holds
                                    // balance 0 and counter 0, to be saved.
                                    createNewUserObject(userId, context)
                                    DummyMethods.showMotionToast(context, "Successfully Completed!", "", MotionToastStyle.SUCCESS)
                                }
                    }
                }
                .addOnFailureListener {

                }
    }

    // Keeps a JSON copy of the user document in local preferences.
    private fun createNewUserObject(userId: String, context: Context) = CoroutineScope(Dispatchers.IO).launch {
        // One read, not a listener that would stay for good after each withdraw.
        db.collection("Users").document(userId).get().addOnSuccessListener { value ->
            if (value != null && value.exists()) {
                val user = value.toObject(User::class.java)
                if (user != null) {
                    val prefs = FastPrefs(context)
                    val json = Gson().toJson(user)
                    // The JSON goes under the "user" key, and apply saves it in the background.
                    val editor = prefs.sharedPreferences.edit()
                    editor.putString("user", json)
                    editor.apply()
                }
            }
        }
    }
}
