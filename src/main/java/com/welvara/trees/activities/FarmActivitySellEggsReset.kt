/*
 * Second step of selling eggs: writes the prepared field map (the caller passes egg set to 0) into
 * the current user's Farm document, keyed by uid, and on success hands the activity and dialog to
 * SellEggsCallback.
 */
package com.welvara.trees.activities

import android.app.Dialog
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.controller.DummyMethods
import www.sanju.motiontoast.MotionToastStyle

class FarmActivitySellEggsReset(
    private val activity: FarmActivity,
    private val updateEggs: HashMap<String, Any>,
    private val dialog: Dialog,
) : (Void?) -> Unit {

    override fun invoke(p1: Void?) {
        FirebaseFirestore.getInstance().collection("Farm")
            .document(activity.firebaseUser.uid)
            .update(updateEggs)
            .addOnSuccessListener(SellEggsCallback(activity, dialog))
            .addOnFailureListener {
                DummyMethods.showMotionToast(activity, "Error", "", MotionToastStyle.ERROR)
                activity.finish()
            }
    }
}
