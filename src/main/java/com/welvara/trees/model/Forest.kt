/*
 * Groups a user's forest level with an archer, a wizard and a rifler.
 */
package com.welvara.trees.model

data class Forest(
    val level: Int = 1,
    val archer: Archer = Archer(),
    val wizard: Wizard = Wizard(),
    val rifler: Rifler = Rifler(),
    val userId: String = ""
){
    /**
     * Sums the three unit levels; the forest's own level is not added.
     */
    fun getTotalLevel(): Int = archer.level + wizard.level + rifler.level
}
