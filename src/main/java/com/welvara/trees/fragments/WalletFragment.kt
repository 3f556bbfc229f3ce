/*
 * Shows the signed-in user's wallet screen. It retargets the host activity's top bar, shows the
 * coin balance from UserViewModel, and lists the user's withdraw records read from Firestore.
 * onViewCreated fixes the Firebase user first because initViewModels and getTransactions both read
 * its uid, and initRecycler runs before getTransactions because the query callback fills
 * transactionList and notifies transactionAdapter. Buttons open a transfer screen, a dialog of
 * external links, or a purchase dialog that passes a packet type on to BuyCompleteActivity.
 */
package com.welvara.trees.fragments

import android.app.Dialog
import android.content.Intent
import android.net.Uri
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.R
import com.welvara.trees.activities.BuyCompleteActivity
import com.welvara.trees.adapter.TransactionAdapter
import com.welvara.trees.databinding.FragmentWalletBinding
import com.welvara.trees.model.Withdraw
import com.welvara.trees.viewmodel.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletFragment : Fragment() {

    /**
     * Supplied by Koin's viewModel delegate, so the instance is scoped to this fragment.
     */
    private val userViewModel: UserViewModel by viewModel()

    lateinit var binding: FragmentWalletBinding
    private lateinit var firebaseUser: FirebaseUser

    lateinit var transactionAdapter: TransactionAdapter
    /**
     * This is the list passed to the adapter in initRecycler; getTransactions refills it in place
     * and then calls notifyDataSetChanged instead of assigning a new list.
     */
    lateinit var transactionList: ArrayList<Withdraw>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A signed-in user is required; with none, the !! throws here before any button or list is
        // set up.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        // Top bar
        requireActivity().findViewById<ImageView>(R.id.menuBtn).apply {
            // The host activity's menu button becomes a back arrow while this screen is shown, and
            // the title and background are reset to match.
            setImageResource(R.drawable.baseline_arrow_back_24)
            setOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        requireActivity().findViewById<TextView>(R.id.topAppBarTitle).text =
            resources.getString(R.string.app_name)

        requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
            .setBackgroundResource(R.drawable.purple_bg)

        // The order matters: the adapter and list must exist before getTransactions, whose success
        // callback clears and fills them.
        initViewModels()
        initRecycler()
        getTransactions()


        binding.showTsc.setOnClickListener {
            showDialog()
        }

        binding.transferBtn.setOnClickListener {
            openNewFragment(TransferFragment())
        }

        binding.buyWelvaRaBtn.setOnClickListener {
            showBuyTTDialog()
        }

    }

    private fun showBuyTTDialog() {
        // The dialog is shown before its buttons are looked up; setContentView has already
        // inflated the layout, so the lookups still find them.
        val dialog = Dialog(requireContext(), R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.bottom_buy_welvara)

        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val buy10k = dialog.findViewById<MaterialButton>(R.id.buy10kCoin)
        val buy50k = dialog.findViewById<MaterialButton>(R.id.buy50kCoin)

        // Each package button starts BuyCompleteActivity with only a "packet_type" extra, "10k_tc"
        // or "50k_tc", to tell it which package was picked.
        buy10k.setOnClickListener {
            val intent = Intent(context, BuyCompleteActivity::class.java)
            intent.putExtra("packet_type", "10k_tc")
            startActivity(intent)
        }
        buy50k.setOnClickListener {
            val intent = Intent(context, BuyCompleteActivity::class.java)
            intent.putExtra("packet_type", "50k_tc")
            startActivity(intent)
        }
    }


    /**
     * replace swaps out whatever is in fragment_container, and addToBackStack(null) lets the back
     * arrow return to this wallet screen.
     */
    private fun openNewFragment(fragment: Fragment) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Opens a dialog of five cards, each of which fires ACTION_VIEW on one fixed address, so
     * whichever installed app handles that link opens it.
     */
    private fun showDialog() {
        val dialog = Dialog(requireContext(), R.style.SheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.tsc_dialog)

        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.show()

        val trustCard = dialog.findViewById<MaterialCardView>(R.id.trustCard)
        val metaCard = dialog.findViewById<MaterialCardView>(R.id.metaCard)
        val tcWalletCard = dialog.findViewById<MaterialCardView>(R.id.tcWalletCard)
        val bitgetCard = dialog.findViewById<MaterialCardView>(R.id.bitgetCard)
        val xtCard = dialog.findViewById<MaterialCardView>(R.id.xtCom)

        trustCard.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://youtu.be/OZTz61uBpV0?si=8eYOsSVnBjcIngP9")
                )
            )
        }

        metaCard.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://youtu.be/lAVnaGnBrSg?si=OfGpZVfRRWTaLNzF")
                )
            )
        }

        tcWalletCard.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.welvara.tcwallet")
                )
            )
        }

        bitgetCard.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://youtu.be/spSAatepi6E?si=o6nNYy5nb4_4zzYS")
                )
            )
        }

        xtCard.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://bit.ly/3TBOwVa")
                )
            )
        }


    }

    private fun initRecycler() {
        transactionList = ArrayList()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Declares that item changes do not alter the RecyclerView's own size, which lets it skip
        // some layout passes.
        binding.recyclerView.setHasFixedSize(true)
        transactionAdapter = TransactionAdapter(transactionList, requireContext())
        binding.recyclerView.adapter = transactionAdapter

    }

    private fun initViewModels() {
        // The balance arrives through a callback and is written as its toString form, so a
        // formatted amount would need to be converted here.
        userViewModel.getUserBalance(requireContext(), firebaseUser.uid) { balance ->
            binding.totalCoin.text = balance.toString()
        }
    }

    private fun getTransactions() {
        // Reads the subcollection Withdraws/{uid}/Withdraws, sorted by "time" descending so the
        // newest record appears first.
        CoroutineScope(Dispatchers.IO).launch {
            FirebaseFirestore.getInstance().collection("Withdraws")
                .document(firebaseUser.uid)
                .collection("Withdraws")
                .orderBy("time", Query.Direction.DESCENDING).get()
                .addOnSuccessListener {
                    // An empty result skips the list update and shows the info text, so any rows
                    // already in the list stay as they were.
                    if (!it.isEmpty) {
                        transactionList.clear()
                        it.documents.forEach { snapshot ->
                            val withdraw = snapshot.toObject(Withdraw::class.java)
                            // Snapshots that toObject cannot turn into a Withdraw are skipped, not
                            // added as null.
                            if (withdraw != null) {
                                transactionList.add(withdraw)
                            }
                        }
                        // The info text depends on how many records actually converted, not on the
                        // snapshot count, so it is shown if none converted.
                        if (transactionList.isEmpty()) {
                            binding.infoText.visibility = View.VISIBLE
                        } else {
                            binding.infoText.visibility = View.GONE

                        }
                        // A full refresh is needed because the list was cleared and rebuilt, so no
                        // item-level change ranges are known.
                        transactionAdapter.notifyDataSetChanged()
                    } else {
                        binding.infoText.visibility = View.VISIBLE
                    }

                }.addOnFailureListener { }
        }
    }

}
