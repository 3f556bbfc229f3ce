/*
 * Pairs a health value with an attack value; neither has a default.
 */
package com.welvara.trees.model

data class SoldierStats(
    val health: Int,
    val attack: Int
)
