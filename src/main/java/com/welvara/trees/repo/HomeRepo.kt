package com.welvara.trees.repo

import com.google.firebase.firestore.FirebaseFirestore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeRepo {
    /**
     * Passes whole days left on the subscription. Passes null when the document is missing, the
     * read fails or subTimeMillis is absent. For any other type the callback is never invoked.
     */
    fun calculateLeftSubs(userId: String,  callback: (Long?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val db = FirebaseFirestore.getInstance()
            // Task listeners added without an executor run on the main thread, so the callback
            // does too.
            db.collection("SubTimes").document(userId).get()
                .addOnSuccessListener { document ->
                    if (document.exists()) {
                        // Fetch the subTimeMillis and type
                        val subTimeMillis = document.getLong("subTimeMillis") // in milliseconds
                        val type = document.getString("type") // "goldpacket" or "diamondpack"

                        // Calculate end date based on the type
                        if (type == "goldpacket") {

                            // 86400000 ms is one day. With 10.5 days left, this passes 10.
                            val daysLeft = subTimeMillis?.let { getDaysBetweenDates(System.currentTimeMillis(), it + 90L * 86400000) } // 90 days in milliseconds
                            callback(daysLeft)
                        } else if (type == "diamondpack") {
                            val daysLeft = subTimeMillis?.let { getDaysBetweenDates(System.currentTimeMillis(), it + 180L * 86400000) } // 180 days in milliseconds
                            callback(daysLeft)

                        }
                    } else {
                        // If the document doesn't exist, return null
                        callback(null)
                    }
                }
                .addOnFailureListener { exception ->
                    // Return null in case of an error
                    callback(null)
                }
        }
    }

    private fun getDaysBetweenDates(startMillis: Long, endMillis: Long): Long {
        val diffMillis = endMillis - startMillis
        // toDays truncates toward zero. For example, 1.5 days past the end gives -1.
        return TimeUnit.MILLISECONDS.toDays(diffMillis)
    }
}
