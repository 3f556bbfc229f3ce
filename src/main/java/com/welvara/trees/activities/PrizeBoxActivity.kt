/*
 * Shows the signed-in user's key count live from their Firestore "Kingdoms" document and, on a
 * tap, spends one key to credit a random prize. The tap path runs openBox, then decreaseKey, then
 * resultDialog. openBox reads the count back from the label that the snapshot listener in getKey
 * writes, so that label is the state the two paths share. decreaseKey's transaction takes one key
 * from the "Kingdoms" document and adds the prize to the "Users" document; the dialog's OK button
 * then closes the screen. A connectivity receiver is registered only between onStart and onStop.
 */
package com.welvara.trees.activities

import android.app.Dialog
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Transaction
import com.welvara.trees.R
import com.welvara.trees.databinding.ActivityPrizeBoxBinding
import com.welvara.trees.model.Kingdom
import com.welvara.trees.util.NetworkChangeListener

class PrizeBoxActivity : AppCompatActivity() {
    private lateinit var binding:ActivityPrizeBoxBinding
    private  val networkChangeListener = NetworkChangeListener()
    var firebaseUser:FirebaseUser? = null
    /**
     * Set before openBox runs, so repeated taps while a transaction is in flight start no second
     * one; only a failed transaction clears it.
     */
    private var isClickedBox = false
    /**
     * Kept so that onDestroy can detach the snapshot listener.
     */
    private var kingdomListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrizeBoxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
       // If no user is signed in, getKey attaches no listener.
       firebaseUser = FirebaseAuth.getInstance().currentUser
        getKey()
        binding.openBtn.setOnClickListener {
            if (isClickedBox == false){
                isClickedBox = true
                openBox()
            }
        }
    }

    private fun openBox(){
        // The key count is read back from the "Key: n" label
        val keys = binding.keyText.text.toString().substringAfter(":").trim().toIntOrNull()

        // For example, "Key: 3" becomes " 3" after the colon, which trims to 3. Text that isn't a
        // number gives null, and nothing happens.
        if (keys != null) {
            if (keys > 0){
                decreaseKey()
            }
        }

    }

     private fun decreaseKey(){
         // Chosen once, outside the transaction, so the credited amount and the amount shown in
         // the dialog are the same even if Firestore reruns the transaction body.
         val randomValue = getRandomValue()
         // The key and its prize are written in one transaction: no key is spent without its prize
         FirebaseFirestore.getInstance().runTransaction { transaction ->
             transaction.update(FirebaseFirestore.getInstance().collection("Kingdoms").document(
                 firebaseUser!!.uid), "yellowKey", FieldValue.increment(-1L))
             // The lambda returns the Transaction from updateBalance as its result.
             updateBalance(transaction, randomValue)
         }.addOnSuccessListener{
             resultDialog(randomValue)
         }.addOnFailureListener{
             // Clearing the flag lets the user try again; on success it stays set until the
             // activity finishes.
             isClickedBox = false
         }
    }

    private fun getRandomValue():Int{
        // Nine amounts from 100,000 to 300,000 in steps of 25,000, each equally likely.
        val possibleValues = listOf(100_000,125_000,150_000,175_000,200_000,225_000,250_000,275_000,300_000)
        return possibleValues.random()
    }

    /**
     * Both fields get the same amount. For example, a prize of 150,000 raises both kingdomTc and
     * balance by 150,000.
     */
    private fun updateBalance(transaction: Transaction, randomValue:Int): Transaction {
        // Increments, so a balance or kingdom total changed elsewhere meanwhile is kept
        return transaction.update(FirebaseFirestore.getInstance().collection("Users").document(firebaseUser!!.uid),
            "kingdomTc", FieldValue.increment(randomValue.toLong()),
            "balance", FieldValue.increment(randomValue.toLong()))
    }

    fun resultDialog(randomValue: Int){
        val dialog = Dialog(this, R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_prize_box_win)
        // Back and outside taps can't close it, so the only way out is OK, which also finishes the
        // activity.
        dialog.setCancelable(false)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val okBtn = dialog.findViewById<MaterialButton>(R.id.okBtn)
        val title = dialog.findViewById<TextView>(R.id.prizeWinTitle)
        okBtn.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        title.text = "You won $randomValue TC"

    }

    private fun getKey(){
        firebaseUser?.let {
            kingdomListener = FirebaseFirestore.getInstance().collection("Kingdoms").document(it.uid)
                .addSnapshotListener { snapshot, error ->
                    if (error != null) return@addSnapshotListener
                    if (snapshot != null && snapshot.exists()) {
                        val kingdom = snapshot.toObject(Kingdom::class.java)
                        if (kingdom != null) {
                            binding.keyText.text = "Key: ${kingdom.yellowKey}"
                            // The listener also fires after decreaseKey's decrement, so the label
                            // and the button track each key that is spent.
                            binding.openBtn.isEnabled = kingdom.yellowKey > 0
                        }
                    }
                }
        }
    }

    override fun onStart() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered here and unregistered in onStop, so each registration has a matching removal.
        registerReceiver(networkChangeListener,intentFilter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

    override fun onDestroy() {
        kingdomListener?.remove()
        super.onDestroy()
    }

}
