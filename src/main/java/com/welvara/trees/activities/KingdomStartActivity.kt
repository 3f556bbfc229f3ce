/*
 * Collects a kingdom name, a country and a flag colour, then writes a Kingdom record to the
 * Firestore "Kingdoms" collection, keyed by the signed-in user's uid. The radio handlers and the
 * country picker fill selectedFlag and the selectedCountry view, and createKingdom reads both
 * later. Only after Firestore reports success does it set a local flag and open
 * ForestKingdomActivity. A network receiver is registered in onStart and removed in onStop.
 */
package com.welvara.trees.activities

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.hbb20.countrypicker.dialog.launchCountryPickerDialog
import com.welvara.trees.databinding.ActivityKingdomStartBinding
import com.welvara.trees.model.Kingdom
import com.welvara.trees.util.NetworkChangeListener
import com.talvavel.fastprefs.FastPrefs

/**
 * Silences the deprecation warning for ConnectivityManager.CONNECTIVITY_ACTION used in onStart.
 */
@Suppress("DEPRECATION")
class KingdomStartActivity : AppCompatActivity() {

    private lateinit var binding: ActivityKingdomStartBinding
    private lateinit var firebaseUser: FirebaseUser
    /**
     * "none" means no radio button has been clicked yet, and createKingdom will not save while it
     * holds.
     */
    private var selectedFlag: String = "none"
    private val networkChangeListener = NetworkChangeListener()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKingdomStartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A user must already be signed in, since a null currentUser throws here.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        manageRadio()

        binding.pickCountry.setOnClickListener {
            pickCountry()
        }

        binding.playBtn.setOnClickListener {
            createKingdom()
        }
    }

    /**
     * Checks run in the order name, country, flag and stop at the first failure; a missing flag
     * returns without setting any error text.
     */
    private fun createKingdom() {

        if (binding.kingdomNameEt.text.toString().isEmpty()) {
            binding.kingdomNameEt.error = "Please enter a kingdom name"
            return
        } else if (binding.selectedCountry.text.toString().isEmpty()) {
            binding.selectedCountry.error = "Please select a country"
            return
        }else if (selectedFlag == "none") {
            return
        }

        // Only the first five arguments come from input or the clock; the remaining ones start at
        // zero.
        val kingdom = Kingdom(
            firebaseUser.uid,
            binding.kingdomNameEt.text.toString(),
            binding.selectedCountry.text.toString(),
            selectedFlag,
            System.currentTimeMillis(),
            0,
            0L,
            0L,
            0L,
            0
        )

        firebaseUser.let { user ->

            FirebaseFirestore.getInstance().collection("Kingdoms").document(user.uid).set(kingdom)
                .addOnSuccessListener {

                    val sp = FastPrefs(this)
                    sp.setBoolean("isKingdomCreated", true)

                    startActivity(Intent(this, ForestKingdomActivity::class.java))
                    // Finishing removes this screen, so pressing back from the kingdom screen does
                    // not return here.
                    finish()
                }
        }
    }


    /**
     * Each click checks its own button and clears the other two, so once any is clicked exactly
     * one stays checked.
     */
    private fun manageRadio() {
        binding.apply {
            yellowRadio.setOnClickListener {
                yellowRadio.isChecked = true
                greenRadio.isChecked = false
                blueRadio.isChecked = false

                selectedFlag = "yellowFlag"
            }

            greenRadio.setOnClickListener {
                greenRadio.isChecked = true
                yellowRadio.isChecked = false
                blueRadio.isChecked = false

                selectedFlag = "greenFlag"
            }

            blueRadio.setOnClickListener {
                blueRadio.isChecked = true
                yellowRadio.isChecked = false
                greenRadio.isChecked = false

                selectedFlag = "blueFlag"
            }
        }
    }

    private fun pickCountry() {

        launchCountryPickerDialog(
            useFlag = true,
            onCountrySelectedKt = {
                binding.selectedCountry.text = it?.name
            }
        )
    }

    override fun onStart() {

        // Paired with the unregister in onStop, so each start and stop cycle adds and removes the
        // receiver once.
        registerReceiver(networkChangeListener, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        super.onStart()
    }

    override fun onStop() {

        unregisterReceiver(networkChangeListener)
        super.onStop()
    }
}
