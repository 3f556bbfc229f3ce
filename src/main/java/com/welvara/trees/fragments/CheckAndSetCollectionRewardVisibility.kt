package com.welvara.trees.fragments

import android.view.View
import com.google.android.material.card.MaterialCardView
import com.google.firebase.firestore.DocumentSnapshot

internal class CheckAndSetCollectionRewardVisibility(
    private val view: MaterialCardView
) : (DocumentSnapshot) -> Unit {

    override fun invoke(snapshot: DocumentSnapshot) {
        // Hidden only when "completed" is the Long 1; a missing document, another value or another
        // type keeps it visible.
        if (snapshot.exists() && snapshot.get("completed") as? Long == 1L) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}
