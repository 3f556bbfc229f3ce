/*
 * Item with name, integer image, description and star value, all defaulted.
 */
package com.welvara.trees.model

data class Item(
    val name: String = "",
    val image: Int = 0,
    val description: String = "",
    val star: Int = 0
)
