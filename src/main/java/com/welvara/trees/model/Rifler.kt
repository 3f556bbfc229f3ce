/*
 * Holds a rifler's level as plain data, starting at level one.
 */
package com.welvara.trees.model

data class Rifler(
    val level: Int = 1
)
