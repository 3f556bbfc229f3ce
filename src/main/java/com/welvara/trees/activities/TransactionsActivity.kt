/*
 * Loads the signed-in user's withdrawal records once, newest first, from the
 * "Withdraws/{uid}/Withdraws" subcollection, and shows them in a list. initRecycler must run
 * before getTransactions, because the query's success callback fills the same list the adapter
 * holds and then notifies it. The info text above the list switches between a no-data message and
 * a payment notice. A signed-in user is required, because currentUser is force-unwrapped.
 */
package com.welvara.trees.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.R
import com.welvara.trees.adapter.TransactionAdapter
import com.welvara.trees.databinding.ActivityTransactionsBinding
import com.welvara.trees.model.Withdraw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TransactionsActivity : AppCompatActivity() {
    lateinit var binding: ActivityTransactionsBinding
    /**
     * The same instance is given to TransactionAdapter and filled in place, so
     * notifyDataSetChanged shows the new contents.
     */
    lateinit var transactionList:ArrayList<Withdraw>
    lateinit var transactionAdapter: TransactionAdapter
    private lateinit var firebaseUser: FirebaseUser
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        initRecycler()
        getTransactions()
    }

    private fun initRecycler() {
        transactionList = ArrayList()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        transactionAdapter = TransactionAdapter(transactionList, this)
        binding.recyclerView.adapter = transactionAdapter
    }

    private fun getTransactions(){
        // The coroutine only starts the query. Firestore Task listeners added without an executor
        // run on the main thread, so the view updates in the callback happen there.
        CoroutineScope(Dispatchers.IO).launch {
            FirebaseFirestore.getInstance().collection("Withdraws")
                .document(firebaseUser.uid)
                .collection("Withdraws")
                .orderBy("time",Query.Direction.DESCENDING)
                .get().addOnSuccessListener { querySnapshot ->
                    if (!querySnapshot.isEmpty){
                        // Cleared before refilling. An empty result skips this block, leaving both
                        // the list and the info text unchanged.
                        transactionList.clear()
                        for (i in querySnapshot.documents){
                            // Documents that can't be mapped to Withdraw are skipped, so the list
                            // can end up empty even when the snapshot isn't.
                            i.toObject(Withdraw::class.java)?.let { transactionList.add(it) }
                        }
                        if (transactionList.isEmpty()) {
                            binding.infoText.text = resources.getString(R.string.data_not_found)
                        } else {
                            binding.infoText.text =
                                getString(R.string.payment_is_made_to_your_wallet_within_72_hours)
                        }
                        transactionAdapter.notifyDataSetChanged()
                    }
                }
                .addOnFailureListener {  }
        }
    }

}
