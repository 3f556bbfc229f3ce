/*
 * Builds a full-width sheet pinned to the bottom of the screen from BottomUpgradeAccountBinding,
 * with the caller's message as its title.
 */
package com.welvara.trees.controller

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.welvara.trees.R
import com.welvara.trees.databinding.BottomUpgradeAccountBinding

class BottomDialogs {

    /** A bottom sheet saying the account must be upgraded; seePlans runs onClick and closes it. */
    fun showUpgradeAccountDialog(context: Context, message: String, onClick: () -> Unit) {
        val dialog = Dialog(context, R.style.SheetDialog)
        val binding = BottomUpgradeAccountBinding.inflate(LayoutInflater.from(context))
        // Android requires window features to be requested before content is set, so this call
        // must come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
        binding.planTitle.text = message
        binding.seePlans.setOnClickListener {
            // onClick runs before dismiss, so the callback acts while the sheet is still showing.
            onClick()
            dialog.dismiss()
        }
        dialog.show()
    }
}
