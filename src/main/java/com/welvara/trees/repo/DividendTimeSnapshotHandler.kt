/*
 * Passes the dividendTime Long of a UserDividends snapshot to the callback, or passes 0 when the
 * document does not exist.
 */
package com.welvara.trees.repo

import com.google.firebase.firestore.DocumentSnapshot

internal class DividendTimeSnapshotHandler(
    private val callback: (Long) -> Unit
) : (DocumentSnapshot) -> Unit {

    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            callback(snapshot.getLong("dividendTime")!!)
        } else {
            callback(0)
        }
    }
}
