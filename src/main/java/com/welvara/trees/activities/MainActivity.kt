/*
 * Signs the user in with a Google account, exchanges that account's ID token for a Firebase
 * credential, and then loads or creates a matching user record in Firestore. The login button
 * first refuses rooted devices, then launches the Google sign-in screen with request code 100, and
 * onActivityResult picks up that result. signIn looks the user up by email. A new user gets a
 * fresh record holding device details before InviteActivity opens, while a returning user goes to
 * StartActivity. Either way, the record is cached as JSON under "user" in FastPrefs.
 */
package com.welvara.trees.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.format.Formatter
import android.text.style.ForegroundColorSpan
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityMainBinding
import com.welvara.trees.model.User
import com.welvara.trees.util.RootUtil
import com.talvavel.fastprefs.FastPrefs

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener can run, so later uses of the lateinit field are
     * initialized.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Set in onCreate and dereferenced with !! in onActivityResult, which relies on onCreate
     * having run first.
     */
    private var firebaseAuth: FirebaseAuth? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        firebaseAuth = FirebaseAuth.getInstance()

        // Firestore only accepts settings before the instance is otherwise used, so this must come
        // before signIn queries the database.
        val settings = FirebaseFirestoreSettings.Builder().setPersistenceEnabled(true).build()
        FirebaseFirestore.getInstance().firestoreSettings = settings

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")


        // The ID token requested here is what onActivityResult hands to GoogleAuthProvider, so the
        // Firebase sign-in depends on this option.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()

        val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        binding.loginButton.setOnClickListener {

            // Rooted devices are stopped before the Google sign-in screen opens, so the later
            // steps are never reached on them.
            if (RootUtil.isDeviceRooted()) {
                Toast.makeText(this@MainActivity, "You can't login from rooted device.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val signInIntent = mGoogleSignInClient.signInIntent
            // Request code 100 must match the check in onActivityResult, or the result is ignored.
            startActivityForResult(signInIntent, 100)
        }

        setPrivacyText()

        binding.privacyLogin.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"))
            startActivity(browserIntent)
        }

    }


    /**
     * Colors the words "Privacy Policy" inside the existing label. If the label lacks them, it
     * replaces the text with a default sentence that contains them, left uncolored.
     */
    private fun setPrivacyText() {

        // The search is case-sensitive because ignoreCase is false. For "By logging in you agree
        // to our Privacy Policy", index is 31, so the span covers 31 to 45, and 14 is the length
        // of "Privacy Policy".
        val index = binding.privacyLogin.text.toString().indexOf("Privacy Policy", 0, false)
        if (index != -1) {
            var spannable: Spannable = SpannableString(binding.privacyLogin.text.toString())
            spannable.setSpan(
                ForegroundColorSpan(0xFFFFFF00.toInt()),
                index,
                index + 14,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.privacyLogin.setText(spannable)
        } else {
            binding.privacyLogin.setText("By logging in you agree to our Privacy Policy")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the result of the sign-in launched from the login button is handled here.
        if (requestCode == 100) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (task.isSuccessful) {
                try {
                    // getResult can throw ApiException, which is why the block is wrapped in the
                    // catch below.
                    val account = task.getResult(ApiException::class.java)

                    val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                    // The listener is bound to this activity and runs on completion whether the
                    // sign-in succeeded or failed.
                    firebaseAuth!!.signInWithCredential(credential).addOnCompleteListener(this) { firebaseTask ->
                        if (firebaseTask.isSuccessful) {
                            // After a successful credential sign-in, currentUser is expected to be
                            // set, so it is forced non-null.
                            val user: FirebaseUser = firebaseAuth!!.currentUser!!

                            signIn(user)

                        } else {
                            Toast.makeText(this@MainActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                        }
                    }
                } catch (e: ApiException) {
                    e.printStackTrace()
                    println("hata ${e.message}")
                }
            } else {
                println("hata ${task.exception?.message}")
            }
        }
    }

    private fun signIn(user: FirebaseUser) {

        //if logged in, restore user data from firebase
        val db: FirebaseFirestore = FirebaseFirestore.getInstance()
        // Matches existing records by email rather than uid, although new records are stored under
        // the uid as document id.
        val userRef = db.collection("Users").whereEqualTo("email", user.email).get()

        userRef.addOnSuccessListener { documentSnapshot ->
            if (documentSnapshot.isEmpty) {
                // no account with this email yet: create one

                val deviceInfo = "Model: " + Build.MODEL + ", Device: " + Build.DEVICE + ", Product: " + Build.PRODUCT +
                        ", Android Version: " + Build.VERSION.RELEASE + ", SDK Version: " + Build.VERSION.SDK_INT +
                        ", IP: " + getIP()  + ", Root: " + RootUtil.isDeviceRooted()

                // Most counters start at 0. The record also gets an 8-character random string, the
                // Firebase uid, the creation time in milliseconds, a single 1 and the device
                // description.
                val userData = User(
                    user.displayName!!,
                    user.email!!,
                    user.photoUrl.toString(),
                    0,
                    0,
                    0,
                    0,
                    0,
                    DummyMethods.generateRandomString(8),
                    user.uid,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    System.currentTimeMillis(),
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    1,
                    0,
                    deviceInfo
                )
                // The local cache and navigation happen only once the Firestore write succeeds, so
                // a new user leaves this screen only after the record exists remotely.
                db.collection("Users").document(user.uid).set(userData).addOnSuccessListener {
                    val prefs = FastPrefs(this@MainActivity)
                    val json = Gson().toJson(userData)
                    prefs.sharedPreferences.edit().putString("user", json).apply()
                    prefs.setBoolean("isDeviceAdded", true)

                    val intent = Intent(this@MainActivity, InviteActivity::class.java)
                    // Clearing the task removes this login screen from the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            } else {
                // If several records share the email, only the first returned document is used.
                val userData = documentSnapshot.documents[0].toObject(User::class.java)
                val prefs = FastPrefs(this@MainActivity)
                val json = Gson().toJson(userData)
                prefs.sharedPreferences.edit().putString("user", json).apply()

                val intent = Intent(this@MainActivity, StartActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    /**
     * Walks every network interface and returns the first non-loopback address, formatted with
     * Formatter.formatIpAddress from the address's hashCode. It returns null if none is found or a
     * SocketException occurs.
     */
    private fun getIP(): String? {
        try {
            val en: Enumeration<*> = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val nif = en.nextElement() as NetworkInterface
                val enumIpAddr: Enumeration<*> = nif.getInetAddresses()
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement() as InetAddress
                    if (!inetAddress.isLoopbackAddress()) {
                        // Returns on the first match, so the result depends on the order in which
                        // interfaces and addresses are enumerated.
                        return Formatter.formatIpAddress(inetAddress.hashCode())
                    }
                }
            }
        } catch (ex: SocketException) {
            println("***** IP=$ex")
        }
        return null
    }

}
