/*
 * Dismisses the progress dialog first so it does not stay on screen, then shows an error toast
 * that the Farm document does not exist.
 */
package com.welvara.trees.activities

import android.app.ProgressDialog
import com.welvara.trees.controller.DummyMethods
import www.sanju.motiontoast.MotionToastStyle

suspend fun farmDocumentMissing(progressDialog: ProgressDialog, activity: FarmActivity) {
    progressDialog.dismiss()
    DummyMethods.showMotionToast(activity, "Farm document does not exist", "", MotionToastStyle.ERROR)
}
