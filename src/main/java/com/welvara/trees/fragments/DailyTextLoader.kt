package com.welvara.trees.fragments

import com.google.firebase.firestore.FirebaseFirestore

internal class DailyTextLoader(
    private val collectionName: String,
    private val fragment: CardGameFragment
) {

    /**
     * Reads the signed-in user's document, keyed by uid, and updates the daily text on success.
     */
    fun load() {
        FirebaseFirestore.getInstance()
            .collection(collectionName)
            .document(fragment.firebaseUser.uid)
            .get()
            .addOnSuccessListener(DailyTextUpdater(fragment))
    }
}
