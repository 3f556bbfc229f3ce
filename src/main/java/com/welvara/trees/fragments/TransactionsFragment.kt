/*
 * Shows the signed-in user's balance and their withdraw history in a list, inside a host activity
 * that provides a drawer, a highlight view and a fragment container. When the view is created, the
 * fragment wires the header buttons and reads the current Firebase user. It then starts collecting
 * the balance flow, builds the RecyclerView over a list it owns, and runs a one-time Firestore
 * query. The query refills that same list in place and tells the adapter to redraw. The balance
 * text updates only while the view is at least STARTED.
 */
package com.welvara.trees.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.welvara.trees.R
import com.welvara.trees.adapter.TransactionAdapter
import com.welvara.trees.databinding.FragmentTransactionsBinding
import com.welvara.trees.model.Withdraw
import com.welvara.trees.viewmodel.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransactionsFragment: Fragment() {

    lateinit var binding: FragmentTransactionsBinding
    val userViewModel:UserViewModel by viewModel()
    private lateinit var firebaseUser: FirebaseUser
    /**
     * The adapter holds this same list, and getTransactions changes it in place rather than
     * replacing it, so notifyDataSetChanged is enough to show the new rows.
     */
    private lateinit var transactionList: ArrayList<Withdraw>
    private lateinit var transactionAdapter: TransactionAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTransactionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This drawer is looked up in the host activity, not in this fragment's layout.
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawerLayout)

        binding.menuBtn.setOnClickListener {
            // Any exception from opening the drawer, including one caused by the lookup above
            // finding nothing, is only logged, so the tap does nothing.
            try {
                drawerLayout.openDrawer(GravityCompat.START)
            }catch (e: Exception){
                Log.d("error", e.message.toString())
            }
        }

        binding.backBtn.setOnClickListener{  requireActivity().onBackPressed() }
        binding.notificationsBtn.setOnClickListener { openNewFragment(NotificationsFragment()) }

        // This throws if no user is signed in; the uid read from it keys both the balance request
        // and the Firestore path.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        val img: View = requireActivity().findViewById(R.id.middle_item_highlight)
        img.setBackgroundResource(R.drawable.oval_highlight)
        initViewModels()
        // The recycler must be set up before getTransactions, because the success listener writes
        // to transactionList and transactionAdapter, which are lateinit.
        initRecycler()
        getTransactions()

    }

    private fun openNewFragment(fragment: Fragment) {
        val transaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        // Adding to the back stack lets a back press return here from the new fragment.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun initRecycler(){
        transactionList = ArrayList()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setHasFixedSize(true)
        transactionAdapter = TransactionAdapter(transactionList, requireContext())
        binding.recyclerView.adapter = transactionAdapter
    }

    private fun initViewModels(){
        // This asks for the balance once per view creation; the value arrives later through the
        // balance flow collected below.
        userViewModel.getUserBalance(firebaseUser.uid)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            // collectLatest abandons work on an older value once a newer one arrives, and a null
            // balance shows as empty text.
            repeatOnLifecycle(Lifecycle.State.STARTED){
                userViewModel.balance.collectLatest {  balance ->
                    binding.mainBalanceText.text = balance?.toString() ?: ""
                }
            }
        }//end launch
    }

    private fun getTransactions(){
        // The IO coroutine only builds the query, because get() is asynchronous. Task listeners
        // added without an executor run on the main thread, so the view updates inside them happen
        // there.
        CoroutineScope(Dispatchers.IO).launch {
            val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
            val collectionReference: CollectionReference = firestore.collection("Withdraws")
            // The query reads Withdraws/{uid}/Withdraws, ordered newest first by the time field.
            val withdrawsTask: com.google.android.gms.tasks.Task<QuerySnapshot> = collectionReference.document(firebaseUser.uid)
                .collection("Withdraws").orderBy("time", Query.Direction.DESCENDING).get()
            // An empty snapshot only shows the empty-state text and leaves any earlier rows in the
            // list.
            withdrawsTask.addOnSuccessListener { queryDocumentSnapshots ->
                if (!queryDocumentSnapshots.isEmpty) {
                    // The list is cleared before refilling, so running the query again does not
                    // duplicate rows.
                    transactionList.clear()
                    for (value in queryDocumentSnapshots.documents) {

                        val withdraw = value.toObject(Withdraw::class.java)

                        withdraw?.let {
                            transactionList.add(it)
                        }
                    }//end for
                    // Documents that map to null are skipped, so the list can still be empty after
                    // a non-empty snapshot.
                    if(transactionList.isEmpty()){
                        binding.dataText.visibility =View.VISIBLE
                    }else{
                        binding.dataText.visibility =View.GONE
                    }
                    transactionAdapter.notifyDataSetChanged()

                }
                else { binding.dataText.visibility =View.VISIBLE }
            }.addOnFailureListener {
                // context is null once the fragment is detached, and in that case no toast is
                // shown.
                context?.let { Toast.makeText(it, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
