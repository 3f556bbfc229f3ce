/*
 * Acts as a callback that, when invoked, shows a balance-updated success toast and then closes the
 * given dialog.
 */
package com.welvara.trees.activities

import android.app.Dialog
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import www.sanju.motiontoast.MotionToastStyle

class SellEggsCallback(val activity: FarmActivity,val dialog: Dialog) : (Void?) -> Unit {
    /**
     * The Void argument is ignored; only the stored activity and dialog are used.
     */
    override fun invoke(v: Void?) {
        DummyMethods.showMotionToast(
            activity,
            activity.getString(R.string.balance_updated),
            "",
            MotionToastStyle.SUCCESS
        )
        dialog.dismiss()
    }
}
