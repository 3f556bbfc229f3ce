/*
 * Reads accountType from a fetched Users document, mapped to the User model, and passes it to the
 * callback; a missing document passes 0 instead.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.model.User

internal class AccountTypeDocumentHandler(
    private val callback: (Int?) -> Unit
) : (DocumentSnapshot) -> Unit {

    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            callback(snapshot.toObject(User::class.java)!!.accountType)
        } else {
            callback(0)
        }
    }
}
