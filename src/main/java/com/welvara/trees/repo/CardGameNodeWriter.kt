/*
 * Records when a user last saved a card, then saves the card. It reads the user's document,
 * updates or creates it with lastTime and userId, and calls updateCardCollection only after that
 * write succeeds. Nothing is reported back if the read or either write fails.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.model.Card
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun UserRepo.updateCardGameNode(card: Card, userId: String, collectionName: String) {
    // The timestamp is taken before the launch, so it reflects the time of the call rather than
    // when the coroutine runs.
    val now = System.currentTimeMillis()
    CoroutineScope(Dispatchers.IO).launch {
        val db = FirebaseFirestore.getInstance()
        val nodeReference = db.collection(collectionName).document(userId)
        nodeReference.get().addOnCompleteListener { task ->
            val tempHash = hashMapOf<String, Any>("lastTime" to now, "userId" to userId)
            if (task.isSuccessful) {
                // Update the existing node, otherwise create it; then write the card itself
                if (task.result != null && task.result!!.exists()) {
                    nodeReference.update(tempHash).addOnSuccessListener {
                        updateCardCollection(card, userId, collectionName)
                    }
                } else {
                    nodeReference.set(tempHash).addOnSuccessListener {
                        updateCardCollection(card, userId, collectionName)
                    }
                }
            }
        }
    }
}
