/*
 * Credits farm earnings. When the user document exists and maps to User, it adds egg times tc to
 * balance and farmTc, then calls onSuccess after the write succeeds.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.model.User

internal class FarmBalanceListener(
    private val egg: Int, private val tc: Int, private val userId: String, private val onSuccess: () -> Unit
) : (DocumentSnapshot) -> Unit {

    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            val user = snapshot.toObject(User::class.java)
            if (user != null) {
                val updates = HashMap<String, Any>()
                val total = egg * tc
                // FieldValue.increment adds the amount on the server instead of writing a value
                // taken from the snapshot. For example, 4 eggs at tc 5 add 20 to both fields.
                updates["balance"] = FieldValue.increment(total.toLong())
                updates["farmTc"] = FieldValue.increment(total.toLong())
                FirebaseFirestore.getInstance().collection("Users").document(userId).update(updates)
                    .addOnSuccessListener(FarmSuccessCallback(onSuccess))
            }
        }
    }
}
