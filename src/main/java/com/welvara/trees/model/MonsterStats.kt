/*
 * Pairs health and attack values; both must be passed, having no defaults.
 */
package com.welvara.trees.model

data class MonsterStats(
    val health: Int,
    val attack: Int,
)
