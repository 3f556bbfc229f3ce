/*
 * Success listener for the card-game balance write that then asks UserRepo to update the card-game
 * node for this card and collection.
 */
package com.welvara.trees.repo

import com.welvara.trees.model.Card

internal class CardGameNodeUpdater(
    private val repo: UserRepo, private val userId: String, private val now: Long,
    private val card: Card, private val collectionName: String
) : (Void?) -> Unit {
    override fun invoke(v: Void?) {
        repo.updateCardGameNode(card, userId, collectionName)
    }
}
