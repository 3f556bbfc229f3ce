/*
 * One chat message; every field has a default, so it can be built without arguments.
 */
package com.welvara.trees.model

data class Chat(
    val userId: String = "",
    val chatId: String = "",
    val message: String = "",
    val time: Long = 0L,
    val countOfLikes: Int = 0
)
