/*
 * Shows the listing pool screen: the user's balance, a progress bar totalled from every active
 * share document, and a paged ranking list fed by ListingPoolFragmentViewModel. onViewCreated
 * reads the signed-in user, then starts the balance flow, computes progress, builds the recycler,
 * requests the first page and starts collecting the list. Reaching the end of the list sets
 * isLoading and asks for more; the list collector clears the flag when a new list arrives. Buttons
 * replace the fragment container and add a back stack entry, but the enter button first checks the
 * user's own share document.
 */
package com.welvara.trees.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.adapter.ListingUserAdapter
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentListingPoolBinding
import com.welvara.trees.model.UserShare
import com.welvara.trees.viewmodel.ListingPoolFragmentViewModel
import com.welvara.trees.viewmodel.UserViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

class ListingPoolFragment : Fragment() {

    internal lateinit var binding: FragmentListingPoolBinding
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Set in onViewCreated with a non-null assertion, so the screen requires a signed-in user; a
     * null currentUser throws there.
     */
    private lateinit var firebaseUser: FirebaseUser

    internal val userViewModel: UserViewModel by viewModel()
    private val listingPoolFragmentViewModel: ListingPoolFragmentViewModel by viewModel()
    internal lateinit var listingUserAdapter: ListingUserAdapter
    /**
     * The adapter holds this same instance, so updates clear and refill it in place rather than
     * replacing it.
     */
    internal lateinit var rankingList: ArrayList<UserShare>
    /**
     * Blocks further loadMoreData calls while a page is pending; reset only by the list collector.
     */
    internal var isLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListingPoolBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAuth=FirebaseAuth.getInstance()
        firebaseUser=firebaseAuth.currentUser!!
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawerLayout)

        binding.menuBtn.setOnClickListener {
            try {
                drawerLayout.openDrawer(GravityCompat.START)
            } catch (e: Exception) {
                Log.d("error",e.message.toString())
            }
        }
        requireActivity().findViewById<View>(R.id.middle_item_highlight).setBackgroundResource(R.drawable.oval_highlight)
        
        // getTc and initProgress read firebaseUser, assigned above; initRecycler must come before
        // observeViewModel because the collector uses rankingList and listingUserAdapter.
        getTc()
        initProgress()
        initRecycler()
        listingPoolFragmentViewModel.fetchInitialData()
        observeViewModel()
        binding.notificationsBtn.setOnClickListener { openNewFragment(NotificationsFragment()) }
        binding.buyShareAndJoinCard.setOnClickListener { openNewFragment(ListingPoolFragment3()) }
        binding.enterTheAreaBtn.setOnClickListener { checkUserShares() }
        binding.infoBtn.setOnClickListener { openNewFragment(ListingPoolInfoFragment())  }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount: Int = layoutManager?.childCount ?: 0
                val totalItemCount: Int = layoutManager?.itemCount ?: 0
                val firstVisibleItemPosition: Int = layoutManager?.findFirstVisibleItemPosition()?:0

                // Fires when the last item is visible, e.g. 5 visible children starting at
                // position 15 of 20 items gives 20 >= 20.
                if (!isLoading && (visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, which
                    // would otherwise pass the check above on an empty list.
                    if (firstVisibleItemPosition>=0){
                        isLoading = true
                        listingPoolFragmentViewModel.loadMoreData()
                    }
                }
            }
        })
    }

    private fun checkUserShares() {
        val db = FirebaseFirestore.getInstance()
        val sharesCollectionRef = db.collection("Shares")
        val documentReference=sharesCollectionRef.document(firebaseUser.uid)
        val query=documentReference.get()
        query.addOnSuccessListener { querySnapshot ->
            // The answer can come after the user has left the screen or the app has saved its state.
            if (!isAdded || isStateSaved) return@addOnSuccessListener
            // A missing document, zero shares or a status other than 1 all show the same toast; a
            // document that maps to null shows nothing.
            if (querySnapshot.exists()){
                val user= querySnapshot.toObject(UserShare::class.java)
                if (user != null) {
                    if (user.totalShares>0 && user.status==1){
                        openNewFragment(ListingPoolFragment2())
                    }
                    else{
                        DummyMethods.showMotionToast(requireContext(),"You don't have any shares","",MotionToastStyle.ERROR)
                    }
                }
            }
            else{
                DummyMethods.showMotionToast(requireContext(),"You don't have any shares","",MotionToastStyle.ERROR)
            }
        }
    }

    private fun observeViewModel() {
        // Collection pauses while the view is below STARTED and ends with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            listingPoolFragmentViewModel.list.collect {
            // Each emission is taken as the full list, so it replaces the contents instead of
            // appending.
            rankingList.clear()
            rankingList.addAll(it)
            listingUserAdapter.notifyDataSetChanged()
            isLoading = false
        }
        }
    }

    private fun initRecycler() {
        rankingList= arrayListOf()
        binding.recyclerView.isScrollbarFadingEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setHasFixedSize(true)
        listingUserAdapter = ListingUserAdapter(rankingList, requireContext(), userViewModel)
        binding.recyclerView.adapter = listingUserAdapter
    }

    private fun initProgress() {
        val db = FirebaseFirestore.getInstance()
        val sharesCollectionRef = db.collection("Shares")
        val query=sharesCollectionRef.get()
        query.addOnSuccessListener { querySnapshot ->
            var counter=0
            // Reads the whole Shares collection once; only documents with status 1 count, and
            // missing fields count as 0.
            for (document in querySnapshot.documents){
                val totalShares = document.getLong("totalShares") ?: 0L
                val status = document.getLong("status") ?: 0L
                if (status.toInt()==1){
                    counter += totalShares.toInt()
                }
            }
            binding.progressBar.max = 60000
            // Each share counts as 4 USD against a 60000 maximum, e.g. 1500 active shares give
            // 6000, a tenth of the bar.
            binding.progressBar.progress = (counter * 4)
            binding.usdText.text = "${counter * 4} USD"
        }
    }

    private fun getTc(){
        val uid=firebaseUser.uid
        userViewModel.getUserBalance(uid)
        // Use repeatOnLifecycle to collect user balance
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest drops an unfinished update when a newer balance arrives; a null
                // balance leaves the text empty.
                userViewModel.balance.collectLatest { balance ->
                    binding.mainBalanceText.text=balance?.toString() ?: ""
                }
            }
        }
    }

    private fun openNewFragment(fragment: Fragment) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        // Pressing back returns to this screen instead of leaving the container empty.
        transaction.addToBackStack(null)
        transaction.commit()
    }
}
