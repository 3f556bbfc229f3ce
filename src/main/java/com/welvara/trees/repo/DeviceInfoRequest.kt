/*
 * Fetches the user's Users document and hands it to DeviceInfoSnapshotHandler, together with the
 * context and IP, only on success; a failed read is not handled here.
 */
package com.welvara.trees.repo

import android.content.Context

import com.google.firebase.firestore.FirebaseFirestore

internal suspend fun requestDeviceInfo(userId: String, context: Context, ip: String) {
    val docRef = FirebaseFirestore.getInstance().collection("Users").document(userId)
    docRef.get().addOnSuccessListener(
        DeviceInfoSnapshotHandler(
            context,
            ip,
            userId
        )
    )
}
