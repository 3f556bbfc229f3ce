/*
 * Passes chatNotify from a fetched User document to the callback. A missing document defaults to
 * 1, where the sibling handlers default to 0.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.model.User

internal class ChatNotifyDocumentHandler(private val callback: (Int?) -> Unit) :
    (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            callback(snapshot.toObject(User::class.java)!!.chatNotify)
        } else {
            callback(1)
        }
    }
}
