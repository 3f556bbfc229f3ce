/*
 * Shows an error toast on the farm activity that includes the exception's message text.
 */
package com.welvara.trees.activities

import com.welvara.trees.controller.DummyMethods
import www.sanju.motiontoast.MotionToastStyle

suspend fun updateEggsError(activity: FarmActivity, e: Exception) {
    DummyMethods.showMotionToast(
        activity,
        "Error updating eggs: ${e.message}",
        "",
        MotionToastStyle.ERROR
    )
}
