/*
 * Shows a leaderboard of Forest entries from a view model injected with Koin. onCreate sets up the
 * toolbar and shows a blocking progress dialog. It then binds the RecyclerView to a shared list,
 * starts the fetch, and collects the view model's list flow. Each new list refills that shared
 * list in place, and then the adapter is told to redraw.
 */
package com.welvara.trees.activities

import android.app.ProgressDialog
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvara.trees.R
import com.welvara.trees.adapter.ForestLeaderAdapter
import com.welvara.trees.databinding.ActivityForestLeaderboardBinding
import com.welvara.trees.model.Forest
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.ForestLeaderboardViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForestLeaderboardActivity : AppCompatActivity() {
        private lateinit var binding: ActivityForestLeaderboardBinding
    private lateinit var pd: ProgressDialog
    /**
     * Set back to false after each list is shown.
     */
    internal var isLoading = false
    internal lateinit var leaderList: ArrayList<Forest>
    internal lateinit var leaderAdapter: ForestLeaderAdapter
    private val forestViewModel: ForestLeaderboardViewModel by viewModel()
    private val networkChangeListener = NetworkChangeListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForestLeaderboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.arrow_left_fill)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        pd = ProgressDialog(this@ForestLeaderboardActivity, R.style.CustomDialog)
        pd.setCancelable(false)
        // The user can't cancel the dialog, so it stays up until the fetch callback below
        // dismisses it.
        pd.show()

        initRecycler()
        forestViewModel.fetchInitialData {
            // Dismiss the progress dialog when the data is fetched
            pd.dismiss()
        }
        observeViewModel()
    }

    private fun initRecycler() {
        leaderList = ArrayList()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        // The adapter gets the same ArrayList instance that observeViewModel mutates, which is why
        // that code clears and refills the list instead of assigning a new one.
        leaderAdapter = ForestLeaderAdapter(leaderList, this, forestViewModel)
        binding.recyclerView.adapter = leaderAdapter
    }

    private fun observeViewModel() {
        // Collection runs only while the activity is at least started and suspends when it stops.
        lifecycleScope.launchWhenStarted {
            // A three-item emission after a five-item one leaves exactly three items, because the
            // list is cleared first.
            forestViewModel.list.collect { it ->
                leaderList.clear()
                leaderList.addAll(it)
                leaderAdapter.notifyDataSetChanged()
                isLoading = false
            }
        }
    }

    override fun onStart() {
        val networkFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // This pairs with unregisterReceiver in onStop, so connectivity broadcasts reach the
        // listener only between start and stop.
        registerReceiver(networkChangeListener, networkFilter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }

}
