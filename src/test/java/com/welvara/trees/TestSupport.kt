package com.welvara.trees

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import com.talvavel.fastprefs.FastPrefs
import com.welvara.trees.model.User
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the app's tests: each starts from an empty server (Firestore, Remote Config overrides), signed out,
 * with the device clock set to automatic; Koin, which the app starts in App.onCreate, is stopped after each.
 */
abstract class AppTest {
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()
    private val serverKeys = mutableSetOf<String>()

    @Before
    fun startClean() {
        FirebaseFirestore.clear()
        FirebaseAuth.getInstance().signOut()
        FirebaseRemoteConfig.getInstance().reset()
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        // the system's part at app start, which Robolectric leaves to the test: create the manifest's provider
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.welvara.trees.com.squareup.picasso")
    }

    @After
    fun stopApp() {
        stopKoin()
        serverKeys.forEach { FirebaseRemoteConfig.setServerValue(it, null) }
    }

    /** Signs in through the app's own path (a Google id token for this account) and returns the uid. */
    protected fun signIn(email: String = "ann@example.com", name: String = "Ann"): String {
        FirebaseAuth.getInstance().signInWithCredential(
            GoogleAuthProvider.getCredential("{\"email\":\"$email\",\"displayName\":\"$name\"}", null))
        idle()
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    /** The user's document on the server and the app's cached copy in prefs "user", as after a login. */
    protected fun putUser(user: User) {
        db.collection("Users").document(user.userId).set(user)
        FastPrefs(app).sharedPreferences.edit().putString("user", Gson().toJson(user)).commit()
        idle()
    }

    /** A Remote Config value on the server, given back after the test. */
    protected fun serverValue(key: String, value: String) {
        serverKeys += key
        FirebaseRemoteConfig.setServerValue(key, value)
    }

    /** The Play Store's part: installed, it hands this install referrer (the share link's `referrer`) to the app. */
    protected fun installReferrer(referrer: String) {
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(app.packageManager)
        @Suppress("DEPRECATION")
        packages.installPackage(PackageInfo().apply { packageName = store.packageName; versionCode = 80837300 })
        packages.addServiceIfNotPresent(store)
        packages.addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle?) = Bundle().apply { putString("install_referrer", referrer) }
        })
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: screens also work on Dispatchers.IO, which posts back later. */
    protected fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("the screen did not get there in 30 seconds")
            Thread.sleep(10)
        }
    }
}
