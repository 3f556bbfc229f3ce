/*
 * Holds one kingdom's state as an immutable value; every field is val, so changing one means
 * calling copy(), which keeps the other nine.
 */
package com.welvara.trees.model

data class Kingdom(
    val userId: String = "",
    val kingdomName: String = "",
    val country: String = "",
    val flag: String = "",
    val kingdomCreatedTime: Long = 0,
    val soldiers: Int = 0,
    val lastSoldierTime: Long = 0,
    val lastForestClearTime: Long = 0,
    val lastItemTakenTime: Long = 0,
    val yellowKey: Int = 0,
)
