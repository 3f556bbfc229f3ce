package com.welvara.trees.fragments

/**
 * Callback that marks the given collection completed on the fragment when invoked.
 */
internal class CollectionRewardCompletion(
    private val fragment: CardGameFragment,
    private val collectionName: String
) : () -> Unit {

    override fun invoke() {
        fragment.setCompleted(collectionName)
    }
}
