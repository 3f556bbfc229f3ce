package com.welvara.trees.repo

import android.content.Context
import androidx.core.content.edit
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.model.Card
import com.welvara.trees.model.CardNode
import com.welvara.trees.model.User
import com.welvara.trees.notify.Token
import com.talvavel.fastprefs.FastPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UserRepo {
    private val db = FirebaseFirestore.getInstance()

    fun getUser(context: Context, userId: String, callback: (User?) -> Unit) {
        val task = db.collection("Users").document(userId).get()
        task.addOnSuccessListener {
            if (it != null && it.exists()) {
                val user = it.toObject(User::class.java)
                callback(user)
            } else callback(null)
        }.addOnFailureListener { callback(null) }
    }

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
                    val json = it.toObject(User::class.java)
                    callback(json?.email ?: "")
                } else callback("")
            }.addOnFailureListener { callback("") }
        }
    }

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
                    val json = it.toObject(User::class.java)
                    callback(json?.imageUrl ?: "")
                } else callback("")
            }.addOnFailureListener { callback("") }
        }
    }

    fun getUserClaimed(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.claimed ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserBalance(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.balance ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserType(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.userType ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserChatNotify(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.isNotifyChat ?: 1)
                } else callback(1)
            }.addOnFailureListener { callback(1) }
        }
    }

    fun getUserReferralRevenue(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.referralRevenue ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserReferralUsers(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.referralUsers ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserWithdrawn(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.withdrawn ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserStartedCounter(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.counter ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserCardGameTC(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.cardGameAmount ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserFarmTc(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.farmAmount ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getUserStakeCounter(context: Context, userId: String, callback: (Int) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val task = db.collection("Users").document(userId).get()
            task.addOnSuccessListener {
                if (it != null && it.exists()) {
                    val json = it.toObject(User::class.java)
                    callback(json?.stakeCounter ?: 0)
                } else callback(0)
            }.addOnFailureListener { callback(0) }
        }
    }

    fun getDividendTime(userId: String, callback: (Long) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            db.collection("Users").document(userId).get()
                .addOnSuccessListener {
                    if (it != null && it.exists()) {
                        val json = it.toObject(User::class.java)
                        callback(json!!.dividendTime)
                    } else callback(0L)
                }.addOnFailureListener { callback(0L) }
        }
    }

    fun updateBalanceForCounter(
        userId: String,
        context: Context
    ): Job = CoroutineScope(Dispatchers.IO).launch {
        db.collection("Users").document(userId).get().addOnSuccessListener {
            if (it != null && it.exists()) {
                val referralSystem = context.getString(R.string.referral_system)
                val user = it.toObject(User::class.java)
                val ref = user!!.referralId
                val newBalance: Int = if (user.balance == null) user.counter
                else user.balance + user.counter
                db.collection("Users").document(userId).update(
                    mapOf(
                        "balance" to newBalance,
                        "claimed" to user.counter,
                        "counter" to 0
                    )
                )
                createNewUserObject(userId, context)
                if (ref != "") {
                    db.collection("Users").document(userId).update(
                        mapOf("timeUntilCollection" to System.currentTimeMillis())
                    )
                    db.collection("Users").document(ref).get().addOnSuccessListener { res ->
                        if (res != null && res.exists()) {
                            val resUser = res.toObject(User::class.java)
                            val ref2 = resUser!!.referralId
                            val percent = referralSystem.split("_")[0]
                            val deposit = (((user.counter * 100) / 24) * percent.toInt()) / 100
                            val newRefBalance = deposit + resUser.balance
                            val newRevenue = deposit + resUser.referralRevenue
                            val refClaimed = deposit + resUser.claimed
                            db.collection("Users").document(ref).update(
                                mapOf(
                                    "balance" to newRefBalance,
                                    "claimed" to refClaimed,
                                    "referralRevenue" to newRevenue
                                )
                            )
                            if (ref2 != "") {
                                db.collection("Users").document(ref2).get()
                                    .addOnSuccessListener { next ->
                                        if (next != null && next.exists()) {
                                            val nextUser = next.toObject(User::class.java)
                                            val nextPercent = referralSystem.split("_")[1]
                                            val nextFee =
                                                (((user.counter * 100) / 24) * nextPercent.toInt()) / 100
                                            val nextBalance = nextFee + nextUser!!.balance
                                            val nextRevenue = nextFee + nextUser.referralRevenue
                                            val nextClaimed = nextFee + nextUser.claimed
                                            db.collection("Users").document(ref2).update(
                                                mapOf(
                                                    "balance" to nextBalance,
                                                    "claimed" to nextClaimed,
                                                    "referralRevenue" to nextRevenue
                                                )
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

    fun updateBalanceForCardGame(
        context: Context,
        userId: String,
        wonTc: Int,
        now: Long,
        card: Card,
        collectionName: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            db.collection("Users").document(userId).get().addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    val newBalance = user!!.balance + wonTc
                    db.collection("Users").document(userId).update(
                        mapOf("balance" to newBalance)
                    )
                    updateCardGameNode(userId, now, card, collectionName)
                    updateCardCollection(card, userId, collectionName)
                }
            }
        }
    }

    fun addDeviceInfo(
        context: Context,
        userId: String,
        ip: String,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            db.collection("Users").document(userId).get().addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    val farmChance = user!!.farmAmount + 1
                    user.incomeIPList?.add(ip)
                    var newList: MutableList<String> = mutableListOf()
                    if (user.incomeIPList == null) newList.add(ip)
                    else newList = user.incomeIPList
                    val claimed = user.claimed + farmChance
                    db.collection("Users").document(userId).update(
                        mapOf(
                            "incomeIPList" to newList,
                            "claimed" to claimed,
                            "farmAmount" to farmChance
                        )
                    )
                }
            }
        }
    }

    fun updateBalanceForCollectionCompleted(
        context: Context,
        userId: String,
        wonTc: Int,
        onSuccess: () -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            db.collection("Users").document(userId).get().addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    val newBalance = user!!.balance + wonTc
                    val newRevenue = user.claimed + wonTc
                    db.collection("Users").document(userId).update(
                        mapOf("balance" to newBalance, "claimed" to newRevenue, "cardGameAmount" to 0)
                    ).addOnSuccessListener { onSuccess() }
                }
            }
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
            db.collection("Users").document(userId).get().addOnSuccessListener {
                if (it != null && it.exists()) {
                    val user = it.toObject(User::class.java)
                    val newBalance = user!!.balance + egg + tc
                    val newEggs = user.eggsAmount + egg
                    val newTc = user.farmAmount - tc
                    val newRevenue = user.claimed + egg + tc
                    db.collection("Users").document(userId).update(
                        mapOf(
                            "balance" to newBalance,
                            "claimed" to newRevenue,
                            "eggsAmount" to newEggs,
                            "farmAmount" to newTc,
                            "timeUntilFarm" to System.currentTimeMillis()
                        )
                    ).addOnSuccessListener { onSuccess() }
                }
            }
        }
    }

    private fun updateCardGameNode(
        userId: String,
        now: Long,
        card: Card,
        collectionName: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            db.collection("UsersCardGame").document(userId).get()
                .addOnSuccessListener {
                    if (it != null && it.exists()) {
                        val cardNode = it.toObject(CardNode::class.java) ?: return@addOnSuccessListener
                        val newChanged =
                            if (card.collectibilityCount!! > 0) cardNode.changed + 1
                            else cardNode.changed + card.rarity!!
                        val cardYield = if (card.collectionName == "") 1 else card.collectibilityCount
                        val newNode = CardNode(
                            now,
                            collectionName,
                            newChanged,
                            cardNode.numbersPlayed + 1,
                            if (collectionName == "Trees") cardYield!! else 0,
                            mutableListOf()
                        )
                        // Keep the stored cards, replacing the one with the same name by the new card
                        for (e in cardNode.cards) {
                            if (e.cardName != card.cardName) {
                                newNode.cards.add(e)
                            } else {
                                newNode.cards.add(card)
                            }
                        }
                        CoroutineScope(Dispatchers.IO).launch {
                            db.collection("UsersCardGame").document(userId).set(newNode)
                        }
                    }
                }
        }
    }

    private fun updateCardCollection(card: Card, userId: String, collectionName: String) {
        val number = if (collectionName == "CardGame") card.cardName else "${card.cardId}"
        CoroutineScope(Dispatchers.IO).launch {
            db.collection(collectionName).document(userId).update(number, card.timeReceived)
                .addOnFailureListener { ex ->
                    // The document does not exist yet, so create it with the first entry
                    if (ex.message?.startsWith("No document") == true) {
                        CoroutineScope(Dispatchers.IO).launch {
                            db.collection(collectionName).document(userId)
                                .set(mapOf(number to card.timeReceived))
                        }
                    }
                }
        }
    }

    private fun createNewUserObject(userId: String, context: Context): Job =
        CoroutineScope(Dispatchers.IO).launch {
            db.collection("Users").document(userId).addSnapshotListener { snapshot, e ->
                if (e != null) return@addSnapshotListener
                if (snapshot != null && snapshot.exists()) {
                    val user = snapshot.toObject(User::class.java)
                    if (user != null) {
                        val preferences = FastPrefs(context)
                        val json = Gson().toJson(user)
                        preferences.sharedPreferences.edit { putString("user", json) }
                    }
                }
            }
        }

    fun updateToken(token: String, userId: String) {
        val mToken = Token(token)
        FirebaseFirestore.getInstance().collection("Tokens").document(userId).set(mToken)
    }
}
