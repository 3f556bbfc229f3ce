/*
 * Pairs an Item, quantity and price with seller and buyer ids and times; defaults are zeros, empty
 * ids and Item().
 */
package com.welvara.trees.model

data class Product (
    val sellTime: Long = 0L,
    val buyTime: Long = 0L,
    val item: Item = Item(),
    val quantity: Int = 0,
    val sellerId: String = "",
    val buyerId: String = "",
    val status: Int = 0,
    val price: Int = 0
)
