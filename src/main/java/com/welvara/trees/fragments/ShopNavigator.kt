package com.welvara.trees.fragments

internal class ShopNavigator(
    private val fragment: CardGameFragment
) : () -> Unit {

    /**
     * Opens a new ShopFragment instance on every invocation.
     */
    override fun invoke() {
        fragment.openNewFragment(ShopFragment())
    }
}
