/*
 * Shows the signed-in user's share count, rank title, voting value and balance, and wires the
 * drawer, back, notifications and participate buttons. onViewCreated must assign firebaseUser
 * before getTc and getShares run, because both read its uid. getShares does a one-time Firestore
 * read, while getTc asks UserViewModel to load the balance and then mirrors its balance flow into
 * the view.
 */
package com.welvara.trees.fragments

import android.content.Intent
import android.net.Uri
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
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.databinding.FragmentListingPool2Binding
import com.welvara.trees.model.UserShare
import com.welvara.trees.viewmodel.UserViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ListingPoolFragment2 : Fragment() {
    val userViewModel by viewModel<UserViewModel>()
    lateinit var binding: FragmentListingPool2Binding
    private lateinit var firebaseAuth: FirebaseAuth
    private lateinit var firebaseUser: FirebaseUser
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        binding = FragmentListingPool2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawerLayout)

        firebaseAuth = FirebaseAuth.getInstance()
        // The non-null assertion throws if nobody is signed in, so this screen assumes a prior
        // login.
        firebaseUser = firebaseAuth.currentUser!!

        binding.menuBtn.setOnClickListener {
            // Any exception from opening the drawer is only logged, so a tap never crashes the
            // screen.
            try {
                drawerLayout.openDrawer(GravityCompat.START)
            } catch (error: Exception) {
                Log.d("error", error.message.toString())

            }
        }
        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.notificationsBtn.setOnClickListener {

            val newFragment = NotificationsFragment()
            openNewFragment(newFragment)

        }
        // This view belongs to the host activity's layout, not this fragment's binding.
        val middleHighlight = requireActivity().findViewById<View>(R.id.middle_item_highlight)
        middleHighlight.setBackgroundResource(R.drawable.oval_highlight)
        getTc()
        getShares()
        binding.participateButton.setOnClickListener {

            val telegramIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/+ExampleInviteCode"))
            startActivity(telegramIntent)
        }

    }

    private fun getShares() {

        // The document id is the user's uid; only success is handled, so a missing document or a
        // failed read leaves the views unchanged.
        val sharesTask = FirebaseFirestore.getInstance().collection("Shares").document(firebaseUser.uid).get()
        sharesTask.addOnSuccessListener { data ->
            if (data.exists()) {
                data.toObject(UserShare::class.java)?.let { userShare ->
                    val shares = userShare.totalShares

                    // Thresholds are tested from highest down and the first match wins, e.g. 30
                    // shares gives "Strategist" with value 4, and 0 or fewer gives value 0.
                    val (levelName, value) = when {
                        shares >= 400 -> "Chairman" to 20
                        shares >= 200 -> "Vice President" to 10
                        shares >= 100 -> "Advisor" to 6
                        shares >= 50 -> "Ambassador" to 5
                        shares >= 25 -> "Strategist" to 4
                        shares >= 10 -> "Participant" to 3
                        shares >= 1 -> "Supporter" to 1
                        else -> "❌ No Rank" to 0
                    }

                    binding.votingRatioValue.text = value.toString()
                    binding.sharesValue.text = shares.toString()
                binding.titleText.text = levelName

                }

            }


        }
    }

    private fun getTc() {
        val userId = firebaseUser.uid


        // Requests the load first; the result arrives through userViewModel.balance below.
        userViewModel.getUserBalance(userId)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on return, so
            // no updates reach the views while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                userViewModel.balance.collectLatest {
                    // A null balance shows as empty text.
                    binding.mainBalanceText.text = it?.toString() ?: ""
                }
            }
        }
    }

    private fun openNewFragment(fragment: Fragment) {
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()

        fragmentTransaction.replace(R.id.fragment_container, fragment)
        // Adding to the back stack lets back navigation return to this fragment.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

}
