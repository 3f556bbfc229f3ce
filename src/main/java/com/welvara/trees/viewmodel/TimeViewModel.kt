/*
 * Passes time queries to TimeRepo in two forms: blocking getters and callback variants that hand
 * the value to the caller later. The view model holds no state, so each call goes to the repo
 * again.
 */
package com.welvara.trees.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.welvara.trees.repo.TimeRepo

class TimeViewModel(application: Application) : AndroidViewModel(application) {
    private val repo = TimeRepo()

    fun getNowFromApiCallback(callback: (Long) -> Unit) {
        repo.getNowFromApiCallback(callback)
    }

    @Throws(InterruptedException::class)
    fun getNowFromApi(): Long {
        return repo.getNowFromApi()
    }

    @Throws(InterruptedException::class)
    fun getDay(): Int {
        return repo.getDay()
    }


    @Throws(InterruptedException::class)
    fun getMonth(): Int {
        return repo.getMonth()
    }

    @Throws(InterruptedException::class)
    fun getYear(): Int {
        return repo.getYear()
    }

    /**
     * Day, month and year each have a separate call here, so reading all three means three
     * separate repo calls.
     */
    fun getDayCallback(callback: (Int) -> Unit) {
        repo.getDayCallback(callback)
    }

    fun getMonthCallback(callback: (Int) -> Unit) {
        repo.getMonthCallback(callback)
    }

    fun getYearCallback(callback: (Int) -> Unit) {
        repo.getYearCallback(callback)
    }
}
