package com.welvara.trees.fragments

import com.google.android.material.card.MaterialCardView
import com.welvara.trees.model.Card

internal class CollectionRewardBinder(
    private val view: MaterialCardView,
    private val fragment: CardGameFragment,
    private val matchingCards: List<Card>
) {

    fun bind() {
        // Clicking claims the "CardGame" collection reward; 9 and 2000 pass unchanged to the
        // fragment.
        view.setOnClickListener {
            fragment.handleCollectionRewardClick(matchingCards, "CardGame", 9, 2000)
        }
    }
}
