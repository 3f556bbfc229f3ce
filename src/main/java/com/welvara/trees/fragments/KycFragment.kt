/*
 * Shows whether the stored user has completed KYC and lets an unverified user start verification
 * in BuyCompleteActivity. setCurrentPlan reads the user saved as JSON under the "user" key of the
 * FastPrefs shared preferences, parses it with Gson into User, and picks the card color, text and
 * button visibility from accountType. onViewCreated also restyles the host activity's shared top
 * bar, here with a green background.
 */
package com.welvara.trees.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.activities.BuyCompleteActivity
import com.welvara.trees.databinding.FragmentKycBinding
import com.welvara.trees.model.User
import com.talvavel.fastprefs.FastPrefs

class KycFragment : Fragment() {
    private lateinit var binding: FragmentKycBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentKycBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().findViewById<ImageView>(R.id.menuBtn).apply {
            setImageResource(R.drawable.baseline_arrow_back_24)
            this.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        requireActivity().findViewById<TextView>(R.id.topAppBarTitle).text = resources.getString(R.string.app_name)
        requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg).setBackgroundResource(R.drawable.green_bg)

        binding.kycVerifyBtn.setOnClickListener {
            val intent = Intent(context, BuyCompleteActivity::class.java)
            // Tags the launch with packet_type set to kyc_verify; BuyCompleteActivity is where
            // this value is interpreted.
            intent.putExtra("packet_type","kyc_verify")
            startActivity(intent)
        }

        // Preferences are read only here, so a change to the stored user shows only when the view
        // is created again.
        setCurrentPlan()
    }

    private fun setCurrentPlan(){
        val sPrefs = FastPrefs(requireContext()).sharedPreferences
        // The string is read twice. With no stored user, user is null and the when below falls
        // through to else.
        val user = if(sPrefs.getString("user",null) != null){
            Gson().fromJson(sPrefs.getString("user",null),User::class.java)
        }else null

        // accountType 0 shows a red "not done" card with the button visible, and 1 to 5 show the
        // verified text with the button gone. A null user or any other value, such as 6 or -1,
        // leaves the layout's defaults unchanged.
        when(user?.accountType){
            0 -> {
                binding.verifyStatusCard.setCardBackgroundColor(resources.getColor(R.color.error))
                binding.verifyStatus.text = "KYC Not Done"
                binding.kycVerifyBtn.visibility = View.VISIBLE
            }
            1,2,3,4,5 -> {
                binding.verifyStatusCard.setCardBackgroundColor(resources.getColor(R.color.activeGreen))
                binding.verifyStatus.text = getString(R.string.your_account_is_verified)
                binding.kycVerifyBtn.visibility = View.GONE
            }
            else -> {}
        }
    }
}
