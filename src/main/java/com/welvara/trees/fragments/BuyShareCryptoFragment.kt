/*
 * Runs the crypto share purchase screen. onCreateView inflates the binding, and onViewCreated
 * wires the drawer, notification, back, terms, checkbox and copy controls, then starts the balance
 * display. Submit checks the fields in a fixed order, asks InfoViewModel whether buying is open,
 * and only on a true answer calls submitPurchase. submitPurchase writes one Share document to
 * Firestore under the signed-in user, behind a blocking dialog, until the write succeeds or fails.
 * A watcher on the wallet field enables submit only for a 42-character address starting with 0x.
 */
package com.welvara.trees.fragments

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentBuyShareCryptoBinding
import com.welvara.trees.model.Share
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.UserViewModel
import java.util.UUID
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

/**
 * Buying shares paid in crypto: the user pays to the address shown, then sends the transaction
 * link with the number of shares. The purchase is written as pending (status 0) until it is
 * confirmed, so it grants no shares here.
 */
class BuyShareCryptoFragment : Fragment() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentBuyShareCryptoBinding
    internal val userViewModel: UserViewModel by viewModel()
    private val infoViewModel: InfoViewModel by viewModel()
    private lateinit var firebaseUser: FirebaseUser

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBuyShareCryptoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A signed-in user is required: a null currentUser throws here, before any listener is set
        // or the balance is loaded.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        // Looked up once in the host activity. If it is absent, openDrawer throws inside the
        // click, and the catch logs it.
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawerLayout)
        binding.menuBtn.setOnClickListener {
            try {
                drawerLayout.openDrawer(Gravity.START)
            } catch (e: Exception) {
                Log.d("error", e.message.toString())
            }
        }
        binding.notificationsBtn.setOnClickListener {
            openNewFragment(NotificationsFragment())
        }
        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        // Assumes the host activity has this view; a null lookup throws here.
        requireActivity().findViewById<View>(R.id.middle_item_highlight).setBackgroundResource(
            R.drawable.oval_highlight)
        // Must follow the firebaseUser assignment, since getTc reads its uid.
        getTc()
        setTermText()
        binding.termsTitle.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/parliament-terms-of-use"))
            startActivity(browserIntent)
        }
        // Green when checked, red when unchecked. Until the first change the tint comes from the
        // layout.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.checkBox.buttonTintList = ContextCompat.getColorStateList(requireContext(), R.color.activeGreen)
            } else {
                binding.checkBox.buttonTintList = ContextCompat.getColorStateList(requireContext(), R.color.mainRed)
            }
        }
        binding.copyAddress.setOnClickListener {
            // Copies whatever text the copyAddress view currently shows.
            DummyMethods.copyText(requireContext(), "copyAddress", binding.copyAddress.text.toString())
            Toast.makeText(requireContext(), "Address copied", Toast.LENGTH_SHORT).show()
        }
        binding.submitBtn.setOnClickListener {
            val wallet = binding.walletEt.text.toString().trim()
            val telegram = binding.telegramEt.text.toString().trim()
            val bscUrl = binding.bscUrlEt.text.toString().trim()
            // Empty, non-numeric or out-of-Int-range input becomes 0, which the check below
            // rejects: "12" gives 12, "1.5" gives 0.
            val number = binding.numberEt.text.toString().trim().toIntOrNull() ?: 0
            // Only the first failing check shows a toast; the rest are skipped.
            if (wallet.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter your wallet address", Toast.LENGTH_SHORT).show()
            } else if (telegram.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter your Telegram username", Toast.LENGTH_SHORT).show()
            } else if (bscUrl.isEmpty()) {
                Toast.makeText(requireContext(), "Please enter your transaction link", Toast.LENGTH_SHORT).show()
            } else if (number <= 0) {
                Toast.makeText(requireContext(), "Please enter the number of shares", Toast.LENGTH_SHORT).show()
            } else if (!binding.checkBox.isChecked) {
                Toast.makeText(requireContext(), "Please accept the Terms of Use", Toast.LENGTH_SHORT).show()
            } else {
                // The status check returns through a callback, so the write waits for it and runs
                // only on true.
                infoViewModel.getBuyShareStatus(requireContext()) {
                    if (it) {
                        submitPurchase(number, wallet, telegram, bscUrl)
                    } else {
                        DummyMethods.showMotionToast(
                            requireContext(),
                            "Share purchase is not active at the moment",
                            "",
                            MotionToastStyle.ERROR
                        )
                    }
                }
            }
        }
        // The watcher fires only on edits, so before the first edit the submit button's state
        // comes from the layout.
        binding.walletEt.addTextChangedListener(textWatcher)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s.toString()
            // Checks length and prefix only: "0x" followed by any 40 characters passes.
            if (text.startsWith("0x") && text.length == 42) {
                binding.walletEt.error = null
                binding.submitBtn.isEnabled = true
            } else {
                binding.walletEt.error = "Invalid Wallet Address"
                binding.submitBtn.isEnabled = false
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /** Writes Shares/{uid}/Shares/{uuid} with status 0 (pending); the totals are left alone. */
    private fun submitPurchase(numberOfShares: Int, wallet: String, telegram: String, bscUrl: String) {
        // The same random id becomes the document id and the Share's first argument, so each
        // submit creates a new document.
        val uniqueId = UUID.randomUUID().toString()
        val share = Share(uniqueId, firebaseUser.uid, numberOfShares, wallet, telegram,
            System.currentTimeMillis(), bscUrl, "", 0)
        // Cannot be cancelled, so the user waits for the result; both listeners dismiss it.
        val pd = ProgressDialog(requireContext(), R.style.CustomDialog).apply {
            setCancelable(false)
            show()
        }
        FirebaseFirestore.getInstance().collection("Shares").document(firebaseUser.uid)
            .collection("Shares").document(uniqueId).set(share)
            .addOnSuccessListener {
                pd.dismiss()
                DummyMethods.showMotionToast(requireContext(), "Your purchase is pending confirmation", "",
                    MotionToastStyle.SUCCESS)
                // After a successful write the screen closes as if back were pressed.
                requireActivity().onBackPressed()
            }
            .addOnFailureListener {
                pd.dismiss()
                DummyMethods.showMotionToast(requireContext(), "Error: ${it.message}", "", MotionToastStyle.ERROR)
            }
    }

    private fun setTermText() {
        val textTitle = SpannableString("Accept the Terms of Use")
        // "Accept the " is 11 characters, so the span covers indices 11 to 23, exactly "Terms of
        // Use". EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        val targetTextStart = textTitle.indexOf("Terms of Use")
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.purple))
        textTitle.setSpan(colorSpan, targetTextStart, targetTextStart + "Terms of Use".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.termsTitle.text = textTitle
    }

    private fun getTc() {
        // Starts the load; the flow below shows the results as they arrive.
        userViewModel.getUserBalance(firebaseUser.uid)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view is at least STARTED, stops when it is stopped, and
            // restarts on the next start. Being tied to the view's lifecycle, it ends when the
            // view is destroyed.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                userViewModel.balance.collectLatest {
                    // A null balance shows as empty text.
                    binding.mainBalanceText.text = it?.toString() ?: ""
                }
            }
        }
    }

    private fun openNewFragment(fragment: Fragment) {
        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        // Added to the back stack, so back returns to this screen.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}
