/*
 * Records one referral linking inviterId to receiverId, with time defaulting to zero.
 */
package com.welvara.trees.model

data class Referral(
    val inviterId: String = "",
    val receiverId: String = "",
    val time: Long = 0
)
