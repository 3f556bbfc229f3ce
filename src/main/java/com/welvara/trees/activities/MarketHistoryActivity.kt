/*
 * Shows a paginated product history in a RecyclerView under a toolbar whose back arrow closes the
 * screen. onCreate sets up the list and adapter, asks MarketHistoryViewModel for the first page,
 * then collects the view model's list flow. Each emission replaces the contents of the shared
 * productList and refreshes the adapter. A scroll listener asks for more data when the end of the
 * list is visible, with isLoading blocking repeat requests until the next emission. A connectivity
 * receiver is registered only between onStart and onStop.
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
import com.welvara.trees.adapter.MarketHistoryAdapter
import com.welvara.trees.databinding.ActivityMarketHistoryBinding
import com.welvara.trees.model.Product
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.MarketHistoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketHistoryActivity : AppCompatActivity() {
    private val marketViewModel: MarketHistoryViewModel by viewModel()

    lateinit var historyAdapter: MarketHistoryAdapter
    lateinit var productList: ArrayList<Product>
    private lateinit var binding: ActivityMarketHistoryBinding
    private val networkChangeListener = NetworkChangeListener()
    var isLoading = false
    private var firebaseUser: FirebaseUser? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)
        binding.toolbar.setNavigationOnClickListener { finish() }
        firebaseUser = FirebaseAuth.getInstance().currentUser
        initRecycler()
        marketViewModel.fetchInitialData()
        observeViewModel()
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemsCount = layoutManager?.childCount ?: 0
                val totalItemsCount = layoutManager?.itemCount ?: 0
                // Example: with 5 visible children, the first visible at position 15 and 20 items
                // in total, 5 + 15 >= 20 starts a load, but a first position of 14 does not. With
                // an empty list, findFirstVisibleItemPosition returns -1 (NO_POSITION), so the
                // position check blocks the request.
                val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

                // Load the next page once the end of the list becomes visible
                if (!isLoading && visibleItemsCount + firstVisibleItemPosition >= totalItemsCount && firstVisibleItemPosition >= 0) {
                    isLoading = true
                    marketViewModel.loadMoreData()
                }
            }
        })
    }

    private fun initRecycler() {
        productList = ArrayList<Product>();
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        // The collector fills this same productList in place instead of assigning a new list, then
        // calls notifyDataSetChanged.
        historyAdapter = MarketHistoryAdapter(productList, this, marketViewModel)
        binding.recyclerView.adapter = historyAdapter
    }

    private fun observeViewModel() {
        lifecycleScope.launchWhenStarted {
            marketViewModel.list.collect {
                // Each emission is treated as the complete list, so the old items are replaced,
                // not appended to.
                productList.clear()
                productList.addAll(it)
                historyAdapter.notifyDataSetChanged()
                // Reopens the scroll trigger. If a loadMoreData call never leads to an emission,
                // no further pages are requested.
                isLoading = false
            }

        }
    }

    override fun onStart() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Paired with the unregister in onStop so calls stay balanced. Unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        registerReceiver(networkChangeListener, intentFilter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

}
