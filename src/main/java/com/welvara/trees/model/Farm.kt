/*
 * Per-user farm state: egg count, chicken string, start and last times as Long plus separate day,
 * month and year integers, and total eggs sold; every field defaults to empty or zero.
 */
package com.welvara.trees.model

data class Farm(
    val userId: String = "", // Идентификатор пользователя
    val egg: Int = 0, // Количество яиц
    val chicken: String = "",
    val lastTime: Long = 0,
    val startTime: Long = 0,
    val lastTimeDay: Int = 0,
    val lastTimeMonth: Int = 0,
    val startTimeDay: Int = 0,
    val startTimeMonth: Int = 0,
    val startTimeYear: Int = 0,
    val lastTimeYear: Int = 0,
    val totalEggsSold: Int = 0 // Общее количество проданных яиц
)
