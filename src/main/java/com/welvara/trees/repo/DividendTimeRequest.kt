/*
 * Reads dividendTime from the user's UserDividends document through DividendTimeSnapshotHandler;
 * if the read fails, the callback receives 0 instead.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.FirebaseFirestore

internal suspend fun requestDividendTime(userId: String, callback: (Long) -> Unit) {
    val docRef = FirebaseFirestore.getInstance().collection("UserDividends").document(userId)
    docRef.get().addOnSuccessListener(DividendTimeSnapshotHandler(callback))
        .addOnFailureListener { callback(0) }

}
