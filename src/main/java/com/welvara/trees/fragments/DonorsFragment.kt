/*
 * Shows a list of donor users that grows as the user scrolls, plus the total of donated trees, a
 * donate button and an info dialog. onViewCreated sets up the host activity's top bar and builds
 * the RecyclerView around donorList. It then asks the view model for the first page and collects
 * the view model's list flow. Each emission replaces donorList's contents and clears isLoading.
 * The scroll listener sets isLoading before asking for more, so only one extra page is requested
 * until the next list arrives.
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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvara.trees.R
import com.welvara.trees.activities.BuyCompleteActivity
import com.welvara.trees.adapter.DonorAdapter
import com.welvara.trees.databinding.DialogDonorInfoBinding
import com.welvara.trees.databinding.FragmentDonorsBinding
import com.welvara.trees.model.User
import com.welvara.trees.repo.InfoRepo
import com.welvara.trees.viewmodel.DonorsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tree donors board: users ranked by treeDonation in pages of 10, the total of donated trees
 * (Remote Config "trees"), a donate button and an info dialog.
 */
class DonorsFragment : Fragment() {

    private lateinit var binding: FragmentDonorsBinding
    private val donorsViewModel: DonorsViewModel by viewModel()
    /**
     * Shared with donorAdapter by reference: observeDonors changes it in place, so replacing this
     * list without building a new adapter would leave the adapter showing the old one.
     */
    lateinit var donorList: ArrayList<User>
    lateinit var donorAdapter: DonorAdapter
    /**
     * Set by the scroll listener just before loadMoreData and cleared by each list emission; while
     * it is true, scrolling requests nothing more.
     */
    var isLoading = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDonorsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // menuBtn, topAppBarTitle and startMainBg are looked up in the host activity's layout, so
        // this fragment needs a host that has all three; the menu button becomes a back arrow.
        val menuBtn = requireActivity().findViewById<ImageView>(R.id.menuBtn)
        menuBtn.setImageResource(R.drawable.baseline_arrow_back_24)
        menuBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireActivity().findViewById<TextView>(R.id.topAppBarTitle).text =
            resources.getString(R.string.app_name)
        requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
            .setBackgroundResource(R.drawable.green_bg)

        // initRecycler must run before observeDonors, because the collector touches donorList and
        // donorAdapter, which are lateinit and would throw if still unset.
        initRecycler()
        donorsViewModel.fetchInitialData()
        observeDonors()

        InfoRepo().getTrees(requireContext()) {
            binding.totalDonation.text = "$it TREE"
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = layoutManager?.childCount ?: 0
                val totalItemCount = layoutManager?.itemCount ?: 0
                val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

                // Example: with 10 items loaded, 6 rows on screen and the first visible at
                // position 4, 6 + 4 >= 10 means the last row is showing, so the next page is
                // requested.
                if (!isLoading && visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                    isLoading = true
                    donorsViewModel.loadMoreData()
                }
            }
        })

        binding.donateBtn.setOnClickListener {
            val intent = Intent(context, BuyCompleteActivity::class.java)
            intent.putExtra("packet_type", "1donation")
            startActivity(intent)
        }

        binding.seeInfoDialog.setOnClickListener {
            showInfoDialog()
        }
    }

    private fun initRecycler() {
        donorList = ArrayList()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // relaying itself out on updates.
        binding.recyclerView.setHasFixedSize(true)
        donorAdapter = DonorAdapter(donorList, requireContext())
        binding.recyclerView.adapter = donorAdapter
    }

    private fun observeDonors() {
        // The collector runs only while the fragment is at least STARTED and is suspended
        // otherwise; it belongs to the fragment's lifecycleScope, not the view's.
        lifecycleScope.launchWhenStarted {
            // Each emission is treated as the whole list to show: the contents are replaced rather
            // than appended to, and every row is redrawn.
            donorsViewModel.list.collect { donors ->
                donorList.clear()
                donorList.addAll(donors)
                donorAdapter.notifyDataSetChanged()
                isLoading = false
            }
        }
    }

    private fun showInfoDialog() {
        val dialog = Dialog(requireContext(), R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(DialogDonorInfoBinding.inflate(layoutInflater).root)
        // Set after setContentView: the dialog fills the screen's width, is as tall as its content
        // and sits in the centre.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()
    }
}
