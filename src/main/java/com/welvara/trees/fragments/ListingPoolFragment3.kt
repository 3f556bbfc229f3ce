/*
 * Runs a screen where the signed-in user buys a one-time in-app product through Google Play
 * Billing, and shows their balance and earlier share records from Firestore. onViewCreated shows a
 * blocking progress dialog and connects billing, and the connection callback dismisses it. On
 * success, queryProduct fills productDetails, which the share button needs before makePurchase can
 * start the purchase flow. Completed purchases come back through purchasesUpdatedListener into
 * completePurchase. That method stores the purchase in a shared field that consumePurchase and
 * updateInfo both read. updateInfo chains Firestore writes and then reloads the record list into
 * the adapter's backing list.
 */
package com.welvara.trees.fragments

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.welvara.trees.R
import com.welvara.trees.adapter.ListingTransactionAdapter
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.FragmentListingPool3Binding
import com.welvara.trees.model.Share
import com.welvara.trees.model.UserShare
import com.welvara.trees.viewmodel.InfoViewModel
import com.welvara.trees.viewmodel.UserViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import www.sanju.motiontoast.MotionToastStyle

class ListingPoolFragment3 : Fragment() {

    /**
     * Assigned in onCreateView; every other method reads it, so none of them may run before the
     * view is inflated.
     */
    internal lateinit var binding : FragmentListingPool3Binding
    internal val userViewModel : UserViewModel by viewModel()
    /**
     * Stays null until queryProduct's callback gets a non-empty list; the share button checks it
     * before calling makePurchase, which force-unwraps it.
     */
    private var productDetails: ProductDetails? = null
    /**
     * Created in billingSetup and ended in onDestroy; the force-unwraps elsewhere rely on
     * billingSetup having run first.
     */
    private var billingClient: BillingClient? = null
    /**
     * Used both as the queried product id and as the "productType" value saved with each Buys
     * record.
     */
    private val productId = "share_2"
    private val TAG_IAP = "InAppPurchaseTag"
    /**
     * Screen-wide dialog shown in onViewCreated; each billing connection callback dismisses it.
     */
    private lateinit var pd: ProgressDialog
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Its uid keys every Firestore path read or written here.
     */
    private lateinit var firebaseUser: FirebaseUser
    private lateinit var transactionAdapter: ListingTransactionAdapter
    /**
     * The same list instance is handed to the adapter, so getTransactions fills it in place and
     * notifies instead of replacing it.
     */
    private lateinit var transactionList : ArrayList<Share>
    /**
     * consumePurchase and updateInfo take no purchase parameter; they read this field, so they see
     * whichever purchase completePurchase stored last.
     */
    private var purchase: Purchase? = null
    private val infoViewModel : InfoViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListingPool3Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: pd is shown before billingSetup because its callbacks dismiss it, and
     * initRecycler must run before getTransactions, whose callback uses transactionList and
     * transactionAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAuth = FirebaseAuth.getInstance()
        // The force-unwrap throws when nobody is signed in, so this screen is only reachable after
        // login.
        firebaseUser = firebaseAuth.currentUser!!
        val drawerLayout = requireActivity().findViewById<DrawerLayout>(R.id.drawerLayout)
        binding.menuBtn.setOnClickListener {
            // If the activity has no drawerLayout view, the lookup gives null and the resulting
            // exception is only logged.
            try {
                drawerLayout.openDrawer(Gravity.START)
            }catch (e:Exception){
                Log.d("error",e.message.toString())
            }
        }
        binding.notificationsBtn.setOnClickListener {
            openNewFragment(NotificationsFragment())
        }
        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireActivity().findViewById<View>(R.id.middle_item_highlight).setBackgroundResource(
            R.drawable.oval_highlight)
        // Not cancelable, so the screen stays blocked until the billing connection reports
        // success, failure or disconnect.
        pd = ProgressDialog(requireContext(),R.style.CustomDialog).apply {
            setCancelable(false)
            show()
        }
        initRecycler()
        billingSetup()
        getTc()
        getTransactions()
        getInfosIfNotEmpty()
        setTermText()
        binding.termsTitle.setOnClickListener {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/parliament-terms-of-use"))
            startActivity(browserIntent)
        }
        // Only the tint changes here; the share button reads checkBox.isChecked directly.
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Checkbox is checked
                binding.checkBox.buttonTintList = ContextCompat.getColorStateList(requireContext(), R.color.activeGreen)
            } else {
                // Checkbox is not checked
                binding.checkBox.buttonTintList = ContextCompat.getColorStateList(requireContext(), R.color.mainRed)
            }
        }
        binding.buyWithCryptoBtn.setOnClickListener {
            // The view model answers asynchronously with a boolean; only true opens the crypto
            // purchase screen.
            infoViewModel.getBuyShareStatus(requireContext()){
                if(it){
                    openNewFragment(BuyShareCryptoFragment())
                } else {
                    DummyMethods.showMotionToast(
                        requireContext(),
                        "Share purchase is not active at the moment",
                        "",
                        MotionToastStyle.ERROR
                    )
                }
            }
        }
        binding.shareBtn.setOnClickListener {
            // Checks run in order and stop at the first failure, e.g. an empty wallet with the box
            // unchecked shows only the wallet message.
            val walletEt = binding.walletEt.text.toString().trim()
            val telegramEt = binding.telegramEt.text.toString().trim()
            if (walletEt.isEmpty()){
                Toast.makeText(requireContext(),"Please enter your wallet address",Toast.LENGTH_SHORT).show()
            } else if (telegramEt.isEmpty()){
                Toast.makeText(requireContext(),"Please enter your Telegram username",Toast.LENGTH_SHORT).show()
            }  else if (!binding.checkBox.isChecked){
                Toast.makeText(requireContext(),"Please accept the Terms of Use",Toast.LENGTH_SHORT).show()
            } else {
                // The status result goes through runOnUiThread so the toasts and the billing
                // launch run on the main thread, whatever thread the callback uses.
                infoViewModel.getBuyShareStatus(requireContext()){
                    val status = it
                    requireActivity().runOnUiThread {
                        if (status) {
                            // A null productDetails means queryProduct has not succeeded yet; the
                            // retry refetches it, and the user must tap again once it arrives.
                            if (productDetails != null) {
                                makePurchase()
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    "Product details not available. Please try again.",
                                    Toast.LENGTH_SHORT
                                ).show()
                                queryProduct() // Retry fetching product details
                            }
                        } else {
                            DummyMethods.showMotionToast(
                                requireContext(),
                                "Share purchase is not active at the moment",
                                "",
                                MotionToastStyle.ERROR
                            )
                        }
                    }
                }
            }
        }

        // The saved wallet address is filled in by an asynchronous Firestore callback that runs
        // after this method returns, so the watcher also validates that text and sets the button
        // state.
        binding.walletEt.addTextChangedListener(textWatcher)
    }

    /**
     * Accepts only text that starts with "0x" and is exactly 42 characters long, e.g. "0xab" shows
     * the error and disables shareBtn. queryProduct also enables the button, so whichever of the
     * two runs last decides the button state.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s.toString()
            if (text.startsWith("0x") && text.length == 42) {
                binding.walletEt.error = null
                binding.shareBtn.isEnabled = true
            } else {
                binding.walletEt.error = "Invalid Wallet Address"
                binding.shareBtn.isEnabled = false
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    /**
     * Builds a locale with an empty language and only a region, then names that region in English,
     * e.g. "DE" gives "Germany".
     */
    private fun getCountryNameFromCode(countryCode: String): String {
        val locale = Locale("", countryCode)
        return locale.getDisplayCountry(Locale.ENGLISH)
    }

    /**
     * Prefers the SIM's country and falls back to the network's country, but not on CDMA phones.
     * Only a two-letter value is accepted, and it is lower-cased. Any other case, or any
     * exception, yields null. E.g. a blank SIM value with network "us" returns "us".
     */
    private fun getUserCountryCode(): String? {
        return try {
            val telephonyManager = requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryIso = telephonyManager.simCountryIso
            if (simCountryIso != null && simCountryIso.length == 2) {
                simCountryIso.lowercase(Locale.US)
            } else {
                val phoneType = telephonyManager.phoneType
                if (phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                    val networkCountryIso = telephonyManager.networkCountryIso
                    if (networkCountryIso != null && networkCountryIso.length == 2) {
                        networkCountryIso.lowercase(Locale.US)
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Colours only the "Terms of Use" part: it starts at index 11 of "Accept the Terms of Use" and
     * ends at 23. The >= 0 guard skips the span if the phrase is not found.
     */
    private fun setTermText(){
        val textTitle = SpannableString("Accept the Terms of Use")
        val targetTextStart = textTitle.indexOf("Terms of Use")
        if (targetTextStart >= 0) {
            val targetTextEnd = targetTextStart + "Terms of Use".length

            // Set the color span for the target substring
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.purple))
            textTitle.setSpan(colorSpan, targetTextStart, targetTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.termsTitle.text = textTitle
    }

    /**
     * Must run before getTransactions and before anything that notifies transactionAdapter, since
     * both lateinit fields are set here.
     */
    private fun initRecycler() {
        transactionList = ArrayList()
        with(binding.recyclerView){
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
            transactionAdapter = ListingTransactionAdapter(transactionList,requireContext())
            adapter = transactionAdapter
        }
    }
    /**
     * Prefills the Telegram and wallet fields from the Shares/{uid} document. A missing document
     * or a failed mapping leaves the fields as they are.
     */
    private fun getInfosIfNotEmpty(){
        val database = FirebaseFirestore.getInstance().collection("Shares")
        database.document(firebaseUser.uid).get().addOnSuccessListener {
            if (it.exists()) {
                val userInfo = it.toObject(UserShare::class.java)
                if (userInfo != null) {
                    with(binding) {
                        telegramEt.setText(userInfo.telegramUsername)
                        walletEt.setText(userInfo.walletAddress)
                    }
                }
            }
        }
    }
    /**
     * Loads Shares/{uid}/Shares newest first by "time". The list is replaced only when the result
     * is non-empty, so an empty result keeps the rows already shown. The coroutine only starts the
     * query, and the success listener makes the adapter changes.
     */
    private fun getTransactions(){
        CoroutineScope(Dispatchers.IO).launch {
            val database = FirebaseFirestore.getInstance().collection("Shares")
            database.document(firebaseUser.uid).collection("Shares")
                .orderBy("time", Query.Direction.DESCENDING)
                .get().addOnSuccessListener {
                    if (!it.isEmpty) {
                        transactionList.clear()
                        val result = it.documents
                        result.forEach {
                            val trans = it.toObject(Share::class.java)
                            if (trans != null) {
                                transactionList.add(trans)
                            }
                        }
                        transactionAdapter.notifyDataSetChanged()
                    }
                }.addOnFailureListener{

                }
        }
    }
    /**
     * Replaces the activity's fragment_container and adds to the back stack, so Back returns to
     * this screen.
     */
    private fun openNewFragment(fragment: Fragment) {
        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Asks the view model to load the balance, then collects its balance flow whenever this
     * fragment is at least STARTED. A null value shows as an empty string.
     */
    private fun getTc(){
        userViewModel.getUserBalance(firebaseUser.uid)
        viewLifecycleOwner.lifecycleScope.launch {
            this@ListingPoolFragment3.repeatOnLifecycle(Lifecycle.State.STARTED) {
                userViewModel.balance.collectLatest {
                    binding.mainBalanceText.text = it?.toString() ?: ""
                }
            }
        }
    }

    /**
     * Pending purchases are enabled on the client, and purchase results go to
     * purchasesUpdatedListener. Every connection outcome dismisses pd, but only an OK setup goes
     * on to query the product.
     */
    private fun billingSetup(){
        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        pd.dismiss()
                        Log.i(TAG_IAP, "OnBillingSetupFinish connected")
                        queryProduct() // Fetch product details
                    }
                    else -> {
                        pd.dismiss()
                        Log.i(TAG_IAP, "OnBillingSetupFinish failed")
                    }
                }
            }
            // Dismisses the dialog here as well, so a lost connection before setup finishes does
            // not leave the screen blocked.
            override fun onBillingServiceDisconnected() {
                pd.dismiss()
                Log.i(TAG_IAP, "OnBillingSetupFinish connection lost")
            }
        })
    }

    /**
     * Does nothing once the fragment is detached. On OK with a list, it passes each purchase to
     * completePurchase. Cancellations and other errors are only logged.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (isAdded && activity != null) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    completePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.i(TAG_IAP, "onPurchasesUpdated: Purchase Canceled")
            } else {
                Log.i(TAG_IAP, "onPurchasesUpdated: Error")
            }
        }
    }

    /**
     * Queries a single one-time (INAPP) product identified by productId.
     */
    private fun queryProduct() {
        // Step 1: fetch the ProductDetails
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP) // Use INAPP for one-time purchases
                .build()
        )

        val queryParams = QueryProductDetailsParams.newBuilder()
            .setProductList(Collections.unmodifiableList(productList))
            .build()

        // Success is judged only by the list being non-empty, not by billingResult. The first
        // entry is kept, and UI changes go through runOnUiThread.
        billingClient!!.queryProductDetailsAsync(queryParams) { billingResult, productDetailsList ->
            if (productDetailsList.isNotEmpty()) {
                productDetails = productDetailsList[0]
                requireActivity().runOnUiThread {
                    // Enables the button regardless of the wallet text check in textWatcher.
                    binding.shareBtn.isEnabled = true // Enable the buy button

                    // Step 2: also query the SkuDetails of the same product
                    val skuList = ArrayList<String>()
                    skuList.add(productId)
                    val skuDetailsParams = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(BillingClient.SkuType.INAPP) // Use INAPP for one-time purchases
                        .build()

                    billingClient!!.querySkuDetailsAsync(skuDetailsParams) { skuResult, skuDetailsList ->
                        if (skuResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            for (skuDetails in skuDetailsList) {
                                val price = skuDetails.price
                                requireActivity().runOnUiThread {
                                }
                            }
                        }
                    }
                }
            } else {
                Log.i(TAG_IAP, "onProductDetailsResponse: No products")
            }
        }
    }


    /**
     * Needs productDetails to be non-null, which the share button checks before calling here. The
     * flow's outcome arrives later in purchasesUpdatedListener, not as a return value.
     */
    private fun makePurchase() {
        if (isAdded && activity != null) {
            // The flow is built from one product only, so a purchase launched here always concerns
            // productId.
            val productDetailsParamsList = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    Collections.unmodifiableList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails!!)
                                .build()
                        )
                    )
                )
                .build()

            activity?.let {
                billingClient!!.launchBillingFlow(it, productDetailsParamsList)
            }
        }
    }

    /**
     * Runs a chain of Firestore steps, each started only in the previous step's success listener.
     * First it writes the record under Shares/{uid}/Shares/{uuid}. Then it reads Shares/{uid} to
     * add to totalShares and writes a Buys document. Finally it overwrites Shares/{uid} and
     * reloads the list.
     */
    private fun updateInfo(numberOfShares: Int){
        val uniqueId = UUID.randomUUID().toString()
        val userId = firebaseUser.uid
        // The wallet and Telegram values are read from the fields now, when the purchase
        // completes, not when the button was tapped.
        val userAddress = binding.walletEt.text.toString()
        val userNumber = binding.telegramEt.text.toString()
        val time = System.currentTimeMillis()
        val token = purchase!!.purchaseToken
        val orderNumber = purchase!!.orderId.toString()
        val user = Share(uniqueId,userId,numberOfShares,userAddress,userNumber,time,token,orderNumber,1)
        // A local dialog that shadows the pd field; only the final success listener dismisses it.
        val pd = ProgressDialog(requireContext(),R.style.CustomDialog).apply {
            setCancelable(false)
            show()
        }
        val database = FirebaseFirestore.getInstance().collection("Shares")
        val document = database.document(firebaseUser.uid).collection("Shares").document(uniqueId)
        document.set(user).addOnSuccessListener {
            database.document(firebaseUser.uid).get().addOnSuccessListener {
                // A missing field counts as 0, e.g. a stored total of 3 with a quantity of 2 gives
                // 5, and no stored total with a quantity of 2 gives 2.
                var totalShares = it.getLong("totalShares") ?: 0
                totalShares += numberOfShares
                val userId = firebaseUser.uid
                val userCountryCode = getUserCountryCode()
                // Upper-cases the code before naming it, e.g. "us" becomes "US" and then "United
                // States". With no code, userCountry is null and toString() stores the text
                // "null".
                val userCountry = userCountryCode?.let { code -> getCountryNameFromCode(code.uppercase(Locale.ROOT)) }
                val info = UserShare(
                    userId,
                    totalShares.toInt(),
                    binding.telegramEt.text.toString(),
                    binding.walletEt.text.toString(),
                    userCountry.toString(),
                    1
                )
                // The current time in milliseconds is used both as the Buys document id and as its
                // "id" field.
                val uniqueTime = System.currentTimeMillis().toString()
                // Day, unpadded month, four-digit year and 24-hour time, formatted with English
                // rules.
                val pattern = "dd/M/yyyy HH:mm:ss"
                val simpleDateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
                val date: String = simpleDateFormat.format(Date())

                val buyShares = hashMapOf(
                    "time" to date,
                    "id" to uniqueTime,
                    "userId" to firebaseUser.uid,
                    "token" to purchase!!.purchaseToken,
                    "orderNumber" to purchase!!.orderId.toString(),
                    "email" to firebaseUser.email.toString(),
                    "productType" to productId
                )
                FirebaseFirestore.getInstance()
                    .collection("Buys")
                    .document(uniqueTime)
                    .set(buyShares)
                    .addOnSuccessListener {
                        // set() replaces the whole Shares/{uid} document with the new totals and
                        // the current field values.
                        database.document(firebaseUser.uid).set(info).addOnSuccessListener {
                            pd.dismiss()
                            getTransactions()
                        }
                    }
            }
        }
    }
    /**
     * Only logs the outcome of acknowledgePurchase; nothing else depends on it.
     */
    private val acknowledgePurchaseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG_IAP, "Purchase acknowledged successfully")
            } else {
                Log.w(TAG_IAP, "Purchase acknowledgement failed with response code: ${billingResult.responseCode}")
            }
        }
    /**
     * Stores the purchase in the shared field, then acts only on PURCHASED; other states, such as
     * pending, are ignored. Consumption starts first, and updateInfo runs only when the orderId
     * text is exactly 24 characters. A null orderId becomes "null", which has 4 characters and
     * skips the update.
     */
    private fun completePurchase(item: Purchase) {
        if (isAdded && activity != null) {
            purchase = item
            if (item.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (activity != null) {
                    activity?.runOnUiThread {
                        // Consume the purchase
                        consumePurchase()

                        // Check if the orderId length is valid
                        if (purchase!!.orderId.toString().length == 24) {
                            // The purchase quantity becomes the share count saved in the record
                            // and added to totalShares.
                            updateInfo(purchase!!.quantity)
                        }
                    }
                }
            }
        }
    }



    /**
     * Consumes the purchase held in the field. Only when consumption returns OK does it send an
     * acknowledgement with the token from the consume callback.
     */
    private fun consumePurchase() {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase!!.purchaseToken)
            .build()

        val consumeResponseListener = ConsumeResponseListener { billingResult, purchaseToken ->
            // Check the result of the consume operation
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()

                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseListener)
            }
        }

        // Make the consume request
        billingClient!!.consumeAsync(consumeParams, consumeResponseListener)
    }

    /**
     * Safe-call because billingClient stays null if onViewCreated never ran billingSetup.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClient?.endConnection()
    }
}
