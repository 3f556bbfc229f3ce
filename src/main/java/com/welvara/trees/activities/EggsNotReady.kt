/*
 * Shows an error toast on the given farm activity saying the eggs are not ready yet.
 */
package com.welvara.trees.activities

import com.welvara.trees.controller.DummyMethods
import www.sanju.motiontoast.MotionToastStyle

suspend fun eggsNotReady(activity: FarmActivity) {
    DummyMethods.showMotionToast(activity, "The eggs are not ready yet", "", MotionToastStyle.ERROR)
}
