/*
 * Holds one withdrawal record, and every field defaults to an empty string or zero.
 */
package com.welvara.trees.model

data class Withdraw(
    val userId: String = "",
    val time: String = "",
    val amount: Int = 0,
    val type: String ="",
    val status: Int = 0,
    val startedCounter: Int = 0,
    val address: String = ""
)
