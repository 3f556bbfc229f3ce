/*
 * Shows a splash screen with the installed version name and a sound, then after two seconds
 * compares the installed version with a "version" value from Firebase Remote Config. If the remote
 * version is higher, a dialog that cannot be dismissed asks the user to update. Otherwise a
 * signed-in user goes to StartActivity and a signed-out user goes to MainActivity, and both
 * launches clear the task. For a signed-in user, doUserFree runs first; it may set accountType to
 * 1 and then call createNewUserObject, which caches the user document as JSON in shared
 * preferences under "user".
 */
package com.welvara.trees.activities

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.databinding.ActivityOpeningBinding
import com.welvara.trees.model.User
import com.talvavel.fastprefs.FastPrefs
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OpeningActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOpeningBinding
    /**
     * Created lazily by playSound and released in onDestroy, so it stays null until the first
     * playSound call.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Assigned in onCreate before the delayed checkVersion runs, and checkVersion, doUserFree and
     * createNewUserObject all read it.
     */
    private lateinit var firebaseAuth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOpeningBinding.inflate(layoutInflater)
        setContentView(binding.root)

        firebaseAuth = FirebaseAuth.getInstance()

        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName

        binding.versionName.setText("v.$versionName")

        playSound()

        // Check app version after a 2-second delay
        CoroutineScope(Dispatchers.Main).launch {
            // The coroutine uses the main dispatcher, so checkVersion and the listeners it
            // registers start on the main thread while the splash sound may still be playing.
            delay(2000)
            checkVersion()
        }
    }

    /**
     * Reuses an existing player, so repeated calls restart the same sound instead of creating
     * another player. MediaPlayer.create returns null if the resource cannot be prepared, and then
     * the ?. call skips start.
     */
    private fun playSound() {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.splash_sound)
        }
        mediaPlayer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    private fun checkVersion() {
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.fetch().addOnCompleteListener { task ->
            // A failed fetch or activate still goes on to the check below: with no remote version
            // to compare, the user continues to the next screen.
            if (!task.isSuccessful) println("başarısız2")
            mFirebaseRemoteConfig.activate().addOnCompleteListener { task2 ->
                if (!task2.isSuccessful) println("başarısız")
                val updatedVersion = mFirebaseRemoteConfig.getString("version")
                // If the package lookup throws, the installed version becomes empty and each of
                // its parts counts as 0.
                val currentVersion: String = try {
                    val pInfo = this.packageManager.getPackageInfo(this.packageName, 0)
                    pInfo.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    ""
                }

                // Versions are compared part by part as whole numbers, so "1.10" ranks above
                // "1.9". A part that does not parse counts as 0, so a missing remote value ranks
                // below the installed version.
                val updatedParts = updatedVersion.split(".").map { it.toIntOrNull() ?: 0 }
                val currentParts = currentVersion.split(".").map { it.toIntOrNull() ?: 0 }
                // Example: remote "1.10" against installed "1.9.2" gives parts [1,10] and [1,9,2].
                // After padding both to three parts with 0, the comparisons are [0,1,-1], the
                // first nonzero is 1, and isNewer is true. For "2.0" against "2" every comparison
                // is 0, so firstOrNull returns null, the fallback 0 is not above 0, and no dialog
                // appears.
                val isNewer = ((0 until maxOf(updatedParts.size, currentParts.size))
                    .map { updatedParts.getOrElse(it) { 0 }.compareTo(currentParts.getOrElse(it) { 0 }) }
                    .firstOrNull { it != 0 } ?: 0) > 0

                if (isNewer) {
                    showDialog()
                } else {
                    val auth1 = firebaseAuth.currentUser
                    if (auth1 != null) {
                        // doUserFree only starts asynchronous Firestore reads, and the one-second
                        // delayed navigation below does not wait for them.
                        doUserFree()
                        Handler().postDelayed({
                            val mainIntent =
                                Intent(this@OpeningActivity, StartActivity::class.java)
                            // NEW_TASK combined with CLEAR_TASK removes this splash activity from
                            // the back stack, so Back cannot return to it.
                            mainIntent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(mainIntent)
                        }, 1000)
                    } else {
                        val intent = Intent(
                            this@OpeningActivity,
                            MainActivity::class.java
                        )
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    }
                }
                // Runs in both branches, after navigation or the dialog has been started. reset
                // deletes the stored Remote Config values and settings.
                mFirebaseRemoteConfig.reset()
            }
        }
    }

    private fun showDialog() {
        // Skips the dialog when the activity is already finishing, and the catch below handles a
        // window token that is no longer valid.
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Please Update App!")
            builder.setMessage("Please Install Latest Version")
            builder.setPositiveButton("Update") { _, _ ->
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
            val dialog = builder.create()
            // Back or an outside touch cannot dismiss the dialog. Its only button opens the app's
            // store page in another activity.
            dialog.setCancelable(false)
            try {
                dialog.show()
            } catch (exception: WindowManager.BadTokenException) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Only acts for a signed-in user whose accountType is 4 or 5. It reads SubTimes/{uid}, and
     * sets accountType to 1 if type is "goldpacket" and 90 days have passed since subTimeMillis,
     * or if type is "diamondpack" and 180 days have passed. Only success listeners are attached,
     * so a failed read, a missing document or field, or any other type changes nothing.
     */
    private fun doUserFree() {
        val currentUser = firebaseAuth.currentUser ?: return

        val firestore = FirebaseFirestore.getInstance()
        val userDocRef = firestore.collection("Users").document(currentUser.uid)

        userDocRef.get().addOnSuccessListener { documentSnapshot ->
            if (documentSnapshot.exists()) {
                val user: User? = documentSnapshot.toObject(User::class.java)
                if (user != null) {
                    val accountType = user.accountType

                    if (listOf(
                            4,
                            5
                        ).contains(accountType)
                    ) {
                        val subTimesRef = firestore.collection("SubTimes").document(currentUser.uid)
                        subTimesRef.get().addOnSuccessListener { subTimeDoc ->
                            if (subTimeDoc.exists()) {
                                val subTimeMillis = subTimeDoc.getLong("subTimeMillis")
                                val type = subTimeDoc.getString("type")

                                if (subTimeMillis != null && type != null) {
                                    // Example: with type "goldpacket", TimeUnit.DAYS.toMillis(90)
                                    // is 7,776,000,000 ms. Because the test uses >=, the
                                    // subscription counts as expired from exactly that many
                                    // milliseconds after subTimeMillis.
                                    val isGoldExpired =
                                        type == "goldpacket" && System.currentTimeMillis() >= subTimeMillis + TimeUnit.DAYS.toMillis(
                                            90
                                        ) // 3 months
                                    val isDiamondExpired =
                                        type == "diamondpack" && System.currentTimeMillis() >= subTimeMillis + TimeUnit.DAYS.toMillis(
                                            180
                                        ) // 6 months

                                    if (isGoldExpired || isDiamondExpired) {
                                        // Only the accountType field is written.
                                        // createNewUserObject runs only after the write succeeds,
                                        // so the cached copy includes the new value.
                                        userDocRef.update("accountType", 1)
                                            .addOnSuccessListener {
                                                println("success")
                                                createNewUserObject()
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers a snapshot listener on Users/{uid}. It fires once with the current data and again
     * after every later change, and each time it overwrites the "user" preference with the
     * document serialized by Gson. A listener error or a missing document leaves the stored value
     * as it was.
     */
    internal fun createNewUserObject() {
        if (firebaseAuth.currentUser != null) {
            val firestore = FirebaseFirestore.getInstance()
            val usersRef = firestore.collection("Users")
            val uid = firebaseAuth.currentUser!!.uid

            usersRef.document(uid).addSnapshotListener { snapshot, e ->
                if (e != null) {
                    return@addSnapshotListener
                }

                if (snapshot != null && snapshot.exists()) {
                    val user = snapshot.toObject(User::class.java)
                    user?.let {
                        val preferences = FastPrefs(this)
                        val userJson = Gson().toJson(user)
                        val edit = preferences.sharedPreferences.edit()
                        edit.putString("user", userJson)
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        edit.apply()
                    }
                }
            }
        }
    }
}
