/*
 * Holds an archer's level, which is 1 unless another is given.
 */
package com.welvara.trees.model

data class Archer(
    val level: Int = 1,
)
