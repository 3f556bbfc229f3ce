/*
 * Immutable value holding a card's image, two integer identifiers, name and cardTc.
 */
package com.welvara.trees.model

data class Card(
    val imageId: Int,
    val cardId: Int,
    val cardName: String,
    val cardTc: Int
)
