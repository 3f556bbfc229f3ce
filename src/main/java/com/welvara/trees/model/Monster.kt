/*
 * Holds a monster's level, which is 1 unless another is given.
 */
package com.welvara.trees.model

data class Monster(
    val level: Int = 1,
)
