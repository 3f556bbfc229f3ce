/*
 * Lists up to twenty entries from the Firestore "News" collection. When the view is created it
 * first restyles the host activity's shared top bar and background. It then builds the adapter
 * around an empty list and queries Firestore, and the success listener refills that same list and
 * notifies the adapter. initRecycler must run before getNews because the list and adapter are
 * lateinit and the listener touches both.
 */
package com.welvara.trees.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.R
import com.welvara.trees.adapter.NewsAdapter
import com.welvara.trees.databinding.FragmentNewsBinding
import com.welvara.trees.model.News
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsFragment : Fragment() {

    private lateinit var binding: FragmentNewsBinding
    /**
     * Handed to NewsAdapter by reference, so the adapter shows whatever getNews puts into this
     * list once notified.
     */
    lateinit var newsList: ArrayList<News>
    lateinit var newsAdapter :NewsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewsBinding.inflate(inflater,container,false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These views live in the activity layout, not this fragment's binding, so each screen
        // sets them again when shown.
        val menuBtn = requireActivity().findViewById<ImageView>(R.id.menuBtn)
        menuBtn.setImageResource(R.drawable.baseline_arrow_back_24)
        menuBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        val topBarTitle = requireActivity().findViewById<TextView>(R.id.topAppBarTitle)
        topBarTitle.text = resources.getString(R.string.app_name)

        val mainBg = requireActivity().findViewById<ConstraintLayout>(R.id.startMainBg)
        mainBg.setBackgroundResource(R.drawable.blue_bg)

        initRecycler()
        getNews()
    }


    private fun initRecycler() {
        newsList= arrayListOf()
        binding.recyclerView.layoutManager=LinearLayoutManager(requireContext())
        binding.recyclerView.setHasFixedSize(true)
        newsAdapter= NewsAdapter(newsList, requireContext())
        binding.recyclerView.adapter=newsAdapter
    }

    private fun getNews(){
        CoroutineScope(Dispatchers.IO).launch {
            // Ordered newest first by newsId and capped at 20 before filtering. Listeners added
            // without an executor run on the main thread, which is where the adapter must be
            // notified.
            FirebaseFirestore.getInstance().collection("News").orderBy("newsId",Query.Direction.DESCENDING).limit(20).get().addOnSuccessListener {
                // An empty result leaves the current list and adapter untouched.
                if (!it.isEmpty){
                    newsList.clear()
                    for (document in it.documents){
                        val news = document.toObject(News::class.java)
                        // Documents that fail to map or whose status is not 1 are dropped, so 20
                        // fetched with 3 inactive shows 17.
                        if (news != null && news.status==1){
                            newsList.add(news)
                        }
                    }
                    newsAdapter.notifyDataSetChanged()
                }
            }.addOnFailureListener {
                // context is null once the fragment is detached, and then the failure shows no
                // message.
                context?.let { Toast.makeText(it, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
