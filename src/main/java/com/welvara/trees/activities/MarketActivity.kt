/*
 * Shows the market of item listings for the signed-in Firebase user and lets them sell items from
 * their inventory and buy other users' listings. Listings come from MarketViewModel. onCreate asks
 * for the first page in the current sort order, a scroll listener asks for more near the end, and
 * observeViewModel copies each emitted list into productList, which ProductAdapter shares. Selling
 * runs showMyInventoryDialog, then showSellDialog, then sellItem, which writes a Market document,
 * then lostItem, which lowers the inventory. Buying runs onProductClick, then showBuyDialog, then
 * buyItem (a transaction), then lostBuyerBalance, then increaseSellerBalance, each step starting
 * only when the one before succeeds.
 */
package com.welvara.trees.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.welvara.trees.R
import com.welvara.trees.adapter.ProductAdapter
import com.welvara.trees.adapter.SellAdapter
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityMarketBinding
import com.welvara.trees.model.Inventory
import com.welvara.trees.model.Item
import com.welvara.trees.model.Product
import com.welvara.trees.model.User
import com.welvara.trees.repo.MarketRepo
import com.welvara.trees.util.NetworkChangeListener
import com.welvara.trees.viewmodel.MarketViewModel
import com.welvara.trees.viewmodel.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

/**
 * Acts as ProductAdapter's click listener, so tapping a listing in the list calls onProductClick
 * here.
 */
class MarketActivity : AppCompatActivity(), ProductAdapter.ProductClickListener {

    private lateinit var binding: ActivityMarketBinding

    /**
     * This one list instance is handed to ProductAdapter in initRecycler, so it is changed in
     * place and never reassigned; a new list would leave the adapter showing the old one.
     */
    private lateinit var productList: ArrayList<Product>

    private lateinit var productAdapter: ProductAdapter

    /**
     * Read once in onCreate; the methods that use it with !! expect a signed-in user, and
     * initRecycler already does so while onCreate runs.
     */
    private var firebaseUser: FirebaseUser? = null

    private val marketViewModel by viewModel<MarketViewModel>()

    /**
     * Stops the scroll listener from asking for another page while one is pending: set true when
     * loadMoreData is called, set false when the next list reaches observeViewModel.
     */
    private var isLoading = false

    private val userViewModel by viewModel<UserViewModel>()

    /**
     * Passed to every first-page and next-page request so later pages keep the same order; only
     * the sort dialog's Apply button changes it.
     */
    private var selectedSortOption: MarketRepo.SortOption = MarketRepo.SortOption.PRICE_ASCENDING

    /**
     * Registered in onStart and unregistered in onStop, so it gets connectivity broadcasts only
     * while the activity is started.
     */
    private val networkChangeListener = NetworkChangeListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // The !! relies on setSupportActionBar just above having installed the toolbar as the
        // action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        supportActionBar!!.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24_white)
        binding.toolbar.setNavigationOnClickListener { finish() }

        firebaseUser = FirebaseAuth.getInstance().currentUser

        // Must run before observeViewModel so that productAdapter exists when the first list is
        // emitted.
        initRecycler()

        firebaseUser?.let {
            // First page, in the default PRICE_ASCENDING order unless the field was changed before
            // this point.
            marketViewModel.fetchInitialData(it.uid, selectedSortOption)
        }

        observeViewModel()

        binding.mySalesBtn.setOnClickListener {
            startActivity(Intent(this, MySalesActivity::class.java))
        }

        binding.historyBtn.setOnClickListener {
            startActivity(Intent(this, MarketHistoryActivity::class.java))
        }

        binding.myHistoryBtn.setOnClickListener {
            startActivity(Intent(this, MyMarketHistoryActivity::class.java))
        }

        binding.sellItemBtn.setOnClickListener {
            showSellDialog()
        }

        binding.sortBtn.setOnClickListener {
            showSortDialog()
        }

        // Pages are requested when the last item of the loaded list comes into view.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val visibleItemCount = layoutManager?.childCount ?: 0
                val totalItemCount = layoutManager?.itemCount ?: 0
                val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0

                // Example: 5 rows visible, first visible position 15, 20 items loaded gives 5 + 15
                // = 20 >= 20, so the next page is asked for; an empty list reports position -1,
                // which the last check rejects.
                if (!isLoading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                    // Set before the request so the many scroll events of one fling don't ask for
                    // the same page again.
                    isLoading = true
                    firebaseUser?.let {
                        marketViewModel.loadMoreData(it.uid, selectedSortOption)
                    }
                }
            }
        })
    }

    /**
     * The local choice starts at PRICE_ASCENDING with the first row checked each time the dialog
     * opens, and it reaches selectedSortOption only on Apply.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showSortDialog() {
        val sortOptions = arrayOf(
            "Price Ascending",
            "Price Descending",
            "Star Ascending",
            "Star Descending"
        )

        var selectedOption: MarketRepo.SortOption = MarketRepo.SortOption.PRICE_ASCENDING

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Sort by")

        // which is the index into sortOptions, so the array order must match the branches; tapping
        // "Star Descending" gives 3 and STAR_DESCENDING.
        builder.setSingleChoiceItems(sortOptions, 0) { dialog, which ->
            selectedOption = when (which) {
                0 -> MarketRepo.SortOption.PRICE_ASCENDING
                1 -> MarketRepo.SortOption.PRICE_DESCENDING
                2 -> MarketRepo.SortOption.STAR_ASCENDING
                3 -> MarketRepo.SortOption.STAR_DESCENDING
                else -> MarketRepo.SortOption.PRICE_ASCENDING
            }
        }

        // A new order restarts from the first page through fetchInitialData instead of appending
        // with loadMoreData.
        builder.setPositiveButton("Apply") { dialog, which ->
            selectedSortOption = selectedOption
            firebaseUser?.let {
                marketViewModel.fetchInitialData(it.uid, selectedSortOption)
            }
        }

        // Cancel leaves selectedSortOption and the shown list as they were.
        builder.setNegativeButton("Cancel", null)

        builder.show()
    }

    /**
     * Sets up the market list; the adapter gets the shared productList, this activity as click
     * listener, the view model and the user's uid.
     */
    private fun initRecycler() {
        this.productList = ArrayList()
        val context: Context = this@MarketActivity
        binding.recyclerView.apply {

            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            productAdapter = ProductAdapter(productList, this@MarketActivity, marketViewModel, this@MarketActivity, firebaseUser!!.uid)
            adapter = productAdapter
        }
    }

    /**
     * launchWhenStarted pauses collection while the activity is stopped. Each emission replaces
     * the whole adapter contents, so the emitted list has to hold every loaded page, not just the
     * newest one, and it also ends any pending page load.
     */
    private fun observeViewModel() {
        lifecycleScope.launchWhenStarted {
            marketViewModel.list.collect { newList ->
                productList.clear()
                productList.addAll(newList)
                productAdapter.notifyDataSetChanged()
                isLoading = false
            }
        }
    }

    /**
     * Called with no item from the sell button, giving an empty form, or with the item picked in
     * showMyInventoryDialog. Picking an item dismisses this dialog and opens a new one, so the
     * choice always arrives in a fresh dialog.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "UseCompatLoadingForColorStateLists")
    fun showSellDialog(selectedItem: Inventory? = null) {
        val dialog = (Dialog(this, R.style.SheetDialog))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_sell_item)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)

        dialog.show()

        val closeDialog = dialog.findViewById<ImageView>(R.id.closeDialogBtn)
        val itemImage = dialog.findViewById<ImageView>(R.id.selectedItemImage)
        val itemName = dialog.findViewById<TextView>(R.id.selectedItemName)
        val tcEt = dialog.findViewById<EditText>(R.id.priceEt)
        val openInventory = dialog.findViewById<RelativeLayout>(R.id.pickItem)
        val pickQuantity = dialog.findViewById<RelativeLayout>(R.id.pickQuantity)
        val quantity = dialog.findViewById<TextView>(R.id.selectedQuantity)
        val sellItems = dialog.findViewById<MaterialButton>(R.id.sellItems)

        closeDialog.setOnClickListener {
            dialog.dismiss()
        }

        // Leads to showMyInventoryDialog, whose selection calls showSellDialog again with the
        // chosen item.
        openInventory.setOnClickListener {
            dialog.dismiss()
            showMyInventoryDialog()
        }

        // A chosen item starts at quantity 1; the picker below can raise it up to the owned
        // quantity.
        if (selectedItem != null) {
            setImage(itemImage, selectedItem.item.name)
            itemName.text = selectedItem.item.name
            quantity.text = "1"
        }

        // Does nothing until an item is chosen; the choices run from 1 to the quantity held in
        // that inventory entry.
        pickQuantity.setOnClickListener {
            selectedItem?.let {
                showQuantityPopup(selectedItem.quantity) { selectedQuantity ->
                    quantity.text = selectedQuantity.toString()
                }
            }
        }

        // Set only after every check passes, so a rejected price can be corrected and sent again,
        // while a second tap after a valid one can't list the item twice.
        var isClicked = false

        sellItems.setOnClickListener {
            // With no item chosen, or after a valid submission, tapping sell has no effect.
            if (selectedItem != null && !isClicked) {
                if (tcEt.text.toString().isEmpty()) {
                    return@setOnClickListener
                }
                // A number too long for an Int is over every limit below.
                val enteredTc = tcEt.text.toString().toIntOrNull() ?: Int.MAX_VALUE

                // The text is always "1" or a value from the quantity picker here, so it parses as
                // an Int.
                val itemQuantity = quantity.text.toString().toInt()
                // Rejects zero and negative prices, such as "0" or "-5".
                if (enteredTc < 1) {
                    DummyMethods.showMotionToast(
                        activity = this,
                        title = "Minimum 1 TC can be entered",
                        subtitle = "",
                        motionToastStyle = MotionToastStyle.ERROR
                    )
                    return@setOnClickListener
                }
                // The price cap grows with the item's star count: a 2-star item priced at 25000 is
                // rejected with a cap of 20000, and any star value other than 1, 2 or 3 gets
                // 50000.
                val maxTcLimit = when (selectedItem.item.star) {
                    (1) -> 10000
                    (2) -> 20000
                    (3) -> 40000
                    else -> 50000
                }
                if (enteredTc > maxTcLimit) {
                    DummyMethods.showMotionToast(
                        activity = this,
                        title = "Maximum $maxTcLimit TC can be entered for ${selectedItem.item.star} star(s)",
                        subtitle = "",
                        motionToastStyle = MotionToastStyle.ERROR
                    )
                    return@setOnClickListener
                }

                isClicked = true
                sellItem(selectedItem.item, itemQuantity, enteredTc, dialog)
            }
        }
    }

    /**
     * Builds the listing as unsold (status 0, no buyer, buyTime 0), the state buyItem's
     * transaction checks for. The document ID is the sell time in milliseconds as text, the same
     * key buyItem rebuilds from product.sellTime to find the listing.
     */
    private fun sellItem(item: Item, quantity: Int, price: Int, dialog: Dialog) {
        val sellTime = System.currentTimeMillis()
        val product = Product(
            sellTime = sellTime,
            status = 0,
            price = price,
            quantity = quantity,
            item = item,
            buyerId = "",
            buyTime = 0,
            sellerId = firebaseUser!!.uid
        )

        val firestore = FirebaseFirestore.getInstance()
        val marketRef = firestore.collection("Market").document(sellTime.toString())

        // The inventory is lowered only after the listing is stored, so a failed write leaves the
        // seller's items untouched and just closes the activity.
        marketRef.set(product)
            .addOnSuccessListener {
                lostItem(item,quantity, dialog)
            }
            .addOnFailureListener {
                Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                finish()
            }
    }

    /**
     * Reads the seller's inventory entry, which is keyed by item name, and subtracts the listed
     * amount. With 5 held and 2 listed the entry becomes 3; with 2 held and 2 listed it reaches 0
     * and the entry is deleted, so no zero-quantity entries remain. If the entry doesn't exist,
     * nothing further happens and the dialog stays open.
     */
    private fun lostItem(item: Item, quantity: Int, dialog: Dialog){
        val firestore = FirebaseFirestore.getInstance()
        val userInventoryCollection = firestore.collection("Kingdoms")
        val userInventoryRef = userInventoryCollection.document(firebaseUser!!.uid).collection("Inventory")
        val itemDocumentRef = userInventoryRef.document(item.name)

        itemDocumentRef.get().addOnSuccessListener { document ->
            if (document.exists()) {
                val inventory = document.toObject(Inventory::class.java)
                val existingQuantity = inventory?.quantity ?: 0
                val updatedQuantity = existingQuantity - quantity
                if (updatedQuantity > 0) {
                    itemDocumentRef.update("quantity", updatedQuantity)
                        .addOnSuccessListener {
                            DummyMethods.showMotionToast(
                                activity = this,
                                title = "Item listed in the market.",
                                subtitle = "",
                                motionToastStyle = MotionToastStyle.SUCCESS
                            )
                            dialog.dismiss()
                            // Recreating the activity reloads the market list and state so the new
                            // listing shows.
                            recreate()
                        }
                        .addOnFailureListener {
                            Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                } else {
                    itemDocumentRef.delete()
                        .addOnSuccessListener {
                            DummyMethods.showMotionToast(
                                activity = this,
                                title = "Item listed in the market.",
                                subtitle = "",
                                motionToastStyle = MotionToastStyle.SUCCESS
                            )
                            // Same ending as the update branch: confirm, close the dialog and
                            // reload.
                            dialog.dismiss()
                            recreate()
                        }
                        .addOnFailureListener {
                            Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                            finish()
                        }
                }
            }
        }
    }

    /**
     * Lists the values 1 to maxQuantity as text; which is zero-based, so tapping the third row
     * passes 3. A maxQuantity of 0 or less gives an empty list, since 1..0 is an empty range.
     */
    private fun showQuantityPopup(maxQuantity: Int, onQuantitySelected: (Int) -> Unit) {
        val quantities = (1..maxQuantity).map { it.toString() }.toTypedArray()

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Quantity")
        builder.setItems(quantities) { dialog, which ->
            val selectedQuantity = which + 1
            onQuantitySelected(selectedQuantity)
        }
        builder.show()
    }

    /**
     * The adapter starts with an empty list that getMyInventory fills once the read returns;
     * choosing a row closes this dialog and reopens the sell form with that entry.
     */
    private fun showMyInventoryDialog(){
        val dialog = Dialog(this@MarketActivity, R.style.SheetDialog)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_my_inventory)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)

        dialog.show()

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)

        val itemList = ArrayList<Inventory>()

        recyclerView!!.layoutManager = LinearLayoutManager(this@MarketActivity)
        recyclerView.setHasFixedSize(true)

        val adapter = SellAdapter(itemList, this, object : SellAdapter.ItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemSelected(item: Inventory) {
                dialog.dismiss()
                showSellDialog(item)
            }
        })
        recyclerView.adapter = adapter
        getMyInventory(itemList, adapter)
    }

    /**
     * Adds one Inventory per document under Kingdoms/{uid}/Inventory to the list the adapter
     * already holds, then tells the adapter to redraw.
     */
    private fun getMyInventory(itemList: ArrayList<Inventory>, adapter: SellAdapter){
        val firestore = FirebaseFirestore.getInstance()
        val userInventoryCollection = firestore.collection("Kingdoms")
        val userInventoryRef = userInventoryCollection.document(firebaseUser!!.uid).collection("Inventory")
        userInventoryRef.get()
            .addOnSuccessListener { documents ->
                if (documents != null) {
                    for (document in documents) {
                        itemList.add(document.toObject(Inventory::class.java))
                    }
                    adapter.notifyDataSetChanged()
                }
            }
    }

    /**
     * Checks run from cheapest to costliest: the user's own listings are refused with no network
     * call, then the balance is fetched through userViewModel.
     */
    override fun onProductClick(product: Product) {
        if (firebaseUser?.uid == product.sellerId) {
            DummyMethods.showMotionToast(
                activity = this,
                title = "You can't buy your own item.",
                subtitle = "",
                motionToastStyle = MotionToastStyle.ERROR
            )
            return
        }

        val userId = firebaseUser!!.uid
        // The buy dialog opens only when the balance covers the price: with 500 TC and a price of
        // 600 the error toast shows instead.
        userViewModel.getUserBalance(this, userId) { userBalance ->
            if (userBalance < product.price) {
                DummyMethods.showMotionToast(
                    activity = this,
                    title = "You don't have enough balance.",
                    subtitle = "",
                    motionToastStyle = MotionToastStyle.ERROR
                )
            } else {
                showBuyDialog(product)
            }
        }
    }

    /**
     * Matches item display names exactly, including the curly apostrophe in "Warrior’s Helm"; any
     * other name gets item1, the same image as "Clover of Luck".
     */
    private fun setImage(itemImage: ImageView, name: String){
        when (name) {
            "Scroll of Destiny" -> itemImage.setImageResource(R.drawable.item10)
            "Royal Crown" -> itemImage.setImageResource(R.drawable.item13)
            "Poison Vial" -> itemImage.setImageResource(R.drawable.item17)
            "Golden Skull" -> itemImage.setImageResource(R.drawable.item14)
            "Book of Spells" -> itemImage.setImageResource(R.drawable.item15)
            "Dark Elixir" -> itemImage.setImageResource(R.drawable.item8)
            "Blue Quest Orb" -> itemImage.setImageResource(R.drawable.item2)
            "Clover of Luck" -> itemImage.setImageResource(R.drawable.item1)
            "Insect of the Forest" -> itemImage.setImageResource(R.drawable.item4)
            "Fire Gem" -> itemImage.setImageResource(R.drawable.item12)
            "Crazy Double Eyes" -> itemImage.setImageResource(R.drawable.item6)
            "Golden Ring" -> itemImage.setImageResource(R.drawable.item16)
            "Fruit of Paradise" -> itemImage.setImageResource(R.drawable.item3)
            "Forest Elixir" -> itemImage.setImageResource(R.drawable.item9)
            "Silver Bracelet" -> itemImage.setImageResource(R.drawable.item20)
            "Dark Crow" -> itemImage.setImageResource(R.drawable.item7)
            "Cosmic Orb" -> itemImage.setImageResource(R.drawable.item18)
            "Bloody Pact" -> itemImage.setImageResource(R.drawable.item5)
            "Warrior’s Helm" -> itemImage.setImageResource(R.drawable.item19)
            "Sapphire Seal" -> itemImage.setImageResource(R.drawable.item11)
            else -> itemImage.setImageResource(R.drawable.item1)
        }
    }

    /**
     * The status checked here is the one loaded with the list; buyItem reads it again from the
     * server inside its transaction. isClicked is never reset, so after the first tap the button
     * stays inert until the dialog is reopened.
     */
    @SuppressLint("SetTextI18n", "PrivateResource")
    fun showBuyDialog(product: Product) {
        val dialog = (Dialog(this, R.style.SheetDialog))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_buy_item)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)

        dialog.show()

        val closeDialog = dialog.findViewById<ImageView>(R.id.closeDialogBtn)
        val itemImage = dialog.findViewById<ImageView>(R.id.itemImage)
        val itemName = dialog.findViewById<TextView>(R.id.itemName)
        val itemQuantity = dialog.findViewById<TextView>(R.id.itemQuantity)
        val tcText = dialog.findViewById<TextView>(R.id.tcText)
        val buyItem = dialog.findViewById<MaterialButton>(R.id.buyItems)

        closeDialog.setOnClickListener {
            dialog.dismiss()
        }

        setImage(itemImage, product.item.name)
        itemName.text = product.item.name
        // A quantity of 3 shows as "•3", and a price of 1200 shows as "1200 TC".
        itemQuantity.text = "•" + product.quantity
        tcText.text = product.price.toString() + " TC"

        var isClicked = false

        buyItem.setOnClickListener {
            if (!isClicked) {
                isClicked = true
                if (product.status == 0) {
                    buyItem(product, dialog)
                } else {
                    DummyMethods.showMotionToast(
                        activity = this,
                        title = "This item bought by another user.",
                        subtitle = "Please re-open the page.",
                        motionToastStyle = MotionToastStyle.ERROR
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun buyItem(product: Product, dialog: Dialog) {
        val firestore = FirebaseFirestore.getInstance()
        val userInventoryCollection = firestore.collection("Kingdoms")
        val userInventoryRef = userInventoryCollection.document(firebaseUser!!.uid).collection("Inventory")
        val userInventoryDocRef = userInventoryRef.document(product.item.name)

        val marketRef = firestore.collection("Market").document(product.sellTime.toString())

        // The listing is checked unsold, marked sold and the item credited in one transaction:
        // all or nothing, and only one buyer gets it. A buyer document that can't be read or is
        // missing fails it, so nothing is bought that lostBuyerBalance can't charge.
        firestore.runTransaction { transaction ->
            if (transaction.get(marketRef).getLong("status") != 0L) return@runTransaction false
            // The buyer's Users document is read here, before any write, because Firestore
            // transactions need all reads ahead of writes.
            if (!transaction.get(firestore.collection("Users").document(firebaseUser!!.uid)).exists())
                throw IllegalStateException("Buyer not found")
            // Firestore may run this block more than once when documents change under it, so it
            // uses only the transaction's own reads and writes.
            val documentSnapshot = transaction.get(userInventoryDocRef)
            // An existing entry is increased: 2 held plus 3 bought gives 5; otherwise a new entry
            // holds the bought amount.
            if (documentSnapshot.exists()) {
                val existingItem = documentSnapshot.toObject(Inventory::class.java)
                val currentQuantity = existingItem?.quantity ?: 0
                val newQuantity = currentQuantity + product.quantity

                transaction.update(userInventoryDocRef, "quantity", newQuantity)
            } else {
                val newItem = Inventory(product.item, product.quantity)
                transaction.set(userInventoryDocRef, newItem)
            }

            // Status 1 marks the listing sold, which is what both the status check above and
            // showBuyDialog test against 0.
            transaction.update(marketRef,
                "buyerId", firebaseUser!!.uid,
                "buyTime", System.currentTimeMillis(),
                "status", 1
            )
            // True means this call made the purchase; the early false means another buyer got
            // there first.
            true
        }.addOnSuccessListener { bought ->
            if (bought) {
                // Balances move only after the transaction has committed, in a separate chain: the
                // buyer is charged first, then the seller is paid.
                lostBuyerBalance(product.price, product.sellerId, dialog)
            } else {
                DummyMethods.showMotionToast(
                    activity = this,
                    title = "This item bought by another user.",
                    subtitle = "Please re-open the page.",
                    motionToastStyle = MotionToastStyle.ERROR
                )
            }

        }.addOnFailureListener { e ->
            Toast.makeText(this, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
            // Any thrown error, including a missing buyer, lands here and closes the activity
            // after the toast.
            finish()
            Log.e("buyItem", "Error purchasing item: ", e)
        }
    }

    /**
     * The coroutine only starts the Firestore calls; their listeners, which show toasts and call
     * finish, run on the main thread as Task listeners do by default. The read only confirms the
     * buyer document exists and maps to User; the charge itself is a server-side increment.
     */
    fun lostBuyerBalance(tc: Int, sellerId: String, dialog: Dialog) =
        CoroutineScope(Dispatchers.IO).launch {
            val firestore = FirebaseFirestore.getInstance()
            val usersCollection = firestore.collection("Users")
            usersCollection.document(firebaseUser!!.uid).get()
                .addOnSuccessListener { documentSnapshot ->
                    if (documentSnapshot.exists()) {
                        val currentUser = documentSnapshot.toObject(User::class.java)
                        if (currentUser != null) {
                            // A negative increment subtracts without using the value just read: a
                            // balance of 1000 and a price of 300 becomes 700.
                            val updates = hashMapOf<String, Any>(
                                "balance" to FieldValue.increment(-tc.toLong())
                            )
                            val firestore2 = FirebaseFirestore.getInstance()
                            val usersCollection2 = firestore2.collection("Users")
                            usersCollection2.document(firebaseUser!!.uid).update(updates)
                                .addOnSuccessListener {
                                    // The seller is paid only once the buyer's charge has
                                    // succeeded.
                                    increaseSellerBalance(tc, sellerId, dialog)
                                }
                                .addOnFailureListener { e ->
                                    Toast.makeText(this@MarketActivity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                                    finish()
                                }
                        }
                    } else {
                        Toast.makeText(this@MarketActivity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                .addOnFailureListener {
                    Toast.makeText(this@MarketActivity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                    finish()
                }
        }

    /**
     * Credits the seller after the buyer's charge, adding the price to both balance and kingdomTc
     * in one update, so the two fields change together or not at all.
     */
    fun increaseSellerBalance(tc: Int, sellerId: String, dialog: Dialog) =
        CoroutineScope(Dispatchers.IO).launch {
            val firestore = FirebaseFirestore.getInstance()
            val usersCollection = firestore.collection("Users")
            usersCollection.document(sellerId).get()
                .addOnSuccessListener { documentSnapshot ->
                    if (documentSnapshot.exists()) {
                        val currentUser = documentSnapshot.toObject(User::class.java)
                        if (currentUser != null) {
                            // With a price of 300, a seller at balance 1000 and kingdomTc 5000
                            // ends at 1300 and 5300.
                            val updates = hashMapOf<String, Any>(
                                "balance" to FieldValue.increment(tc.toLong()),
                                "kingdomTc" to FieldValue.increment(tc.toLong())
                            )
                            val firestore2 = FirebaseFirestore.getInstance()
                            val usersCollection2 = firestore2.collection("Users")
                            usersCollection2.document(sellerId).update(updates)
                                .addOnSuccessListener {
                                    DummyMethods.showMotionToast(
                                        activity = this@MarketActivity,
                                        title = "Item bought successfully.",
                                        subtitle = "You can check your inventory.",
                                        motionToastStyle = MotionToastStyle.SUCCESS
                                    )
                                    dialog.dismiss()
                                    // Recreating the activity reloads the list, so the sold
                                    // listing is no longer shown as available.
                                    recreate()
                                }
                                .addOnFailureListener { e ->
                                    Toast.makeText(this@MarketActivity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                                    finish()
                                }
                        }
                    } else {
                        Toast.makeText(this@MarketActivity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                .addOnFailureListener {
                    Toast.makeText(this@MarketActivity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show()
                    finish()
                }

        }

    /**
     * Pairs with onStop; each start registers the receiver once and each stop removes it, keeping
     * the two calls balanced.
     */
    override fun onStart() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeListener, filter)
        super.onStart()
    }

    override fun onStop() {
        // Unregistering a receiver that isn't registered throws IllegalArgumentException, which
        // the pairing with onStart prevents.
        unregisterReceiver(networkChangeListener)
        super.onStop()
    }
}
