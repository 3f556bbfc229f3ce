/*
 * Maps a fetched Users document to the whole User model for the callback, and passes null when the
 * document does not exist.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.model.User

internal class UserDocumentHandler(private val callback: (User?) -> Unit) : (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            callback(snapshot.toObject(User::class.java))
        } else {
            callback(null)
        }
    }
}
