/*
 * Maps a fetched snapshot to User and passes its farmTc value to the callback, or passes 0 when
 * the document does not exist.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.model.User

internal class FarmTcDocumentHandler(private val callback: (Int?) -> Unit) : (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            callback(snapshot.toObject(User::class.java)!!.farmTc)
        } else {
            callback(0)
        }
    }
}
