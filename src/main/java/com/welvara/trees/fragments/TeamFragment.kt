/*
 * Shows the signed-in user's referral team as a three-column grid that loads page by page from
 * ReferralViewModel, along with the referral count and revenue from UserViewModel and buttons to
 * share or copy the user's referral code. onViewCreated restyles the host activity's top bar and
 * reads the cached user from shared preferences. It then runs initViewModels, initRecycler,
 * fetchInitialData and observeReferrals in that order. The scroll listener and the collector share
 * isLoading: the listener sets it before asking for another page, and the collector clears it when
 * a list arrives.
 */
package com.welvara.trees.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.adapter.ReferralAdapter
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentTeamBinding
import com.welvara.trees.model.Referral
import com.welvara.trees.model.User
import com.welvara.trees.viewmodel.ReferralViewModel
import com.welvara.trees.viewmodel.UserViewModel
import com.talvavel.fastprefs.FastPrefs
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

class TeamFragment : Fragment() {

    private lateinit var binding: FragmentTeamBinding
    private val userViewModel: UserViewModel by viewModel()
    private val referralViewModel: ReferralViewModel by viewModel()
    /**
     * The adapter is given this exact instance, so it is refilled in place and never reassigned.
     */
    internal lateinit var referralList: ArrayList<Referral>
    internal lateinit var referralAdapter: ReferralAdapter
    private var scrolling = false
    private lateinit var firebaseUser: FirebaseUser
    /**
     * Stops the scroll listener from requesting a new page while the previous request has not yet
     * produced a list.
     */
    internal var isLoading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTeamBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views belong to the host activity's layout, not to this fragment's binding.
        val topMenuBtn = requireActivity().findViewById<ImageView>(R.id.menuBtn)
        topMenuBtn.setImageResource(R.drawable.baseline_arrow_back_24)
        topMenuBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        val topAppBarTitle = requireActivity().findViewById<TextView>(R.id.topAppBarTitle)
        topAppBarTitle.setText(resources.getString(R.string.app_name))
        val startMainBg = requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
        startMainBg.setBackgroundResource(R.drawable.blue_bg)

        // A signed-in Firebase user is required here; the non-null assertion throws if there is
        // none.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        val fastPrefs = FastPrefs(requireContext())
        val prefs = fastPrefs.getSharedPreferences()
        val json: String? = prefs.getString("user", null)
        // The user is stored as Gson JSON under the "user" key, and it stays null when nothing is
        // stored.
        val user: User? = if (json != null) Gson().fromJson(json, User::class.java) else null

        binding.shareBtn.setOnClickListener {

            // The referral code is added to the Play Store link as the referrer query parameter.
            val referralLink =
                "https://play.google.com/store/apps/details?id=${context?.packageName}&referrer=${user?.referralCode}"

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
            intent.putExtra(Intent.EXTRA_TEXT, referralLink)
            startActivity(Intent.createChooser(intent, "Share Via"))
        }

        binding.copyBtn.setOnClickListener {
            // The copy is skipped when no cached user exists.
            user?.let { it1 -> DummyMethods.copyText(requireContext(), "copyCode", it1.referralCode) }
            DummyMethods.showMotionToast(requireContext(),"Copied!","",MotionToastStyle.SUCCESS)
        }

        // firebaseUser must be set before these calls, and initRecycler must run before
        // observeReferrals because the collector uses referralList and referralAdapter.
        initViewModels()
        initRecycler()
        referralViewModel.fetchInitialData(firebaseUser.uid)
        observeReferrals()

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager?
                val visibleItemCount = layoutManager?.childCount ?: 0
                val totalItemCount = layoutManager?.itemCount ?: 0
                val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

                // With 9 visible children starting at position 21 of 30 items, 21 + 9 = 30 ≥ 30,
                // so a page is requested. A first position of -1, which is reported when no item
                // is visible, blocks the request.
                if (!isLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                    isLoading = true
                    referralViewModel.loadMoreData(firebaseUser.uid)
                }
            }
        })


    }

    private fun initRecycler() {
            referralList = ArrayList()
            // This lays out three items per row, scrolling vertically.
            binding.recyclerView.layoutManager = GridLayoutManager( requireContext(), 3, RecyclerView.VERTICAL, false)
            binding.recyclerView.setHasFixedSize(true)
            referralAdapter = ReferralAdapter(referralList, requireContext(),referralViewModel)
            binding.recyclerView.adapter = referralAdapter

    }

    private fun observeReferrals() {
        // launchWhenStarted collects only while the fragment is at least STARTED.
        lifecycleScope.launchWhenStarted {
            referralViewModel.referralList.collect { referrals ->
                referralList.clear()
                referralList.addAll(referrals)
                referralAdapter.notifyDataSetChanged()
                isLoading = false // Reset loading state
            }
        }
    }

    private fun initViewModels(){
        userViewModel.getUserReferralUsers(requireContext(),firebaseUser.uid){
            // A count of 5 is shown as "(5)".
            binding.referenceSize.text = "($it)"
        }

        userViewModel.getUserReferralRevenue(requireContext(),firebaseUser.uid){
            binding.totalReferenceRevenue.text = it.toString()
        }
    }
}
