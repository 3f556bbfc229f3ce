/*
 * On each broadcast, checks whether the active network offers internet capability. When it does
 * not, shows a dialog that cannot be cancelled; its button dismisses it only once the check
 * passes. Each offline broadcast inflates and shows a new dialog.
 */
package com.welvara.trees.util

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.Window
import com.welvara.trees.databinding.CheckInternetDialogBinding

/** Registered by the screens for CONNECTIVITY_ACTION: while offline, a dialog blocks the screen. */
class NetworkChangeListener : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (isOnline(context)) return
        val binding = CheckInternetDialogBinding.inflate(LayoutInflater.from(context))
        // Built on the receiver's context, so it can only be shown if the receiver was registered
        // with an activity context.
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // Back and outside taps cannot close it; a tap on checkNetBtn while still offline leaves
        // it up.
        dialog.setCancelable(false)
        binding.checkNetBtn.setOnClickListener {
            if (isOnline(context)) dialog.dismiss()
        }
        dialog.show()
    }

    private fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        // A network without internet capability counts as offline, even when it is connected.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
