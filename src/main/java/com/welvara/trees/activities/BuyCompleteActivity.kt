/*
 * Sells one Google Play in-app product, chosen by the "packet_type" intent extra, and then records
 * the sale for the signed-in Firebase user. onCreate shows a blocking dialog and connects the
 * BillingClient; once connected, queryProduct loads the ProductDetails, enables the buy button and
 * fills in the formatted price. The button starts the billing flow, whose result comes back
 * through purchasesUpdatedListener into completePurchase. completePurchase stores the purchase in
 * a shared field, then consumePurchase and updateInfo read it: updateInfo writes the product's
 * effect to the user's Firestore document, logs a "Buys" record, caches the user locally and
 * restarts StartActivity.
 */
package com.welvara.trees.activities

import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import com.google.common.collect.ImmutableList
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.welvara.trees.R
import com.welvara.trees.controller.DummyMethods
import com.welvara.trees.databinding.ActivityBuyCompleteBinding
import com.welvara.trees.model.User
import com.welvara.trees.util.NetworkChangeListener
import com.talvavel.fastprefs.FastPrefs
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import www.sanju.motiontoast.MotionToastStyle

/**
 * State is handed between callbacks through fields: productDetails is written by queryProduct and
 * read by makePurchase, and purchase is written by completePurchase and read by consumePurchase
 * and updateInfo.
 */
class BuyCompleteActivity : AppCompatActivity() {
    /**
     * Receives connectivity broadcasts only between onStart, which registers it, and onStop, which
     * unregisters it.
     */
    private val networkChangeListener = NetworkChangeListener()
    private val tagIAP = "InAppPurchaseTag"
    lateinit var binding: ActivityBuyCompleteBinding
    private lateinit var firebaseUser: FirebaseUser
    private var billingClient: BillingClient? = null
    private var productDetails: ProductDetails? = null
    private var purchase: Purchase? = null
    /**
     * Set once from the "packet_type" extra; it picks the label, the product queried from Play,
     * the Firestore fields changed and the thank-you message.
     */
    lateinit var productId: String
    /**
     * Shown in onCreate and dismissed by whichever billing or product-query callback finishes
     * first; later dismiss calls find it already closed.
     */
    private lateinit var pd: ProgressDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyCompleteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // toolbar start
        setSupportActionBar(binding.toolbar)
        // The non-null assertion holds because setSupportActionBar was called on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        binding.toolbar.navigationIcon?.setTint(
            ContextCompat.getColor(this, R.color.white)
        )
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }




        // Requires a signed-in user; with no current user the assertion throws before any billing
        // work starts.
        firebaseUser = FirebaseAuth.getInstance().currentUser!!
        pd = ProgressDialog(this, R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()
        // A missing extra makes the assertion throw, so callers must always pass "packet_type".
        productId = intent.getStringExtra("packet_type")!!
        setTextForProductType()
        billingSetup()

        binding.makePurchaseBtn.setOnClickListener {
            // Only the client is checked here; makePurchase also needs productDetails, which is
            // set only after queryProduct gets a non-empty result.
            if (billingClient != null) {
                makePurchase()
            }
        }

    }

    private fun setTextForProductType() {
        // No else branch, so an id not listed keeps whatever text the layout gives productType.
        when (productId) {
            "1donation" -> binding.productType.text = getString(R.string.tree_donation)
            "kyc_verify" -> binding.productType.text = "KYC"
            "goldpacket" -> binding.productType.text = getString(R.string.gold_membership)
            "silver_packet" -> binding.productType.text = getString(R.string.silver_membership)
            "block_ads" -> binding.productType.text = getString(R.string.remove_ads)
            "10k_tc" -> binding.productType.text = "10K WELVARA"
            "50k_tc" -> binding.productType.text = "50K WELVARA"
        }
    }

    private fun billingSetup() {
        // Registering the listener here is what routes every result of launchBillingFlow to
        // purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(this).setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        //start the connection after initializing the billing client
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
//We are ready to query for products
                    Log.i(tagIAP, "OnBillingSetupFinish connected")
                    // The dialog closes before queryProduct runs, so the product query itself no
                    // longer blocks the screen.
                    pd.dismiss()
                    queryProduct()
                } else {
//Something went wrong
                    Log.i(tagIAP, "OnBillingSetupFinish failed")
                    pd.dismiss()
                }
            }

            // A lost connection is only logged; billingClient stays non-null, so the button
            // handler still calls makePurchase.
            override fun onBillingServiceDisconnected() {
                Log.i(tagIAP, "OnBillingSetupFinish connection lost")
                pd.dismiss()
            }
        })

    }

    /**
     * Property initializers run when the activity is constructed, so this listener exists before
     * billingSetup passes it to the builder in onCreate.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    completePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.i(tagIAP, "onPurchasesUpdated: Purchase Canceled")
            } else {
                Log.i(tagIAP, "onPurchasesUpdated: Error")
            }
        }

    private fun queryProduct() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()

        // The callback may arrive off the main thread, which is why the UI work below goes through
        // runOnUiThread.
        billingClient!!.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { billingResult: BillingResult, productDetailsList: List<ProductDetails> ->
            if (productDetailsList.isNotEmpty()) {
                productDetails = productDetailsList[0]
                runOnUiThread {
                    binding.makePurchaseBtn.isEnabled = true
                    // A second query through the SkuDetails API for the same id is used only to
                    // read the formatted price string.
                    val skuList: MutableList<String?> = ArrayList()
                    skuList.add(productId)
                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

                    billingClient!!.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null) {
                                //process the SkuDetails
                                for (skuDetails in skuDetailsList) {
                                    // With more than one SkuDetails the last one's price would
                                    // win; one id is requested, so one price is expected.
                                    val price =
                                        skuDetails.price //get formatted price with currency sign
                                    runOnUiThread {
                                        binding.priceText.text = price.toString()
                                    }

                                }
                            }
                        }
                    }
                    // Runs right after the price query is started, without waiting for its
                    // callback.
                    pd.dismiss()

                }

                //Now you can process details of the product like name description price languageCode
            } else {
                Log.i(tagIAP, "onProductDetailsResponse: No products")
                pd.dismiss()
            }
        }
    }
    private fun makePurchase() {
        val productDetailsParamsList: ImmutableList<BillingFlowParams.ProductDetailsParams> =
            ImmutableList.of(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails!!)
                    .build()
            )
        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
        // The result does not come back from this call; Play reports it asynchronously to
        // purchasesUpdatedListener.
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }
    /**
     * Applies the bought product to the user's Firestore document, then logs the sale; this local
     * pd is a separate dialog from the field one.
     */
    private fun updateInfo(quantity: Int) {
        val pd = ProgressDialog(this, R.style.CustomDialog)
        pd.setCancelable(false)
        pd.show()
        val map = HashMap<String, Any>()

        when (productId) {
            "1donation" -> {
                // Uses the purchase's quantity, so a quantity of 3 raises treeDonation by 3.
                map["treeDonation"] = FieldValue.increment(quantity.toLong())
            }
            "kyc_verify" -> {
                // The account-type products store 1 for "kyc_verify", 2 for "silver_packet" and 3
                // for "goldpacket".
                map["accountType"] = 1
            }
            "goldpacket" -> {
                map["accountType"] = 3
            }
            "silver_packet" -> {
                map["accountType"] = 2
            }
            "block_ads" -> {
                map["removeAds"] = 1
            }
            "10k_tc" -> {
                // FieldValue.increment adds on the server side, so the balance changes without a
                // read-modify-write here.
                map["balance"] = FieldValue.increment(10000)
            }
            "50k_tc" -> {
                map["balance"] = FieldValue.increment(50000)
            }
        }

        // update, unlike set, needs the Users document to exist already; the Buys record below is
        // written only if this update succeeds.
        FirebaseFirestore.getInstance()
            .collection("Users")
            .document(firebaseUser.uid)
            .update(map)
            .addOnSuccessListener {
                // The millisecond timestamp is both the Buys document id and its "id" field.
                val id = System.currentTimeMillis().toString()
                // The pattern writes the month without zero padding ("M") and the hour in 24-hour
                // form.
                val currentDateTime = SimpleDateFormat(
                    "dd/M/yyyy HH:mm:ss",
                    Locale.ENGLISH
                )
                val dateTime = currentDateTime.format(Date())

                // This map shadows the outer one and holds only the Buys record fields.
                val map = HashMap<String, Any>()
                map["time"] = dateTime
                map["id"] = id
                map["userId"] = firebaseUser.uid
                // The assertions rely on completePurchase having stored the purchase before
                // calling updateInfo.
                map["token"] = purchase!!.purchaseToken
                map["orderNumber"] = purchase!!.orderId.toString()
                map["email"] = firebaseUser.email.toString()
                map["productType"] = productId

                FirebaseFirestore.getInstance()
                    .collection("Buys")
                    .document(id)
                    .set(map)
                    .addOnSuccessListener {
                        // Refreshes the cached user JSON so later screens see the new account
                        // fields.
                        createNewUserObject()
                        pd.dismiss()
                        // Branches in this order; the final else catches every other id, including
                        // "goldpacket" and "silver_packet", and shows the account-verified text.
                        if(productId == "block_ads"){
                            DummyMethods.showMotionToast(
                                this,
                                "Thanks for the purchase!",
                                "Ads removed.",
                                MotionToastStyle.SUCCESS
                            )
                            binding.makePurchaseBtn.text = "Purchase Successful! Ads removed!"
                        }
                        else if(productId == "10k_tc" || productId == "50k_tc"){
                            DummyMethods.showMotionToast(
                                this,
                                "Thanks for the purchase!",
                                "Balance updated.",
                                MotionToastStyle.SUCCESS
                            )
                            binding.makePurchaseBtn.text = "Your Balance Updated!"
                        }
                        else if(productId == "1donation"){
                            DummyMethods.showMotionToast(
                                this,
                                "Thanks for Your Donation!",
                                "We are grateful for your contribution to the Memorial Forest",
                                MotionToastStyle.SUCCESS
                            )
                            binding.makePurchaseBtn.text = "Thanks for Your Donation!"
                        }
                        else{
                            DummyMethods.showMotionToast(
                                this,
                                "Thanks for the purchase!",
                                "Your account is now verified.",
                                MotionToastStyle.SUCCESS
                            )
                            binding.makePurchaseBtn.text = "Purchase Successful! Your Account is Now Verified!"
                        }

                        // NEW_TASK with CLEAR_TASK removes this activity and its back stack, so
                        // StartActivity becomes the only screen.
                        val intent = Intent(this, StartActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)

                    }
            }
    }

    /**
     * The coroutine only registers a snapshot listener; that listener is never removed, so every
     * later change to the user document rewrites the cached "user" entry.
     */
    fun createNewUserObject() = CoroutineScope(Dispatchers.IO).launch {
        FirebaseFirestore.getInstance()
            .collection("Users")
            .document(firebaseUser.uid)
            .addSnapshotListener { value, error ->

                if (error != null)
                    // Listener errors are dropped without touching the cache.
                    return@addSnapshotListener

                if (value != null && value.exists()) {
                    val user: User? = value.toObject(User::class.java)
                    if (user != null) {
                        // The User object is stored as Gson JSON under "user"; apply writes
                        // asynchronously.
                        val fastPrefs = FastPrefs(this@BuyCompleteActivity)
                        val gson = Gson().toJson(user)
                        val editor = fastPrefs.sharedPreferences.edit()
                        editor.putString("user", gson)
                        editor.apply()
                    }
                }
            }
    }

    /**
     * Stores the purchase in the shared field that consumePurchase and updateInfo read.
     */
    private fun completePurchase(item: Purchase) {
        purchase = item

        // Only PURCHASED moves on; a purchase in any other state, such as pending, is left
        // untouched here.
        if (purchase!!.purchaseState == Purchase.PurchaseState.PURCHASED) {
            runOnUiThread {
                consumePurchase()
                // Firestore is updated only when the order id string has exactly 24 characters; a
                // null orderId becomes "null" (4 characters) and is skipped, while consumption
                // above still runs.
                if(purchase!!.orderId.toString().length == 24){
                    updateInfo(purchase!!.quantity)
                }
            }

        }
    }

    /**
     * Consuming lets the same product be bought again; acknowledgement is requested only after the
     * consume reports OK.
     */
    private fun consumePurchase() {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase!!.purchaseToken)
            .build()
        billingClient!!.consumeAsync(
            consumeParams
        ) { billingResult, purchaseToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
//Handle the success of the consume operation.
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()

                // Uses the token returned by the consume callback; the outcome is only logged by
                // acknowledgePurchaseListener.
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    acknowledgePurchaseListener
                )
                runOnUiThread {
                }
            }
        }
    }

    /**
     * Only logs the acknowledgement result; no purchase state or UI is changed from here.
     */
    private val acknowledgePurchaseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Purchase acknowledged successfully
                Log.d(tagIAP, "Purchase acknowledged successfully")
            } else {
                // Acknowledgement failed, handle the error
                Log.w(tagIAP, "Purchase acknowledgement failed with response code: ${billingResult.responseCode}")
            }
        }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the Play billing connection; the safe call covers an activity destroyed before
        // billingSetup created the client.
        billingClient?.endConnection()
    }
    override fun onStart() {
        // Listens for the CONNECTIVITY_ACTION broadcast; the receiver is registered before
        // super.onStart and unregistered in onStop.
        this.registerReceiver(
            networkChangeListener,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        super.onStart()
    }

    override fun onStop() {
        this.unregisterReceiver(networkChangeListener)
        super.onStop()
    }
}
