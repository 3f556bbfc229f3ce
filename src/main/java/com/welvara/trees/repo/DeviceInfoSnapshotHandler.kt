/*
 * Runs on a fetched Users document that exists and maps to a User. If that User's deviceInfo is
 * empty, it builds one summary string from the Build model, device, product, Android release, SDK
 * level, the supplied IP and RootUtil's root check. It then writes the string into the deviceInfo
 * field of the same document, and on success DeviceAddedCallback sets the isDeviceAdded flag in
 * FastPrefs. A missing document, or a null mapping, ends the handler without writing anything.
 */
package com.welvara.trees.repo

import android.content.Context
import android.os.Build

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.model.User
import com.welvara.trees.util.RootUtil
import com.talvavel.fastprefs.FastPrefs

internal class DeviceInfoSnapshotHandler(
    private val context: Context,
    private val ip: String,
    private val userId: String
) : (DocumentSnapshot) -> Unit {

    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            val user = snapshot.toObject(User::class.java)
            if (user != null) {
                println("sorgu çalıştı")
                // Device info is written only when the user document has none yet
                if (user.deviceInfo.isEmpty()) {
                    println("sorgu çalıştı 2")
                    val prefs = FastPrefs(context)

                    val deviceInfo = mapOf(
                        "deviceInfo" to "Model: ${Build.MODEL}, " +
                                "Device: ${Build.DEVICE}, " +
                                "Product: ${Build.PRODUCT}, " +
                                "Android Version: ${Build.VERSION.RELEASE}, " +
                                "SDK Version: ${Build.VERSION.SDK_INT}, " +
                                "IP: $ip, " +
                                "Root: ${RootUtil.isDeviceRooted()}"
                    )

                    // update changes only the deviceInfo key, so the other fields in the document
                    // are left as they are.
                    FirebaseFirestore.getInstance()
                        .collection("Users").document(userId)
                        .update(deviceInfo)
                        .addOnSuccessListener(DeviceAddedCallback(prefs))
                }
            }
        }
    }
}
