/*
 * Fetches the user document for FarmBalanceListener and returns once the read starts, not after
 * crediting.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.FirebaseFirestore

internal suspend fun runFarmBalanceUpdate(
    userId: String, egg: Int, tc: Int, onSuccess: () -> Unit
) {
    FirebaseFirestore.getInstance().collection("Users").document(userId).get()
        .addOnSuccessListener(FarmBalanceListener(egg, tc, userId, onSuccess))
}
