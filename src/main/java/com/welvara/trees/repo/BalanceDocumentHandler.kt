/*
 * Passes the balance field of a fetched document, mapped to User, to the callback, and passes 0
 * when the document does not exist.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.model.User

internal class BalanceDocumentHandler(private val callback: (Int?) -> Unit) : (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            callback(snapshot.toObject(User::class.java)!!.balance)
        } else {
            callback(0)
        }
    }
}
