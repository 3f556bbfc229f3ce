/*
 * Lets a signed-in user ask to withdraw their coin balance to a wallet address they type in.
 * onViewCreated wires the shared top bar, shows the balance, fills the wallet-type spinner, gates
 * input by the stored account type and only then attaches the address watcher and button listener.
 * The watcher turns the button on or off as the address text changes, and the button opens a
 * confirmation dialog. Only a confirmed dialog calls walletViewModel.sendWithdrawRequest, passing
 * the spinner's label and the trimmed address.
 */
package com.welvara.trees.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.databinding.FragmentTransferBinding
import com.welvara.trees.model.User
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.UserViewModel
import com.welvara.trees.viewmodel.WalletViewModel
import com.talvavel.fastprefs.FastPrefs
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransferFragment : Fragment() {

    private lateinit var binding: FragmentTransferBinding
    /**
     * Assigned in onViewCreated before any helper runs; initViewModels and the dialog's confirm
     * action both read its uid.
     */
    private lateinit var firebaseUser: FirebaseUser
    private val userViewModel by viewModel<UserViewModel>()
    private val walletViewModel by viewModel<WalletViewModel>()
    private val infoViewModel by viewModel<InfoViewModel>()

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val value = s.toString()

            // A valid address is "0x" followed by 40 more characters, 42 in total, so a 41- or
            // 43-character entry, or one without the prefix, shows the error and disables the
            // button.
            if (value.startsWith("0x") && value.length == 42) {
                binding.walletEt.error = null
                binding.withdrawBtn.isEnabled = true
            } else {
                binding.walletEt.error = "Invalid Wallet Address"
                binding.withdrawBtn.isEnabled = false
            }
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTransferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if no user is signed in, so this screen must only be opened after authentication.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        requireActivity().findViewById<ImageView>(R.id.menuBtn).apply {
            setImageResource(R.drawable.baseline_arrow_back_24)
            setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        requireActivity().findViewById<TextView>(R.id.topAppBarTitle).text =
            resources.getString(R.string.app_name)

        requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
            .setBackgroundResource(R.drawable.green_bg)

        initViewModels()
        initSpinner()
        controlForWithDraw()

        binding.withdrawBtn.setOnClickListener {
            sendWithDrawRequest()
        }

        binding.walletEt.addTextChangedListener(textWatcher)
    }

    private fun initViewModels() {
        // The callback writes the returned balance as plain text into totalCoin.
        userViewModel.getUserBalance(requireContext(), firebaseUser.uid) {
            binding.totalCoin.text = it.toString()
        }
    }

    private fun sendWithDrawRequest() {

        // Blank or whitespace-only input opens no dialog and sends nothing.
        if (binding.walletEt.text.toString().trim().isNotEmpty()) {
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle("Do you confirm the withdrawal?")
            alertDialogBuilder.setMessage("The transfer will be made to this address. (${binding.walletEt.text.toString().trim()})")

            // The address is read again at click time, so it reflects the field's current text
            // rather than the text when the dialog opened.
            alertDialogBuilder.setPositiveButton("Confırm") { dialog, _ ->

                walletViewModel.sendWithdrawRequest(
                    infoViewModel,
                    requireContext(),
                    firebaseUser.uid,
                    binding.spinner.selectedItem.toString(),
                    binding.walletEt.text.toString().trim()
                )
                dialog.dismiss()
                // Clearing the text fires the watcher, which sets the invalid-address error and
                // disables the button; the next line then removes that error so the empty field
                // looks clean.
                binding.walletEt.setText("")
                binding.walletEt.error = null
            }

            alertDialogBuilder.setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }

            val alertDialog = alertDialogBuilder.create()
            // Back presses and outside taps cannot close the dialog, so only Confirm or Cancel
            // ends it.
            alertDialog.setCancelable(false)

            alertDialog.show()

        }
    }

    private fun controlForWithDraw() {

        val sharedPrefs = FastPrefs(requireContext())
        // The stored user is JSON under the "user" key; a missing key gives null and leaves user
        // null below.
        val value = sharedPrefs.sharedPreferences.getString("user", null)

        val user = if (value != null) Gson().fromJson(value, User::class.java) else null

        // Account type 0 locks the field, button and spinner; a missing stored user or any other
        // type unlocks them.
        if (user != null && user.accountType == 0) {
            binding.walletEt.isEnabled = false
            binding.withdrawBtn.isEnabled = false
            binding.spinner.isEnabled = false
        } else {
            binding.walletEt.isEnabled = true
            binding.withdrawBtn.isEnabled = true
            binding.spinner.isEnabled = true
            // Clears every compound drawable (start, top, end, bottom) from the address field.
            binding.walletEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun initSpinner() {

        // These labels are the values sent as the wallet type, since the request uses
        // spinner.selectedItem.toString().
        val list = arrayOf(
            "XT.com (TSC Mainnet)",
            "MetaMask (TSC Mainnet)",
            "TC-WALLET Pro",
            "Bitget Wallet (TSC Mainnet)",
            "KoinBX (TSC)"
        )

        val arrayAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, list)
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.spinner.adapter = arrayAdapter
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                val selectedValue = list[position]

            }

            override fun onNothingSelected(parentView: AdapterView<*>) {

            }
        }
    }
}
