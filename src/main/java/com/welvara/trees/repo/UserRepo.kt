/*
 * Reads fields of a user's document in the Firestore "Users" collection and passes each value to a
 * callback. A missing document, a null mapping or a failed read each turn into a fixed default
 * value. The email and image lookups first check a User stored as JSON under the preference key
 * "user", which createNewUserObject writes; Firestore is queried only when that entry is absent.
 * Every other getter and every balance update launches on an IO coroutine scope. The getters'
 * callbacks come from Task listeners, which run on the main thread, and the balance updates hand
 * their work to helper functions. updateToken writes the device token to "Tokens" under the same
 * user id.
 */
package com.welvara.trees.repo

import android.content.Context
import androidx.core.content.edit
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.welvara.trees.model.Card
import com.welvara.trees.model.User
import com.welvara.trees.notify.Token
import com.talvavel.fastprefs.FastPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserRepo {
    /**
     * Internal so code elsewhere in the module can reach the same Firestore instance through this
     * repo.
     */
    internal val db = FirebaseFirestore.getInstance()

    /**
     * Calls back exactly once per completed read: with the mapped User, or with null when the
     * document is absent, the read fails, or toObject yields null.
     */
    fun getUser(context: Context, userId: String, callback: (User?) -> Unit) {
        val task = db.collection("Users").document(userId).get()
        task.addOnSuccessListener {
            if (it != null && it.exists()) {
                val user = it.toObject(User::class.java)
                callback(user)
            } else callback(null)
        }.addOnFailureListener { callback(null) }
    }

    /**
     * Cache-first: a present "user" entry answers at once with its email, whatever the userId
     * argument is, and no Firestore read happens.
     */
    fun getUserEmail(context: Context, userId: String, callback: (String) -> Unit) {
        val pref = FastPrefs(context)
        val preJson = pref.sharedPreferences.getString("user", null)
        val user = if (preJson != null) {
            val gson = Gson()
            gson.fromJson(preJson, User::class.java)
        } else null

        if (user != null) callback(user.email)
        else {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val fetchedUser = it.toObject(User::class.java)
                    // An empty string is the "no email" result for a missing document, a null
                    // mapping or a failed read.
                    callback(fetchedUser?.email ?: "")
                } else callback("")
            }.addOnFailureListener { callback("") }
        }
    }

    /**
     * Same cache-then-Firestore path as getUserEmail, but it yields imageUrl, with an empty string
     * as the fallback.
     */
    fun getUserImage(context: Context, userId: String, callback: (String) -> Unit) {
        val pref = FastPrefs(context)
        val preJson = pref.sharedPreferences.getString("user", null)
        val user = if (preJson != null) {
            val gson = Gson()
            gson.fromJson(preJson, User::class.java)
        } else null

        if (user != null) callback(user.imageUrl)
        else {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val fetchedUser = it.toObject(User::class.java)
                    callback(fetchedUser?.imageUrl ?: "")
                } else callback("")
            }.addOnFailureListener { callback("") }
        }
    }

    /**
     * The coroutine only registers listeners, so the callback fires later from the Task, not on
     * the IO thread.
     */
    fun getUserClaimed(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    // The elvis operator covers both a null mapping and a null field. For example,
                    // a document lacking "claimed" still calls back with 0.
                    callback(user?.claimed ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserBalance(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    callback(user?.balance ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserType(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    callback(user?.accountType ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    /**
     * Unlike its siblings, this getter defaults to 1. A missing document, a failed read and a
     * stored 1 all give the callback the same value.
     */
    fun getUserChatNotify(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    callback(user?.chatNotify ?: 1)
                } else callback(1)
            }.addOnFailureListener { callback(1) }
        }
    }

    fun getUserReferralRevenue(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    callback(user?.referral ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserReferralUsers(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    callback(user?.referralUsers ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserWithdrawn(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    // Zero stands for both "nothing withdrawn" and "lookup failed"; callers cannot
                    // tell the two apart.
                    callback(user?.totalWithdrawn ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserStartedCounter(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    callback(user?.startedCounter ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserCardGameTC(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    callback(user?.cardGameTc ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserFarmTc(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    callback(user?.farmTc ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserStakeCounter(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    callback(user?.stakeCounter ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    /**
     * Only moves the call onto an IO coroutine; the result comes from requestDividendTime through
     * the callback.
     */
    fun getDividendTime(userId: String, callback: (Long) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            requestDividendTime(userId, callback)
        }
    }

    /**
     * The returned Job finishes as soon as the listener is registered, so joining it does not wait
     * for the read or the balance update.
     */
    fun updateBalanceForCounter(
        userId: String,
        context: Context
    ): Job = CoroutineScope(Dispatchers.IO).launch {
        // There is no failure listener, so a failed read leads to no balance change and no signal
        // to the caller.
        db.collection("Users").document(userId).get()
            .addOnSuccessListener(CounterBalanceListener(context, this@UserRepo, userId))
    }

    fun updateBalanceForCardGame(
        context: Context,
        userId: String,
        wonTc: Int,
        now: Long,
        card: Card,
        collectionName: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // this@UserRepo is needed because a bare this inside launch refers to the
            // CoroutineScope, not the repository.
            runCardGameBalanceUpdate(userId, wonTc, this@UserRepo, now, card, collectionName)
        }
    }

    fun addDeviceInfo(
        context: Context,
        userId: String,
        ip: String,
    ) {
        // Fire-and-forget: nothing is returned, so callers cannot observe when requestDeviceInfo
        // finishes or whether it fails.
        CoroutineScope(Dispatchers.IO).launch {
            requestDeviceInfo(userId, context, ip)
        }
    }

    fun updateBalanceForCollectionCompleted(
        context: Context,
        userId: String,
        wonTc: Int,
        onSuccess: () -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // onSuccess is passed through unchanged; whether and when it runs depends on
            // runCollectionCompletedBalanceUpdate.
            runCollectionCompletedBalanceUpdate(userId, wonTc, onSuccess)
        }
    }

    fun updateBalanceForFarm(
        context: Context,
        userId: String,
        egg: Int,
        tc: Int,
        onSuccess: () -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The egg and tc amounts go to runFarmBalanceUpdate unchanged, along with the success
            // callback.
            runFarmBalanceUpdate(userId, egg, tc, onSuccess)
        }
    }

    internal fun createNewUserObject(userId: String, context: Context): Job =
        CoroutineScope(Dispatchers.IO).launch {
            // One read, not a listener that would stay for good after each payout.
            db.collection("Users").document(userId).get().addOnSuccessListener { snapshot ->
                if (snapshot != null && snapshot.exists()) {
                    // toObject can return null, and only a non-null User is cached, so a failed
                    // mapping leaves the previous entry in place.
                    val user = snapshot.toObject(User::class.java)
                    if (user != null) {
                        val preferences = FastPrefs(context)
                        // The whole User is serialized; this is the JSON that getUserEmail and
                        // getUserImage parse back with Gson.
                        val json = Gson().toJson(user)
                        // The core-ktx edit block applies asynchronously by default, so a cache
                        // read made right after this may still see the old value.
                        preferences.sharedPreferences.edit { putString("user", json) }
                    }
                }
            }
        }

    fun updateToken(token: String, userId: String) {
        // getInstance returns the same default instance held in db. set replaces the whole token
        // document, and its Task result is never checked.
        FirebaseFirestore.getInstance().collection("Tokens").document(userId).set(Token(token))
    }
}
