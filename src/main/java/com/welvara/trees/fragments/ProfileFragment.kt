/*
 * Shows the signed-in user's profile, using the host activity's shared toolbar and background and
 * filling its views from UserViewModel lookups keyed by the Firebase uid. onViewCreated must set
 * firebaseUser before getUserData runs and before any button is tapped, because both getUserData
 * and the account-info dialog read its uid. Each lookup hands its result to a callback that
 * updates one view on its own, so the fields can fill in any order. Sign-out clears the task and
 * restarts MainActivity. The account-info button builds a new dialog each time and fills its
 * labels from a single user record.
 */
package com.welvara.trees.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.squareup.picasso.Picasso
import com.welvara.trees.R
import com.welvara.trees.activities.MainActivity
import com.welvara.trees.databinding.FragmentProfileBinding
import com.welvara.trees.viewmodel.UserViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : Fragment() {
    /**
     * Assigned in onCreateView, so it is only usable from onViewCreated onward.
     */
    private lateinit var binding: FragmentProfileBinding
    /**
     * Supplied by Koin through the delegate and created lazily on first access.
     */
    private val userViewModel by viewModel<UserViewModel>()
    private lateinit var firebaseAuth : FirebaseAuth
    /**
     * Set in onViewCreated; getUserData and showAccountInfoDialog read it, so calling either
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var firebaseUser: FirebaseUser


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views belong to the activity's layout, not this fragment, so the icon, title and
        // background set here stay in place after this fragment leaves; nothing here restores
        // them.
        val topMenu :ImageView = requireActivity().findViewById(R.id.menuBtn)
        topMenu.setImageResource(R.drawable.baseline_arrow_back_24)
        topMenu.setOnClickListener {
            requireActivity().onBackPressed()
        }
        val topTitle : TextView = requireActivity().findViewById(R.id.topAppBarTitle)
        topTitle.text = resources.getString(R.string.app_name)

        val constraintLayout: ConstraintLayout = requireActivity().findViewById(R.id.startMainBg)
        constraintLayout.setBackgroundResource(R.drawable.green_bg)

        firebaseAuth = FirebaseAuth.getInstance()
        // The !! throws NullPointerException when no user is signed in, so this screen assumes a
        // session already exists.
        firebaseUser = firebaseAuth.currentUser!!

        getUserData()

        binding.signOutBtn.setOnClickListener {
            signOut()
        }

        binding.accountInfoBtn.setOnClickListener {
            showAccountInfoDialog()
        }

    }

    private fun signOut() {
        //sign out
        firebaseAuth.signOut()

        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes the existing back stack, so pressing back
        // after sign-out cannot return to this profile screen; MainActivity becomes the root of a
        // fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun getUserData() {
        userViewModel.getUserEmail(requireContext(), firebaseUser.uid) { email ->
            binding.emailText.text = email
        }

        userViewModel.getUserClaimed(requireContext(), firebaseUser.uid) { claimed ->
            binding.totalCoin.text = claimed.toString()
        }

        userViewModel.getUserType(requireContext(), firebaseUser.uid) { type ->
            when(type) {
                0 -> {
                    binding.verifyTick.visibility = View.GONE
                    binding.typeBorder.visibility = View.GONE
                }
                1 -> {
                    binding.verifyTick.visibility = View.VISIBLE
                    binding.typeBorder.visibility = View.VISIBLE
                    binding.typeBorder.setBackgroundResource(R.drawable.kyc_border)
                }
                2 -> {
                    binding.verifyTick.visibility = View.VISIBLE
                    binding.typeBorder.visibility = View.VISIBLE
                    binding.typeBorder.setBackgroundResource(R.drawable.silver_border)
                }
                3 -> {
                    binding.verifyTick.visibility = View.VISIBLE
                    binding.typeBorder.visibility = View.VISIBLE
                    binding.typeBorder.setBackgroundResource(R.drawable.gold_border)
                }
                4 -> {
                    binding.verifyTick.visibility = View.VISIBLE
                    binding.typeBorder.visibility = View.VISIBLE
                    binding.typeBorder.setBackgroundResource(R.drawable.gold_border)
                }
                5 -> {
                    binding.verifyTick.visibility = View.VISIBLE
                    binding.typeBorder.visibility = View.VISIBLE
                    binding.typeBorder.setBackgroundResource(R.drawable.dia_border)
                }
            }
        }

        userViewModel.getUserReferralRevenue(requireContext(), firebaseUser.uid) { referral ->
            binding.reference.text = referral.toString()
        }

        // Picasso loads the image asynchronously into the ImageView, so the view shows its layout
        // content until the load finishes.
        userViewModel.getUserImage(requireContext(), firebaseUser.uid) { img ->
            Picasso.get().load(img).into(binding.profileImage)
        }

        userViewModel.getUserWithdrawn(requireContext(), firebaseUser.uid) { withdrawn ->
            binding.totalWithdrawn.text = withdrawn.toString()
        }

    }

    private fun showAccountInfoDialog() {
        // A new Dialog is built on every tap, so the append calls below always start from the
        // layout's original label text and never stack up across openings.
        val dialog = Dialog(requireContext(), R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile_info)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)

        dialog.show()

        // Views are looked up on the dialog, not the fragment, because they live in
        // dialog_profile_info, which setContentView has already inflated.
        val closeProfileDialog : ImageView = dialog.findViewById(R.id.closeDialogBtn)
        val totalRevenue : TextView = dialog.findViewById(R.id.totalRevenueTv)
        val farmingRevenue : TextView = dialog.findViewById(R.id.farmRevenueTv)
        val stakingRevenue : TextView = dialog.findViewById(R.id.stakingRevenueTv)
        val cardGameRevenue : TextView = dialog.findViewById(R.id.cardGameRevenueTv)
        val potionRevenue : TextView = dialog.findViewById(R.id.potionsRevenueTv)
        val referralRevenue : TextView = dialog.findViewById(R.id.referenceRevenueTv)
        val spinRevenue : TextView = dialog.findViewById(R.id.spinRevenueTv)
        val miningRevenue : TextView = dialog.findViewById(R.id.miningRevenueTv)
        val followRevenue : TextView = dialog.findViewById(R.id.followRevenueTv)
        val giftRevenue : TextView = dialog.findViewById(R.id.giftRevenueTv)
        val kingdomRevenue : TextView = dialog.findViewById(R.id.kingdomRevenueTv)
        val totalWithdrawnTv : TextView = dialog.findViewById(R.id.totalWithdrawnTv)


        closeProfileDialog.setOnClickListener {
            dialog.dismiss()
        }

        // If user is null, every label keeps only its layout text. The follow figure counts how
        // many of the four flags equal exactly 1 and multiplies by 50; for example, twitterEarned
        // = 1, telegramEarned = 1, certikVoted = 0 and binanceEarned = 2 count as 2, which shows
        // 100 TC.
        userViewModel.getUser(requireContext(), firebaseUser.uid) { user ->
            if (user != null) {
                // append adds to the label text from the layout instead of replacing it, so a
                // label such as "Farming" becomes "Farming: 12 TC"; only the total has no ": "
                // prefix.
                totalRevenue.append("${user.balance} TC")
                farmingRevenue.append(": ${user.farmTc} TC")
                stakingRevenue.append(": ${user.earnedTc} TC")
                cardGameRevenue.append(": ${user.cardGameTc} TC")
                potionRevenue.append(": ${user.potionTc} TC")
                referralRevenue.append(": ${user.referral} TC")
                spinRevenue.append(": ${user.spinTc} TC")
                miningRevenue.append(": ${user.claimed} TC")
                totalWithdrawnTv.append(": ${user.totalWithdrawn} TC")
                giftRevenue.append(": ${user.giftTc} TC")
                kingdomRevenue.append(": ${user.kingdomTc} TC")

                // 50 TC for each completed follow task
                followRevenue.append(": " +
                        "${
                            listOf(
                                user.twitterEarned,
                                user.telegramEarned,
                                user.certikVoted,
                                user.binanceEarned
                            ).count { it == 1 } * 50
                        } TC")
            }
        }


    }

}
