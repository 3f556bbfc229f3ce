/*
 * Pairs an Item with a quantity; defaults give an empty item and zero.
 */
package com.welvara.trees.model

data class Inventory(
    val item: Item = Item(),
    val quantity: Int = 0
)
