/*
 * Describes one potion; name, exp, usage and image default to empty or zero.
 */
package com.welvara.trees.model

data class Potion (
    val name: String = "",
    val exp: Int = 0,
    val usage: Int = 0,
    val image: Int = 0
)
