/*
 * After eggs are added, resets the displayed counter to 0, tints the collect button with the main
 * red colour, shows a success toast and sets an alarm with ready-to-play text.
 */
package com.welvara.trees.activities

import android.content.res.ColorStateList
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import www.sanju.motiontoast.MotionToastStyle

suspend fun onEggsAdded(activity: FarmActivity) {
    val binding = activity.binding
    binding.updatedText.setText("0")
    binding.collectEggs.backgroundTintList = ColorStateList.valueOf(
        activity.resources.getColor(R.color.mainRed)
    )

    DummyMethods.showMotionToast(activity, "Eggs Added.", "", MotionToastStyle.SUCCESS)

    // The current time in milliseconds, narrowed to Int, is passed as the third argument.
    activity.setAlarm(
        "Now you can play again.",
        "The wait for the Farm game is over.",
        System.currentTimeMillis().toInt()
    )
}
