/*
 * Starts Koin when the application is created, passing it the application context and appModule,
 * so later injections can resolve.
 */
package com.welvara.trees

import android.app.Application
import com.welvara.trees.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }
}
