package com.welvara.trees.fragments

import com.google.android.material.card.MaterialCardView
import com.welvara.trees.model.Card

internal class CollectionRewardBinder2(
    private val view: MaterialCardView,
    private val fragment: CardGameFragment,
    private val matchingCards: List<Card>
) {

    fun bind() {
        // Same as the first binder, but for "CardGame2" with 24 and 3000.
        view.setOnClickListener {
            fragment.handleCollectionRewardClick(matchingCards, "CardGame2", 24, 3000)
        }
    }
}
