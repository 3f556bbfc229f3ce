/*
 * Adds a collection-completion reward to the user's balance and cardGameTc, both computed from the
 * snapshot's current values. It calls onSuccess only after the Firestore update succeeds.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.model.User

internal class CollectionCompletedBalanceListener(
    private val wonTc: Int, private val userId: String, private val onSuccess: () -> Unit
) : (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        // If the document is absent or cannot be mapped to User, nothing is written and onSuccess
        // is never called.
        if (snapshot.exists()) {
            val user = snapshot.toObject(User::class.java)
            if (user != null) {
                val updates = HashMap<String, Any>()
                updates["balance"] = user.balance + wonTc
                updates["cardGameTc"] = user.cardGameTc + wonTc
                FirebaseFirestore.getInstance().collection("Users").document(userId).update(updates)
                    .addOnSuccessListener(CollectionCompletedCallback(onSuccess))
            }
        }
    }
}
