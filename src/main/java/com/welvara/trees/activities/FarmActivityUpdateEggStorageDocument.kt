package com.welvara.trees.activities

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.tasks.await

/**
 * Fetches the farm document read while updating the egg storage.
 *
 * @param farmRef The farm document reference to read.
 * @return The fetched document snapshot.
 */
suspend fun farmActivityUpdateEggStorageDocument(farmRef: DocumentReference): DocumentSnapshot {
    // await suspends until the read completes and throws the task's exception if the read fails.
    return farmRef.get().await()
}
