/*
 * Reads the current time from the device clock and splits it into calendar fields in the default
 * time zone. Each callback variant calls its plain getter and invokes the callback at once on the
 * calling thread.
 */
package com.welvara.trees.repo

import java.util.Calendar

/**
 * "Now" and today's day, month and year, from the device clock (epoch millis; month 1-12).
 */
class TimeRepo {

    fun getNowFromApiCallback(callback: (Long) -> Unit) {
        callback(getNowFromApi())
    }

    @Throws(InterruptedException::class)
    fun getNowFromApi(): Long = System.currentTimeMillis()

    @Throws(InterruptedException::class)
    fun getDay(): Int = calendar().get(Calendar.DAY_OF_MONTH)

    /**
     * Calendar.MONTH counts from 0, so for March the field is 2 and this returns 3.
     */
    @Throws(InterruptedException::class)
    fun getMonth(): Int = calendar().get(Calendar.MONTH) + 1

    @Throws(InterruptedException::class)
    fun getYear(): Int = calendar().get(Calendar.YEAR)

    fun getDayCallback(callback: (Int) -> Unit) {
        callback(getDay())
    }

    fun getMonthCallback(callback: (Int) -> Unit) {
        callback(getMonth())
    }

    fun getYearCallback(callback: (Int) -> Unit) {
        callback(getYear())
    }

    /**
     * A new Calendar is built per call, so day, month and year read in separate calls can come
     * from different instants, for example across midnight.
     */
    private fun calendar(): Calendar = Calendar.getInstance().apply { timeInMillis = getNowFromApi() }
}
