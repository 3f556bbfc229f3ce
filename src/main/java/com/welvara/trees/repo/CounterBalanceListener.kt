/*
 * Grants the reward for a started counter. It reads the user snapshot, picks a coin amount by
 * accountType, adds it to claimed and balance, raises startedCounter by one and shows a message.
 * After the Firestore update succeeds, CounterCreateUserCallback has the repo create a new user
 * object. All three values come from the snapshot, so they replace whatever the document holds
 * when the write lands.
 */
package com.welvara.trees.repo

import android.content.Context
import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.model.User

internal class CounterBalanceListener(
    private val context: Context, private val repo: UserRepo, private val userId: String
) : (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            val user = snapshot.toObject(User::class.java)
            if (user != null) {
                val updates = HashMap<String, Any>()
                // The reward per counter depends on the account type
                when (user.accountType) {
                    // Amounts by type: 0 and 1 give 25, 2 gives 50, 3 and 4 give 100, and 5 gives
                    // 300. For example, a type-2 user with balance 200 and claimed 40 is written
                    // as balance 250 and claimed 90.
                    0 -> {
                        updates["claimed"] = user.claimed + 25
                        updates["balance"] = user.balance + 25
                        updates["startedCounter"] = user.startedCounter + 1
                        DummyMethods.showCookie(context, "25 Coin Added!", "")
                    }
                    1 -> {
                        updates["claimed"] = user.claimed + 25
                        updates["balance"] = user.balance + 25
                        updates["startedCounter"] = user.startedCounter + 1
                        DummyMethods.showCookie(context, "25 Coin Added!", "")
                    }
                    2 -> {
                        updates["claimed"] = user.claimed + 50
                        updates["balance"] = user.balance + 50
                        updates["startedCounter"] = user.startedCounter + 1
                        DummyMethods.showCookie(context, "50 Coin Added!", "")
                    }
                    3 -> {
                        updates["claimed"] = user.claimed + 100
                        updates["balance"] = user.balance + 100
                        updates["startedCounter"] = user.startedCounter + 1
                        DummyMethods.showCookie(context, "100 Coin Added!", "")
                    }
                    4 -> {
                        updates["claimed"] = user.claimed + 100
                        updates["balance"] = user.balance + 100
                        updates["startedCounter"] = user.startedCounter + 1
                        DummyMethods.showCookie(context, "100 Coin Added!", "")
                    }
                    5 -> {
                        updates["claimed"] = user.claimed + 300
                        updates["balance"] = user.balance + 300
                        updates["startedCounter"] = user.startedCounter + 1
                        DummyMethods.showCookie(context, "300 Coin Added!", "")
                    }
                }
                // An accountType outside 0 to 5 matches no branch, so the map stays empty and no
                // message shows, but the update is still sent and its success callback still runs.
                repo.db.collection("Users").document(userId).update(updates)
                    .addOnSuccessListener(CounterCreateUserCallback(repo, userId, context))
            }
        }
    }
}
