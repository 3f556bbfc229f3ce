/*
 * Shows the signed-in user's market listings as a paged list, and a tap on a listing moves it back
 * into the user's inventory. onCreate reads the current Firebase user, builds the adapter over
 * productList, asks the view model for the first page and collects the view model's list flow,
 * which refills productList on each emission. A scroll listener asks for the next page once the
 * list end is reached, and isLoading holds back further requests until the next emission. A tap
 * runs removeProduct, which re-reads the Market listing, adds its quantity back to the Inventory
 * document and then deletes the listing. A connectivity receiver is registered in onStart and
 * unregistered in onStop.
 */
package com.welvara.trees.activities

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.adapter.MySalesAdapter
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityMySalesBinding
import com.welvara.trees.model.Inventory
import com.welvara.trees.model.Product
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.MySalesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.appcompat.app.AppCompatActivity
import www.sanju.motiontoast.MotionToastStyle

class MySalesActivity : AppCompatActivity(), MySalesAdapter.ProductClickListener {

    private lateinit var binding: ActivityMySalesBinding
    private val mySalesViewModel: MySalesViewModel by viewModel()
    private var firebaseUser: FirebaseUser? = null
    lateinit var productAdapter: MySalesAdapter
    /**
     * The adapter holds this same list instance, so observeViewModel clears and refills it in
     * place instead of assigning a new list.
     */
    lateinit var productList: ArrayList<Product>
    private val networkChangeListener = NetworkChangeListener()
    /**
     * Set to true when a page request is sent and reset when the collected list arrives, so
     * scrolling cannot send a request while one is pending.
     */
    var isLoading = false
    /**
     * Set to true while a removal chain is running, so that taps during that time are ignored.
     */
    var isProcessing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMySalesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        firebaseUser = FirebaseAuth.getInstance().currentUser

        // This must run before observeViewModel, because the collector writes to productList and
        // productAdapter, which are lateinit until initRecycler assigns them.
        initRecycler()
        firebaseUser?.let {
            mySalesViewModel.fetchInitialData(it.uid) // Load the first page of data
        }
        // Observe the list for updates
        observeViewModel()

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = layoutManager?.childCount ?: 0
                val totalItemCount = layoutManager?.itemCount ?: 0
                val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                // Load more data when near the end of the list
                if (!isLoading) {
                    // For example, with 5 children on screen, the first visible position at 15 and
                    // 20 items in total, 5 + 15 >= 20, so the next page is requested.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when
                        // no item is laid out, and this check skips that case.
                        if (firstVisibleItemPosition >= 0) {
                            isLoading = true
                            firebaseUser?.let {
                                mySalesViewModel.loadMoreData(it.uid) // Load the next page of data
                            }
                        }
                    }
                }
            }
        })
    }

    private fun initRecycler() {
        productList = ArrayList()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        productAdapter = MySalesAdapter(productList, this, mySalesViewModel, this, firebaseUser!!.uid)
        binding.recyclerView.adapter = productAdapter
    }

    private fun observeViewModel() {
        // Collection runs only while the activity is at least STARTED and is suspended below that
        // state.
        lifecycleScope.launchWhenStarted {
            mySalesViewModel.list.collect { list ->
                productList.clear()
                productList.addAll(list)
                productAdapter.notifyDataSetChanged()
                // Clearing the flag here lets the scroll listener request another page once the
                // new list is shown.
                isLoading = false
            }
        }
    }

    private fun removeProduct(product: Product) {
        if (isProcessing) {
            return
        }
        isProcessing = true
        // The listing document is keyed by sellTime as a string. It is fetched again so that the
        // status check uses current data and not the row shown on screen.
        FirebaseFirestore.getInstance().collection("Market").document(product.sellTime.toString()).get().addOnSuccessListener { snapshot ->
            if (snapshot.exists()) {
                val sellingProduct = snapshot.toObject(Product::class.java)
                sellingProduct?.let {
                    // Only status 0 goes on to the restore steps. Any other status is reported to
                    // the user as bought by another user.
                    if (it.status == 0) {
                        // The inventory entry sits under the user's Kingdoms document and is keyed
                        // by the item's name.
                        val documentReference = FirebaseFirestore.getInstance().collection("Kingdoms").document(firebaseUser!!.uid).collection("Inventory").document(product.item.name)
                        documentReference.get().addOnSuccessListener { inventory ->
                            if (inventory.exists()) {
                                val item = inventory.toObject(Inventory::class.java)
                                // For example, 3 in inventory plus a listing of 5 gives 8. If
                                // toObject returns null, only the listing's 5 is written.
                                val quantity: Int = item?.let { (item.quantity + product.quantity) } ?: product.quantity
                                documentReference.update("quantity", quantity).addOnSuccessListener {
                                    // The listing is deleted only after the inventory write
                                    // succeeds, so a failed write leaves the listing in place.
                                    FirebaseFirestore.getInstance().collection("Market").document(product.sellTime.toString()).delete().addOnSuccessListener {
                                        DummyMethods.showMotionToast(this, "The item is added back to your inventory.", "", MotionToastStyle.SUCCESS)
                                        // recreate restarts the activity, and its onCreate asks
                                        // for the first page again, so the withdrawn listing drops
                                        // out of the list.
                                        recreate()
                                        isProcessing = false
                                    }.addOnFailureListener { isProcessing = false }
                                }.addOnFailureListener { isProcessing = false }
                            }
                            else {
                                // When there is no inventory entry for the item yet, one is
                                // created that holds only the listing's quantity.
                                val inv = Inventory(product.item, product.quantity)
                                documentReference.set(inv).addOnSuccessListener {
                                    FirebaseFirestore.getInstance().collection("Market").document(product.sellTime.toString()).delete().addOnSuccessListener {
                                        DummyMethods.showMotionToast(this, "The item is added back to your inventory.", "", MotionToastStyle.SUCCESS)
                                        recreate()
                                        isProcessing = false
                                    }.addOnFailureListener { isProcessing = false }
                                }.addOnFailureListener { isProcessing = false }
                            }
                        }.addOnFailureListener { e ->
                            Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                            // If the inventory read fails, the activity closes instead of staying
                            // on a list that may be stale.
                            finish()
                            Log.e("buyItem", "Error purchasing item: ", e)
                            isProcessing = false
                        }
                    }
                    else {
                        DummyMethods.showMotionToast(this, "This item bought by another user.", "Please re-open the page.", MotionToastStyle.ERROR)
                        isProcessing = false
                    }
                }
            } else {
                isProcessing = false
            }
        }.addOnFailureListener { isProcessing = false }
    }

    override fun onProductClick(product: Product) {
        // Each tap on a row goes straight to the withdrawal flow, and isProcessing throttles
        // repeated taps.
        removeProduct(product)
    }

    override fun onStart() {
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registering in onStart and unregistering in onStop keeps the connectivity receiver
        // active only while the activity is visible.
        registerReceiver(networkChangeListener, intentFilter)
        super.onStart()
    }

    override fun onStop() {
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }
}
