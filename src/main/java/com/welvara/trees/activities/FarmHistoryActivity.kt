/*
 * Shows the signed-in user's farm purchase records in a scrolling list. onCreate sets up the
 * toolbar and reads the current Firebase user. It then calls initRecycler before getFarms, because
 * the query's callback fills farmList and refreshes farmAdapter, and both are created in
 * initRecycler. getFarms reads the user's FarmBuys subcollection, ordered by id with the highest
 * first, and turns each document into a FarmHistory row.
 */
package com.welvara.trees.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.R
import com.welvara.trees.adapter.FarmHistoryAdapter
import com.welvara.trees.databinding.ActivityFarmHistoryBinding
import com.welvara.trees.model.FarmHistory
import com.welvara.trees.viewmodel.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FarmHistoryActivity : AppCompatActivity() {


    private val userViewModel:UserViewModel by viewModel()
    private lateinit var binding: ActivityFarmHistoryBinding

    private lateinit var firebaseUser: FirebaseUser
    lateinit var farmList: ArrayList<FarmHistory>
    lateinit var farmAdapter: FarmHistoryAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFarmHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon?.setTint(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A signed-in user is required here, because getFarms builds its query path from this uid.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!

        initRecycler()
        getFarms()

    }




    private fun initRecycler() {
        farmList = ArrayList<FarmHistory>()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        // The adapter is given this same list instance, so clearing and adding to farmList changes
        // what it shows once notified.
        farmAdapter = FarmHistoryAdapter(farmList, this)
        binding.recyclerView.adapter = farmAdapter

    }

    private fun getFarms() {
        CoroutineScope(Dispatchers.IO).launch {
            val mQueryTransactions = FirebaseFirestore.getInstance().collection("FarmBuys")
                .document(firebaseUser.uid).collection("FarmBuys")
                .orderBy("id", Query.Direction.DESCENDING)
            // Task listeners added without an executor run on the main thread, so the list and
            // adapter are updated on the UI thread.
            mQueryTransactions.get().addOnSuccessListener {
                // An empty result leaves the current list as it is.
                if (!it.isEmpty) {
                    farmList.clear()
                    for (transaction in it.documents) {
                        // Any document that toObject cannot convert comes back null and is
                        // skipped.
                        transaction.toObject(FarmHistory::class.java)?.let {
                            farmList.add(it)
                        }
                    }
                    farmAdapter.notifyDataSetChanged()
                }

            }.addOnFailureListener {
            }
        }
    }
}
