/*
 * Holds one user's barn: milk, cow, total milk sold, and start and last times, each also split
 * into day, month and year.
 */
package com.welvara.trees.model

data class Barn(
    val userId: String = "",
    val milk: Int = 0,
    val cow: String = "",
    val lastTime: Long = 0,
    val startTime: Long = 0,
    val lastTimeDay: Int = 0,
    val lastTimeMonth: Int = 0,
    val startTimeDay: Int = 0,
    val startTimeMonth: Int = 0,
    val startTimeYear: Int = 0,
    val lastTimeYear: Int = 0,
    val totalMilkSold: Int = 0,
)
