package com.welvara.trees.fragments

internal class CollectionDailyTextFinisher(
    private val fragment: CardGameFragment
) {

    /**
     * Ends loading by closing the progress dialog and re-enabling clicks.
     */
    fun finish() {
        fragment.pd.dismiss()
        fragment.isClickable = true
    }
}
