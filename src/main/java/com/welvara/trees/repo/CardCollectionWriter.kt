/*
 * Writes one card to Firestore from a new IO coroutine under the user's document, and returns
 * without waiting for the write.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.model.Card
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun UserRepo.updateCardCollection(card: Card, userId: String, collectionName: String) {
    // The card id's text is the document key, so saving the same id again replaces that card.
    val documentName = card.cardId.toString()
    CoroutineScope(Dispatchers.IO).launch {
        val db = FirebaseFirestore.getInstance()

        // Stores the card under <collectionName>/<userId>/CardCollection/<documentName>
        db.collection(collectionName).document(userId)
            .collection("CardCollection").document(documentName)
            .set(card).addOnSuccessListener(EmptySuccessCallback)
    }
}
