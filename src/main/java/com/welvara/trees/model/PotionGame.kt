/*
 * Tracks one user's potion-game progress: last time and total exp, zero by default.
 */
package com.welvara.trees.model

data class PotionGame(
  val userId: String = "",
  val lastTime: Long = 0L,
  val totalExp: Int = 0,
)
