/*
 * Shows a listing-pool info screen inside a host activity that supplies a drawer, a fragment
 * container and a highlight view. onCreateView inflates the view binding. onViewCreated then reads
 * the signed-in Firebase user, wires the header buttons, and starts loading the balance for that
 * user's uid. Three tab buttons share one text view: a click tints the clicked button active
 * green, tints the other two light gray, and shows that button's string. The balance flow from the
 * view model is collected only while the view is at least started.
 */
package com.welvara.trees.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.welvara.trees.R
import com.welvara.trees.databinding.FragmentListingPoolInfoBinding
import com.welvara.trees.viewmodel.UserViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListingPoolInfoFragment : Fragment() {
    /**
     * Assigned in onCreateView, so reading it before the view is inflated throws.
     */
    lateinit var binding: FragmentListingPoolInfoBinding

    //Firebase authentication
    private lateinit var firebaseAuth: FirebaseAuth
    private lateinit var firebaseUser: FirebaseUser
    private val userViewModel: UserViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = FragmentListingPoolInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        //Firebase authentication init
        firebaseAuth = FirebaseAuth.getInstance()
        // The !! throws if no user is signed in, so this screen needs authentication to have
        // happened before it opens; getTc later reads this user's uid.
        firebaseUser = firebaseAuth.currentUser!!


        //Drawer Layout handling for navigating between parents activity main and fragments

        val drawerLayout: DrawerLayout = requireActivity().findViewById(R.id.drawerLayout)

        binding.menuBtn.setOnClickListener {

            // A failure to open the drawer is logged under the tag "error" rather than crashing
            // the screen.
            try {
                drawerLayout.openDrawer(GravityCompat.START)
            } catch (e: Exception) {
                Log.d("error", e.message.toString())
            }

        }
        binding.notificationsBtn.setOnClickListener {
            openNewFragment(NotificationsFragment())
        }

        val ovalBackground =
            requireActivity().findViewById<View>(R.id.middle_item_highlight)
        // The highlight is set on a view owned by the activity, so it outlives this fragment
        // unless another screen changes it.
        ovalBackground.setBackgroundResource(R.drawable.oval_highlight)
        // Must run after firebaseUser is assigned above, because getTc reads its uid.
        getTc()

        manageStrings()

        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }

    }

    /**
     * The code selects no tab at start, so infoText shows whatever the layout gives it until the
     * first click.
     */
    private fun manageStrings() {
        binding.btn1.setOnClickListener {
            binding.btn1.backgroundTintList = ColorStateList.valueOf(requireContext().resources.getColor(R.color.activeGreen))
            binding.btn2.backgroundTintList = ColorStateList.valueOf(requireContext().resources.getColor(R.color.newLightGray))
            binding.btn3.backgroundTintList = ColorStateList.valueOf(requireContext().resources.getColor(R.color.newLightGray))
            binding.infoText.text = requireContext().resources.getString(R.string.listing_info_1)
        }

        binding.btn2.setOnClickListener {
            binding.btn1.backgroundTintList = ColorStateList.valueOf(requireContext().resources.getColor(R.color.newLightGray))
            binding.btn2.backgroundTintList = ColorStateList.valueOf(requireContext().resources.getColor(R.color.activeGreen))
            binding.btn3.backgroundTintList = ColorStateList.valueOf(requireContext().resources.getColor(R.color.newLightGray))
            binding.infoText.text = requireContext().resources.getString(R.string.listing_info_2)
        }

        binding.btn3.setOnClickListener {
            binding.btn1.backgroundTintList = ColorStateList.valueOf(requireContext().resources.getColor(R.color.newLightGray))
            binding.btn2.backgroundTintList = ColorStateList.valueOf(requireContext().resources.getColor(R.color.newLightGray))
            binding.btn3.backgroundTintList = ColorStateList.valueOf(requireContext().resources.getColor(R.color.activeGreen))
            binding.infoText.text = requireContext().resources.getString(R.string.listing_info_3)
        }

    }



    /**
     * Replaces the current content of fragment_container and records the transaction on the back
     * stack without a name, so Back returns to this screen.
     */
    private fun openNewFragment(fragment: Fragment) {
        val fragmentTransaction =
            requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()

    }


    private fun getTc() {
        val uid = firebaseUser.uid

        // The request is made before collection starts; the result arrives through the view
        // model's balance flow.
        userViewModel.getUserBalance(uid)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // falls below, so binding is not written while the view is stopped. collectLatest
            // drops work for an older value when a newer one arrives. A null balance shows an
            // empty string; any other value is shown through toString().
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                userViewModel.balance.collectLatest { balance ->
                    binding.mainBalanceText.text = balance?.toString() ?: ""
                }
            }
        }

    }


}
