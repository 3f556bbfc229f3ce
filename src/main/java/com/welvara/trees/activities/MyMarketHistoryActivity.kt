/*
 * Lists the signed-in user's market history, paged by uid through MyMarketHistoryViewModel.
 * onCreate reads the current user, builds the adapter with the view model and uid, requests the
 * first page and collects the view model's list flow into productList. Scrolling to the end asks
 * for the next page, and isLoading keeps that to one request per emission. A connectivity receiver
 * is registered in onStart and removed in onStop.
 */
package com.welvara.trees.activities

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.welvara.trees.R
import com.welvara.trees.adapter.MyMarketHistoryAdapter
import com.welvara.trees.databinding.ActivityMyMarketHistoryBinding
import com.welvara.trees.model.Product
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.MyMarketHistoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyMarketHistoryActivity : AppCompatActivity() {
    private val marketViewModel: MyMarketHistoryViewModel by viewModel()

    lateinit var historyAdapter: MyMarketHistoryAdapter
    lateinit var productList: ArrayList<Product>
    private lateinit var binding: ActivityMyMarketHistoryBinding
    private val networkChangeListener = NetworkChangeListener()
    var isLoading = false
    /**
     * Read once in onCreate. Page requests are skipped when it is null, but the !! in initRecycler
     * throws on null, so this screen requires a signed-in user.
     */
    private var firebaseUser: FirebaseUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyMarketHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)
        binding.toolbar.setNavigationOnClickListener { finish() }
        firebaseUser = FirebaseAuth.getInstance().currentUser
        // Must come after firebaseUser is read, since initRecycler passes the uid to the adapter.
        initRecycler()
        firebaseUser?.let {
            marketViewModel.fetchInitialData(it.uid)
        }
        observeViewModel()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemsCount = layoutManager?.childCount ?: 0
                val totalItemsCount = layoutManager?.itemCount ?: 0
                val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

                // With 10 items, 6 rows on screen and the first visible at position 4, 6 + 4 >= 10
                // requests the next page; isLoading then stays true until observeViewModel
                // receives a list.
                if (!isLoading && visibleItemsCount + firstVisibleItemPosition >= totalItemsCount && firstVisibleItemPosition >= 0) {
                    isLoading = true
                    firebaseUser?.let {
                        marketViewModel.loadMoreData(it.uid)
                    }
                }
            }
        })
    }

    private fun initRecycler() {
        productList = ArrayList()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        historyAdapter = MyMarketHistoryAdapter(productList, this, marketViewModel, firebaseUser!!.uid)
        binding.recyclerView.adapter = historyAdapter
    }

    private fun observeViewModel() {
        lifecycleScope.launchWhenStarted {
            // Each emission replaces productList entirely, redraws every row and then allows
            // paging again.
            marketViewModel.list.collect {
                productList.clear()
                productList.addAll(it)
                historyAdapter.notifyDataSetChanged()
                isLoading = false
            }
        }
    }

    override fun onStart() {
        // Registered before super.onStart and unregistered in onStop, so each registration is
        // paired with exactly one removal.
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeListener, intentFilter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }
}
