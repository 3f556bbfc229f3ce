/*
 * Records one user's dividend time, type and stake value, defaulting to zero or empty.
 */
package com.welvara.trees.model

data class Dividend(
    val userId: String = "",
    val dividendTime: Long = 0,
    val type: String = "",
    val stakeValue: Double = 0.0
)
