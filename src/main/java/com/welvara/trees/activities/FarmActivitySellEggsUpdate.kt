/*
 * First step of selling eggs: adds the current egg count to totalEggsSold in the user's Farm
 * document, and only after that write succeeds chains FarmActivitySellEggsReset to zero the egg
 * field.
 */
package com.welvara.trees.activities

import android.app.Dialog
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.model.Farm

class FarmActivitySellEggsUpdate(
    private val farm: Farm,
    private val activity: FarmActivity,
    private val dialog: Dialog,
) : () -> Unit {

    override fun invoke() {
        val updateEggs = hashMapOf<String, Any>("egg" to 0)

        val totalEggsSoldMap = hashMapOf<String, Any>()
        // The new total comes from the farm snapshot, so totalEggsSold 10 and egg 4 store 14.
        totalEggsSoldMap.put("totalEggsSold", (farm.totalEggsSold + farm.egg))

        FirebaseFirestore.getInstance().collection("Farm")
            .document(activity.firebaseUser.uid)
            .update(totalEggsSoldMap)
            .addOnSuccessListener(FarmActivitySellEggsReset(activity, updateEggs, dialog))
    }
}
