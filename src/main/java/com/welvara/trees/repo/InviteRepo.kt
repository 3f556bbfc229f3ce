/*
 * Redeems a referral code for the current user and pays both that user and the user who owns the
 * code. The flow is a chain of Firestore callbacks: getUserByReferralCode claims the redemption in
 * a transaction, sendCoinToSearchedUser credits the inviter and records the pair, and sendCoinToMe
 * credits the redeemer, sets their status and raises the inviter's referral count. Each step
 * starts only from the success listener of the step before, so a failed write stops the rest of
 * the chain without undoing earlier writes.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.model.Referral
import com.welvara.trees.model.User
import com.welvara.trees.viewmodel.InfoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InviteRepo {
    /**
     * Shared by the collection reference and the redemption transaction; saveUserToReferrals asks
     * for the instance again.
     */
    private val db = FirebaseFirestore.getInstance()
    // users collection
    internal val usersCollection = db.collection("Users")

    /**
     * myId is the redeeming user. Returns nothing, and it reports no failure to the caller; its
     * only results are Firestore writes.
     */
    fun getUserByReferralCode(
        referralCode: String,
        myId: String,
        context: Context,
        infoViewModel: InfoViewModel
    ) {
        // This scope only wraps the status call; the Firestore listeners below are attached
        // without an executor, so they run on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            infoViewModel.getReferenceStatus(context) { isActive ->
                if (isActive) {
                    usersCollection.document(myId).get().addOnSuccessListener { myDoc ->
                        if (myDoc.exists()) {
                            val myUser = myDoc.toObject(User::class.java)
                            // A referralStatus of 0 marks a user who has not redeemed yet. It is
                            // checked here to skip the query early, and checked again inside the
                            // transaction because this read can be stale.
                            if (myUser != null && myUser.referralStatus == 0) {
                                usersCollection.whereEqualTo("referralCode", referralCode)
                                    .get()
                                    .addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            val result = task.result
                                            if (result != null && !result.isEmpty) {
                                                // If several users share the code, each match starts
                                                // a transaction, but once one commits status 1 the
                                                // later ones read 1 and pay nothing.
                                                for (document in result.documents) {
                                                    val user = document.toObject(User::class.java)
                                                    // Compares the entered code with the redeemer's own
                                                    // code, so entering your own code matches your own
                                                    // document and is skipped here.
                                                    if (user != null && referralCode != myUser.referralCode) {
                                                        // referralStatus is checked and set in one transaction, so a
                                                        // second redeem of the code (a double submit) pays nothing.
                                                        db.runTransaction { transaction ->
                                                            val me = transaction.get(usersCollection.document(myId))
                                                            // A missing or unreadable document gives null, which
                                                            // is not 0, so nothing is written and nobody is
                                                            // paid.
                                                            val unused = me.toObject(User::class.java)?.referralStatus == 0
                                                            if (unused) transaction.update(usersCollection.document(myId), "referralStatus", 1)
                                                            // The transaction's result is whether this run
                                                            // flipped 0 to 1, and the success listener pays only
                                                            // in that case.
                                                            unused
                                                        }.addOnSuccessListener { unused ->
                                                            if (unused) sendCoinToSearchedUser(
                                                                user.userId,
                                                                myId,
                                                                context,
                                                                infoViewModel
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stored at Referrals/{inviterId}/Referrals/{receiverId}; set overwrites, so a repeat for the
     * same pair leaves one document with the newer time.
     */
    internal fun saveUserToReferrals(inviterId: String, receiverId: String) {
        val referral = Referral(
            inviterId = inviterId,
            receiverId = receiverId,
            time = System.currentTimeMillis()
        )

        FirebaseFirestore.getInstance()
            .collection("Referrals")
            .document(inviterId)
            .collection("Referrals")
            .document(receiverId)
            .set(referral)
    }

    internal fun increaseMyReferrals(inviterId: String) {
        val updates: MutableMap<String, Any> = HashMap()
        // The increment runs on the server, so referrals credited at the same time each add 1.
        // update fails if the inviter's document is missing.
        updates["referralUsers"] = FieldValue.increment(1L)
        usersCollection.document(inviterId).update(updates)
            .addOnSuccessListener {

            }
    }

//6- مبلغ را واریز میکنم / 7-تعداد کاربران زیرمجموعه من من others+1

    internal fun sendCoinToMe(
        myId: String, context: Context, searchedUserId: String,
        infoViewModel: InfoViewModel
    ) {
        // Credits the redeemer after the inviter has been paid.
        usersCollection.document(myId).get().addOnSuccessListener { document ->
            if (document.exists()) {
                val toUser = document.toObject(User::class.java)
                if (toUser != null) {
                    val updates = HashMap<String, Any>()
                    // The revenue is fetched again here, so each side gets the value from its own
                    // call.
                    infoViewModel.getReferenceRevenue(context) { referralPrice ->//6-مبلغ را واریز میکنم
                        updates["referral"] = toUser.referral + referralPrice
                        // The values are computed from the snapshot read above. For example, a
                        // balance of 100 and a price of 20 writes 120.
                        updates["balance"] = toUser.balance + referralPrice

                        usersCollection.document(myId).update(updates)
                            .addOnSuccessListener {
                                // The transaction has already set status 1, so this writes the
                                // same value again.
                                updateMyReferralStatus(myId, context, toUser) // referralStatus = 1
                                increaseMyReferrals(searchedUserId)//7-others+1
                            }
                    }
                }
            }
        }
    }

//3-مبلغ را واریز میکنم / 5-کاربر زیرمجموعه من ثبت شود  in+1
    internal fun sendCoinToSearchedUser(
        searchedUserId: String, myId: String, context: Context,
        infoViewModel: InfoViewModel
    ) {
        // Credits the inviter first. The redeemer is paid only if this update succeeds.
        usersCollection.document(searchedUserId).get().addOnSuccessListener { document ->
            if (document.exists()) {
                val inviterUser = document.toObject(User::class.java)
                if (inviterUser != null) {
                    val updates = HashMap<String, Any>()
                    infoViewModel.getReferenceRevenue(context) { referralPrice ->
                        //3-مبلغ را واریز میکنم
                        updates["referral"] = FieldValue.increment(referralPrice)
                        // Both fields rise on the server by the revenue. For example, a balance of
                        // 50 and a price of 10 becomes 60.
                        updates["balance"] = FieldValue.increment(referralPrice)

                        // If this update fails, the pair is not recorded and the redeemer is not
                        // paid, although their status is already 1.
                        usersCollection.document(searchedUserId).update(updates)
                            .addOnSuccessListener {
                                /**
                                 * 5-کاربر زیرمجموعه من ثبت شود
                                 *  receiverUserId فرزند
                                 *  inviterUserId پدر
                                 */
                                saveUserToReferrals(searchedUserId, myId) //in+1

                                //6-مبلغ را واریز میکنم // 7-تعداد کاربران زیرمجموعه من من others+1
                                sendCoinToMe(myId, context, searchedUserId, infoViewModel)
                            }
                    }
                }
            }
        }
    }

    /**
     * The document is read first, and status is written only when it exists and converts to a
     * User.
     */
    internal fun updateMyReferralStatus(myId: String, context: Context, toUser: User) {
        usersCollection.document(myId).get().addOnSuccessListener { document ->
            if (document.exists() && document.toObject(User::class.java) != null) {
                val updates = HashMap<String, Any>()
                updates["referralStatus"] = 1
                usersCollection.document(myId).update(updates)
                    .addOnSuccessListener {

                    }
            }
        }
    }
}
