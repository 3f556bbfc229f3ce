/*
 * Shows a paged leaderboard of Kingdom items from KingdomLeaderboardViewModel, along with three
 * flag counts. onCreate sets up the adapter, asks the view model for the first page and starts
 * collecting its list flow. The scroll listener asks for more once the end of the list is in view,
 * and isLoading blocks further requests until the next list emission arrives. A connectivity
 * receiver is registered in onStart and removed in onStop.
 */
package com.welvara.trees.activities

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welvara.trees.R
import com.welvara.trees.adapter.KingdomLeaderAdapter
import com.welvara.trees.databinding.ActivityKingdomLeaderboardBinding
import com.welvara.trees.model.Kingdom
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.KingdomLeaderboardViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class KingdomLeaderboardActivity : AppCompatActivity() {
    private lateinit var binding: ActivityKingdomLeaderboardBinding
    private val kingdomViewModel: KingdomLeaderboardViewModel by viewModel()
    lateinit var leaderAdapter: KingdomLeaderAdapter
    /**
     * Created once in initRecycler and handed to the adapter; after that, observeViewModel only
     * clears and refills it and never reassigns it.
     */
    lateinit var leaderList: ArrayList<Kingdom>
    private val networkChangeListener = NetworkChangeListener()
    /**
     * Set when a page is requested and cleared on each emission, so one scroll gesture can't fire
     * loadMoreData several times.
     */
    var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKingdomLeaderboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)
        binding.toolbar.setNavigationOnClickListener { finish() }

        initRecycler()
        kingdomViewModel.fetchInitialData()
        observeViewModel()
        getFlagsCount()

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemsCount = layoutManager?.childCount ?: 0
                val totalItemsCount = layoutManager?.itemCount ?: 0
                val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

                // More is loaded once the last item is on screen. For example, 8 visible rows
                // starting at position 12 of 20 items gives 8 + 12 >= 20.
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, and the >= 0
                // test skips that case.
                if (!isLoading && visibleItemsCount + firstVisibleItemPosition >= totalItemsCount && firstVisibleItemPosition >= 0) {
                    isLoading = true
                    kingdomViewModel.loadMoreData()
                }
            }
        })
    }

    private fun getFlagsCount() {
        // Each colour is requested separately, and each callback writes only its own count into
        // its text view.
        kingdomViewModel.getFlagsCount("yellowFlag") { binding.yellowFlags.text = it.toString() }
        kingdomViewModel.getFlagsCount("greenFlag") { binding.greenFlags.text = it.toString() }
        kingdomViewModel.getFlagsCount("blueFlag") { binding.blueFlags.text = it.toString() }
    }

    private fun initRecycler() {
        leaderList = ArrayList()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        leaderAdapter = KingdomLeaderAdapter(leaderList, this)
        binding.recyclerView.adapter = leaderAdapter
    }

    private fun observeViewModel() {
        // launchWhenStarted suspends collection while the activity is below STARTED, so rows are
        // only rebuilt while it is visible.
        lifecycleScope.launchWhenStarted {
            kingdomViewModel.list.collect {
                // Each emission replaces the whole list, so it must carry every row to show and
                // not just the newest page.
                leaderList.clear()
                leaderList.addAll(it)
                leaderAdapter.notifyDataSetChanged()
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
