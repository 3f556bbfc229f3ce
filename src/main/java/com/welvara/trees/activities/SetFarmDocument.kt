package com.welvara.trees.activities

import com.google.firebase.firestore.DocumentReference
import com.welvara.trees.model.Farm
import kotlinx.coroutines.tasks.await

 suspend fun setFarmDocument(farmRef: DocumentReference, updatedFarm: Farm): Void? {
    // Overwrites the whole document; await throws if the write fails.
    return farmRef.set(updatedFarm).await()
}
