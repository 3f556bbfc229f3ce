package com.welvara.trees.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.auth.FirebaseAuth
import com.welvara.trees.databinding.ActivityInviteBinding
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.InviteViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Opened once, after a new account is created. The referral code comes from the share link that brought
 * the user (".../details?id=...&referrer=<referralCode>", this screen's Intent data); it is redeemed (the
 * repo pays only while the user's referralStatus is 0), then StartActivity opens.
 */
class InviteActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInviteBinding
    private val inviteViewModel: InviteViewModel by viewModel()
    private val infoViewModel: InfoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val referralCode = intent.data?.getQueryParameter("referrer")
        if (!referralCode.isNullOrEmpty()) {
            inviteViewModel.getUserByReferralCode(
                referralCode,
                FirebaseAuth.getInstance().currentUser!!.uid,
                applicationContext,
                infoViewModel
            )
        }

        val intent = Intent(this, StartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
