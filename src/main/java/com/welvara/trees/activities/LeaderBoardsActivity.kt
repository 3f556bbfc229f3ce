/*
 * Shows a leaderboard of the ten users with the highest totals, loaded from the Firestore "Users"
 * collection. onCreate sets up the toolbar's back navigation, shows a blocking progress dialog,
 * then calls initRecycler before getLeaders, because the coroutine writes into the userList and
 * adapter that initRecycler creates. getLeaders reads every user document on an IO coroutine,
 * ranks them by claimed plus referral, and replaces the shared list on the main thread.
 */
package com.welvara.trees.activities

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.adapter.LeaderAdapter
import com.welvara.trees.databinding.ActivityLeaderBoardsBinding
import com.welvara.trees.model.User
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class LeaderBoardsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLeaderBoardsBinding

    private lateinit var pd: ProgressDialog

    lateinit var leaderAdapter: LeaderAdapter

    private lateinit var userList: ArrayList<User>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLeaderBoardsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // The dialog cannot be cancelled, so the screen stays blocked until getLeaders dismisses
        // it.
        pd = ProgressDialog(this, R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()
        initRecycler()
        getLeaders()
    }


    private fun initRecycler() {
        userList = arrayListOf()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        // The adapter is given the same userList instance, so the clear and addAll in getLeaders
        // change what it displays.
        leaderAdapter = LeaderAdapter(userList, this@LeaderBoardsActivity)
        binding.recyclerView.adapter = leaderAdapter
    }

    private fun getLeaders() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val querySnapshot = FirebaseFirestore.getInstance()
                    .collection("Users")
                    .get()
                    .await()

                // An empty collection skips the update, and the list stays empty.
                if (!querySnapshot.isEmpty) {
                    val leaders = arrayListOf<User>()

                    querySnapshot.documents
                        .map { documentSnapshot ->
                            val user: User? = documentSnapshot.toObject(User::class.java)
                            // A user that fails to map, or a missing field, counts as 0; for
                            // example, claimed 5 and referral 3 rank as 8.
                            val totalClaimed = (user?.claimed ?: 0) + (user?.referral ?: 0)
                            Pair(user, totalClaimed)
                        }
                        .sortedByDescending { it.second }
                        .take(10)
                        .forEach { (user, _) ->
                            user?.let {
                                // Null users can still take one of the ten slots after sorting but
                                // are dropped here, so fewer than ten may appear.
                                leaders.add(it)
                                pd.dismiss()
                            }
                        }

                    // The list is filled and the adapter notified on the main thread because
                    // they drive the RecyclerView.
                    withContext(Dispatchers.Main) {
                        userList.clear()
                        userList.addAll(leaders)
                        leaderAdapter.notifyDataSetChanged()
                    }
                }
                // Also closed when no user was loaded, so the screen doesn't stay blocked.
                pd.dismiss()
            } catch (e: Exception) {
                // Any failure in the query or the mapping only closes the dialog, and the list
                // keeps its previous contents.
                pd.dismiss()
            }
        }
    }

}
