/*
 * Shows the signed-in user's farm egg count, farm balance and egg price, and lets the user sell
 * all stored eggs at once. onCreate shows a blocking progress dialog, which the live Firestore
 * listener on the user's Farm document hides when its first snapshot arrives, while the balance
 * and price come from view-model callbacks. A sale goes through a confirmation dialog, a one-time
 * read of the same document, a fresh price lookup, a write that empties the egg count, and only
 * after that write succeeds a balance credit through UserViewModel. The snapshot listener lives
 * until onDestroy, and the network receiver is registered only between onStart and onStop.
 */
package com.welvara.trees.activities

import android.app.Dialog
import android.app.ProgressDialog
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityFarmSellBinding
import com.welvara.trees.model.Farm
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.UserViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

class FarmSellActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFarmSellBinding

    lateinit var firebaseUser: FirebaseUser // Firebase User instance to access current user

    private lateinit var pd: ProgressDialog // ProgressDialog instance to show progress  bar

    // Injecting UserViewModel and InfoViewModel using Koin DI
    private val userViewModel by viewModel<UserViewModel>()
    private val infoViewModel by viewModel<InfoViewModel>()

    // Receiver registered for connectivity changes while the activity is started
    private val networkChangeListener = NetworkChangeListener()
    /**
     * Set by manageEggStorage so that onDestroy can remove it, and stays null before then.
     */
    private var farmListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFarmSellBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Cannot be cancelled by the user, and only the snapshot callback in manageEggStorage
        // dismisses it, so if that listener reports an error the dialog stays up.
        pd = ProgressDialog(this, R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()
        // Needs a signed-in user: the !! throws before any Firestore path is built from the uid.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        manageEggStorage()
        getFarmTc()
        getEggPrice()


        // Every tap builds and shows a fresh dialog with its own click state.
        binding.sellEggs.setOnClickListener {
            sellEggs()
        }

    }

    private fun sellEggs() {
        // Create and configure the dialog
        val dialog = createDialog()
        dialog.show()
        // These views come from dialog_sell_eggs, set in createDialog; the !! assume each id
        // exists in that layout.
        val noEggsBtn = dialog.findViewById<MaterialButton>(R.id.noEggsBtn)!!
        val yesEggsBtn = dialog.findViewById<MaterialButton>(R.id.yesEggsBtn)!!
        val eggsTitle = dialog.findViewById<TextView>(R.id.eggsTitle)!!
        val totalEggsSold = dialog.findViewById<TextView>(R.id.totalEggsSold)!!



        // Setup button listeners
        setupDialogButtons(
            dialog, noEggsBtn, yesEggsBtn, eggsTitle, totalEggsSold
        )
    }

    private fun createDialog(): Dialog {
        // Full-width, content-height and centred, with the title bar removed before the content
        // view is set.
        return Dialog(this, R.style.SheetDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_sell_eggs)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setGravity(Gravity.CENTER)
        }
    }


    private fun setupDialogButtons(
        dialog: Dialog,
        noEggsBtn: MaterialButton,
        yesEggsBtn: MaterialButton,
        eggsTitle: TextView,
        totalEggsSold: TextView
    ) {

        // A single read rather than the live listener, so the counts in the dialog are the ones
        // present when it opened; the buttons are wired only if the document exists and maps to
        // Farm, and otherwise the dialog stays open without listeners.
        val farmRef = FirebaseFirestore.getInstance().collection("Farm").document(firebaseUser.uid)
        farmRef.get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val doc = task.result
                if (doc != null && doc.exists()) {
                    val farm = doc.toObject(Farm::class.java)
                    if (farm != null) {
                        totalEggsSold.text = "Total Eggs Sold: ${farm.totalEggsSold}"
                        eggsTitle.text =
                            "${getString(R.string.are_you_sure_you_want_to_sell_your_eggs)} ${farm.egg} ${
                                getString(R.string.eggs)
                            }?"
                        noEggsBtn.setOnClickListener {
                            dialog.dismiss()
                        }
                        // Local to this dialog, so only the first qualifying tap starts a sale.
                        // With farm.egg = 149 a tap does nothing and the flag stays false; with
                        // 150 the sale starts and later taps are ignored.
                        var isClicked = false
                        yesEggsBtn.setOnClickListener {
                            if (farm.egg >= 150 && !isClicked) {
                                isClicked = true
                                sellEggs(dialog, farm)
                            }
                        }
                    }
                } else {
                    DummyMethods.showMotionToast(
                        this,
                        "Error",
                        "",
                        MotionToastStyle.ERROR
                    )
                }
            } else {
                DummyMethods.showMotionToast(
                    this,
                    "Error",
                    "",
                    MotionToastStyle.ERROR
                )
            }

        }
    }

    private fun sellEggs(dialog: Dialog, farm: Farm) {
        // The price is fetched again at sale time rather than reusing the value shown in the
        // header.
        infoViewModel.getPriceOfEgg(this@FarmSellActivity) { priceOfEgg ->

            // The eggs leave the farm in one write with the sold total, and only then are they paid:
            // a failed write pays nothing, and paid eggs cannot be sold again
            val updateEggs = hashMapOf<String, Any>("egg" to 0)
            // Uses the counts from the dialog's read, without re-reading: totalEggsSold 300 and
            // egg 200 give a write of egg 0 and totalEggsSold 500.
            updateEggs["totalEggsSold"] = farm.totalEggsSold + farm.egg
            FirebaseFirestore.getInstance().collection("Farm").document(firebaseUser.uid)
                .update(updateEggs)
                .addOnSuccessListener {

                    // Credits the user with the egg count from the dialog's read and the price
                    // after toInt(), then shows the success toast and closes the dialog from its
                    // callback.
                    userViewModel.updateBalanceForFarm(this@FarmSellActivity, firebaseUser.uid, farm.egg, priceOfEgg.toInt()) {
                        DummyMethods.showMotionToast(
                            this@FarmSellActivity,
                            getString(R.string.balance_updated),
                            "",
                            MotionToastStyle.SUCCESS
                        )
                        dialog.dismiss()

                    }
                }.addOnFailureListener {
                    // The write failed, so no credit is requested, and the activity closes after
                    // the error toast.
                    DummyMethods.showMotionToast(
                        this@FarmSellActivity,
                        "Error",
                        "",
                        MotionToastStyle.ERROR
                    )
                    finish()
                }


        }


    }

    private fun getEggPrice() {
        // Shows the rate once, when the screen is created.
        infoViewModel.getPriceOfEgg(this@FarmSellActivity) { price ->
            binding.eggTcValue.text = "1 EGG = ${price} TC"
        }
    }

    private fun manageEggStorage() {
        val farmRef = FirebaseFirestore.getInstance().collection("Farm").document(firebaseUser.uid)
        // Runs on every change to the farm document, so the displayed count drops to 0 after a
        // successful sale.
        farmListener = farmRef.addSnapshotListener { value, error ->
            if (error != null) {
                // Leaves the progress dialog showing and the count unchanged.
                return@addSnapshotListener
            }
            if (value != null && value.exists()) {
                val farm = value.toObject(Farm::class.java)
                farm?.let {
                    binding.egg.text = it.egg.toString()
                    // Hidden on the first snapshot that maps to Farm; if a snapshot exists but
                    // does not map, the dialog stays up.
                    pd.dismiss()
                }
            } else {
                // No farm document means there is nothing to wait for, so the screen is unblocked
                // with the count left as laid out.
                pd.dismiss()
            }
        }
    }

    private fun getFarmTc() {
        // The farm balance is shown as delivered by the view model, so it updates on that callback
        // and not from the farm snapshot.
        userViewModel.getUserFarmTc(this@FarmSellActivity, firebaseUser.uid) { farmTc ->
            binding.farmBalance.text = farmTc.toString()
        }
    }


    override fun onStart() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered here and unregistered in onStop, so each start is paired with exactly one
        // unregister.
        registerReceiver(networkChangeListener, intentFilter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

    override fun onDestroy() {
        // Stops further snapshot callbacks from writing into the binding and dismissing the dialog
        // after the activity is destroyed.
        farmListener?.remove()
        super.onDestroy()
    }
}
