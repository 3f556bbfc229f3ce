/*
 * Holds one user's account record as an immutable data class of strings, integer counters and one
 * Long, with value-based equality and copy for changing fields.
 */
package com.welvara.trees.model

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor on the JVM,
 * and a record built without arguments holds empty strings and zeros.
 */
data class User(
    val username: String = "",
    val email: String = "",
    val imageUrl: String = "",
    val accountType: Int = 0,
    val referralStatus: Int = 0,
    val claimed: Int = 0,
    val referral: Int = 0,
    val balance: Int = 0,
    val referralCode: String = "",
    val userId: String = "",
    val referralUsers: Int = 0,
    val totalWithdrawn: Int = 0,
    val startedCounter: Int = 0,
    val twitterEarned: Int = 0,
    val telegramEarned: Int = 0,
    val certikVoted: Int = 0,
    val binanceEarned: Int = 0,
    val registerDate: Long = 0L,
    val lockedBalance: Int = 0,
    val earnedTc: Int = 0,
    val cardGameTc: Int = 0,
    val farmTc: Int = 0,
    val potionTc: Int = 0,
    val spinTc: Int = 0,
    val giftTc: Int = 0,
    val removeAds: Int = 0,
    val stakeCounter: Int = 0,
    val treeDonation: Int = 0,
    val chatNotify: Int = 0,
    val kingdomTc: Int = 0,
    val deviceInfo: String = ""
)
