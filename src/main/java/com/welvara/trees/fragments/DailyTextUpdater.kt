package com.welvara.trees.fragments

import android.content.res.ColorStateList
import com.google.firebase.firestore.DocumentSnapshot
import com.welvara.trees.controller.DummyMethods

internal class DailyTextUpdater(
    private val fragment: CardGameFragment
) : (DocumentSnapshot) -> Unit {

    /**
     * Allows at most one use per day, counted from the stored "lastTime" in milliseconds.
     */
    override fun invoke(snapshot: DocumentSnapshot) {
        if (snapshot.exists()) {
            val date = snapshot.get("lastTime") as Long
            // Once a day has passed, the status button, chest and isClickable are all enabled
            // together.
            if (fragment.hasOneOrMoreDaysPassed(date, fragment.now)) {
                fragment.binding.dailyUse.text = "1/1"
                fragment.binding.cardStatusBtn.text = "ACTIVE"
                fragment.binding.cardStatusBtn.backgroundTintList =
                    ColorStateList.valueOf(
                        fragment.resources.getColor(com.welvara.trees.R.color.activeGreen)
                    )
                fragment.binding.openTheChest.isEnabled = true
                fragment.isClickable = true
            } else {
                // Next use is one day (in milliseconds) after the last one
                val time = DummyMethods.convertTimeOnlyDay(date + 86400000)
                fragment.binding.dailyUse.text = "0/1"
                // Shows lastTime plus 86,400,000 ms (24 × 60 × 60 × 1000); e.g. 1,000,000,000
                // becomes 1,086,400,000.
                fragment.binding.cardStatusBtn.text = "Next: $time"
                fragment.binding.cardStatusBtn.backgroundTintList =
                    ColorStateList.valueOf(
                        fragment.resources.getColor(com.welvara.trees.R.color.error)
                    )
                fragment.binding.openTheChest.isEnabled = false
                fragment.isClickable = false
            }
            // Both branches dismiss the progress dialog after the state is shown.
            fragment.pd.dismiss()
        } else {
            fragment.binding.dailyUse.text = "1/1"
            fragment.binding.openTheChest.isEnabled = true
            fragment.binding.cardStatusBtn.text = "ACTIVE"
            fragment.binding.cardStatusBtn.backgroundTintList =
                ColorStateList.valueOf(
                    fragment.resources.getColor(com.welvara.trees.R.color.activeGreen)
                )
            fragment.isClickable = true
            fragment.pd.dismiss()
        }
    }
}
