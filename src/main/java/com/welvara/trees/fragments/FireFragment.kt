/*
 * Shows four totals fetched through the view model and restyles the host activity's shared top bar
 * and background for this screen. onCreateView inflates the binding that onViewCreated and
 * setNumbers later write into, so it must run before them. The host activity must contain views
 * with the ids menuBtn, topAppBarTitle and startMainBg.
 */
package com.welvara.trees.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentFireBinding
import com.welvara.trees.viewmodel.FireViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FireFragment : Fragment() {
    /**
     * Resolved lazily through Koin and scoped to this fragment.
     */
    private val fireViewModel: FireViewModel by viewModel()

    private lateinit var binding: FragmentFireBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFireBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Changes the activity's own view, so the back icon and handler stay in place after this
        // fragment leaves, until another screen sets them again.
        requireActivity().findViewById<ImageView>(R.id.menuBtn).apply {
            setImageResource(R.drawable.baseline_arrow_back_24)
            this.setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        requireActivity().findViewById<TextView>(R.id.topAppBarTitle).text = resources.getString(R.string.app_name)
        requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg).setBackgroundResource(R.drawable.blue_bg)

        // Each view model call takes a callback that gets one value. For example, 1500 is shown as
        // "1500 TC".
        setNumbers()

        // The info icon is passed as the view the guide is shown on, together with its title and
        // text.
        binding.sportClubInfo.setOnClickListener {
            DummyMethods.showGuideView(requireContext(),"WelvaRa Football Club","When the WelvaRa Football Club scores a goal or wins a match in official matches, a certain amount of WelvaRa is purchased from the exchanges and burned.", binding.sportClubInfo)
        }
    }

    private fun setNumbers(){
        fireViewModel.getTscScanNumber(requireContext()){
            binding.tscscanNumber.text = "$it TC"
        }
        fireViewModel.getBscScanNumber(requireContext()){
            binding.bscscanNumber.text = "$it TC"
        }
        fireViewModel.getTronNumber(requireContext()){
            binding.tronscanNumber.text = "$it TC"
        }
        fireViewModel.getSportClubNumber(requireContext()){
            binding.sportNumber.text = "$it TC"
        }
    }

}
