/*
 * Fetches the user document for CollectionCompletedBalanceListener and returns before any balance
 * write happens.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.FirebaseFirestore

internal suspend fun runCollectionCompletedBalanceUpdate(userId: String, wonTc: Int, onSuccess: () -> Unit) {
    FirebaseFirestore.getInstance().collection("Users").document(userId).get()
        .addOnSuccessListener(CollectionCompletedBalanceListener(wonTc, userId, onSuccess))
}
