package com.welvara.trees.model

/**
 * Every field is defaulted, so UserShare() works with zero shares, status 1.
 */
data class UserShare(
    val userId: String = "",  // Foydalanuvchi ID-si
    val totalShares: Int = 0,  // Jami share soni
    val telegramUsername: String = "",  // Telegram foydalanuvchi nomi
    val walletAddress: String = "",  // Wallet manzili
    val country: String = "",  // Foydalanuvchi mamlakati
    val status: Int = 1  // Foydalanuvchi holati
)
