/*
 * Maps a fetched snapshot to User and passes its imageUrl to the callback, or passes an empty
 * string when the document does not exist.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.model.User

internal class ImageUrlDocumentHandler(private val callback: (String?) -> Unit) :
    (DocumentSnapshot) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            callback(snapshot.toObject(User::class.java)!!.imageUrl)
        } else {
            callback("")
        }
    }
}
