/*
 * Starts the card-game reward chain by fetching the user document for CardGameBalanceListener. It
 * returns as soon as the read is issued, before any write.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.model.Card

internal suspend fun runCardGameBalanceUpdate(
    userId: String, wonTc: Int, repo: UserRepo, now: Long, card: Card, collectionName: String
) {
    FirebaseFirestore.getInstance().collection("Users").document(userId).get()
        .addOnSuccessListener(CardGameBalanceListener(wonTc, userId, repo, now, card, collectionName))
}
