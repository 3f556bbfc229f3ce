/*
 * Passes the user's totalWithdrawn from a fetched snapshot to the callback, or 0 when the document
 * does not exist.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.model.User

internal class UserWithdrawnListener(private val callback: (Int) -> Unit) : (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            val user = snapshot.toObject(User::class.java)
            callback(user!!.totalWithdrawn)
        } else {
            callback(0)
        }
    }
}
