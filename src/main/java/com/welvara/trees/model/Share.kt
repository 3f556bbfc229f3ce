package com.welvara.trees.model

/**
 * Every field is defaulted, so Share() works; its status starts at 1.
 */
data class Share(
    val id: String = "",  // Share ID-si
    val userId: String = "",  // Foydalanuvchi ID-si
    val numberOfShares: Int = 0,  // Shares soni
    val walletAddress: String = "",  // Foydalanuvchi wallet manzili
    val telegramUsername: String = "",  // Telegram foydalanuvchi nomi
    val time: Long = 0L,  // Vaqt (timestamp)
    val token: String = "",  // Token
    val orderNumber: String = "",  // Buyurtma raqami
    val status: Int = 1  // Holat
)
