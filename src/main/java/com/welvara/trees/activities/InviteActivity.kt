package com.welvara.trees.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.firebase.auth.FirebaseAuth
import com.welvara.trees.databinding.ActivityInviteBinding
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.InviteViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Opened once, after a new account is created. The referral code is the install referrer that the Play Store
 * hands over for the share link that brought the user (".../details?id=...&referrer=<referralCode>"); it is
 * redeemed (the repo pays only while the user's referralStatus is 0), then StartActivity opens.
 */
class InviteActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInviteBinding
    private val inviteViewModel: InviteViewModel by viewModel()
    private val infoViewModel: InfoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    val referralCode = referrerClient.installReferrer.installReferrer
                    if (!referralCode.isNullOrEmpty()) {
                        inviteViewModel.getUserByReferralCode(
                            referralCode,
                            FirebaseAuth.getInstance().currentUser!!.uid,
                            applicationContext,
                            infoViewModel
                        )
                    }
                    referrerClient.endConnection()
                }
                openStart()
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    private fun openStart() {
        val intent = Intent(this, StartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
