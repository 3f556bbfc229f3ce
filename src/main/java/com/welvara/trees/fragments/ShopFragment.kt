/*
 * Builds the shop screen, where each card starts a purchase flow and cards the stored user already
 * owns are tinted green and disabled. onCreateView inflates the binding. onViewCreated restyles
 * the host activity's top bar and background, calls setCurrentPlan, then gives each card a click
 * handler. Each handler opens a purchase activity with a "packet_type" extra. setCurrentPlan
 * decodes the user JSON saved under "user" and picks which cards to lock from accountType and
 * removeAds.
 */
package com.welvara.trees.fragments

import android.content.Intent
import android.content.res.ColorStateList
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
import com.welvara.trees.activities.BuySubscriptionsActivity
import com.welvara.trees.databinding.FragmentShopBinding
import com.welvara.trees.model.User
import com.talvavel.fastprefs.FastPrefs

class ShopFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentShopBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attach leaves adding the root to the container to the fragment
        // manager.
        binding = FragmentShopBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // These views are looked up in the host activity's layout, not this binding, so the
        // activity must contain menuBtn, topAppBarTitle and startMainBg. requireActivity throws if
        // the fragment is detached.
        val menuBtn = requireActivity().findViewById<ImageView>(R.id.menuBtn)
        // While this screen shows, the menu button acts as a back arrow that pops through the
        // activity's back handling.
        menuBtn.setImageResource(R.drawable.baseline_arrow_back_24)
        menuBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }

        val topAppBarTitle = requireActivity().findViewById<TextView>(R.id.topAppBarTitle)
        topAppBarTitle.text = getString(R.string.app_name)


        val startMainBg = requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
        startMainBg.setBackgroundResource(R.drawable.green_bg)

        // Runs before the listeners are set, but order does not matter here: a disabled card gets
        // no clicks, so its handler below never fires.
        setCurrentPlan()

        //set click
        binding.goldCard.setOnClickListener {
            val intent = Intent(
                context,
                BuySubscriptionsActivity::class.java
            )
            // The gold and diamond cards open BuySubscriptionsActivity, and this extra tells it
            // which tier to sell.
            intent.putExtra("packet_type", "goldpacket")
            startActivity(intent)
        }

        binding.diamondCard.setOnClickListener {
            val intent = Intent(
                context,
                BuySubscriptionsActivity::class.java
            )
            intent.putExtra("packet_type", "diamondpack")
            startActivity(intent)
        }

        // The KYC, block-ads and donate cards open BuyCompleteActivity, each with its own
        // packet_type key.
        binding.kycCard.setOnClickListener {
            val intent = Intent(
                context,
                BuyCompleteActivity::class.java
            )
            intent.putExtra("packet_type", "kyc_verify")
            startActivity(intent)
        }

        binding.blockAds.setOnClickListener {
            val intent = Intent(
                context,
                BuyCompleteActivity::class.java
            )
            intent.putExtra("packet_type", "block_ads")
            startActivity(intent)
        }



        binding.donateBtn.setOnClickListener {
            val intent = Intent(
                context,
                BuyCompleteActivity::class.java
            )
            intent.putExtra("packet_type", "1donation")
            startActivity(intent)
        }

    }

    private fun setCurrentPlan() {
        // The value is null when no user has been saved, and then user stays null.
        val userString = FastPrefs(requireContext()).sharedPreferences.getString("user", null)
        val user = if (userString != null) {
            Gson().fromJson(userString, User::class.java)
        } else {
            null
        }

        // When user is null or accountType matches no branch, every card stays enabled. Higher
        // account types lock more cards. For example, accountType 3 tints and disables gold and
        // KYC, and leaves diamond open for purchase.
        when (user?.accountType) {
            // Types 1 and 2 lock only the KYC card.
            1 -> {
                //goldpack not active then button enable
                //diamond not active then buttun enable
                //kyc_verify yes buy button disable
                binding.kycCard.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
                binding.kycCard.isEnabled = false

            }

            2 -> {
                //goldpack not active then button enable
                //diamond not active then buttun enable
                //kyc_verify yes buy button disable
                binding.kycCard.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
                binding.kycCard.isEnabled = false
            }

            3 -> {
                //diamond not active then buttun enable
                //kyc_verify yes buy button disable
                binding.goldCard.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
                binding.kycCard.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))

                binding.goldCard.isEnabled = false
                binding.kycCard.isEnabled = false
            }

            // Besides KYC, type 4 disables gold and diamond, but it tints only gold and KYC.
            4 -> {
                //kyc_verify yes buy button disable
                binding.goldCard.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
                binding.kycCard.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))

                binding.goldCard.isEnabled = false

                binding.kycCard.isEnabled = false
                binding.diamondCard.isEnabled = false
            }

            // Type 5 tints and disables gold, diamond and KYC together.
            5 -> {
                //kyc_verify yes buy button disable

                binding.goldCard.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))

                binding.goldCard.isEnabled = false

                binding.diamondCard.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))

                binding.diamondCard.isEnabled = false

                binding.kycCard.isEnabled = false
                binding.kycCard.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))

            }
        }

        // Ad removal does not depend on accountType. Only a stored removeAds of exactly 1 locks
        // the block-ads card.
        if(user != null && user.removeAds == 1){
            binding.blockAds.isEnabled = false
            binding.blockAds.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.activeGreen))
        }
    }

}
